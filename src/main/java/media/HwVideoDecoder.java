/*
 * Video decoder for an MP4 path and a preview Surface, built on BaseDelegate, from which the
 * extractor, path, codec and bufferInfo fields are inherited. openTrack opens the first video
 * track through MediaExtractor and caches its size, frame rate and duration for the getters.
 * createFrame wraps input buffers into MediaChunk frames. Each method first checks
 * SwordSwitches.switches3; when it is set and SwordProxy reports the call as supported, the
 * proxy's result is returned in place of the body.
 */
package media;

import android.annotation.SuppressLint;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.decoder.video.IVideoDecoder;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.log3.Logger;
import mediacore.BaseDelegate;
import mediacore.MediaUtils;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class HwVideoDecoder  extends BaseDelegate<MediaChunk> implements IVideoDecoder {

    public HwVideoDecoder(String mPath, Surface mPreviewSurface) {
        super(mPath, mPreviewSurface);
    }

    /**
     * These fields are filled by openTrack. They stay zero, or null for mime, until a track with a
     * positive frame rate has been opened.
     */
    private String mime;
    private int width,height;
    private float frameRate;
    private long duration;


    @Override
    public long getDuration() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239830974309919L);
            if (proxy.isSupported) {
                return (Long) proxy.result;
            }
        }
        return duration;
    }

    @Override
    public float getFrameRate() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239826679342622L);
            if (proxy.isSupported) {
                return (Float) proxy.result;
            }
        }
        return frameRate;
    }

    @Override
    public int getVideoHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239822384375325L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        return height;
    }

    @Override
    public int getVideoWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239818089408028L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        return width;
    }


    /**
     * Init input extractor.
     * @return available track index,-1 if not valid.
     */
    @Override
    public int openTrack() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239805204506137L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        // Any previous extractor is released, so calling openTrack again reopens the file from
        // scratch.
        if (extractor != null) extractor.release();
        extractor = new MediaExtractor();
        int track = -1;
        try {
            extractor.setDataSource(path);
            int index = MediaUtils.findTrack(extractor, "video/");
            if(index>=0) {
                extractor.selectTrack(index);
                MediaFormat format = extractor.getTrackFormat(index);
                // The rate is read as an integer. A rate of zero or less returns -1 before width,
                // height and duration are stored.
                float frameRate = format.getInteger("frame-rate");
                if(frameRate<=0){
                    return -1;
                }
                width = format.getInteger("width");
                height = format.getInteger("height");
                // Stored in milliseconds: a durationUs of 5,000,000 becomes 5000.
                duration = format.getLong("durationUs") / 1000;
                this.frameRate = frameRate;
                mime = format.getString("mime");
                Logger.verbose("HWVideoDecoder",String.format("format:size(%d,%d) ,mime=%s",width,height,mime));
            }
            // A negative index from findTrack is returned as is, and an exception before this line
            // leaves -1.
            track = index;
        }catch (Exception e){
            Logger.warnWithThrowable("HWVideoDecoder",e);
        }
        return track;
    }

    @Override
    public void configure(MediaFormat mediaFormat) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mediaFormat, this, 239809499473434L).isSupported) {
            return;
        }
    }

    @Override
    public MediaChunk createFrame(ByteBuffer input, int timeOut) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(input, Integer.valueOf(timeOut), this, 239813794440731L);
            if (proxy.isSupported) {
                return (MediaChunk) proxy.result;
            }
        }
        // The result is null only when there is neither an input buffer nor a codec. Otherwise the
        // frame records whether a codec exists.
        if(input == null && codec==null)
            return null;
        MediaChunk frame = new MediaChunk(path,input,timeOut, getVideoWidth(), getVideoHeight(),codec !=null);
        // With a codec and a non-empty bufferInfo, the new frame is also handed to recycle before
        // being returned.
        if(codec !=null && bufferInfo.size>0)
            recycle(frame);
        return frame;
    }

}
