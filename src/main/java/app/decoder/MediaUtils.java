/*
 * Holds two stateless helpers around MediaExtractor and MediaCodec. One moves a single sample from
 * the extractor into a codec input slot, and the other finds the first track whose MIME type
 * starts with a given prefix. Both report failure through negative return codes rather than
 * exceptions.
 */
package app.decoder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import app.log3.Logger;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

/**
 * 公共类，一些复用的函数
 */
public class MediaUtils {

    /**
     * Returns -1 when no input slot frees up within timeoutUs or anything throws, 1 when the
     * extractor advanced to another sample, and -2 when it could not; seekTargetUs is stamped as
     * the presentation time.
     */
    @SuppressLint("NewApi")
    public static int feedInputBuffer(MediaCodec codec, MediaExtractor extractor, ByteBuffer[] codecInputBuffers, long seekTargetUs, long timeoutUs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(codec, extractor, codecInputBuffers, seekTargetUs, timeoutUs, null, 239624815876639L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        try {
            int inIndex = codec.dequeueInputBuffer(timeoutUs);
            if (inIndex < 0) {
                // no input buffer available now
                return -1;
            }
            ByteBuffer inbuf;
            inbuf = codecInputBuffers[inIndex];
            int sampleSize = extractor.readSampleData(inbuf, 0);
            // A read of zero or fewer bytes queues nothing, yet the extractor is still advanced
            // below.
            if (sampleSize > 0) {
                // submit sample to decoder
                codec.queueInputBuffer(inIndex, 0, sampleSize, seekTargetUs, 0);
            }
            return extractor.advance() ? 1 : -2;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Example: with prefix "video/", tracks audio/mp4a-latm then video/avc return 1. Tracks
     * without a MIME type are skipped, and -1 means no match or an error. Only the index is
     * reported; the extractor's selection is not changed.
     */
    @SuppressLint("NewApi")
    public static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(extractor, mimePrefix, null, 239629110844440L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        try {
            int numTracks = extractor.getTrackCount();
            for (int i = 0; i < numTracks; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (TextUtils.isEmpty(mime)) {
                    continue;
                }
                if (mime.startsWith(mimePrefix)) {
                    Logger.debug("VideoDecoder", "Extractor selected track " + i + " (" + mime + "): " + format);
                    return i;
                }
            }
        } catch (Exception e) {

        }
        return -1;
    }
}
