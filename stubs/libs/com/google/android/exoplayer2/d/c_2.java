// Stand-in for ExoPlayer 2.4's extractor.DefaultExtractorsFactory
// (com.google.android.exoplayer2.d.c_2).
package com.google.android.exoplayer2.d;

public final class c_2 {
}
