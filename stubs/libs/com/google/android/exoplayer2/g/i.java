// Stand-in for ExoPlayer 2.4's source.TrackGroupArray (com.google.android.exoplayer2.g.i).
package com.google.android.exoplayer2.g;

public final class i {

    private i() {
    }
}
