// Stand-in for ExoPlayer 2.4's ui.DefaultTimeBar: a plain view that draws nothing. Its span is the
// stand-in player's duration (SimpleExoPlayer.DURATION_MS): a touch scrubs as the real bar's does,
// down starting and up stopping the scrub at the touched position, reported to the listener.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class DefaultTimeBar extends View implements TimeBar {

    private OnScrubListener listener;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnScrubListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || getWidth() == 0) return false;
        long position = (long) (SimpleExoPlayer.DURATION_MS * Math.max(0f, Math.min(1f, event.getX() / getWidth())));
        if (event.getAction() == MotionEvent.ACTION_DOWN) listener.onScrubStart(this);
        else if (event.getAction() == MotionEvent.ACTION_MOVE) listener.onScrubMove(this, position);
        else if (event.getAction() == MotionEvent.ACTION_UP) listener.onScrubStop(this, position, false);
        return true;
    }
}
