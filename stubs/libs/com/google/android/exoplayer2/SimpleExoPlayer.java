// Stand-in for ExoPlayer 2.4's SimpleExoPlayer: a plain player that decodes nothing. prepare()
// remembers the media source and walks IDLE -> BUFFERING -> READY (each step posted to the main
// thread); while it plays in READY its position advances with the clock, and it reaches ENDED when
// it has played DURATION_MS or is seeked there. A seek before the end goes through BUFFERING back
// to READY. Every state change is reported to the listeners' onPlayerStateChanged.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SimpleExoPlayer implements ExoPlayer {

    // The stand-in cannot read the media, so every media source plays for this long.
    public static final long DURATION_MS = 30_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable end = () -> {
        positionMs = DURATION_MS;
        setState(STATE_ENDED);
    };

    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    // Clock time at which positionMs was last brought up to date while playing.
    private long playingSinceMs;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            positionMs = 0;
        }
        buffer();
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public int getPlaybackState() {
        return state;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        updatePosition();
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyListeners();
        }
        scheduleEnd();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        updatePosition();
        handler.removeCallbacksAndMessages(null);
        if (positionMs >= DURATION_MS) {
            this.positionMs = DURATION_MS;
            handler.post(() -> setState(STATE_ENDED));
        } else {
            this.positionMs = Math.max(0, positionMs);
            buffer();
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    private void buffer() {
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> setState(STATE_BUFFERING));
        handler.post(() -> setState(STATE_READY));
    }

    private void setState(int newState) {
        updatePosition();
        state = newState;
        notifyListeners();
        scheduleEnd();
    }

    private void updatePosition() {
        long now = SystemClock.uptimeMillis();
        if (state == STATE_READY && playWhenReady) {
            positionMs = Math.min(DURATION_MS, positionMs + now - playingSinceMs);
        }
        playingSinceMs = now;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (state == STATE_READY && playWhenReady) {
            handler.postDelayed(end, DURATION_MS - positionMs);
        }
    }

    private void notifyListeners() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
