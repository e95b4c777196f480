// Stand-in for ExoPlayer 2.4's trackselection.TrackSelectionArray
// (com.google.android.exoplayer2.i.g).
package com.google.android.exoplayer2.i;

public final class g {

    private g() {
    }
}
