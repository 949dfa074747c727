/*
 * Builds the IKGExtractor used for demuxing. The boolean overload maps true to MEDIA_EXTRACTOR and
 * false to FFMPEG_EXTRACTOR, records that choice in sType, and hands off to the int overload,
 * which creates a MediaExtractorWrapper or an FfmpegExtractorWrapper. When SwordSwitches.switches2
 * is set, both methods ask SwordProxy first and return its result whenever it reports support.
 */
package com.zaltatro.common.player.kugouplayer.extractor;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ExtractorFactory
{
    private static final String TAG = "ExtractorFactory";
    public static final int MEDIA_EXTRACTOR = 1;
    public static final int FFMPEG_EXTRACTOR = 2;

    /**
     * 最近一次创建的解封装器类型
     */
    public static int sType = FFMPEG_EXTRACTOR;

    public static IKGExtractor createExtractor(boolean useMediaExtractor) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(useMediaExtractor, null, 126877629245460L);
            if (result.isSupported) {
                return (IKGExtractor) result.result;
            }
        }
        // sType is written only on this path, so calling the int overload directly leaves it
        // unchanged.
        sType = useMediaExtractor ? MEDIA_EXTRACTOR : FFMPEG_EXTRACTOR;
        return createExtractor(sType);
    }


    /**
     * @param  type   extractor type
     */
    public static IKGExtractor createExtractor (@IntRange(from = 0) int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, null, 126881924212757L);
            if (result.isSupported) {
                return (IKGExtractor) result.result;
            }
        }

        IKGExtractor extractor = null;

        if (type == MEDIA_EXTRACTOR) {
            DebugLog.logInfoWithTag(TAG, "createExtractor: MediaExtractorWrapper");
            extractor = new MediaExtractorWrapper();
        } else if (type == FFMPEG_EXTRACTOR) {
            DebugLog.logInfoWithTag(TAG, "Type createExtractor: FfmpegExtractorWrapper");
            extractor = new FfmpegExtractorWrapper();
        }
        // Any type other than 1 or 2, including 0, which the annotation allows, falls through to a
        // null result, so callers must check for null.
        return extractor;
    }
}
