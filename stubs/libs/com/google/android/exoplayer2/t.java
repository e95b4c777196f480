// Stand-in for ExoPlayer 2.4's SimpleExoPlayer (com.google.android.exoplayer2.t): a plain player
// that decodes nothing. prepare() remembers the media source and walks IDLE -> BUFFERING -> READY
// (each step posted to the main thread); while it plays in READY its position advances with the
// clock, and it reaches ENDED when it has played DURATION_MS or is seeked there. A seek before the
// end goes through BUFFERING back to READY. Every state change is reported to the listeners'
// onPlayerStateChanged.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

public final class t {

    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    // The stand-in cannot read the media, so every media source plays for this long.
    public static final long DURATION_MS = 30_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<f_2.a_2> listeners = new CopyOnWriteArrayList<>();
    private final Runnable end = () -> {
        positionMs = DURATION_MS;
        setState(STATE_ENDED);
    };

    private com.google.android.exoplayer2.g.d_2 mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    // Clock time at which positionMs was last brought up to date while playing.
    private long playingSinceMs;

    t() {
    }

    // addListener(EventListener)
    public void a(f_2.a_2 listener) {
        listeners.add(listener);
    }

    // prepare(MediaSource, resetPosition, resetState)
    public void a(com.google.android.exoplayer2.g.d_2 mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            positionMs = 0;
        }
        buffer();
    }

    public com.google.android.exoplayer2.g.d_2 getMediaSource() {
        return mediaSource;
    }

    // getPlaybackState()
    public int a() {
        return state;
    }

    // setPlayWhenReady(boolean)
    public void a(boolean playWhenReady) {
        updatePosition();
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyListeners();
        }
        scheduleEnd();
    }

    // getPlayWhenReady()
    public boolean b() {
        return playWhenReady;
    }

    // seekTo(long)
    public void a(long positionMs) {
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

    // release()
    public void e() {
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
        for (f_2.a_2 listener : listeners) {
            listener.a(playWhenReady, state);
        }
    }
}
