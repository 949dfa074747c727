/*
 * Drives one video element: it decodes the stream at dataSource through a MultiMediaDecoder into a
 * texture and hands frames to a caller that polls with presentation times. prepareDecoder builds
 * the texture, SurfaceTexture and Surface and starts an asynchronous prepare. onPrepared then
 * records frame timing and informs the ElementDecodeListener. acquireFrame paces fetches, returns
 * spent frames to the decoder and, when the stream runs dry, uses pendingCount to choose between a
 * repeat and the end. stop sets stopped, after which decoder callbacks and frame requests do
 * nothing. Each method except the constructor first asks SwordProxy and returns its result when it
 * reports support.
 */
package app.element;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import media.MediaChunk;

import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.decoder.MultiMediaDecoder;
import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.element.ElementDecodeListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 纹理元素播放器
 */
@SuppressLint("NewApi")
public class TextureElementPlayer implements MultiMediaDecoder.IPrepareListener, MultiMediaDecoder.IRepeatListener {

    /**
     * Every decoder call passes getDecoderKey() to select this element's stream within the
     * decoder.
     */
    private final MultiMediaDecoder decoder;
    private final String dataSource;
    private final String decoderKey;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * Repeat budget: prepareDecoder takes one, addPending adds more, and each time the stream runs
     * dry acquireFrame takes one more. Example: addPending(2) then prepareDecoder leaves 1; the
     * first exhaustion drops it to 0 and repeats, the second drops it to -1 and ends.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    private int textureId;
    private MediaChunk currentFrame;
    private volatile boolean prepared;
    private volatile boolean stopped;
    /**
     * Presentation time at which currentFrame was taken; acquireFrame compares new times against
     * it to pace fetches.
     */
    private long lastTimestamp;
    private float frameIntervalMs;
    private String elementName;
    /**
     * Frames taken by acquireFrame since the last releaseCurrentFrame, which resets it to zero.
     */
    private int frameCounter;
    private ElementDecodeListener listener;
    private int totalFrames;
    private volatile boolean finished;

    public TextureElementPlayer(MultiMediaDecoder decoder, String dataSource, String decoderKey) {
        this.decoder = decoder;
        this.dataSource = dataSource;
        this.decoderKey = decoderKey;
    }

    private void notifyError(int what, int extra) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(what, extra, this, 239972708233240L).isSupported) {
            return;
        }
        // Errors arriving after stop are dropped so the listener hears nothing from a stopped
        // element.
        if (!isActive()) {
            return;
        }
        ElementDecodeListener listener = this.listener;
        if (listener != null) {
            listener.onDecodeError(what, extra, elementName);
        }
    }

    /**
     * Hands the held frame back to the decoder through pushVideoFrame rather than dropping it, and
     * resets frameCounter.
     */
    private void releaseCurrentFrame() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 240028542808605L).isSupported) {
            return;
        }
        if (currentFrame != null) {
            decoder.pushVideoFrame(getDecoderKey(), currentFrame);
            currentFrame = null;
        }
        frameCounter = 0;
    }

    /**
     * Each resource is nulled, or the id set to -1, after release, so a second call does nothing;
     * the GL delete needs a current GL context on the calling thread.
     */
    private void releaseSurface() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 240024247841308L).isSupported) {
            return;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (textureId >= 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
    }

    /**
     * Generates one texture on target 0x8D65 with clamp-to-edge wrapping and linear filtering,
     * then unbinds it and returns its name; requires a current GL context.
     */
    public static int createOesTexture() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 240032837775902L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(0x8D65, textures[0]);
        GLES20.glTexParameteri(0x8D65, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(0x8D65, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(0x8D65, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(0x8D65, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glBindTexture(0x8D65, 0);
        return textures[0];
    }

    /**
     * The decoder renders into surface, and surfaceTexture latches those images into textureId
     * when acquireFrame calls updateTexImage.
     */
    private void createSurface() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 239946938428954L).isSupported) {
            return;
        }
        textureId = createOesTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surface = new Surface(surfaceTexture);
    }

    private boolean isActive() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 240011362939417L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return !stopped;
    }

    private boolean isReady() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 240015657906714L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Frames are served only after a successful onPrepared and before stop.
        return isActive() && prepared;
    }

    /**
     * Reached from acquireFrame when the repeat budget is spent; it reports onDecodeEnd.
     */
    private void notifyDecodeBusy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 239968413265439L).isSupported) {
            return;
        }
        ElementDecodeListener listener = this.listener;
        if (listener != null) {
            listener.onDecodeEnd(elementName);
        }
    }

    public void prepareDecoder() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 239942643461657L).isSupported) {
            return;
        }
        // The surface must exist before prepareAsync, which receives it as the render target; the
        // decrement charges the first playback against the repeat budget.
        createSurface();
        pendingCount.decrementAndGet();
        decoder.prepareAsync(getDecoderKey(), dataSource, surface, this);
    }

    @Override
    public void onRepeatError(int what, int extra) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(what, extra, this, 239964118298142L).isSupported) {
            return;
        }
        // Repeat failures are reported the same way as prepare failures.
        onPrepareError(what, extra);
    }

    @Override
    public void onPrepareError(int what, int extra) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(what, extra, this, 239955528363548L).isSupported) {
            return;
        }
        notifyError(what, extra);
    }

    public void stop() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 240019952874011L).isSupported) {
            return;
        }
        // A second call returns here, so resources are released once.
        if (stopped) {
            return;
        }
        // Set before any release so callbacks arriving during teardown are ignored by isActive.
        stopped = true;
        releaseSurface();
        // The held frame goes back to the decoder before releaseDecoder frees this key's stream.
        releaseCurrentFrame();
        prepared = false;
        pendingCount.set(0);
        decoder.releaseDecoder(getDecoderKey());
    }

    public void setListener(ElementDecodeListener listener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(listener, this, 239938348494360L).isSupported) {
            return;
        }
        this.listener = listener;
    }

    public void setElementName(String elementName) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(elementName, this, 239985593135131L).isSupported) {
            return;
        }
        this.elementName = elementName;
    }

    @Override
    public void onPrepared(int what) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(what, this, 239951233396251L).isSupported) {
            return;
        }
        if (!isActive()) {
            return;
        }
        // Only what == 1 marks the element prepared and reads timing; other values leave it
        // unprepared.
        if (what == 1) {
            prepared = true;
            MultiMediaDecoder.VideoInfo videoInfo = decoder.getVideoInfo(getDecoderKey());
            if (videoInfo != null) {
                float fr = videoInfo.frameRate;
                // Example: duration 2000 at 30 fps gives 2000 * 30 / 1000 = 60 frames and an
                // interval of 1000 / 30 ≈ 33.3.
                int frameCount = (int) (videoInfo.duration * fr / 1000.0F);
                this.totalFrames = frameCount;
                frameIntervalMs = (float) (1000d / fr);
            }
            ElementDecodeListener listener = this.listener;
            if (listener != null) {
                listener.onPrepared(what, elementName);
            }
        }
        // what == 2 only sets finished; it does not mark the element prepared.
        if (what == 2) {
            finished = true;
        }
    }

    @Override
    public void onRepeatPrepared(int what) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(what, this, 239959823330845L).isSupported) {
            return;
        }
        if (!isActive()) {
            return;
        }
        ElementDecodeListener listener = this.listener;
        if (listener != null) {
            listener.onRepeatPrepared(what, elementName);
        }
    }

    public void addPending(int value) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(value, this, 239934053526559L).isSupported) {
            return;
        }
        pendingCount.addAndGet(value);
    }


    public static class FrameResult {
        public MediaChunk frame;
        public int status;
    }

    public FrameResult acquireFrame(long presentationTimeUs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(presentationTimeUs, this, 239977003200537L);
            if (proxyResult.isSupported) {
                return (FrameResult) proxyResult.result;
            }
        }
        FrameResult result = new FrameResult();
        // Status 5 with the held frame is the default answer: no new frame this call.
        result.status = 5;
        result.frame = currentFrame;
        if (!isReady()) {
            return result;
        }
        // Pacing: at 25 fps the interval is 40, so a new frame is fetched only once the time has
        // advanced by at least 35 since the last fetch; otherwise the held frame is returned
        // again.
        if (currentFrame != null && (presentationTimeUs - lastTimestamp < frameIntervalMs - 5)) {
            return result;
        }
        MediaChunk next = decoder.getVideoFrame(getDecoderKey());
        if (next == null) {
            MultiMediaDecoder.VideoInfo videoInfo = decoder.getVideoInfo(getDecoderKey());
            // Missing video info is reported to the listener as error (1, -200) with status 2.
            if (videoInfo == null) {
                notifyError(1, -200);
                result.status = 2;
                return result;
            }
            // When the decoder reports frameCount 4, the repeat budget decides between status 4
            // after requesting prepareRepeat and status 3 after signalling the end; any other
            // value means no frame is ready yet and status 5 is returned.
            if (videoInfo.frameCount == 4) {
                if (pendingCount.decrementAndGet() >= 0) {
                    decoder.prepareRepeat(getDecoderKey(), dataSource, this);
                    result.status = 4;
                    return result;
                } else {
                    notifyDecodeBusy();
                    result.status = 3;
                    return result;
                }
            }
            result.status = 5;
            return result;
        }
        frameCounter++;
        // The previous frame is pushed back to the decoder only when it does not report
        // isCompressed.
        if (currentFrame != null && !currentFrame.isCompressed()) {
            decoder.pushVideoFrame(getDecoderKey(), currentFrame);
        }
        lastTimestamp = presentationTimeUs;
        currentFrame = next;
        result.frame = currentFrame;
        // Frames that report isCompressed are shown through the SurfaceTexture; any other frame
        // makes the texture and surface unnecessary, so they are released.
        if (currentFrame.isCompressed()) {
            try {
                // An exception here is swallowed, so the frame still counts as delivered with
                // status 1.
                surfaceTexture.updateTexImage();
            } catch (Exception ignore) {
            }
        } else {
            releaseSurface();
        }
        result.status = 1;
        return result;
    }

    public int getFrameCounter() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239998478037022L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return frameCounter;
    }

    public String getDecoderKey() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239929758559262L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return decoderKey;
    }

    public int getTextureId() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 240007067972120L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Returns -1 once releaseSurface has run.
        return textureId;
    }

    public int getTotalFrames() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 240002773004319L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return totalFrames;
    }
}
