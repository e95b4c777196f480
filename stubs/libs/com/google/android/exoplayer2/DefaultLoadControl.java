// Stand-in for ExoPlayer 2.4's DefaultLoadControl.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
