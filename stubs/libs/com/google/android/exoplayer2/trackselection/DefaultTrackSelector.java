// Stand-in for ExoPlayer 2.4's trackselection.DefaultTrackSelector.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {
}
