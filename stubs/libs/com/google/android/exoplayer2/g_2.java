// Stand-in for ExoPlayer 2.4's ExoPlayerFactory (com.google.android.exoplayer2.g_2).
package com.google.android.exoplayer2;

public final class g_2 {

    // newSimpleInstance(RenderersFactory, TrackSelector, LoadControl)
    public static t a(d_2 renderersFactory, com.google.android.exoplayer2.i.c_2 trackSelector, c_2 loadControl) {
        return new t();
    }

    private g_2() {
    }
}
