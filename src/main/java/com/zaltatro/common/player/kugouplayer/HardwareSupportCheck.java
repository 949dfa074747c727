/*
 * Reports whether the device lists a MediaCodec encoder or decoder for a MIME type by scanning
 * MediaCodecList in order. isSupport turns any failure into false, and @Keep keeps the class from
 * being removed or renamed by code shrinking. Both methods first offer the call to SwordProxy when
 * SwordSwitches.switches2 is non-null and use its result if isSupported.
 */
package com.zaltatro.common.player.kugouplayer;

import android.annotation.SuppressLint;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Log;

import androidx.annotation.Keep;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

@Keep
public class HardwareSupportCheck {
    @SuppressLint({"NewApi"})
    public static boolean isSupport(String type, boolean isEncoder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(type, isEncoder, null, 126564096628243L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        try {
            try {
                return selectCodec(type, isEncoder) != null;
            } catch (Exception e) {
                Log.d("===isSupport===", "Exception:" + e);
                DebugLog.reportError(e);
                return false;
            }
        } catch (Throwable ignored) {
            return false;
        }
    }

    @SuppressLint({"NewApi"})
    private static MediaCodecInfo selectCodec(String mimeType, boolean isEncoder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(mimeType, isEncoder, null, 126559801660946L);
            if (proxyResult.isSupported) {
                return (MediaCodecInfo) proxyResult.result;
            }
        }
        int codecCount = MediaCodecList.getCodecCount();
        for (int i = 0; i < codecCount; i++) {
            MediaCodecInfo codecInfoAt = MediaCodecList.getCodecInfoAt(i);
            // Skips decoders when an encoder is wanted, and encoders when a decoder is wanted.
            if (codecInfoAt.isEncoder() == isEncoder) {
                String[] supportedTypes = codecInfoAt.getSupportedTypes();
                for (int j = 0; j < supportedTypes.length; j++) {
                    // Case-insensitive, so "AUDIO/MP4A-LATM" matches "audio/mp4a-latm".
                    if (supportedTypes[j].equalsIgnoreCase(mimeType)) {
                        return codecInfoAt;
                    }
                }
            }
        }
        return null;
    }
}
