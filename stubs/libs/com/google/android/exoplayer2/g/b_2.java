// Stand-in for ExoPlayer 2.4's source.ExtractorMediaSource (com.google.android.exoplayer2.g.b_2):
// the media at a Uri. getUri() lets a test see what the player was given.
package com.google.android.exoplayer2.g;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.j.n;

public final class b_2 implements d_2 {

    private final Uri uri;

    public b_2(Uri uri, n dataSourceFactory, c_2 extractorsFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
