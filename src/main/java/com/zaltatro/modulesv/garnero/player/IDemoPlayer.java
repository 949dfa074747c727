/*
 * Base for the demo players: it owns the TextureView they draw on, the visible and enabled flags
 * and one state listener, and declares the control methods each subclass implements. States reach
 * the listener only through notifyState, which posts them to the view.
 */
package com.zaltatro.modulesv.garnero.player;

import android.view.TextureView;
import android.view.View;

public abstract class IDemoPlayer<T, K extends TextureView> {
    public interface OnDemoPlayStateListener {
        boolean onPlayState(int state);
    }

    protected final K view;//播放view
    /**
     * Starts false, so the subclasses neither prepare nor send states until setVisible(true) is
     * called.
     */
    protected boolean visible;
    protected boolean enabled = true;
    private OnDemoPlayStateListener playStateListener;

    public IDemoPlayer(K view) {
        this.view = view;
        // Runs before subclass field initializers, so an override must not depend on subclass
        // fields.
        init();
    }
    // *******************播放状态******************* //

    public abstract long getPosition();

    public abstract void init();

    public boolean isEnabled() {
        return enabled;
    }

    public abstract boolean isPlaying2();

    public abstract void prepare();

    public void notifyState(final int state) {
        // States are dropped, not queued, while hidden or with no listener; View.post delivers
        // them on the UI thread whatever thread reported them.
        if (playStateListener != null && visible) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    playStateListener.onPlayState(state);
                }
            });
        }
    }

    public abstract void pause();

    public abstract void release();

    public abstract void seekTo2(int position);

    public abstract void setSource(T source);

    // *******************参数控制******************* //
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setPlayStateListener(OnDemoPlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public abstract void resume();

    public abstract void stopPlay2();

}
