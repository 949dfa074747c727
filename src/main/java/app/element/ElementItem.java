/*
 * Combines a main video track with an optional blend layer, which is either a second video track
 * or a still image uploaded as a GL texture, and on each getVideoFrame call packs both into a
 * RenderFrame with vertex, texture-coordinate, matrix and opacity data. The constructor chooses
 * the blend kind from the blend path's extension. Decoder callbacks a, b, c and d set the ready
 * flag and forward events to the ElementListener, and getVideoFrame returns null until the main
 * track reports prepared. Every method first defers to SwordProxy when its switch is set and the
 * proxy reports the call supported.
 */
package app.element;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.text.TextUtils;

import media.MediaChunk;

import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.decoder.MultiMediaDecoder;
import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.element.ElementDecodeListener;
import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.element.ElementListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import lyric.TextureUtils;

import app.log3.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

@SuppressLint({"NewApi"})
public class ElementItem implements ElementDecodeListener {
    // Direct buffers read by the renderer, each holding six x/y pairs for two triangles; they stay
    // null until the matching update method first runs.
    public FloatBuffer blendTextureBuffer;
    public FloatBuffer textureBuffer;
    public FloatBuffer vertexBuffer;
    // Frame size last handled by updateMainLayout; starting at 0, so the first real frame always
    // builds the vertex and texture buffers.
    int viewportHeight;
    int viewportWidth;

    // Size of the blend source, from the decoded image or, for a video blend, overwritten with
    // each new blend frame size in updateBlendTexCoords.
    private int bitmapHeight;
    private int bitmapWidth;
    private Point center;
    private boolean cover;
    private float height;
    private float scale;
    private float width;
    private TextureElementPlayer mainTrack = null;
    private boolean blend = false;
    private TextureElementPlayer blendTrack = null;
    private ElementListener listener = null;
    private int rotation;
    private String tag;
    // GL texture of the still-image blend, or -1 when there is none; getVideoFrame uses it to
    // choose blendMode 1.
    private int textureId = -1;
    // Volatile so that a write on one thread is visible to reads on another without locking.
    private volatile boolean released;
    // The blend track's session is this value prefixed with "Blend_".
    private final String sessionId = String.valueOf(SystemClock.elapsedRealtimeNanos());
    private float opacity;
    private boolean fadeEnabled;
    private boolean growEnabled = false;
    // Grows from 0.5 by 0.01 per updateMatrix call up to 1.0 while growEnabled is set.
    private float matrixScale;
    // Column-major 4x4 identity to start; updateMatrix rebuilds it in place.
    private float[] transformMatrix = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    private volatile boolean ready = false;
    private volatile boolean blendReady = false;
    // Blend frame size last handled by updateBlendTexCoords, kept apart from the main track's
    // viewport size.
    int lastWidth;
    int lastHeight;

    // A blend path ending in "mp4" creates a second player; any other non-empty extension is
    // decoded as an image; a null path or empty extension leaves the element without a blend.
    public ElementItem(MultiMediaDecoder multiMediaDecoder, String mainPath, String blendPath) {
        String blendSession = "Blend_" + this.sessionId;
        TextureElementPlayer textureElementPlayer = new TextureElementPlayer(multiMediaDecoder, mainPath, this.sessionId);
        this.mainTrack = textureElementPlayer;
        textureElementPlayer.setElementName("normal");
        this.mainTrack.setListener(this);
        this.blend = false;
        // Example: "fx/glow.mp4" gives "mp4"; a path with no dot comes back whole, so it is
        // non-empty and takes the image branch.
        String blendExt = extractExtension(blendPath);
        if (blendExt != null && blendExt.equals("mp4")) {
            this.blend = true;
            TextureElementPlayer textureElementPlayer2 = new TextureElementPlayer(multiMediaDecoder, blendPath, blendSession);
            this.blendTrack = textureElementPlayer2;
            textureElementPlayer2.setElementName("blend");
            this.blendTrack.setListener(this);
            return;
        }
        if (TextUtils.isEmpty(blendExt)) {
            return;
        }
        releaseTexture();
        Bitmap bitmap = BitmapFactory.decodeFile(blendPath);
        if (bitmap != null && !bitmap.isRecycled()) {
            int textureIdNoFlip = TextureUtils.createTexture(bitmap);
            this.textureId = textureIdNoFlip;
            // The size is recorded only when texture creation succeeded, but the bitmap is
            // recycled in both cases.
            if (textureIdNoFlip >= 0) {
                this.bitmapWidth = bitmap.getWidth();
                this.bitmapHeight = bitmap.getHeight();
            }
            bitmap.recycle();
        }
    }

    // Takes the text after the last dot, e.g. "a.b.png" gives "png"; when the dot is the last
    // character or absent, the whole path is returned, and null stays null.
    private static String extractExtension(String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, null, 240037132743199L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String ext = path;
        if (ext != null && ext.length() > 0) {
            int dotIndex = ext.lastIndexOf('.');
            if (dotIndex > -1 && dotIndex < ext.length() - 1) {
                ext = ext.substring(dotIndex + 1);
            }
        }
        return ext;
    }

    private boolean isActive() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 240123032090651L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return !this.released;
    }

    // Ready means not released and the main track has reported prepared through callback c.
    private boolean isReady() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 240127327057948L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return isActive() && this.ready;
    }

    // Deletes the image texture and resets its size, then stops the blend player; the blendTrack
    // reference itself is kept.
    private void releaseTexture() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 240135916992542L).isSupported) {
            return;
        }
        int oldTextureId = this.textureId;
        if (oldTextureId >= 0) {
            GLES20.glDeleteTextures(1, new int[]{oldTextureId}, 0);
            this.textureId = -1;
            this.bitmapWidth = 0;
            this.bitmapHeight = 0;
        }
        TextureElementPlayer textureElementPlayer = this.blendTrack;
        if (textureElementPlayer != null) {
            textureElementPlayer.stop();
        }
    }

    // Builds blend texture coordinates that crop the blend source so it covers the element box.
    // Example: element 200x100, source 400x400 gives factors 0.25 and 0.5, scale 0.5, wx 1, wy 2,
    // so u runs 1 to 0 and v runs 0.75 to 0.25, sampling the middle half vertically.
    private void updateBlendTexCoords(int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(width, height, this, 240114442156057L).isSupported) {
            return;
        }
        if (this.center == null) {
            return;
        }
        // Called with -1, -1 when there is no blend frame, so for an image blend the coordinates
        // are computed once and then reused.
        if (this.lastWidth == width && this.lastHeight == height) {
            return;
        }
        this.lastWidth = width;
        this.lastHeight = height;
        if (this.blend) {
            this.bitmapWidth = width;
            this.bitmapHeight = height;
        }
        float wx = 1.0f;
        float wy = 1.0f;
        // With no known source size, wx and wy stay 1 and the full 0 to 1 range is sampled.
        if (this.bitmapWidth > 0 && this.bitmapHeight > 0) {
            float bitmapScaleX = this.height / this.bitmapHeight;
            float bitmapScaleY = this.width / this.bitmapWidth;
            float bitmapScale = Math.max(bitmapScaleX, bitmapScaleY);
            wy = (this.bitmapHeight * bitmapScale) / this.height;
            wx = (this.bitmapWidth * bitmapScale) / this.width;
        }
        // The six pairs follow the vertex order in updateMainLayout, so u0 pairs with the right
        // edge and v0 with the bottom.
        float s = 1.0f / wx;
        float t2 = 1.0f / wy;
        float u0 = (s + 1.0f) / 2.0f;
        float v0 = (t2 + 1.0f) / 2.0f;
        float u1 = (1.0f - s) / 2.0f;
        float v1 = (1.0f - t2) / 2.0f;
        float bTex[] = {
                u0, v0
                , u1, v0
                , u1, v1
                , u0, v0
                , u1, v1
                , u0, v1
        };
        // 48 bytes hold the 12 floats; flip sets the position back to 0 so the renderer reads from
        // the start.
        this.blendTextureBuffer = ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.blendTextureBuffer.put(bTex);
        ((Buffer) this.blendTextureBuffer).flip();
    }

    // Runs once per rendered main frame, so both grow and fade advance per frame rather than per
    // unit of time.
    private void updateMatrix() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 240118737123354L).isSupported) {
            return;
        }
        if (this.growEnabled) {
            // With a zero start the first call sets 0.5 and then adds 0.01, giving 0.51; after
            // about fifty frames it clamps at 1.0.
            if (this.matrixScale <= 0.0f) {
                this.matrixScale = 0.5f;
            }
            if (this.matrixScale < 1.0f) {
                this.matrixScale = (float) (this.matrixScale + 0.01d);
            }
            if (this.matrixScale > 1.0f) {
                this.matrixScale = 1.0f;
            }
        } else {
            this.matrixScale = 1.0f;
        }
        if (this.transformMatrix == null) {
            this.transformMatrix = new float[16];
        }
        Matrix.setIdentityM(this.transformMatrix, 0);
        // Scales x and y about the origin, leaving z unchanged.
        Matrix.scaleM(this.transformMatrix, 0, this.matrixScale, this.matrixScale, 1.0f);
        int counter = this.mainTrack.getFrameCounter();
        int total = this.mainTrack.getTotalFrames();
        // Example with 100 total frames: counter 90 gives 1.0, counter 95 gives 0.5, and counter
        // 100 or more is clamped to 0.
        if (this.fadeEnabled) {
            if (counter > 0) {
                // fade out over the last 10 frames
                float op = 1.0f;
                if (counter >= total - 10) {
                    op = (total - counter) / 10.0f;
                }
                this.opacity = Math.max(0.0f, Math.min(op, 1.0f));
                return;
            }
            // While the counter is 0 the opacity keeps its previous value, which is 0 before the
            // first counted frame.
            return;
        }
        this.opacity = 1.0f;
    }

    // Builds element vertices from center and size, and texture coordinates that fit or cover the
    // left half of the decoded frame into that box, multiplied by this.scale; a scale of 0 makes
    // every texture coordinate 0.
    private void updateMainLayout(int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(width, height, this, 240110147188760L).isSupported) {
            return;
        }
        if (this.center == null) {
            return;
        }
        if (this.viewportWidth == width && this.viewportHeight == height) {
            return;
        }
        this.viewportWidth = width;
        this.viewportHeight = height;
        float left = this.center.x - (this.width / 2.0f);
        float right = this.center.x + (this.width / 2.0f);
        float top = this.center.y - (this.height / 2.0f);
        float bottom = this.center.y + (this.height / 2.0f);
        // only half of the frame width is sampled
        float halfWidth = width / 2.0f;
        float heightScale = this.height / height;
        // Example: frame 800x400 gives halfWidth 400; an element of 200x200 gives both scales 0.5,
        // both factors 1, so u runs 0.5*scale to 0 and v runs scale to 0.
        float widthScale = this.width / halfWidth;
        float scale = Math.min(heightScale, widthScale);
        // Without cover the smaller scale leaves one factor at 1 and the other at most 1, so its
        // inverse pushes coordinates past 0 to 1 on that axis; cover takes the larger scale and
        // crops instead.
        if (this.cover) {
            scale = Math.max(heightScale, widthScale);
        }
        float bitmapScaleY = (height * scale) / this.height;
        float bitmapScaleX = (halfWidth * scale) / this.width;
        float texScale = this.scale;
        float vTex[] = {
                right, bottom
                , left, bottom
                , left, top
                , right, bottom
                , left, top
                , right, top
        };
        this.vertexBuffer = ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(vTex);
        ((Buffer) this.vertexBuffer).flip();

        float ix = 1.0f / bitmapScaleX;
        float iy = 1.0f / bitmapScaleY;
        // The 0.5 factor on u keeps sampling inside the left half of the frame.
        float u0 = ((ix + 1.0f) / 2.0f) * 0.5f * texScale;
        float v0 = ((iy + 1.0f) / 2.0f) * texScale;
        float u1 = ((1.0f - ix) / 2.0f) * 0.5f * texScale;
        float v1 = ((1.0f - iy) / 2.0f) * texScale;
        float tex[] = {
                u0, v0
                , u1, v0
                , u1, v1
                , u0, v0
                , u1, v1
                , u0, v1
        };
        this.textureBuffer = ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(tex);
        ((Buffer) this.textureBuffer).flip();
    }

    // Asks the main track and, for a video blend, the blend track to prepare their decoders.
    public void pause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 240067197514782L).isSupported) {
            return;
        }
        this.mainTrack.prepareDecoder();
        if (this.blend && this.blendTrack != null) {
            this.blendTrack.prepareDecoder();
        }
    }

    // Forwards decode completion to the listener even after release.
    @Override
    public void a(String t) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(t, this, 240148801894937L).isSupported) {
            return;
        }
        Logger.debug("ElementItem", "onDecodeComplete,tag:" + t);

        if (this.listener != null) {
            this.listener.d(this);
        }
    }

    // Only errors reported with decodeType 1 reach the listener, and only while not released.
    @Override
    public void b(int decodeType, int errorCode, String t) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(decodeType, errorCode, t, this, 240153096862234L).isSupported) {
            return;
        }
        Logger.debug("ElementItem", "onDecodeError,decodeType:,tag:" + t + ",errorCode:" + errorCode);
        if (!isActive()) {
            return;
        }
        if (decodeType == 1 && this.listener != null) {
            this.listener.a(this, errorCode);
        }
    }

    // Callbacks tagged "blend" are ignored, so readiness depends only on the main track;
    // decodeType 1 marks ready and notifies the listener.
    @Override
    public void c(int decodeType, String t) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(decodeType, t, this, 240140211959839L).isSupported) {
            return;
        }
        Logger.debug("ElementItem", "ondecodePrepareSucc,decodeType:" + decodeType + ",tag:" + t);
        if (!isActive()) {
            return;
        }
        if (t.equals("blend")) {
            return;
        }
        if (decodeType == 1) {
            this.ready = true;
            if (this.listener != null) {
                this.listener.c(this);
            }
        }
        if (decodeType == 2) {
            this.blendReady = true;
        }
    }

    // With a video blend only the "blend"-tagged event is forwarded; without one, any decodeType 1
    // event is.
    @Override
    public void d(int decodeType, String t) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(decodeType, t, this, 240144506927640L).isSupported) {
            return;
        }
        if (!isActive()) {
            return;
        }
        if (decodeType == 1 && (!this.blend || t.equals("blend"))) {
            if (this.listener != null) {
                this.listener.b(this);
            }
        }
    }

    // Durations of zero or less are raised to 1 before being queued on the blend player; nothing
    // happens without a video blend.
    public void setBlendDuration(int duration) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(duration, this, 240058607580188L).isSupported) {
            return;
        }
        if (this.blendTrack != null) {
            this.blendTrack.addPending(duration <= 0 ? 1 : duration);
        }
    }

    // Same clamping as setBlendDuration, applied to the main player.
    public void setDuration(int duration) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(duration, this, 240054312612891L).isSupported) {
            return;
        }
        this.mainTrack.addPending(duration <= 0 ? 1 : duration);
    }

    public String getSessionId() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 240041427711000L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.sessionId;
    }

    public String getTag() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 240050017645594L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.tag;
    }

    // Pulls the current frame from each track with the same deadline and returns null when not
    // ready, when either track reports status 2 or 3, or when a needed frame is missing.
    public RenderFrame getVideoFrame() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 240071492482079L);
            if (result.isSupported) {
                return (RenderFrame) result.result;
            }
        }
        if (!isReady()) return null;
        long deadline = SystemClock.elapsedRealtime();
        TextureElementPlayer.FrameResult _mainResult = this.mainTrack.acquireFrame(deadline);
        // Defaults to status 1 so that an element without a video blend never aborts on the blend
        // side.
        TextureElementPlayer.FrameResult _blendResult = new TextureElementPlayer.FrameResult();
        _blendResult.status = 1;
        if (this.blend && this.blendTrack != null) {
            _blendResult = this.blendTrack.acquireFrame(deadline);
        }
        int _mainCode = _mainResult.status;
        int _blendCode = _blendResult.status;
        MediaChunk _mainFrame = _mainResult.frame;
        MediaChunk _blendFrame = _blendResult.frame;
        // status 2 or 3 on either track aborts this frame
        if (_mainCode == 2 || _blendCode == 2 || _mainCode == 3 || _blendCode == 3) {
            Logger.debug("ElementItem", "getVideoFrame decodeResult,return:" + _mainCode + ",blendResult:" + _blendCode);
            return null;
        }
        // Status 5 leaves the layout, matrix and opacity from the previous frame in place; the
        // frame's length and offset are passed as its width and height.
        if (_mainCode != 5 && _mainFrame != null) {
            updateMainLayout(_mainFrame.getLength(), _mainFrame.getOffset());
            updateMatrix();
        }
        if (_blendCode != 5) {
            if (this.blend && _blendFrame != null) {
                updateBlendTexCoords(_blendFrame.getLength(), _blendFrame.getOffset());
            } else {
                updateBlendTexCoords(-1, -1);
            }
        }
        if (_mainFrame == null || (this.blend && _blendFrame == null)) {
            return null;
        }
        RenderFrame _renderFrame = new RenderFrame();
        _renderFrame.vertexBuffer = this.vertexBuffer;
        _renderFrame.textureBuffer = this.textureBuffer;
        _renderFrame.textureId = this.mainTrack.getTextureId();
        _renderFrame.frame = _mainFrame;
        _renderFrame.matrix = this.transformMatrix;
        // The scale field carries the current opacity.
        _renderFrame.scale = this.opacity;
        _renderFrame.center = this.center;
        // Rotation in degrees becomes a fraction of a full turn, e.g. 90 gives 0.25.
        _renderFrame.rotation = (float) (((double) this.rotation) / 360.0d);
        _renderFrame.blendMode = 0;
        _renderFrame.blendTexBuffer = this.blendTextureBuffer;
        // blendMode 2 marks a video blend, 1 an image texture carried in the type field, and 0 no
        // blend.
        if (this.blend) {
            _renderFrame.blendMode = 2;
            _renderFrame.blendTextureId = this.blendTrack.getTextureId();
            _renderFrame.blendFrame = _blendFrame;
            return _renderFrame;
        }
        if (this.textureId >= 0) {
            _renderFrame.blendMode = 1;
            _renderFrame.type = this.textureId;
            return _renderFrame;
        }
        return _renderFrame;
    }

    // A second call returns early; otherwise it stops the main player, releases the texture and
    // blend player, and clears ready so getVideoFrame returns null from then on.
    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 240131622025245L).isSupported) {
            return;
        }
        if (this.released) return;
        this.released = true;
        if (this.mainTrack != null) {
            this.mainTrack.stop();
        }
        releaseTexture();
        this.ready = false;
    }

    // Must be set before frames arrive: with a null center both update methods return early and
    // the renderer receives null buffers.
    public void setCenter(Point c) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(c, this, 240084377384474L).isSupported) {
            return;
        }
        this.center = c;
    }

    public void setRotation(int r) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(r, this, 240105852220959L).isSupported) {
            return;
        }
        this.rotation = r;
    }

    public void setListener(ElementListener l) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 240062902547485L).isSupported) {
            return;
        }
        this.listener = l;
    }

    public void setCover(boolean c) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(c, this, 240101557253662L).isSupported) {
            return;
        }
        this.cover = c;
    }

    public void setFadeEnabled(boolean f) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(f, this, 240092967319068L).isSupported) {
            return;
        }
        this.fadeEnabled = f;
    }

    public void setGrowEnabled(boolean g) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(g, this, 240097262286365L).isSupported) {
            return;
        }
        this.growEnabled = g;
    }

    public void setTag(String t) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(t, this, 240045722678297L).isSupported) {
            return;
        }
        this.tag = t;
    }

    public void setScale(float s) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(s, this, 240088672351771L).isSupported) {
            return;
        }
        this.scale = s;
    }

    // Width and height are used as divisors in both layout methods, so they must be nonzero.
    public void setSize(float sizeWidth, float sizeHeight) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(sizeWidth, sizeHeight, this, 240080082417177L).isSupported) {
            return;
        }
        this.width = sizeWidth;
        this.height = sizeHeight;
    }

    // Per-frame draw data; type holds the image texture id only when blendMode is 1, and scale
    // holds opacity.
    public static class RenderFrame {
        public MediaChunk frame;
        public int type = -1;
        public float[] matrix;
        public float scale;
        public Point center;
        public int blendMode = 0;
        public float rotation = 0.0f;
        public int textureId = -1;
        public int blendTextureId = -1;
        public FloatBuffer vertexBuffer;
        public FloatBuffer textureBuffer;
        public MediaChunk blendFrame;
        public FloatBuffer blendTexBuffer;
    }
}
