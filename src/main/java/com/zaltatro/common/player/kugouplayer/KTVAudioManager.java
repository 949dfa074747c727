/*
 * Switches in-ear monitoring ("ear return") for karaoke on and off and tunes its volume and vocal
 * effects by writing key=value strings through AudioManager.setParameters and reading replies from
 * getParameters. The constructor probes the device once and records one of three parameter
 * dialects in mEarReturnType. enableEarReturn, disableEarReturn and setEarbackVolumn then branch
 * on that value. The mode constants select rows of the reverb, EQ and echo tables, and mParamLock
 * groups writes so that callers holding the lock don't interleave.
 */
package com.zaltatro.common.player.kugouplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.zaltatro.common.utils.ImageUrlUtils;
import com.vivo.mediatune.KaraokeMediaHelperOld;

import java.util.StringTokenizer;

public class KTVAudioManager {
    /**
     * Keys sent to AudioManager. The getParameters replies that isKTVMode and isVivoEarReturn
     * parse are expected to echo the same key before a single '='.
     */
    private static final String KEY_EXT_SPKR = "vivo_ktv_ext_speaker";

    private static final String KEY_KTV_MODE = "vivo_ktv_mode";
    private static final String KEY_MIC_SRC = "vivo_ktv_rec_source";
    private static final String KEY_MIC_TYPE = "vivo_ktv_mic_type";
    private static final String KEY_PLAY_SRC = "vivo_ktv_play_source";
    private static final String KEY_PRESET = "vivo_ktv_preset_effect";
    private static final String KEY_VOL_MIC = "vivo_ktv_volume_mic";

    /**
     * These values are also row indices into ReverbCustomParams and EQCustomGain (rows 0–7).
     * MODE_CUSTOM_AIRY additionally turns on echo, and MODE_CUSTOM_GRAMOPHONE selects a different
     * reverb preset.
     */
    public static final int MODE_CUSTOM_RECSTUDIO = 0;
    public static final int MODE_CUSTOM_KTV = 1;
    public static final int MODE_CUSTOM_WARM = 2;
    public static final int MODE_CUSTOM_ATTRACTIVE = 3;
    public static final int MODE_CUSTOM_AIRY = 4;
    public static final int MODE_CUSTOM_DISTANT = 5;
    public static final int MODE_CUSTOM_3DDRAEMY = 6;
    public static final int MODE_CUSTOM_GRAMOPHONE = 7;

    /**
     * Six values per mode, sent in order by setReverbParams to roomsize, damp, wet, dry, width and
     * gain.
     */
    private static final int[][] ReverbCustomParams = new int[][]{
            {200, 1000, 500, 4500, 1000, 1500},
            {5000, 4500, 1200, 4500, 6500, 1200},
            {4500, 8192, 1000, 4000, 6500, 1500},
            {2500, 3000, 1500, 4000, 5000, 1500},
            {3500, 5500, 1500, 5000, 5500, 1500},
            {4000, 3000, 1000, 2500, 5500, 1200},
            {500, 5000, 800, 4500, 3000, 1200},
            {20, 500, 60, 4500, 5000, 1500},
    };

    /**
     * Five mic EQ band gains per mode. setEQParams adds 8 before sending, so row 2 {3, 4, 2, 0,
     * -3} goes out as 11, 12, 10, 8, 5.
     */
    private static final int[][] EQCustomGain = new int[][]{
            {0, 0, 0, 2, 2},
            {0, 0, 0, 0, 0},
            {3, 4, 2, 0, -3},
            {3, 2, 0, 0, 2},
            {3, 2, 0, -1, -3},
            {2, 2, 2, 0, 0},
            {5, 2, -2, 1, 3},
            {-2, 0, 1, 2, 1}};

    /**
     * One row of feedback, delay, wet and dry values, read only by setEchoParams and only for
     * MODE_CUSTOM_AIRY.
     */
    private static final int[][] EchoCustomParams = new int[][]{
            {3200, 150, 1500, 2000},
    };

    //***Ear Return Type***
    public static final int Meizu_Ear_Return = 0;
    /**
     * Stored in mEarReturnType and compared by every enable, disable and volume dispatch.
     */
    public static final int Vivo_Ear_Return = 1;
    public static final int Miui_Ear_Return = 2;

    private KaraokeMediaHelperOld mKaraokeMediaHelper = null;
    private AudioManager mAudioManager = null;
    /**
     * Java monitors are reentrant, so setCustomMode can hold this lock while calling
     * setExtSpeakerParam, which takes it again. The private effect setters don't lock on their
     * own.
     */
    private final Object mParamLock = new Object();
    /**
     * Stays -1 when no dialect is detected or AudioManager is unavailable. In that case the
     * dispatch methods only log an error.
     */
    int mEarReturnType = -1;
    private Context mContext;

    private int mSamplerate = 0;

    /**
     * Detection runs in a fixed order (Meizu, then Vivo, then Miui), and the first match wins. A
     * type is set only when mAudioManager is non-null, and the field is assigned only here, so the
     * branches that use mAudioManager without a null check are reached only with a live manager.
     */
    public KTVAudioManager(Context context) {
        mKaraokeMediaHelper = new KaraokeMediaHelperOld(context);

        if (mAudioManager == null) mAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            if (isMeizuEarReturn()) {
                mEarReturnType = Meizu_Ear_Return;
            } else if (isVivoEarReturn()) {
                mEarReturnType = Vivo_Ear_Return;
            } else if (isMiuiEarReturn()) {
                mEarReturnType = Miui_Ear_Return;
            }
        }
        mContext = context;
    }

    public static int CURRENT_USE_SAMPLE = 0;
    public static int FORCE_USE_SAMPLE;
    public static int RECORDER_PRESET = 0;
    public static int FORCE_CLOSE_EARBACK = 0;

    /**
     * default volume
     */
    public void setMicVolParam() {
        synchronized (mParamLock) {
            if (mAudioManager != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(KEY_VOL_MIC).append("=").append(3);
                // Sends "vivo_ktv_volume_mic=3", the default applied by enableVivoEarReturn.
                mAudioManager.setParameters(sb.toString());
            }
        }
    }

    /**
     * Sends the value unchanged. setEarbackVolumn passes results already scaled to 0–15.
     */
    public void setMicVolParam(int vol) {
        synchronized (mParamLock) {
            if (mAudioManager != null) {
                mAudioManager.setParameters("vivo_ktv_volume_mic" + "=" + vol);
            }
        }
    }

    /**
     * Only the Vivo and Miui types have a KTV switch. For the Meizu type or -1, nothing is sent.
     */
    public void closeKTVDevice() {
        if (mEarReturnType == Vivo_Ear_Return) {
            mAudioManager.setParameters("vivo_ktv_mode=0");
        } else if (mEarReturnType == Miui_Ear_Return) {
            mAudioManager.setParameters("audio_karaoke_ktvmode=disable");
        }
    }

    private void disableMeizuEarReturn() {
        setParameters("ears_back=off");
    }

    private void disableMiuiEarReturn() {
        setPlayFeedbackParam(0);
        closeKTVDevice();
    }

    /**
     * Reverses enableVivoEarReturn: feedback off, KTV mode off, then silent playback stopped.
     */
    private void disableVivoEarReturn() {
        setPlayFeedbackParam(0);
        closeKTVDevice();
        stopSilent();
    }

    /**
     * Disable ear return
     */
    public void disableEarReturn() {
        if (mEarReturnType == Meizu_Ear_Return) {
            disableMeizuEarReturn();
        } else if (mEarReturnType == Vivo_Ear_Return) {
            disableVivoEarReturn();
        } else if (mEarReturnType == Miui_Ear_Return) {
            disableMiuiEarReturn();
        } else {
            Log.e("KugouPlayer", "can't support ear return! ");
        }
    }

    private void enableMeizuEarReturn() {
        setParameters("ears_back=on");
    }

    /**
     * Enables KTV mode, sets volume 3 and EQ 0, turns feedback on through audio_karaoke_enable=1,
     * then calls setMiuiReverb.
     */
    private void enableMiuiEarReturn() {
        mAudioManager.setParameters("audio_karaoke_ktvmode=enable");
        setMiuiVolumn(3);
        mAudioManager.setParameters("audio_karaoke_EQ=0");
        setPlayFeedbackParam(1);
        setMiuiReverb();
    }

    /**
     * KTV mode is switched on before the effects are reset to mode 0. Then playback feedback goes
     * on, mic volume is set to 3, the recording source to 0, and silent playback starts.
     */
    private void enableVivoEarReturn() {
        openKTVDevice();
        setCustomMode();
        setPlayFeedbackParam(1);
        setMicVolParam();
        setVoiceOutParam(0);
        playSilent();
    }

    /**
     * Enable ear return
     */
    public void enableEarReturn() {
        if (mEarReturnType == Meizu_Ear_Return) {
            enableMeizuEarReturn();
        } else if (mEarReturnType == Vivo_Ear_Return) {
            enableVivoEarReturn();
        } else if (mEarReturnType == Miui_Ear_Return) {
            enableMiuiEarReturn();
        } else {
            Log.e("KugouPlayer", "can't support ear return! ");
        }
    }

    /**
     * Used as a gate by setPreModeParam. Any reply other than "vivo_ktv_mode=1" yields false and a
     * debug log.
     */
    private boolean enforceKTVMode() {
        if (isKTVMode()) {
            return true;
        } else {
            Log.d("KaraokeMediaHelper", "KTV Mode switch is not open!");
            return false;
        }
    }

    public static boolean isHuaweiPhone() {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        // Exact case-insensitive equality on manufacturer or model, unlike the substring test in
        // isVivoPhone.
        return (manufacturer != null &&
                manufacturer.equalsIgnoreCase("HUAWEI")) ||
                (model != null &&
                        model.equalsIgnoreCase("HUAWEI"));
    }

    public boolean isMeizuEarReturn() {
        if (mAudioManager == null) {
            Log.e("KaraokeSupportWrapper", "Error: cannot get AudioManager service!");
            return false;
        }

        String str = mAudioManager.getParameters("ears_back");

        // An empty reply means unsupported. Otherwise the result is true only when
        // ImageUrlUtils.parseInt(str, -1) yields 1.
        if ("".equals(str)) {
            return false;
        }

        return ImageUrlUtils.parseInt(str, -1) == 1;

    }

    private boolean isKTVMode() {
        String result = mAudioManager.getParameters(KEY_KTV_MODE);

        Log.v("KaraokeMediaHelper", "isKTVMode: result = " + result);
        // The reply must split on '=' into exactly two tokens. "vivo_ktv_mode=1" gives true,
        // "vivo_ktv_mode=0" gives false, and a reply with no '=' is logged and gives false. A
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        StringTokenizer tokens = new StringTokenizer(result, "=");
        if (tokens.countTokens() != 2) {
            Log.e("KaraokeMediaHelper", "isKTVMode: malformated string " + result);
            return false;
        }

        String key = tokens.nextToken();
        if (key.equals(KEY_KTV_MODE)) {
            if (Integer.parseInt(tokens.nextToken()) == 1)
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    public boolean isMiuiEarReturn() {
        boolean ret = false;
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        // Both strings are trimmed and compared case-insensitively. Only on a match is the support
        // key queried.
        if ((manufacturer != null && manufacturer.trim().equalsIgnoreCase("Xiaomi"))
                || (model != null && model.trim().equalsIgnoreCase("Xiaomi"))) {
            String result = mAudioManager.getParameters("audio_karaoke_support");
            // Substring test: any reply containing "true" counts as supported.
            if (result.contains("true")) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    public boolean isVivoEarReturn() {
        if (isVivoPhone()) {
            String result = mAudioManager.getParameters(KEY_MIC_TYPE);
            // "vivo_ktv_mic_type=0" or "vivo_ktv_mic_type=1" gives true. "vivo_ktv_mic_type=2", a
            // reply under another key, or a reply without exactly one '=' split gives false. A
            // non-numeric value throws from Integer.parseInt.
            StringTokenizer tokens = new StringTokenizer(result, "=");
            if (tokens.countTokens() != 2) {
                return false;
            } else {
                String key = tokens.nextToken();
                if (key.equals(KEY_MIC_TYPE)) {
                    int micType = Integer.parseInt(tokens.nextToken());
                    if ((micType == 1) || (micType == 0)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isVivoPhone() {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        // Case-sensitive substring match after trimming, so the same word in other capitalization
        // does not match.
        return (manufacturer != null &&
                manufacturer.trim().contains("vivo")) ||
                (model != null &&
                        model.trim().contains("vivo"));
    }

    private void openKTVDevice() {
        mAudioManager.setParameters("vivo_ktv_mode=1");
    }

    private void playSilent() {
        // Created lazily on first use and then reused. play() is called only when not already
        // playing, so repeated enables don't restart it.
        if (mSlientPlayer == null) mSlientPlayer = new SlientPlayer();
        if (mSlientPlayer.isPlaying() == false) mSlientPlayer.play();
    }

    /**
     * Always applies mode 0 (MODE_CUSTOM_RECSTUDIO): external speaker 0, reverb preset 0, reverb
     * row 0 and EQ row 0. Echo stays off because 0 is not MODE_CUSTOM_AIRY. The whole batch runs
     * under the lock.
     */
    public void setCustomMode() {

        synchronized (mParamLock) {
            setExtSpeakerParam(0);
            setGramophoneParams(0);
            setReverbParams(0);
            setEQParams(0);
            setEchoParams(0);
        }
    }

    /**
     * mode must be 0–7, or the array lookup throws ArrayIndexOutOfBoundsException. Mode 0 sends
     * bands 8, 8, 8, 10, 10.
     */
    private void setEQParams(int mode) {

        mAudioManager.setParameters(TAG_MEQ_BAND_1 + "=" + (EQCustomGain[mode][0] + 8));
        mAudioManager.setParameters(TAG_MEQ_BAND_2 + "=" + (EQCustomGain[mode][1] + 8));
        mAudioManager.setParameters(TAG_MEQ_BAND_3 + "=" + (EQCustomGain[mode][2] + 8));
        mAudioManager.setParameters(TAG_MEQ_BAND_4 + "=" + (EQCustomGain[mode][3] + 8));
        mAudioManager.setParameters(TAG_MEQ_BAND_5 + "=" + (EQCustomGain[mode][4] + 8));
    }

    private void setEchoParams(int mode) {
        // Other modes send nothing here, so echo stays at the disabled value written by
        // setReverbParams. That is why setCustomMode calls setReverbParams first.
        if (mode == MODE_CUSTOM_AIRY) {
            mAudioManager.setParameters(TAG_ECHO_ENABLE + "=" + 1);
            mAudioManager.setParameters(TAG_ECHO_GAIN + "=" + EchoCustomParams[0][0]);
            mAudioManager.setParameters(TAG_ECHO_DELAY + "=" + EchoCustomParams[0][1]);
            mAudioManager.setParameters(TAG_ECHO_WET + "=" + EchoCustomParams[0][2]);
            mAudioManager.setParameters(TAG_ECHO_DRY + "=" + EchoCustomParams[0][3]);
        }
    }

    private void setReverbParams(int mode) {

        mAudioManager.setParameters(TAG_RB_ROOMSIZE + "=" + ReverbCustomParams[mode][0]);
        mAudioManager.setParameters(TAG_RB_DAMP + "=" + ReverbCustomParams[mode][1]);
        mAudioManager.setParameters(TAG_RB_WET + "=" + ReverbCustomParams[mode][2]);
        mAudioManager.setParameters(TAG_RB_DRY + "=" + ReverbCustomParams[mode][3]);
        mAudioManager.setParameters(TAG_RB_WIDTH + "=" + ReverbCustomParams[mode][4]);
        mAudioManager.setParameters(TAG_RB_GAIN + "=" + ReverbCustomParams[mode][5]);

        // Always turns echo off. setEchoParams runs afterwards and turns it back on only for
        // MODE_CUSTOM_AIRY.
        mAudioManager.setParameters(TAG_ECHO_ENABLE + "=" + 0);
    }

    private void setGramophoneParams(int mode) {
        if (mode == MODE_CUSTOM_GRAMOPHONE) {
            // MODE_CUSTOM_GRAMOPHONE writes preset 4. Every other mode writes 0.
            mAudioManager.setParameters(TAG_REVERB + "=" + 4);
        } else {
            mAudioManager.setParameters(TAG_REVERB + "=" + 0);
        }
    }

    private void stopSilent() {
        if (mSlientPlayer != null && mSlientPlayer.isPlaying()) {
            mSlientPlayer.stop();
        }
    }

    public void setExtSpeakerParam(int speaker) {
        synchronized (mParamLock) {
            if (mAudioManager != null) {
                mAudioManager.setParameters(KEY_EXT_SPKR + "=" + speaker);
            }
        }
    }

    private void setPlayFeedbackParam(int feedback) {
        synchronized (mParamLock) {
            if (mAudioManager != null) {
                // The Vivo type writes the play-source key and the Miui type writes
                // audio_karaoke_enable, each with 1 on enable and 0 on disable. The Meizu type and
                // -1 send nothing.
                if (mEarReturnType == Vivo_Ear_Return) {
                    mAudioManager.setParameters(KEY_PLAY_SRC + "=" + feedback);
                } else if (mEarReturnType == Miui_Ear_Return) {
                    mAudioManager.setParameters("audio_karaoke_enable" + "=" + feedback);
                }
            }
        }
    }

    public void setMiuiReverb(){
    }

    private void setMiuiVolumn(int vol){
        mAudioManager.setParameters("audio_karaoke_volume" + "=" + vol);
    }

    /**
     * Null-checked writer used by the Meizu paths. If there is no AudioManager, it logs and drops
     * the write.
     */
    private void setParameters(String params) {
        if (mAudioManager == null) {
            Log.e("KaraokeSupportWrapper", "Error: cannot get AudioManager service!");
            return;
        }

        mAudioManager.setParameters(params);
    }

    /**
     * Applies a recorder preset effect; only takes effect while KTV mode is on.
     */
    public void setPreModeParam(int mode) {
        // The KTV-mode check runs before the lock is taken. When the mode reads off, the preset is
        // skipped with only a debug log.
        if (enforceKTVMode()) {
            synchronized (mParamLock) {
                if (mAudioManager != null) {
                    mAudioManager.setParameters(KEY_PRESET + "=" + mode);
                }
            }
        }
    }

    //***Recording Source***

    public void setVoiceOutParam(int source) {
        synchronized (mParamLock) {
            if (mAudioManager != null) {
                // enableVivoEarReturn writes 0 here.
                mAudioManager.setParameters(KEY_MIC_SRC + "=" + source);
            }
        }
    }

    /**
     * Maps 0–100 onto 0–15 with truncation: 50 → 7.5 → 7, 100 → 15, 7 → 1.05 → 1. For the Meizu
     * type nothing is sent.
     */
    public void setEarbackVolumn(int volume){
        if(mEarReturnType == Meizu_Ear_Return){

        }else if(mEarReturnType == Vivo_Ear_Return){
            setMicVolParam((int)(volume/100.0f*15.0f));
        }else if(mEarReturnType == Miui_Ear_Return){
            setMiuiVolumn((int)(volume/100.0f*15.0f));

        }else{
            Log.e("KugouPlayer", "can't support ear return! ");
        }
    }

    /**
     * Created on the first Vivo enable and kept across later enable and disable calls.
     */
    private SlientPlayer mSlientPlayer = null;
    /**
     * Written by setGramophoneParams on every setCustomMode call.
     */
    private static final String TAG_REVERB = "vivo_ktv_reverb_preset";

    //For Reverb
    private static final String TAG_RB_ROOMSIZE = "vivo_ktv_rb_roomsize";
    private static final String TAG_RB_DAMP = "vivo_ktv_rb_damp";
    private static final String TAG_RB_WET = "vivo_ktv_rb_wet";
    private static final String TAG_RB_DRY = "vivo_ktv_rb_dry";
    private static final String TAG_RB_WIDTH = "vivo_ktv_rb_width";
    private static final String TAG_RB_GAIN = "vivo_ktv_rb_gain";

    //For Echo
    private static final String TAG_ECHO_ENABLE = "vivo_ktv_echo_enable";
    private static final String TAG_ECHO_GAIN = "vivo_ktv_echo_feedback";
    private static final String TAG_ECHO_DELAY = "vivo_ktv_echo_delay";
    private static final String TAG_ECHO_WET = "vivo_ktv_echo_wet";
    private static final String TAG_ECHO_DRY = "vivo_ktv_echo_dry";

    //For MEQ
    private static final String TAG_MEQ_BAND_1 = "vivo_ktv_miceq_band1";
    private static final String TAG_MEQ_BAND_2 = "vivo_ktv_miceq_band2";
    private static final String TAG_MEQ_BAND_3 = "vivo_ktv_miceq_band3";
    private static final String TAG_MEQ_BAND_4 = "vivo_ktv_miceq_band4";
    private static final String TAG_MEQ_BAND_5 = "vivo_ktv_miceq_band5";

    //MIUI
    private final String MIUI_KARAOKE_ENABLE = "audio_karaoke_enable";
    private final String MIUI_KARAOKE_VOLUME = "audio_karaoke_volume";
    private final String MIUI_KARAOKE_EQ = "audio_karaoke_EQ";
    private final String MIUI_KARAOKE_REVERB = "audio_karaoke_Reverb";
    private final String MIUI_KARAOKE_SUPPORT = "audio_karaoke_support";
    private final String MIUI_KARAOKE_KTVMODE = "audio_karaoke_ktvmode";

}
