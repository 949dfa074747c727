package com.zaltatro.shortvideo.media.gles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL ES 2 helpers of the effect filters: textures, frame buffers, programs, the full-screen quad's
 * coordinates and the geometry that places a quad. Quads are four x,y vertices in the order
 * bottom-left, bottom-right, top-left, top-right.
 */
public class OpenGlUtils {
    private static final String TAG = "OpenGlUtils";

    public static final float[] VERTEX_COORD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /** The quad flipped top to bottom. */
    public static final float[] VERTEX_COORD_UPDOWN = {-1f, 1f, 1f, 1f, -1f, -1f, 1f, -1f};
    /**
     * Matches VERTEX_COORD corner for corner, so the whole texture covers the quad upright.
     */
    public static final float[] TEXTURE_COORD = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    public static final float[] TEXTURE_COORD_UPDOWN = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * Direct buffers in native order, as glVertexAttribPointer needs for client-side arrays. They
     * are shared statics: a caller that moves their position or changes their content affects
     * every filter that uses them.
     */
    public static final FloatBuffer VERTEXCOORD_BUFFER = createFloatBuffer(VERTEX_COORD);
    public static final FloatBuffer VERTEXCOORD_BUFFER_UPDOWN = createFloatBuffer(VERTEX_COORD_UPDOWN);
    public static final FloatBuffer TEXTURECOORD_BUFFER = createFloatBuffer(TEXTURE_COORD);
    public static final FloatBuffer TEXTURECOORD_BUFFER_UPDOWN = createFloatBuffer(TEXTURE_COORD_UPDOWN);
    /**
     * Mirrored left to right; the corner order is as in TEXTURE_COORD.
     */
    public static final FloatBuffer TEXTURECOORD_BUFFER_LEFTRIGHT = createFloatBuffer(new float[]{1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f});
    public static final FloatBuffer TEXTURECOORD_BUFFER_ROTATE90 = createFloatBuffer(new float[]{1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f});
    public static final FloatBuffer TEXTURECOORD_BUFFER_ROTATE270 = createFloatBuffer(new float[]{0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f});

    /** Logs every pending GL error, naming the step that was just done. */
    public static void checkGlError(String op) {
        int error;
        // Loops because GL can hold several error flags, and each glGetError call clears only one
        // of them.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            MediaEffectLog.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // 4 bytes per float. The position is reset to 0 so GL reads from the start.
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords).position(0);
        return buffer;
    }

    /**
     * The buffer needs room for all of coords, or put throws BufferOverflowException.
     */
    public static void updateFloatBuffer(FloatBuffer buffer, float[] coords) {
        buffer.clear();
        buffer.put(coords).position(0);
    }

    /**
     * Linear filtering and clamp to edge, with no mipmaps, which is what GL ES 2 requires for
     * non-power-of-two sizes.
     */
    private static void setTextureParams(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /** A 2D texture with no storage yet. */
    public static int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        setTextureParams(GLES20.GL_TEXTURE_2D);
        return textures[0];
    }

    /** A texture of the target with an RGBA store of width x height. */
    public static int createTexture(int target, int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        setTextureParams(target);
        // Null data allocates the storage; its content is undefined until something draws into it.
        GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        return textures[0];
    }

    public static int createTexture(int width, int height) {
        return createTexture(GLES20.GL_TEXTURE_2D, width, height);
    }

    public static int getMaxTextureSize() {
        int[] size = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
        return size[0];
    }

    /**
     * External textures get no glTexImage2D here; their images come from the stream they are
     * attached to.
     */
    public static int createExternalOESTextureID() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        setTextureParams(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        return textures[0];
    }

    /** Ids of 0 or below name no texture and are skipped. */
    public static void deleteTexture(int textureId) {
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
    }

    /** count frame buffers, each with a width x height texture bound as its colour. */
    public static void createFrameBuffer(int width, int height, int[] framebuffers, int[] textures, int count) {
        GLES20.glGenFramebuffers(count, framebuffers, 0);
        for (int i = 0; i < count; i++) {
            textures[i] = createTexture(GLES20.GL_TEXTURE_2D, width, height);
            framebufferBindTexture(framebuffers[i], textures[i]);
        }
    }

    /** count frame buffers with nothing bound yet; framebufferBindTexture binds their textures. */
    public static void createFrameBuffer(int[] framebuffers, int count) {
        GLES20.glGenFramebuffers(count, framebuffers, 0);
    }

    public static void releaseFrameBuffer(int[] framebuffers, int count) {
        if (framebuffers != null && count > 0) {
            GLES20.glDeleteFramebuffers(count, framebuffers, 0);
        }
    }

    /**
     * Deletes the textures as well as the frame buffers.
     */
    public static void releaseFrameBuffer(int count, int[] framebuffers, int[] textures) {
        if (count <= 0) {
            return;
        }
        if (textures != null) {
            GLES20.glDeleteTextures(count, textures, 0);
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(count, framebuffers, 0);
        }
    }

    /** Binds the texture as the frame buffer's colour and leaves the default frame buffer bound. */
    public static void framebufferBindTexture(int framebuffer, int texture) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public static Bitmap createBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The image file's rotation in degrees from its EXIF data; 0 when it has none. */
    public static int getExifOrientation(String path) {
        try {
            // Flipped and transposed orientations count as 0, as does any failure to read the
            // file.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean loadTexture(String path, TextureInfo textureInfo) {
        Bitmap bitmap = createBitmap(path);
        // This overload recycles the bitmap after uploading it. A failed decode returns false and
        // creates no texture.
        return bitmap != null && loadTexture(bitmap, textureInfo, true);
    }

    /**
     * Loads the picture decoded down to about targetWidth x targetHeight; with cropToTarget it is
     * first cut, centred, to the target's ratio.
     */
    public static boolean loadTexture(String path, TextureInfo textureInfo, int targetWidth, int targetHeight, boolean cropToTarget) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves while both halved sides stay at or above the target, so the decode never drops
        // below it. Example: 4000x3000 with a 1000x700 target gives sample 4, which decodes to
        // 1000x750.
        while (options.outWidth / (sample * 2) >= targetWidth && options.outHeight / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        if (cropToTarget && targetWidth > 0 && targetHeight > 0) {
            // Example: 1000x750 cut to the ratio of 1080x1920 (0.5625) keeps 422x750, starting 289
            // pixels from the left.
            float ratio = (float) targetWidth / targetHeight;
            int width = Math.min(bitmap.getWidth(), Math.round(bitmap.getHeight() * ratio));
            int height = Math.min(bitmap.getHeight(), Math.round(width / ratio));
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            // createBitmap can return the source itself when the crop covers all of it, and
            // recycling it then would destroy the result.
            if (cropped != bitmap) {
                bitmap.recycle();
            }
            bitmap = cropped;
        }
        return loadTexture(bitmap, textureInfo, true);
    }

    public static boolean loadTexture(Bitmap bitmap, TextureInfo textureInfo) {
        return loadTexture(bitmap, textureInfo, false);
    }

    /** Uploads the bitmap into a new texture and fills textureInfo; false for a null or recycled bitmap. */
    public static boolean loadTexture(Bitmap bitmap, TextureInfo textureInfo, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // Any id textureInfo already holds is overwritten, so callers delete it first. The new
        // texture is left bound.
        textureInfo.mTextureID = createTexture();
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        textureInfo.mTextureWidth = bitmap.getWidth();
        textureInfo.mTextureHeight = bitmap.getHeight();
        if (recycle) {
            bitmap.recycle();
        }
        return true;
    }

    /** Replaces the texture's content with the bitmap, creating the texture if it has none. */
    public static void updateTexture(Bitmap bitmap, TextureInfo textureInfo, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Ids of 0 or below count as no texture, as in deleteTexture.
        if (textureInfo.mTextureID <= 0) {
            textureInfo.mTextureID = createTexture();
        }
        updateTexture(textureInfo.mTextureID, bitmap);
        textureInfo.mTextureWidth = bitmap.getWidth();
        textureInfo.mTextureHeight = bitmap.getHeight();
        if (recycle) {
            bitmap.recycle();
        }
    }

    /** Gives the texture a new, empty RGBA store of width x height. */
    public static void updateTexture(int width, int height, int textureId) {
        // Leaves the texture bound to GL_TEXTURE_2D.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    }

    public static void updateTexture(int textureId, Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    /** Reads width x height pixels at x,y of the frame buffer into a bitmap, rows flipped to top-down. */
    public static Bitmap saveFrameBufferToBitmap(int framebuffer, int x, int y, int width, int height) {
        // 4 bytes per RGBA pixel. GL returns the rows bottom-up, which is why the result is
        // flipped at the end.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // copyPixelsFromBuffer reads from the buffer's current position.
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
        android.graphics.Matrix flip = new android.graphics.Matrix();
        flip.preScale(1f, -1f);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
    }

    /**
     * Returns 0 and logs the compiler's message when compilation fails.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            MediaEffectLog.e(TAG, "shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** The linked program, or 0 when a shader or the link fails. */
    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // Shaders can be deleted once linked; GL frees them only when the program that holds them
        // is deleted.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (linked[0] == 0) {
            MediaEffectLog.e(TAG, "program link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        return loadProgram(vertexSource, fragmentSource);
    }

    public static float[] CreateIdentityMatrix() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    public static float ROUND(float value) {
        // Rounds to the nearest whole number, with halves going up, and returns it as a float.
        return Math.round(value);
    }

    /**
     * The viewport {x, y, width, height} that shows an input of inWidth x inHeight in an output of
     * outWidth x outHeight at its own ratio, centred: mode 0 fits it inside (bars), mode 1 fills
     * the output (cropped).
     */
    public static int[] GetViewportParam(int mode, int inWidth, int inHeight, int outWidth, int outHeight) {
        // Example: 1920x1080 into 1080x1920. Mode 1 gives 3413x1920 at x -1166; mode 0 gives
        // 1080x608 at y 656.
        float scaleX = (float) outWidth / inWidth;
        float scaleY = (float) outHeight / inHeight;
        float scale = mode == 1 ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        int width = Math.round(inWidth * scale);
        int height = Math.round(inHeight * scale);
        return new int[]{(outWidth - width) / 2, (outHeight - height) / 2, width, height};
    }

    /**
     * The progress t (0..1) eased by the curve: 1 eases in, 2 eases out, 3 eases in and out, any
     * other type is linear.
     */
    public static float GetCurve(int curveType, float t) {
        // t is not clamped, so values outside 0..1 extrapolate along the curve.
        switch (curveType) {
            case 1:
                return t * t;
            case 2:
                return 1f - (1f - t) * (1f - t);
            case 3:
                // Smoothstep: flat at both ends. Example: t 0.25 gives 0.156.
                return t * t * (3f - 2f * t);
            default:
                return t;
        }
    }

    /**
     * A quad centred on the origin, at most maxWidth x maxHeight, with the ratio of width x height.
     */
    public static void GetSameRatioVertexCoord(float width, float height, float maxWidth, float maxHeight, float[] vertexCoord) {
        // Tries the full width first and falls back to the full height when the quad would be too
        // tall. Example: 1920x1080 into 2x2 gives half sizes 1 and 0.5625.
        float halfWidth = maxWidth / 2f;
        float halfHeight = halfWidth * height / width;
        if (halfHeight * 2f > maxHeight) {
            halfHeight = maxHeight / 2f;
            halfWidth = halfHeight * width / height;
        }
        // vertexCoord must hold at least 8 floats.
        float[] quad = {-halfWidth, -halfHeight, halfWidth, -halfHeight, -halfWidth, halfHeight, halfWidth, halfHeight};
        System.arraycopy(quad, 0, vertexCoord, 0, quad.length);
    }

    /**
     * Scales about the origin, so a quad centred there stays centred.
     */
    public static void ScaleVertexCoord(float[] vertexCoord, float scale) {
        for (int i = 0; i < vertexCoord.length; i++) {
            vertexCoord[i] *= scale;
        }
    }

    /** Moves the quad (x, y pairs) so that its left edge lies at left and its top edge at top. */
    public static void MoveToVertexCoord(float[] vertexCoord, float left, float top) {
        // The smallest x and the largest y over all pairs are used, so the corner order does not
        // matter.
        float minX = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (int i = 0; i + 1 < vertexCoord.length; i += 2) {
            minX = Math.min(minX, vertexCoord[i]);
            maxY = Math.max(maxY, vertexCoord[i + 1]);
        }
        for (int i = 0; i + 1 < vertexCoord.length; i += 2) {
            vertexCoord[i] += left - minX;
            vertexCoord[i + 1] += top - maxY;
        }
    }
}
