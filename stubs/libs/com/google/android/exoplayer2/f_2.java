// Stand-in for ExoPlayer 2.4's ExoPlayer interface (com.google.android.exoplayer2.f_2): only its
// EventListener is named.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.g.i;
import com.google.android.exoplayer2.i.g;

public interface f_2 {

    // ExoPlayer.EventListener
    interface a_2 {

        // onPositionDiscontinuity()
        void a();

        // onTimelineChanged(Timeline, Object)
        void a(u timeline, Object manifest);

        // onTracksChanged(TrackGroupArray, TrackSelectionArray)
        void a(i trackGroups, g trackSelections);

        // onLoadingChanged(boolean)
        void a(boolean isLoading);

        // onPlayerStateChanged(boolean, int)
        void a(boolean playWhenReady, int playbackState);

        // onPlayerError(ExoPlaybackException)
        void a(e_2 error);

        // onPlaybackParametersChanged(PlaybackParameters)
        void a(o playbackParameters);
    }
}
