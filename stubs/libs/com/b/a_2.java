// Stand-in for PRDownloader's Error (com.downloader.Error, shortened com.b.a_2): why a download
// failed.
package com.b;

public final class a_2 {

    private final Exception cause;

    a_2(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Download error: " + cause;
    }
}
