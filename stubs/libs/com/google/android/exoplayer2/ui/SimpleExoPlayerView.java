// Stand-in for ExoPlayer 2.4's ui.SimpleExoPlayerView: a plain FrameLayout holding the player. It
// draws no video and no controller of its own; the controls are the views the layout puts inside
// it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {

    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
    }

    public void setUseController(boolean useController) {
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
    }

    public void showController() {
    }
}
