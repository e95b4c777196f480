// Stand-in for PRDownloader's OnProgressListener (com.downloader.OnProgressListener, shortened
// com.b.e_2).
package com.b;

public interface e_2 {

    // onProgress(Progress)
    void a(j progress);
}
