// Stand-in for PRDownloader's OnDownloadListener (com.downloader.OnDownloadListener, shortened
// com.b.c_2).
package com.b;

public interface c_2 {

    // onDownloadComplete()
    void a();

    // onError(Error)
    void a(a_2 error);
}
