// Stand-in for ExoPlayer 2.4's ui.TimeBar (com.google.android.exoplayer2.ui.d_2).
package com.google.android.exoplayer2.ui;

public interface d_2 {

    // TimeBar.OnScrubListener
    interface a_2 {

        // onScrubStart(TimeBar)
        void a(d_2 timeBar);

        // onScrubMove(TimeBar, long)
        void a(d_2 timeBar, long position);

        // onScrubStop(TimeBar, long, boolean)
        void a(d_2 timeBar, long position, boolean canceled);
    }
}
