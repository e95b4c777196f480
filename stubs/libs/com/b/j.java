// Stand-in for PRDownloader's Progress (com.downloader.Progress, shortened com.b.j).
package com.b;

public final class j {

    // currentBytes
    public long a;
    // totalBytes
    public long b;

    j(long currentBytes, long totalBytes) {
        a = currentBytes;
        b = totalBytes;
    }
}
