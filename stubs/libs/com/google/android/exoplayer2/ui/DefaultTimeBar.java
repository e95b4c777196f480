// Stand-in for ExoPlayer 2.4's ui.DefaultTimeBar: a plain view that draws nothing and takes no
// scrub gestures, so its listener is never called.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DefaultTimeBar extends View implements d_2 {

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(d_2.a_2 listener) {
    }
}
