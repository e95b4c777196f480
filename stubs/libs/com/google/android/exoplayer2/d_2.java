// Stand-in for ExoPlayer 2.4's DefaultRenderersFactory (com.google.android.exoplayer2.d_2).
package com.google.android.exoplayer2;

import android.content.Context;

public final class d_2 {

    public d_2(Context context) {
    }
}
