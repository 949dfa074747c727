/*
 * Reads and writes karaoke audio settings through AudioManager's text parameter interface, where
 * each setting is a "key=value" pair under one of the string keys below. Each getter sends a key
 * to getKTVParam, which splits the reply on "=" and returns the integer value, or 0 when the reply
 * is malformed or names another key. Each setter first asks isKTVMode whether the mode key reads 1
 * and, only then and under mParamLock, sends "key=value". openKTVDevice and closeKTVDevice write
 * the mode key directly without that check, so a caller turns the mode on before any setter has
 * effect.
 */
package com.vivo.mediatune;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.util.StringTokenizer;

public class KaraokeMediaHelperOld {
    /**
     * Parameter keys sent to AudioManager. Setters build the same keys as string literals rather
     * than from these constants, so renaming a key means changing both places.
     */
    private static final String KEY_EXT_SPKR = "vivo_ktv_ext_speaker";
    private static final String KEY_FB_DLY = "vivo_ktv_fb_dly";
    private static final String KEY_FB_GAIN = "vivo_ktv_fb_gain";
    private static final String KEY_KEY_CTRL = "vivo_ktv_key_control";
    private static final String KEY_KTV_MODE = "vivo_ktv_mode";
    private static final String KEY_KTV_NS_MODE = "vivo_ktv_ns_mode";
    private static final String KEY_KTV_WFD_MODE = "vivo_ktv_wfd_mode";
    private static final String KEY_MEQ_BAND_1 = "vivo_ktv_miceq_band1";
    private static final String KEY_MEQ_BAND_2 = "vivo_ktv_miceq_band2";
    private static final String KEY_MEQ_BAND_3 = "vivo_ktv_miceq_band3";
    private static final String KEY_MEQ_BAND_4 = "vivo_ktv_miceq_band4";
    private static final String KEY_MEQ_BAND_5 = "vivo_ktv_miceq_band5";
    private static final String KEY_MIC_SRC = "vivo_ktv_rec_source";
    private static final String KEY_MIC_TYPE = "vivo_ktv_mic_type";
    private static final String KEY_PLAY_SRC = "vivo_ktv_play_source";
    private static final String KEY_PRESET = "vivo_ktv_preset_effect";
    private static final String KEY_ROOM_TYPE = "vivo_ktv_room_type";
    private static final String KEY_VOCAL_CNCL = "vivo_ktv_vocal_cancel";
    private static final String KEY_VOCAL_DTC = "vivo_ktv_vocal_detect";
    private static final String KEY_VOL_ECHO = "vivo_ktv_volume_echo";
    private static final String KEY_VOL_MIC = "vivo_ktv_volume_mic";
    private static final String KEY_VOL_MUSIC = "vivo_ktv_volume_music";
    private static final String TAG = "KaraokeMediaHelper";
    private AudioManager mAudioManager;
    private Context mContext;
    /**
     * Serializes the setParameters calls made by setters on this instance. Getters, the mode
     * checks and open/closeKTVDevice do not take it.
     */
    private final Object mParamLock = new Object();

    public KaraokeMediaHelperOld(Context context) {
        this.mContext = context;
        // All reads and writes go through this one AudioManager.
        this.mAudioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Guard used by every setter. It costs one getParameters round-trip per call, and the mode
     * check runs before and outside mParamLock. When the mode is not 1 it logs and returns false,
     * so the setter does nothing and reports nothing to its caller.
     */
    private boolean enforceKTVMode() {
        if (isKTVMode()) {
            return true;
        }
        Log.d(TAG, "KTV Mode switch is not open!");
        return false;
    }

    /**
     * Shared parser for all int getters. For example, the reply "vivo_ktv_volume_mic=12" gives the
     * tokens "vivo_ktv_volume_mic" and "12" and returns 12.
     */
    private int getKTVParam(String key) {
        String parameters = this.mAudioManager.getParameters(key);
        Log.v(TAG, "getKTVParam: " + parameters);
        StringTokenizer stringTokenizer = new StringTokenizer(parameters, "=");
        // StringTokenizer drops empty tokens. An empty reply gives 0 tokens and "key=" gives 1,
        // while a reply holding several pairs, such as "a=1;b=2", gives 3. Each of these is logged
        // and falls through to 0.
        if (stringTokenizer.countTokens() != 2) {
            Log.e(TAG, "isKTVMode: malformated string " + parameters);
        } else if (key.equals(stringTokenizer.nextToken())) {
            return Integer.parseInt(stringTokenizer.nextToken());
        }
        // 0 stands both for a real stored 0 and for an unreadable reply, so callers cannot tell
        // the two apart.
        return 0;
    }

    /**
     * Writes the mode key without enforceKTVMode or the lock. After this, isKTVMode reads false if
     * the platform stores the value, and every setter becomes a no-op.
     */
    public void closeKTVDevice() {
        this.mAudioManager.setParameters("vivo_ktv_mode=0");
    }

    /**
     * Reads the vocal-detect key as a raw int. The value's meaning is left to the caller.
     */
    public int getCurrentMicState() {
        return getKTVParam(KEY_VOCAL_DTC);
    }

    public int getEchoVolParam() {
        return getKTVParam(KEY_VOL_ECHO);
    }

    public int getExtSpeakerParam() {
        return getKTVParam(KEY_EXT_SPKR);
    }

    public int getFbDlyParam() {
        return getKTVParam(KEY_FB_DLY);
    }

    public int getFbGainParam() {
        return getKTVParam(KEY_FB_GAIN);
    }

    public int getKTVNSModeParam() {
        return getKTVParam(KEY_KTV_NS_MODE);
    }

    public int getKeyCtrlParam() {
        return getKTVParam(KEY_KEY_CTRL);
    }

    public int getMicEQBind1Param() {
        return getKTVParam(KEY_MEQ_BAND_1);
    }

    public int getMicEQBind2Param() {
        return getKTVParam(KEY_MEQ_BAND_2);
    }

    public int getMicEQBind3Param() {
        return getKTVParam(KEY_MEQ_BAND_3);
    }

    public int getMicEQBind4Param() {
        return getKTVParam(KEY_MEQ_BAND_4);
    }

    public int getMicEQBind5Param() {
        return getKTVParam(KEY_MEQ_BAND_5);
    }

    public int getMicTypeParam() {
        return getKTVParam(KEY_MIC_TYPE);
    }

    public int getMicVolParam() {
        return getKTVParam(KEY_VOL_MIC);
    }

    public int getMusicVolParam() {
        return getKTVParam(KEY_VOL_MUSIC);
    }

    /**
     * Reads the play-source key, the same key that setPlayFeedbackParam writes.
     */
    public int getPlayFeedbackParam() {
        return getKTVParam(KEY_PLAY_SRC);
    }

    public int getPreModeParam() {
        return getKTVParam(KEY_PRESET);
    }

    public int getRoomTypeParam() {
        return getKTVParam(KEY_ROOM_TYPE);
    }

    public int getVioceCancelParam() {
        return getKTVParam(KEY_VOCAL_CNCL);
    }

    /**
     * Reads the record-source key, the same key that setVoiceOutParam writes.
     */
    public int getVoiceOutParam() {
        return getKTVParam(KEY_MIC_SRC);
    }

    public int getWFDModeParam() {
        return getKTVParam(KEY_KTV_WFD_MODE);
    }

    /**
     * Asks the mode key and treats any well-formed reply of 0 or 1 as support, whether the mode is
     * on or off. Empty, malformed or other-valued replies give false without logging. A
     * non-numeric value throws from parseInt.
     */
    public boolean isDeviceSupportKaraoke() {
        String parameters = this.mAudioManager.getParameters(KEY_KTV_MODE);
        StringTokenizer stringTokenizer = new StringTokenizer(parameters, "=");
        if (stringTokenizer.countTokens() != 2) {
            return false;
        }
        if (stringTokenizer.nextToken().equals(KEY_KTV_MODE)) {
            int parseInt = Integer.parseInt(stringTokenizer.nextToken());
            // For example, "vivo_ktv_mode=0" returns true here while isKTVMode returns false for
            // it.
            if (parseInt == 1 || parseInt == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a well-formed reply whose key matches and whose value parses to exactly 1.
     * This is the gate every setter passes through.
     */
    public boolean isKTVMode() {
        String parameters = this.mAudioManager.getParameters(KEY_KTV_MODE);
        Log.v(TAG, "isKTVMode: result = " + parameters);
        StringTokenizer stringTokenizer = new StringTokenizer(parameters, "=");
        if (stringTokenizer.countTokens() != 2) {
            Log.e(TAG, "isKTVMode: malformated string " + parameters);
        } else if (stringTokenizer.nextToken().equals(KEY_KTV_MODE) && Integer.parseInt(stringTokenizer.nextToken()) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Parses the vocal-cancel key itself instead of going through getKTVParam. A malformed reply
     * gives false, as does any value other than 2.
     */
    public boolean isVoCalRemove() {
        String parameters = this.mAudioManager.getParameters(KEY_VOCAL_CNCL);
        Log.v(TAG, "isVocalRemove: " + parameters);
        StringTokenizer stringTokenizer = new StringTokenizer(parameters, "=");
        if (stringTokenizer.countTokens() != 2) {
            Log.e(TAG, "isKTVMode: malformated string " + parameters);
        } else {
            // Only 2 counts as removal here. Values 0, 1 or 3 all return false, although
            // getVioceCancelParam would report them as they are.
            if (stringTokenizer.nextToken().equals(KEY_VOCAL_CNCL) && 2 == Integer.parseInt(stringTokenizer.nextToken())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes mode 1 without checking isDeviceSupportKaraoke first. Call it before the setters,
     * since each setter checks for this value.
     */
    public void openKTVDevice() {
        this.mAudioManager.setParameters("vivo_ktv_mode=1");
    }

    /**
     * Same pattern as every setter below: check the mode, take the lock, then send one "key=value"
     * string. Java's int-to-string gives a plain decimal, so a negative value is sent as "-5" with
     * no range check on this side.
     */
    public void setEchoVolParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                // mAudioManager is assigned once in the constructor from getSystemService. If it
                // were null, this guard would make the write a silent no-op, although
                // enforceKTVMode would already have dereferenced the field.
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_volume_echo=" + value);
                }
            }
        }
    }

    public void setExtSpeakerParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_ext_speaker=" + value);
                }
            }
        }
    }

    public void setFbDlyParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_fb_dly=" + value);
                }
            }
        }
    }

    public void setFbGainParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_fb_gain=" + value);
                }
            }
        }
    }

    public void setKTVNSMode(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_ns_mode=" + value);
                }
            }
        }
    }

    /**
     * Writes the WFD mode key that getWFDModeParam reads back.
     */
    public void setKTVWFDModeParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_wfd_mode=" + value);
                }
            }
        }
    }

    public void setKeyCtrlParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_key_control=" + value);
                }
            }
        }
    }

    public void setMicEQBind1Param(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_miceq_band1=" + value);
                }
            }
        }
    }

    public void setMicEQBind2Param(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_miceq_band2=" + value);
                }
            }
        }
    }

    public void setMicEQBind3Param(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_miceq_band3=" + value);
                }
            }
        }
    }

    public void setMicEQBind4Param(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_miceq_band4=" + value);
                }
            }
        }
    }

    public void setMicEQBind5Param(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_miceq_band5=" + value);
                }
            }
        }
    }

    /**
     * Writes the mic type key read by getMicTypeParam. Like the others, this write is dropped
     * while the mode is off.
     */
    public void setMicTypeParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_mic_type=" + value);
                }
            }
        }
    }

    public void setMicVolParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_volume_mic=" + value);
                }
            }
        }
    }

    public void setMusicVolParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_volume_music=" + value);
                }
            }
        }
    }

    public void setPlayFeedbackParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_play_source=" + value);
                }
            }
        }
    }

    public void setPreModeParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_preset_effect=" + value);
                }
            }
        }
    }

    public void setRoomTypeParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_room_type=" + value);
                }
            }
        }
    }

    /**
     * Writes the vocal-cancel key. Only a value of 2 makes isVoCalRemove return true afterwards.
     */
    public void setVoiceCancelParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_vocal_cancel=" + value);
                }
            }
        }
    }

    /**
     * Writes the record-source key read by getVoiceOutParam, not a separate voice-out key.
     */
    public void setVoiceOutParam(int value) {
        if (enforceKTVMode()) {
            synchronized (this.mParamLock) {
                if (this.mAudioManager != null) {
                    this.mAudioManager.setParameters("vivo_ktv_rec_source=" + value);
                }
            }
        }
    }
}
