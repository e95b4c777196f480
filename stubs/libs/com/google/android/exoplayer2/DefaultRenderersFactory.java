// Stand-in for ExoPlayer 2.4's DefaultRenderersFactory.
package com.google.android.exoplayer2;

import android.content.Context;

public final class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
