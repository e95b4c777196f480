// Stand-in for ExoPlayer 2.4's PlaybackParameters (com.google.android.exoplayer2.o).
package com.google.android.exoplayer2;

public final class o {

    private o() {
    }
}
