// Stand-in for ExoPlayer 2.4's ExoPlaybackException (com.google.android.exoplayer2.e_2).
package com.google.android.exoplayer2;

public final class e_2 extends Exception {

    private e_2() {
    }
}
