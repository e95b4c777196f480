// Stand-in for ExoPlayer 2.4's Timeline (com.google.android.exoplayer2.u).
package com.google.android.exoplayer2;

public abstract class u {

    private u() {
    }
}
