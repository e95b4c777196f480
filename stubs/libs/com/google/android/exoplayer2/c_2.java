// Stand-in for ExoPlayer 2.4's DefaultLoadControl (com.google.android.exoplayer2.c_2).
package com.google.android.exoplayer2;

public final class c_2 {
}
