// Stand-in for ExoPlayer 2.4's ui.DefaultTimeBar: a plain view that draws nothing. Its span is the
// stand-in player's duration (t.DURATION_MS): a touch scrubs as the real bar's does, down starting
// and up stopping the scrub at the touched position, reported to the listener.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.t;

public class DefaultTimeBar extends View implements d_2 {

    private d_2.a_2 listener;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(d_2.a_2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || getWidth() == 0) return false;
        long position = (long) (t.DURATION_MS * Math.max(0f, Math.min(1f, event.getX() / getWidth())));
        if (event.getAction() == MotionEvent.ACTION_DOWN) listener.a(this);
        else if (event.getAction() == MotionEvent.ACTION_MOVE) listener.a(this, position);
        else if (event.getAction() == MotionEvent.ACTION_UP) listener.a(this, position, false);
        return true;
    }
}
