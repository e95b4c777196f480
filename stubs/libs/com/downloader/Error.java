// Stand-in for PRDownloader's Error (com.downloader.Error): why a download failed.
package com.downloader;

public final class Error {

    private final Exception cause;

    Error(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Download error: " + cause;
    }
}
