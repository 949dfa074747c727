/*
 * Decodes an MP4's H.264 video track in software and hands out frames as MediaChunk objects with
 * separate Y, U and V direct buffers. prepare must run first: openVideoTrack sets up a
 * MediaExtractor and caches size, rate and duration, then startSoftDecoder primes an
 * H264SoftDecoder with the track's codec config. Each decode call feeds at most one compressed
 * sample and reads at most one decoded frame. Status moves from 0 to 1 on prepare, to 3 on a
 * failed prepare, to 2 while decoding and to 4 once the last output has been tried. Frames given
 * back through recycle are reused by obtainFrame, and each method except getStatus and the
 * constructor first defers to SwordProxy when SwordSwitches.switches3 is set and the proxy reports
 * support.
 */
package media;

import android.annotation.SuppressLint;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.decoder.MediaStatus;
import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.decoder.video.IVideoDecoder;
import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.producer.H264SoftDecoder;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.log3.Logger;
import mediacore.MediaUtils;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 使用H264SoftDecoder软解码mp4视频
 */
@SuppressLint("NewApi")
public class SoftVideoDecoder implements IVideoDecoder {

    private String path;
    private MediaExtractor extractor;
    private H264SoftDecoder decoder;

    /**
     * Holds -1 until prepare stores the index returned by openVideoTrack.
     */
    private volatile int trackIndex = -1;
    /**
     * endOfStream becomes true once extractor.advance fails. readFrame copies it into eosSent and
     * returns null once eosSent is already set.
     */
    private boolean endOfStream=false;
    private boolean eosSent=false;

    private long duration;

    @MediaStatus
    private int status = 0;

    private float frameRate;
    private String mime;
    private int width,height;
    /**
     * A direct buffer reused for the codec config and then for every sample. It holds
     * width*height/2 bytes (460800 for 1280x720) and is only reallocated when a later prepare
     * needs more.
     */
    private ByteBuffer cacheBuffer;
    /**
     * Holds at most one recycled frame for obtainFrame to reuse.
     */
    private final Queue<MediaChunk> frameQueue = new LinkedList<>();

    @Override
    public int getVideoWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239856744114205L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        return width;
    }

    @Override
    public int getVideoHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239861039081502L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        return height;
    }

    @Override
    public long getDuration() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239869629016600L);
            if (proxy.isSupported) {
                return (Long) proxy.result;
            }
        }
        return duration;
    }

    @Override
    public float getFrameRate() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239865334048799L);
            if (proxy.isSupported) {
                return (Float) proxy.result;
            }
        }
        return frameRate;
    }

    public SoftVideoDecoder(String path) {
        this.path = path;
    }

    @Override
    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 239852449146908L).isSupported) {
            return;
        }

        // Flags and pooled frames are reset and the native decoder is destroyed. Status is left as
        // it was, but with decoder null canDecode returns false until prepare runs again.
        endOfStream = false;
        eosSent = false;
        frameQueue.clear();
        if (decoder != null) {
            decoder.nativeDestroy();
            decoder = null;
        }
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void recycle(MediaChunk frame) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(frame, this, 239848154179611L).isSupported) {
            return;
        }

        if (null == frame) return;
        // A second frame is dropped instead of queued, which keeps the pool to one frame.
        if (frameQueue.size() >= 1) return;//最多缓存数
        frameQueue.offer(frame);
    }

    @Override
    public void seekTo(long positionMs) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(Long.valueOf(positionMs), this, 239839564245017L).isSupported) {
            return;
        }

    }

    @Override
    public int prepare() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239835269277720L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }

        // openVideoTrack must run before startSoftDecoder, because the cache size there is derived
        // from the width and height it stores.
        trackIndex = openVideoTrack();//init extractor
        // -2 covers a missing video track, a non-positive frame rate and an exception while
        // opening. -4 means the soft decoder could not be created.
        if (trackIndex < 0) {
            Logger.verbose("SWVideoDecoder", "No video track found in " + path);
            status = 3;
            return -2;
        }
        decoder = startSoftDecoder(extractor,trackIndex);
        if(decoder==null){
            Logger.verbose("SWVideoDecoder", "internalStartVideoWithSoftDecode fail mPath:" + path);
            status = 3;
            return -4;
        }
        endOfStream=false;
        eosSent = false;
        // Clearing both end flags lets a decoder that reached status 4 be prepared and decoded
        // again.
        status = 1;
        return 0;
    }

    @Override
    public MediaChunk decode(long timeMs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(Long.valueOf(timeMs), this, 239843859212314L);
            if (proxy.isSupported) {
                return (MediaChunk) proxy.result;
            }
        }
        MediaChunk frame = null;
        if(!canDecode())
            return frame;
        feedInput(timeMs);
        frame = readFrame(timeMs);
        // Example: when the last sample is fed, endOfStream turns true and readFrame sets eosSent
        // in the same call. Status then becomes 4, and canDecode makes every later decode return
        // null at once.
        status = endOfStream&&eosSent?4:2;
        return frame;
    }

    private boolean canDecode(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239891103853085L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        // Statuses 0, 3 and 4 (initial, failed prepare and finished) block decoding, while 1 and 2
        // also need a live decoder.
        switch(status){
            case 0:
            case 3:
            case 4:
                return false;
        }
        return decoder!=null;
    }
    private boolean isDecoderReady(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239895398820382L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        return decoder!=null;
    }

    private MediaChunk readFrame(long timeMs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(Long.valueOf(timeMs), this, 239886808885788L);
            if (proxy.isSupported) {
                return (MediaChunk) proxy.result;
            }
        }
        if(eosSent)
            return null;
        eosSent =endOfStream;
        MediaChunk frame = null;
        try {
            // A frame is taken only when the decoder reports pending output and a ready frame;
            // otherwise null is returned without touching the pool.
            if(decoder.getOutputByteSize()>0 && decoder.isFrameReady()) {
                frame = obtainFrame();
                ByteBuffer y = frame.getHeader();
                ByteBuffer u = frame.getPayload();
                ByteBuffer v = frame.getFooter();
                decoder.decodeFrameToDirectBuffer(y, u, v);
                // Plane positions are rewound to 0 so a reader of the chunk starts at the first
                // byte.
                y.position(0);
                u.position(0);
                v.position(0);
            }
        }catch(Exception e){
            // Any decoding exception yields null for this call.
            frame = null;
        }
        return frame;
    }

    /**
     * Feeds one compressed sample with its time in microseconds and moves on. When advance fails,
     * endOfStream is set and feeding stops. On an error the sample is skipped silently.
     */
    private void feedInput(long timeMs) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(Long.valueOf(timeMs), this, 239882513918491L).isSupported) {
            return;
        }

        if(endOfStream || !isDecoderReady())
            return;
        int size;
        long pts;
        try{
            // pts is taken before readSampleData and advance, so it belongs to the sample being
            // read.
            pts = extractor.getSampleTime();
            size = extractor.readSampleData(cacheBuffer,0);
            cacheBuffer.position(0);
            // A size of zero or less, such as the -1 readSampleData returns when no sample is
            // left, feeds nothing.
            if(size>0){
                decoder.consumeNalUnitsFromDirectBuffer(cacheBuffer,size,pts);
            }
            endOfStream = !extractor.advance();
        }catch(Exception e){
            // If advancing after a failure throws as well, feeding ends for good by setting
            // endOfStream.
            try{
                endOfStream = !extractor.advance();
            }catch(Exception ex){
                endOfStream = true;
            }
        }
    }

    private MediaChunk obtainFrame() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239899693787679L);
            if (proxy.isSupported) {
                return (MediaChunk) proxy.result;
            }
        }
        MediaChunk frame = frameQueue.poll();
        if(frame==null){
            // New frames get a full-size Y plane and U and V planes a quarter of its size. For
            // example, 640x480 gives 307200 bytes for Y and 76800 each for U and V.
            int yuvSize = width * height;
            int uvSize = yuvSize/4;
            ByteBuffer y = ByteBuffer.allocateDirect(yuvSize);
            ByteBuffer u = ByteBuffer.allocateDirect(uvSize);
            ByteBuffer v = ByteBuffer.allocateDirect(uvSize);
            frame = new MediaChunk(path ,y,u,v, getVideoWidth(), getVideoHeight(),false);
        }
        return frame;
    }

    private H264SoftDecoder startSoftDecoder(MediaExtractor extractor,int trackIndex){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(extractor, Integer.valueOf(trackIndex), this, 239873923983897L);
            if (proxy.isSupported) {
                return (H264SoftDecoder) proxy.result;
            }
        }
        Logger.verbose("SWVideoDecoder", "internalStartVideoWithSoftDecode()");

        H264SoftDecoder _decoder = null;
        int bufSize = 0;
        // A negative trackIndex returns null without touching the extractor.
        if (trackIndex >= 0) {
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // csd-0 and csd-1 are the track's codec-specific data, the SPS and PPS for H.264. They
            // are copied back to back and flipped, so the limit equals their combined length.
            ByteBuffer sps = format.getByteBuffer("csd-0");
            ByteBuffer pps = format.getByteBuffer("csd-1");
            bufSize = width * height / 2;
            if (null == cacheBuffer || cacheBuffer.capacity() < bufSize) {
                Logger.verbose("SWVideoDecoder", "allocate cache:" + bufSize + " byte");
                cacheBuffer = ByteBuffer.allocateDirect(bufSize);
                cacheBuffer.order(sps.order());
            }
            cacheBuffer.position(0);
            cacheBuffer.put(sps);
            cacheBuffer.put(pps);
            cacheBuffer.flip();

            _decoder = H264SoftDecoder.initFromColorFormat(0,null);
            if(_decoder!=null) {
                // The config is fed with a pts of 0 before any sample, so the decoder is set up
                // before feedInput sends frames.
                _decoder.consumeNalUnitsFromDirectBuffer(cacheBuffer, cacheBuffer.limit(), 0);
                Logger.verbose("SWVideoDecoder", "internalStartVideoWithSoftDecode:codec started");
            }
            else
                Logger.verbose("SWVideoDecoder", "internalStartVideoWithSoftDecode:codec started fail");
        }
        return _decoder;
    }

    private int openVideoTrack(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 239878218951194L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }

        // Works like HwVideoDecoder.openTrack: the old extractor is released, the first video
        // track is selected, and a non-positive frame rate or an exception gives -1. Duration is
        // stored in milliseconds.
        if (extractor != null) extractor.release();
        extractor = new MediaExtractor();
        int track = -1;
        try {
            extractor.setDataSource(path);
            int index = MediaUtils.findTrack(extractor, "video/");
            if(index>=0) {
                extractor.selectTrack(index);
                MediaFormat format = extractor.getTrackFormat(index);
                float frameRate = format.getInteger("frame-rate");
                if(frameRate<=0){
                    return -1;
                }
                width = format.getInteger("width");
                height = format.getInteger("height");
                duration = format.getLong("durationUs") / 1000;
                this.frameRate = frameRate;
                mime = format.getString("mime");
                Logger.verbose("SWVideoDecoder",String.format("format:size(%d,%d) ,mime=%s",width,height,mime));
            }
            track = index;
        }catch (Exception e){
            Logger.warnWithThrowable("SWVideoDecoder",e);
        }
        return track;
    }

}
