// Stand-in for ExoPlayer 2.4's source.TrackGroupArray.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}
