// Stand-in for PRDownloader's Progress (com.downloader.Progress).
package com.downloader;

public final class Progress {

    public long currentBytes;
    public long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
