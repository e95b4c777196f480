// Stand-in for ExoPlayer 2.4's upstream.DefaultHttpDataSourceFactory
// (com.google.android.exoplayer2.j.n).
package com.google.android.exoplayer2.j;

public final class n {

    public n(String userAgent) {
    }
}
