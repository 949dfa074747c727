/*
 * Builds an ISVExtractor by type. The boolean overload maps true to MEDIA_EXTRACTOR and false to
 * FFMPEG_EXTRACTOR, records that choice in the static sType, and then calls the int overload,
 * which constructs the matching wrapper.
 */
package com.zaltatro.svplayer.media.extractor;

import com.zaltatro.svplayer.log.PlayerLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SVExtractorFactory {
    private static final String TAG = "ExtractorFactory";

    public static final int MEDIA_EXTRACTOR = 1;
    public static final int FFMPEG_EXTRACTOR = 2;

    /**
     * Starts as FFMPEG_EXTRACTOR and is changed only by the boolean overload; calling the int
     * overload directly leaves it unchanged.
     */
    public static int sType = FFMPEG_EXTRACTOR;

    /**
     * @param useMedia true 为mediacodec 硬解码
     */
    public static ISVExtractor createExtractor(boolean useMedia) {
        if (SwordSwitches.switches3 != null) {
            // When the switch is set and the proxy reports support, its result is returned and
            // sType is not updated.
            SwordProxyResult result = SwordProxy.proxy1Arg(useMedia, null, 226134323399194L);
            if (result.isSupported) {
                return (ISVExtractor) result.result;
            }
        }
        int type = useMedia ? MEDIA_EXTRACTOR : FFMPEG_EXTRACTOR;
        sType = type;
        return createExtractor(type);
    }

    public static ISVExtractor createExtractor(int type) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, null, 226138618366491L);
            if (result.isSupported) {
                return (ISVExtractor) result.result;
            }
        }
        ISVExtractor instance = null;
        switch (type) {
            case FFMPEG_EXTRACTOR:
                PlayerLog.i(TAG, "Type createExtractor: FfmpegExtractorWrapper");
                instance = new SVFfmpegExtractorWrapper();
                break;
            case MEDIA_EXTRACTOR:
                PlayerLog.i(TAG, "createExtractor: MediaExtractorWrapper");
                instance = new SVMediaExtractorWrapper();
                break;
        }
        return instance;
    }
}
