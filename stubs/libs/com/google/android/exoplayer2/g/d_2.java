// Stand-in for ExoPlayer 2.4's source.MediaSource (com.google.android.exoplayer2.g.d_2).
package com.google.android.exoplayer2.g;

public interface d_2 {
}
