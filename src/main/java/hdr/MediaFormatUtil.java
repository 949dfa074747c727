/*
 * Reads and writes MediaFormat values, returning a caller default or a fixed one instead of
 * reading when the format is null, the key empty or the key absent. The color getters each pick a
 * key and a default and route through getIntOrDefault; isHdrFormat reads the mime and profile
 * through getString and getInt and classifies by codec family and SDK level. Every public method
 * first defers to SwordProxy when SwordSwitches.switches3 is set, and uses its result, or returns,
 * if the proxy reports isSupported.
 */
package hdr;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

public class MediaFormatUtil {

    /**
     * Returns null when the buffer is absent, so callers must null-check.
     */
    public static ByteBuffer getByteBuffer(MediaFormat format, String key) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(format, key, null, 222354752122394L);
            if (proxyResult.isSupported) {
                return (ByteBuffer) proxyResult.result;
            }
        }

        return getByteBufferOrDefault(format, key, null);
    }

    public static ByteBuffer getByteBufferOrDefault(MediaFormat format, String key,
            ByteBuffer defaultValue) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(format, key, defaultValue, null, 222359047089691L);
            if (proxyResult.isSupported) {
                return (ByteBuffer) proxyResult.result;
            }
        }

        // A null format, empty key or absent key all return defaultValue.
        if (format != null && !TextUtils.isEmpty(key) && format.containsKey(key)) {
            return format
                    .getByteBuffer(key);
        }
        return defaultValue;
    }

    /**
     * Reads the same key as MediaFormat.KEY_COLOR_RANGE, written as its string literal.
     */
    public static int getColorRange(MediaFormat format) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(format, null, 222393406828571L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        // 默认COLOR_RANGE_LIMITED
        return getIntOrDefault(format, "color-range",
                MediaFormat.COLOR_RANGE_LIMITED);
    }

    /**
     * setColorSpace writes under this same literal key, so values stored there come back here.
     */
    public static int getColorSpace(MediaFormat format) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(format, null, 222427766567451L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        // 默认 0，即未指定色彩标准
        return getIntOrDefault(format, "color-space", 0);
    }

    /**
     * A format that never set a standard is treated as BT.709 rather than unspecified.
     */
    public static int getColorStandard(MediaFormat format) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(format, null, 222389111861274L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        // 默认COLOR_STANDARD_BT709
        return getIntOrDefault(format, MediaFormat.KEY_COLOR_STANDARD,
                MediaFormat.COLOR_STANDARD_BT709);
    }

    /**
     * Reads the MediaFormat.KEY_COLOR_TRANSFER key by its literal name; formats without it are
     * treated as SDR.
     */
    public static int getColorTransfer(MediaFormat format) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(format, null, 222397701795868L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        // 默认COLOR_TRANSFER_SDR_VIDEO
        return getIntOrDefault(format, "color-transfer",
                MediaFormat.COLOR_TRANSFER_SDR_VIDEO);
    }

    /**
     * An absent key and a stored 0 both return 0, so the caller cannot tell them apart;
     * isHdrFormat relies on this, since a missing profile becomes 0.
     */
    public static int getInt(MediaFormat format, String key) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(format, key, null, 222328982318108L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        return getIntOrDefault(format, key, 0);
    }

    public static int getIntOrDefault(MediaFormat format, String key, int defaultValue) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(format, key, defaultValue, null, 222333277285405L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        // getInteger fails on a missing key, so presence is checked first and a missing key gives
        // defaultValue; a key stored with another type is still read and can throw a
        // ClassCastException.
        if (format != null && !TextUtils.isEmpty(key) && format.containsKey(key)) {
            return format
                    .getInteger(key);
        }
        return defaultValue;
    }

    public static String getString(MediaFormat format, String key) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(format, key, null, 222346162187800L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        // Returns null when absent; isHdrFormat depends on that to skip every mime test.
        return getStringOrDefault(format, key, null);
    }

    public static String getStringOrDefault(MediaFormat format, String key,
            String defaultValue) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(format, key, defaultValue, null, 222350457155097L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        if (format != null && !TextUtils.isEmpty(key) && format.containsKey(key)) {
            return format
                    .getString(key);
        }
        return defaultValue;
    }

    /**
     * Returns true only for a mime containing hevc, vp9 or av1 with one of the listed profiles, or
     * for a mime equal to MIMETYPE_VIDEO_DOLBY_VISION regardless of profile.
     */
    public static boolean isHdrFormat(MediaFormat format) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(format, null, 222384816893977L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        // The SDK level gates extra profile checks: on Q or later the hevc and vp9 branches also
        // accept the HDR profile constants, and av1 is only recognized there at all.
        int sdk = Build.VERSION.SDK_INT;
        int profile = getInt(format, MediaFormat.KEY_PROFILE);
        String mime = getString(format, MediaFormat.KEY_MIME);
        // Lower-casing lets "VIDEO/HEVC" match; matching uses contains, so any mime holding the
        // substring qualifies.
        if (mime != null) {
            mime = mime.toLowerCase();
        }

        // Example: mime "video/hevc" with profile HEVCProfileMain10 is HDR on any SDK; when
        // neither hevc nor vp9 appears, the last expression accepts a mime containing av1 with a
        // Main10 profile on Q or later, or the Dolby Vision mime constant on any SDK.
        if (mime != null && mime.contains("hevc")) {
            boolean res = profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10
                    || profile == 0x1000;
            if (sdk >= Build.VERSION_CODES.Q) {
                res = res || profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10
                        || profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus;
            }
            return res;
        } else if (mime != null && mime.contains("vp9")) {
            boolean res = profile == MediaCodecInfo.CodecProfileLevel.VP9Profile2
                    || profile == MediaCodecInfo.CodecProfileLevel.VP9Profile3
                    || profile == 0x1000
                    || profile == 0x2000;
            if (sdk >= Build.VERSION_CODES.Q) {
                res = res ||
                        profile == MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR
                        || profile == MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR10Plus
                        || profile == MediaCodecInfo.CodecProfileLevel.VP9Profile3HDR
                        || profile == MediaCodecInfo.CodecProfileLevel.VP9Profile3HDR10Plus;
            }

            return res;
        } else
            return sdk >= Build.VERSION_CODES.Q && mime != null && mime.contains("av1")
                    && (profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10
                    || profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10
                    || profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10Plus)
                    || mime != null && mime.equals(
                    MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION);
    }

    public static void setColorSpace(MediaFormat format, int colorSpace) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(format, colorSpace, null, 222423471600154L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        setInt(format, "color-space", colorSpace);
    }

    public static void setInt(MediaFormat format, String key, int value) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(format, key, value, null, 222363342056988L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // A null format or empty key makes the write a silent no-op; an existing value for the key
        // is overwritten.
        if (format != null && !TextUtils.isEmpty(key)) {
            format.setInteger(key, value);
        }
    }
}
