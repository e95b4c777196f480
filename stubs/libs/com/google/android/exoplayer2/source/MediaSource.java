// Stand-in for ExoPlayer 2.4's source.MediaSource.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
