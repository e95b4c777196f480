// Stand-in for ExoPlayer 2.4's trackselection.DefaultTrackSelector
// (com.google.android.exoplayer2.i.c_2).
package com.google.android.exoplayer2.i;

public final class c_2 {
}
