/*
 * Lets callers push settings to an audio effect instance through the inherited setParameter call.
 * Single-int, int-pair, raw-byte and float-pair commands are each packed into one byte array. That
 * array holds the command id, then a payload size, then the payload; concatArrays joins the pieces
 * and the result is sent under parameter id 0. File paths, the mode and the clean, commit and
 * reset actions use their own parameter ids. Each method except the constructor first offers its
 * call to SwordProxy when SwordSwitches.switches2 is set. The class holds no fields of its own
 * beyond what the parent keeps.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;

/**
 * Passes EFFECT_VIPER4ANDROID to the parent. The public constants below are ids and values for
 * callers; the methods of this class send literals instead of referring to them by name.
 */
public class Viper4androidEffect extends AudioEffect {
    /**
     * Mode values are distinct powers of two, from 1 up to 16.
     */
    public static final int MODE_BaseSystem = 1;
    public static final int MODE_Freestyle = 8;
    public static final int MODE_MovieMode = 4;
    public static final int MODE_MusicMode = 2;
    public static final int MODE_OnlyIRS = 16;
    /**
     * Every listed command id lies strictly between PARAM_PROCESSUNIT_FX_BEGIN (65536) and
     * PARAM_PROCESSUNIT_FX_END (65643), running from 65537 to 65642. The list is sorted by name,
     * not by value, so neighbouring lines are not neighbouring ids.
     */
    public static final int PARAM_FX_TYPE_SWITCH = 65537;
    public static final int PARAM_HPFX_AGC_MAXSCALER = 65568;
    public static final int PARAM_HPFX_AGC_PROCESS_ENABLED = 65565;
    public static final int PARAM_HPFX_AGC_RATIO = 65566;
    public static final int PARAM_HPFX_AGC_VOLUME = 65567;
    public static final int PARAM_HPFX_ANALOGX_MODE = 65585;
    public static final int PARAM_HPFX_ANALOGX_PROCESS_ENABLED = 65584;
    public static final int PARAM_HPFX_COLM_DEPTH = 65556;
    public static final int PARAM_HPFX_COLM_MIDIMAGE = 65555;
    public static final int PARAM_HPFX_COLM_PROCESS_ENABLED = 65553;
    public static final int PARAM_HPFX_COLM_WIDENING = 65554;
    public static final int PARAM_HPFX_CONV_COMMITBUFFER = 65542;
    public static final int PARAM_HPFX_CONV_CROSSCHANNEL = 65543;
    public static final int PARAM_HPFX_CONV_PREPAREBUFFER = 65540;
    public static final int PARAM_HPFX_CONV_PROCESS_ENABLED = 65538;
    public static final int PARAM_HPFX_CONV_SETBUFFER = 65541;
    public static final int PARAM_HPFX_CONV_UPDATEKERNEL = 65539;
    public static final int PARAM_HPFX_CURE_CROSSFEED = 65582;
    public static final int PARAM_HPFX_CURE_PROCESS_ENABLED = 65581;
    public static final int PARAM_HPFX_DIFFSURR_DELAYTIME = 65558;
    public static final int PARAM_HPFX_DIFFSURR_PROCESS_ENABLED = 65557;
    public static final int PARAM_HPFX_DYNSYS_BASSGAIN = 65573;
    public static final int PARAM_HPFX_DYNSYS_PROCESS_ENABLED = 65569;
    public static final int PARAM_HPFX_DYNSYS_SIDEGAIN = 65572;
    public static final int PARAM_HPFX_DYNSYS_XCOEFFS = 65570;
    public static final int PARAM_HPFX_DYNSYS_YCOEFFS = 65571;
    public static final int PARAM_HPFX_FETCOMP_ATTACK = 65616;
    public static final int PARAM_HPFX_FETCOMP_AUTOATTACK_ENABLED = 65617;
    public static final int PARAM_HPFX_FETCOMP_AUTOGAIN_ENABLED = 65615;
    public static final int PARAM_HPFX_FETCOMP_AUTOKNEE_ENABLED = 65613;
    public static final int PARAM_HPFX_FETCOMP_AUTORELEASE_ENABLED = 65619;
    public static final int PARAM_HPFX_FETCOMP_GAIN = 65614;
    public static final int PARAM_HPFX_FETCOMP_KNEEWIDTH = 65612;
    public static final int PARAM_HPFX_FETCOMP_META_ADAPT = 65624;
    public static final int PARAM_HPFX_FETCOMP_META_CREST = 65623;
    public static final int PARAM_HPFX_FETCOMP_META_KNEEMULTI = 65620;
    public static final int PARAM_HPFX_FETCOMP_META_MAXATTACK = 65621;
    public static final int PARAM_HPFX_FETCOMP_META_MAXRELEASE = 65622;
    public static final int PARAM_HPFX_FETCOMP_META_NOCLIP_ENABLED = 65625;
    public static final int PARAM_HPFX_FETCOMP_PROCESS_ENABLED = 65609;
    public static final int PARAM_HPFX_FETCOMP_RATIO = 65611;
    public static final int PARAM_HPFX_FETCOMP_RELEASE = 65618;
    public static final int PARAM_HPFX_FETCOMP_THRESHOLD = 65610;
    public static final int PARAM_HPFX_FIREQ_BANDLEVEL = 65552;
    public static final int PARAM_HPFX_FIREQ_PROCESS_ENABLED = 65551;
    public static final int PARAM_HPFX_LIMITER_THRESHOLD = 65588;
    public static final int PARAM_HPFX_OUTPUT_PAN = 65587;
    public static final int PARAM_HPFX_OUTPUT_VOLUME = 65586;
    public static final int PARAM_HPFX_REVB_DAMP = 65562;
    public static final int PARAM_HPFX_REVB_DRY = 65564;
    public static final int PARAM_HPFX_REVB_PROCESS_ENABLED = 65559;
    public static final int PARAM_HPFX_REVB_ROOMSIZE = 65560;
    public static final int PARAM_HPFX_REVB_WET = 65563;
    public static final int PARAM_HPFX_REVB_WIDTH = 65561;
    public static final int PARAM_HPFX_TUBE_PROCESS_ENABLED = 65583;
    public static final int PARAM_HPFX_VDDC_COEFFS = 65547;
    public static final int PARAM_HPFX_VDDC_PROCESS_ENABLED = 65546;
    public static final int PARAM_HPFX_VHE_EFFECT_LEVEL = 65545;
    public static final int PARAM_HPFX_VHE_PROCESS_ENABLED = 65544;
    public static final int PARAM_HPFX_VIPERBASS_BASSGAIN = 65577;
    public static final int PARAM_HPFX_VIPERBASS_MODE = 65575;
    public static final int PARAM_HPFX_VIPERBASS_PROCESS_ENABLED = 65574;
    public static final int PARAM_HPFX_VIPERBASS_SPEAKER = 65576;
    public static final int PARAM_HPFX_VIPERCLARITY_CLARITY = 65580;
    public static final int PARAM_HPFX_VIPERCLARITY_MODE = 65579;
    public static final int PARAM_HPFX_VIPERCLARITY_PROCESS_ENABLED = 65578;
    public static final int PARAM_HPFX_VSE_BARK_RECONSTRUCT = 65550;
    public static final int PARAM_HPFX_VSE_PROCESS_ENABLED = 65548;
    public static final int PARAM_HPFX_VSE_REFERENCE_BARK = 65549;
    public static final int PARAM_PROCESSUNIT_FX_BEGIN = 65536;
    public static final int PARAM_PROCESSUNIT_FX_END = 65643;
    public static final int PARAM_SPKFX_AGC_MAXSCALER = 65606;
    public static final int PARAM_SPKFX_AGC_PROCESS_ENABLED = 65603;
    public static final int PARAM_SPKFX_AGC_RATIO = 65604;
    public static final int PARAM_SPKFX_AGC_VOLUME = 65605;
    public static final int PARAM_SPKFX_CONV_COMMITBUFFER = 65593;
    public static final int PARAM_SPKFX_CONV_CROSSCHANNEL = 65594;
    public static final int PARAM_SPKFX_CONV_PREPAREBUFFER = 65591;
    public static final int PARAM_SPKFX_CONV_PROCESS_ENABLED = 65589;
    public static final int PARAM_SPKFX_CONV_SETBUFFER = 65592;
    public static final int PARAM_SPKFX_CONV_UPDATEKERNEL = 65590;
    public static final int PARAM_SPKFX_FETCOMP_ATTACK = 65633;
    public static final int PARAM_SPKFX_FETCOMP_AUTOATTACK_ENABLED = 65634;
    public static final int PARAM_SPKFX_FETCOMP_AUTOGAIN_ENABLED = 65632;
    public static final int PARAM_SPKFX_FETCOMP_AUTOKNEE_ENABLED = 65630;
    public static final int PARAM_SPKFX_FETCOMP_AUTORELEASE_ENABLED = 65636;
    public static final int PARAM_SPKFX_FETCOMP_GAIN = 65631;
    public static final int PARAM_SPKFX_FETCOMP_KNEEWIDTH = 65629;
    public static final int PARAM_SPKFX_FETCOMP_META_ADAPT = 65641;
    public static final int PARAM_SPKFX_FETCOMP_META_CREST = 65640;
    public static final int PARAM_SPKFX_FETCOMP_META_KNEEMULTI = 65637;
    public static final int PARAM_SPKFX_FETCOMP_META_MAXATTACK = 65638;
    public static final int PARAM_SPKFX_FETCOMP_META_MAXRELEASE = 65639;
    public static final int PARAM_SPKFX_FETCOMP_META_NOCLIP_ENABLED = 65642;
    public static final int PARAM_SPKFX_FETCOMP_PROCESS_ENABLED = 65626;
    public static final int PARAM_SPKFX_FETCOMP_RATIO = 65628;
    public static final int PARAM_SPKFX_FETCOMP_RELEASE = 65635;
    public static final int PARAM_SPKFX_FETCOMP_THRESHOLD = 65627;
    public static final int PARAM_SPKFX_FIREQ_BANDLEVEL = 65596;
    public static final int PARAM_SPKFX_FIREQ_PROCESS_ENABLED = 65595;
    public static final int PARAM_SPKFX_LIMITER_THRESHOLD = 65608;
    public static final int PARAM_SPKFX_OUTPUT_VOLUME = 65607;
    public static final int PARAM_SPKFX_REVB_DAMP = 65600;
    public static final int PARAM_SPKFX_REVB_DRY = 65602;
    public static final int PARAM_SPKFX_REVB_PROCESS_ENABLED = 65597;
    public static final int PARAM_SPKFX_REVB_ROOMSIZE = 65598;
    public static final int PARAM_SPKFX_REVB_WET = 65601;
    public static final int PARAM_SPKFX_REVB_WIDTH = 65599;
    /**
     * These are the parameter ids that setParameter receives below, where they appear as matching
     * literals: 0 for packed commands, 1 clean, 2 VPF path, 3 IRS path, 4 mode, 5 commit and 6
     * reset.
     */
    private static final int PARAM_VIPER4ANDROID_SET_CLEAN_SETTING_ID = 1;
    private static final int PARAM_VIPER4ANDROID_SET_COMMIT_SETTING_ID = 5;
    private static final int PARAM_VIPER4ANDROID_SET_ID = 0;
    private static final int PARAM_VIPER4ANDROID_SET_IRS_FILE_ID = 3;
    private static final int PARAM_VIPER4ANDROID_SET_MODE_ID = 4;
    private static final int PARAM_VIPER4ANDROID_SET_RESET_DEFAULT_ID = 6;
    private static final int PARAM_VIPER4ANDROID_SET_VPF_FILE_ID = 2;
    /**
     * The type values run from 0 to 2, and ViPER_FX_TYPE_COUNT is one past the largest.
     */
    public static final int ViPER_FX_TYPE_COUNT = 3;
    public static final int ViPER_FX_TYPE_HEADPHONE = 1;
    public static final int ViPER_FX_TYPE_NONE = 0;
    public static final int ViPER_FX_TYPE_SPEAKER = 2;

    /**
     * Packs one int as the command id, a declared payload size of 4 and then the value, and sends
     * it as parameter 0. The parent's setParameter status is returned unchanged.
     */
    public int ViPERCommandSet(int command, int value) {
        // With a non-null switch holder, SwordProxy may supply the return value. Only a result
        // with isSupported set skips the body; otherwise execution falls through to the normal
        // path.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(Integer.valueOf(command), Integer.valueOf(value), this, 126104535120912L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return setParameter(0, concatArrays(intToByteArray(command), intToByteArray(4), intToByteArray(value)));
    }

    /**
     * Uses the same header as the single-value form, but declares a payload size of 8 and appends
     * firstValue and then secondValue.
     */
    public int ViPERCommandSet(int command, int firstValue, int secondValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(Integer.valueOf(command), Integer.valueOf(firstValue), Integer.valueOf(secondValue), this, 126108830088209L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return setParameter(0, concatArrays(intToByteArray(command), intToByteArray(8), intToByteArray(firstValue), intToByteArray(secondValue)));
    }

    /**
     * Sends a raw byte payload inside a fixed-size block. It returns -1 if data is null, if its
     * length differs from length, or if the block would need more than 8192 bytes.
     */
    public int ViPERCommandSet(int command, int length, byte[] data) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(Integer.valueOf(command), Integer.valueOf(length), data, this, 126113125055506L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // The explicit length must match the array exactly. A shorter or longer array is refused
        // rather than truncated or padded.
        if (data == null || data.length != length) {
            return -1;
        }
        byte[] commandBytes = intToByteArray(command);
        // Round the payload size up to 256, 1024 or 8192 bytes; anything larger is rejected.
        int bufferSize = length + 4;
        // The extra 4 bytes hold the length prefix. For example, length 300 gives 304, which
        // rounds up to 1024, while length 252 gives exactly 256.
        if (bufferSize <= 256) {
            bufferSize = 256;
        } else if (bufferSize <= 1024) {
            bufferSize = 1024;
        } else if (bufferSize <= 8192) {
            bufferSize = 8192;
        }
        // Only a total above 8192 reaches here unrounded. For example, length 9000 gives 9004,
        // which the chain above leaves unchanged, so this check returns -1.
        if (!(bufferSize == 256 || bufferSize == 1024 || bufferSize == 8192)) {
            return -1;
        }
        // The block holds the length prefix at offset 0, the data right after it, and zero bytes
        // for the rest. The outer header's size field carries the rounded block size, not length.
        byte[] buffer = new byte[bufferSize];
        byte[] lengthBytes = intToByteArray(length);
        Arrays.fill(buffer, (byte) 0);
        System.arraycopy(lengthBytes, 0, buffer, 0, lengthBytes.length);
        System.arraycopy(data, 0, buffer, lengthBytes.length, length);
        return setParameter(0, concatArrays(commandBytes, intToByteArray(bufferSize), buffer));
    }

    /**
     * Sends count pairs of floats. Both arrays must be non-null and exactly count long, or the
     * method returns -1 before anything is sent.
     */
    public int ViPERCommandSet(int command, int count, float[] firstValues, float[] secondValues) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(Integer.valueOf(command), Integer.valueOf(count), firstValues, secondValues, this, 126117420022803L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        if (firstValues == null || firstValues.length != count || secondValues == null || secondValues.length != count) {
            return -1;
        }
        byte[] commandBytes = intToByteArray(command);
        // Round the payload size up to 256, 1024 or 8192 bytes; anything larger is rejected.
        int bufferSize = (count * 8) + 4;
        if (bufferSize <= 256) {
            bufferSize = 256;
        } else if (bufferSize <= 1024) {
            bufferSize = 1024;
        } else if (bufferSize <= 8192) {
            bufferSize = 8192;
        }
        if (!(bufferSize == 256 || bufferSize == 1024 || bufferSize == 8192)) {
            return -1;
        }
        // The block holds the count prefix, then all of firstValues, then all of secondValues, so
        // the two arrays sit one after the other rather than interleaved. The trailing bytes stay
        // zero. Copy offsets come from the lengths that floatArrayToByteArray returns.
        byte[] buffer = new byte[bufferSize];
        byte[] countBytes = intToByteArray(count);
        byte[] firstBytes = floatArrayToByteArray(firstValues);
        byte[] secondBytes = floatArrayToByteArray(secondValues);
        Arrays.fill(buffer, (byte) 0);
        System.arraycopy(countBytes, 0, buffer, 0, countBytes.length);
        System.arraycopy(firstBytes, 0, buffer, countBytes.length, firstBytes.length);
        System.arraycopy(secondBytes, 0, buffer, countBytes.length + firstBytes.length, secondBytes.length);
        return setParameter(0, concatArrays(commandBytes, intToByteArray(bufferSize), buffer));
    }

    /**
     * Only records the effect type with the parent; the effect library is loaded later, in
     * setEnabled.
     */
    public Viper4androidEffect() {
        super(EFFECT_VIPER4ANDROID);
    }

    /**
     * Copies the arrays, in argument order, into one new array sized to their total length. A call
     * with no arguments returns an empty array, and a null element throws a NullPointerException
     * in the first loop.
     */
    private byte[] concatArrays(byte[]... arrays) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(arrays, this, 126121714990100L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        int totalLength = 0;
        for (byte[] array : arrays) {
            totalLength += array.length;
        }
        byte[] joined = new byte[totalLength];
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, joined, offset, array.length);
            offset += array.length;
        }
        return joined;
    }

    /**
     * Sends parameter 1 with value 0 and returns the resulting status.
     */
    public int cleanSetting() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126078765316626L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return setParameter(1, 0);
    }

    /**
     * Sends parameter 5 with value 0 and returns the resulting status.
     */
    public int commitSetting() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126095945185814L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return setParameter(5, 0);
    }

    /**
     * Sends parameter 6 with value 0 unless the proxy handles the call. Any status is discarded,
     * so callers cannot see whether the reset failed.
     */
    public void resetDefault() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 126100240153111L).isSupported) {
            setParameter(6, 0);
        }
    }

    /**
     * Enabling loads the effect library before the parent's setEnabled runs, so the library is
     * present before the effect is switched on. Disabling skips the load and goes straight to the
     * parent.
     */
    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 126074470349329L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        if (enabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_VIPER4ANDROID);
        }
        return super.setEnabled(enabled);
    }

    /**
     * Sends the path's bytes in the platform default charset under parameter 3. A null or empty
     * path returns -1 without any setParameter call.
     */
    public int setIRSFile(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 126087355251220L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return TextUtils.isEmpty(path) ? -1 : setParameter(3, path.getBytes());
    }

    /**
     * Passes mode unchanged under parameter 4; no range or validity check is made before sending.
     */
    public int setModeID(int mode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(Integer.valueOf(mode), this, 126091650218517L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return setParameter(4, mode);
    }

    /**
     * Sends the path's bytes in the platform default charset under parameter 2. A null or empty
     * path returns -1 without any setParameter call.
     */
    public int setVPFFile(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 126083060283923L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return TextUtils.isEmpty(path) ? -1 : setParameter(2, path.getBytes());
    }
}
