/*
 * Drives the native device-enhancement audio effect: it picks an equalizer and gain preset for a
 * playback device and sends it to the effect as one packed byte stream. getConfig returns a
 * built-in preset when the model string matches exactly, and otherwise falls back to
 * getConfigFromManager, which fetches a JSON string from the playback service and parses it in
 * getViPERDeviceEnhance. A caller then hands the result to setConfig, which serializes it with
 * ViPERDeviceEnhanceConfig.toBytes and passes it under parameter ID P_GET_SET_CONFIG. Each method
 * first consults SwordProxy when SwordSwitches.switches2 is non-null, and returns the proxy result
 * instead of running its own body when that result is marked supported.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import android.text.TextUtils;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import app.util10.AudioQuality;
import config3.ConfigManager2;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class VDEEffect extends AudioEffect{
    private static String LOCAL_TEST_FILE = "/sdcard/kugou/quality_viper_bluetooth_enhance_test.json";
    /**
     * Parameter ID under which setConfig passes the serialized config to the native effect.
     */
    public static final int P_GET_SET_CONFIG = 0;

    public VDEEffect() {
        super(EFFECT_VIPER_DEVICE_ENHANCE);
    }

    /**
     * Looks up the preset for a device model string. Only one exact string has a built-in preset;
     * every other model goes to getConfigFromManager and may yield null. deviceModel must not be
     * null, because a switch on a null String throws NullPointerException.
     */
    public static ViPERDeviceEnhanceConfig getConfig(String deviceModel) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(deviceModel, null, 125288491322386L);
            if (result.isSupported) {
                return (ViPERDeviceEnhanceConfig) result.result;
            }
        }
        switch(deviceModel) {
            case "荣耀亲选耳机X5s Pro":
                return ViPERDeviceEnhanceConfig.RongYao_X5S_PRO;
            default:
                return getConfigFromManager();
        }
    }

    /**
     * Asks the playback service for the effect parameter string stored under the VIPER quality
     * value, then parses it. Returns null when that string is empty or is not valid JSON.
     */
    public static ViPERDeviceEnhanceConfig getConfigFromManager() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 125292786289683L);
            if (result.isSupported) {
                return (ViPERDeviceEnhanceConfig) result.result;
            }
        }
        return getViPERDeviceEnhance(PlaybackServiceUtil.getSongQualityEffectParam(
                AudioQuality.QUALITY_VIPER.getValue()));
    }

    /**
     * Parses a flat JSON object into a config. Missing keys do not fail: optInt gives 0 for
     * equOrder and optDouble gives NaN for the doubles, so a missing vmcsRatio becomes Float.NaN
     * rather than VMCS_RATIO_INVALID. Only text that is not valid JSON raises JSONException, which
     * is printed and turned into null.
     */
    private static ViPERDeviceEnhanceConfig getViPERDeviceEnhance(String config) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(config, null, 125301376224277L);
            if (result.isSupported) {
                return (ViPERDeviceEnhanceConfig) result.result;
            }
        }
        // Null or empty input means there are no parameters to parse.
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(config);
            int equOrder = jo.optInt("equOrder");
            // equShift and equGain are comma-separated lists. toBytes later serializes them only
            // if they hold exactly 7 and 31 values.
            double[] equShift = ImageUrlUtils.splitToDoubles(jo.optString("equShift"), ",");
            double[] equGain = ImageUrlUtils.splitToDoubles(jo.optString("equGain"), ",");
            double equAlpha = jo.optDouble("equAlpha");
            double equBeta = jo.optDouble("equBeta");
            double outputGain = jo.optDouble("outputGain");
            float vmcsRatio = (float) jo.optDouble("vmcsRatio");
            return new ViPERDeviceEnhanceConfig(equOrder, equShift, equGain, equAlpha, equBeta,
                    outputGain, vmcsRatio);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    private static ViPERDeviceEnhanceConfig getViPERDeviceEnhanceFromConfig(
            ConfigKey key, String bluetoothModel, String config, boolean useTestParam) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(key, bluetoothModel, config,
                    useTestParam,
                    null,
                    125297081256980L);
            if (result.isSupported) {
                return (ViPERDeviceEnhanceConfig) result.result;
            }
        }
        if (TextUtils.isEmpty(config)) {
            config = ConfigManager2.getInstance().getString(key);
        }
        if (DebugLog.loggingActive && FileUtil.isExist(LOCAL_TEST_FILE)) {
            config = FileUtil.readString(LOCAL_TEST_FILE);
        }
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            JSONObject bluetoothJO = (new JSONObject(config)).getJSONObject(bluetoothModel);
            if (bluetoothJO == null) {
                return null;
            }
            int equOrder = bluetoothJO.optInt("equOrder");
            double[] equShift = ImageUrlUtils.splitToDoubles(bluetoothJO.optString("equShift"), ",");
            double[] equGain = ImageUrlUtils.splitToDoubles(bluetoothJO.optString("equGain"), ",");
            double equAlpha = bluetoothJO.optDouble("equAlpha");
            double bequBeta = bluetoothJO.optDouble("equBeta");
            double outputGain = bluetoothJO.optDouble("outputGain");
            float vmcsRatio = (float) bluetoothJO.optDouble("vmcsRatio");
            return new ViPERDeviceEnhanceConfig(equOrder, equShift, equGain, equAlpha, bequBeta,
                    outputGain, vmcsRatio);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置配置
     *
     * @param config 配置
     */
    public void setConfig(ViPERDeviceEnhanceConfig config) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(config, this, 125309966158871L);
            if (result.isSupported) {
                return;
            }
        }
        // A null config or wrong array lengths produce a zero-length array here, and that empty
        // array is still passed to the effect.
        byte[] vdeConfigStream = ViPERDeviceEnhanceConfig.toBytes(config);
        getParameter(P_GET_SET_CONFIG, vdeConfigStream);
    }

    /**
     * Enabling loads this effect's native library first. Disabling skips the load and only
     * delegates to the base class, whose return code is passed through.
     */
    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(enabled, this, 125305671191574L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        if (enabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_VIPER_DEVICE_ENHANCE);
        }
        return super.setEnabled(enabled);
    }

    /**
     * Public, mutable holder of the enhancement parameters. The constructor keeps array
     * references, so the static presets below share their arrays with any caller that reads them.
     */
    public static class ViPERDeviceEnhanceConfig {
        /**
         * Sentinel for an unset VMCS ratio, set by the no-arg constructor.
         */
        public static final float VMCS_RATIO_INVALID = -1f;

        /**
         * toBytes writes nPSEquOrder first, then the two arrays and the three double gains.
         * fVMCSRatio is not part of that stream.
         */
        public int nPSEquOrder;
        public double[] fPSEquShift;
        public double[] fMPEquGain;
        public double fSFEquAlpha;
        public double fSFEquBeta;
        public double fOutputGain;
        public float fVMCSRatio;

        /**
         * Built-in preset returned by getConfig for its one matching model string. It holds 7
         * shift values and 31 gain values, which are the lengths toBytes requires.
         */
        public static
        final ViPERDeviceEnhanceConfig RongYao_X5S_PRO = new ViPERDeviceEnhanceConfig(2,
                new double[]{500, 2500, 0, 0, 0, 0, 0},
                new double[] {
                        -8, -6, -6, 0,
                        0, 0, -1, -2,
                        -1.5, 0, 1, 1, 0,
                        0, 0, 1, 1.5,
                        2.5, 1.5, 1.5, 2.5,
                        0, 0, 4.5, 4.5,
                        4., 6, 6, 2,
                        0, -12},
                0.15, 0.95, 0,
                0.4f);

        /**
         * Fixed preset with the same 7 and 31 array sizes, so it also passes the length check in
         * toBytes.
         */
        public static final ViPERDeviceEnhanceConfig TEST_CONFIG = new ViPERDeviceEnhanceConfig(0,
                new double[] {4000, 4000, 5000, 0, 0, 0, 0},
                new double[] {
                        -12, -12,  -12, 12,
                        12, 12, -12, -12,
                        -12, 12, 12, 12, 12,
                        12, 12, 12, 12,
                        12, 12, 12,
                        -2, 0, 12, 12,
                        12, 12, 12, -12,
                        -12, -12, -12},
                0.3, 0.9, 0,
                (float) 0.4
                );

        /**
         * Sizes the arrays to 7 and 31 so that a default config passes the length check in
         * toBytes. Alpha, beta and output gain stay at 0.0, and the ratio starts at
         * VMCS_RATIO_INVALID.
         */
        public ViPERDeviceEnhanceConfig() {
            nPSEquOrder = 0;
            fPSEquShift = new double[7];
            fMPEquGain = new double[31];
            fVMCSRatio = VMCS_RATIO_INVALID;
        }

        /**
         * Stores the given arrays by reference and does not check their lengths. A wrong length
         * only shows up later, when toBytes returns an empty array.
         */
        public ViPERDeviceEnhanceConfig(@IntRange(from = 0) int nPSEquOrder,
                                        double[] fPSEquShift, double[] fMPEquGain,
                                        @FloatRange(from = Double.NEGATIVE_INFINITY) double fSFEquAlpha,
                                        @FloatRange(from = Double.NEGATIVE_INFINITY) double fSFEquBeta,
                                        @FloatRange(from = Double.NEGATIVE_INFINITY) double fOutputGain,
                                        @FloatRange(from = Double.NEGATIVE_INFINITY) float fVMCSRatio) {
            this.nPSEquOrder = nPSEquOrder;
            this.fPSEquShift = fPSEquShift;
            this.fMPEquGain = fMPEquGain;
            this.fSFEquAlpha = fSFEquAlpha;
            this.fSFEquBeta = fSFEquBeta;
            this.fOutputGain = fOutputGain;
            this.fVMCSRatio = fVMCSRatio;
        }


        /**
         * Packs a config into one int followed by 41 doubles, in the device's native byte order.
         */
        public static byte[] toBytes(@Nullable ViPERDeviceEnhanceConfig config) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(config, null,
                        126443837541911L);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }
            }

            // Rejects null and wrongly sized arrays by returning an empty array rather than null,
            // so this path never hands setConfig a null stream.
            if (config == null
                    || config.fPSEquShift == null || config.fPSEquShift.length != 7
                    || config.fMPEquGain == null || config.fMPEquGain.length != 31) {
                return new byte[0];
            }
            //41个double + 1个int
            ByteBuffer buffer =
                    ByteBuffer.allocate(Double.BYTES * 41 + Integer.BYTES).order(ByteOrder.nativeOrder());
            // 7 shifts + 31 gains + alpha, beta and output gain = 41 doubles, so the buffer is 41
            // × 8 + 4 = 332 bytes, and the writes below fill it exactly.
            buffer.putInt(config.nPSEquOrder);
            for (double d : config.fPSEquShift) {
                buffer.putDouble(d);
            }
            for (double d : config.fMPEquGain) {
                buffer.putDouble(d);
            }
            buffer.putDouble(config.fSFEquAlpha)
                    .putDouble(config.fSFEquBeta)
                    .putDouble(config.fOutputGain);
            // array() returns the whole backing array, which is fully written at this point.
            return buffer.array();
        }
    }
}
