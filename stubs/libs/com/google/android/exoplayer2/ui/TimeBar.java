// Stand-in for ExoPlayer 2.4's ui.TimeBar.
package com.google.android.exoplayer2.ui;

public interface TimeBar {

    /**
     * DefaultTimeBar here never reports canceled as true; the real bar does on a cancelled touch.
     */
    interface OnScrubListener {

        void onScrubStart(TimeBar timeBar);

        void onScrubMove(TimeBar timeBar, long position);

        void onScrubStop(TimeBar timeBar, long position, boolean canceled);
    }
}
