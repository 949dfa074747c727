/*
 * Wraps the platform audio-focus API for media playback. The constructor builds one
 * AudioFocusRequest, and requestFocus and abandonFocus both pass that same object to AudioManager.
 * Platform focus-change codes come back through dispatchFocusChange and are turned into calls on
 * the caller's four-method listener. The request asks for full focus with music attributes and
 * accepts delayed gain, so onGain can arrive after requestFocus has returned false.
 */
package com.zaltatro.android.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public class AudioFocusHelper {
    private final AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    /**
     * May be null; dispatchFocusChange then drops every focus change.
     */
    private OnAudioFocusChangeListener focusListener;

    public interface OnAudioFocusChangeListener {
        void onGain();
        void onLoss();
        void onDuck();
        void onTransientLoss();
    }

    public AudioFocusHelper(Context context, OnAudioFocusChangeListener focusListener) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.focusListener = focusListener;
        buildFocusRequest();
    }

    private void buildFocusRequest() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        // The method reference reads focusListener at each callback, not when the request is
        // built.
        AudioManager.OnAudioFocusChangeListener platformListener = this::dispatchFocusChange;

        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(platformListener)
                .build();
    }

    private void dispatchFocusChange(int focusChange) {
        if (focusListener == null) return;

        // Codes other than these four, such as AUDIOFOCUS_GAIN_TRANSIENT, match no case and reach
        // no listener method.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                focusListener.onGain();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                focusListener.onLoss();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                focusListener.onTransientLoss();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                focusListener.onDuck();
                break;
        }
    }

    public boolean requestFocus() {
        int result = audioManager.requestAudioFocus(focusRequest);
        // Both AUDIOFOCUS_REQUEST_DELAYED and AUDIOFOCUS_REQUEST_FAILED give false; because
        // delayed gain is accepted, the delayed case can still lead to onGain later.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Gives up the focus that requestFocus asked for. */
    public void abandonFocus() {
        audioManager.abandonAudioFocusRequest(focusRequest);
    }

}
