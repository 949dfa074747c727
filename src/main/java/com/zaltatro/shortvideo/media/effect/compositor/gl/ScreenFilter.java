package com.zaltatro.shortvideo.media.effect.compositor.gl;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.effect.compositor.util.Size;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.nio.FloatBuffer;

/**
 * Draws a composed texture onto the window surface (the default framebuffer) of the given size.
 * Fill modes: 0 stretches the texture over the surface, 1 fits it inside with black bars, 2 fills
 * the surface and crops what is outside. flipVertical draws the texture upside down (for
 * textures whose rows are stored top first).
 */
public class ScreenFilter {
    public static final int FILL_MODE_STRETCH = 0;
    public static final int FILL_MODE_FIT = 1;
    public static final int FILL_MODE_CROP = 2;

    private static final String TAG = "ScreenFilter";
    /**
     * The attribute and uniform names below must match the ones looked up in init.
     */
    private static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "\ttextureCoordinate = inputTextureCoordinate.xy;\n" +
            "\tgl_Position = position;\n" +
            "}";
    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float; \n" +
            "varying mediump vec2 textureCoordinate; \n" +
            "uniform sampler2D inputImageTexture; \n" +
            "void main() \n" +
            "{ \n" +
            "\tgl_FragColor = texture2D(inputImageTexture, textureCoordinate); \n" +
            "}";

    private GLProgram mGLProgram = null;
    private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;
    private boolean mIsInit = false;

    /** Calling this more than once has no effect until release(). */
    public void init(GLContext ctx) {
        // mIsInit is only cleared by release(), which makes a later init build the program again.
        if (mIsInit) {
            return;
        }
        mGLProgram = new GLProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgram.getProgramID(), "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgram.getProgramID(), "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgram.getProgramID(), "inputTextureCoordinate");
        GLError.checkGlError(TAG + " init end");
        mIsInit = true;
    }

    public void release() {
        if (mIsInit) {
            // After release, render does nothing until init is called again.
            mGLProgram.release();
            mIsInit = false;
        }
    }

    /**
     * The viewport (x, y, width, height) the texture is drawn into on a surface, for a fill mode;
     * stretch and crop modes use the whole surface, crop then trims the texture coordinates.
     */
    static int[] viewport(int textureWidth, int textureHeight, int surfaceWidth, int surfaceHeight, int fillMode) {
        // Stretch, crop, and textures with no size yet all get the whole surface.
        if (fillMode != FILL_MODE_FIT || textureWidth <= 0 || textureHeight <= 0) {
            return new int[]{0, 0, surfaceWidth, surfaceHeight};
        }
        // For example, a 1920x1080 texture fit into a 1080x1920 surface gives scale 0.5625 and a
        // 1080x608 picture. The viewport is {0, 656, 1080, 608}, which leaves 656 px bars above
        // and below.
        float scale = Math.min(surfaceWidth / (float) textureWidth, surfaceHeight / (float) textureHeight);
        int width = Math.round(textureWidth * scale);
        int height = Math.round(textureHeight * scale);
        return new int[]{(surfaceWidth - width) / 2, (surfaceHeight - height) / 2, width, height};
    }

    public void render(GLTexture texture, Size<Integer> surfaceSize, int fillMode, boolean flipVertical) {
        // Drawing before init, or with no texture or size, is skipped without an error.
        if (!mIsInit || texture == null || surfaceSize == null) {
            return;
        }
        int surfaceWidth = surfaceSize.width;
        int surfaceHeight = surfaceSize.height;
        // There is one (s, t) pair per vertex of VERTEXCOORD_BUFFER, in the same order. Flipping
        // swaps t between 0 and 1.
        float[] texCoord = flipVertical
                ? new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f}
                : new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
        if (fillMode == FILL_MODE_CROP && texture.getWidth() > 0 && texture.getHeight() > 0
                && surfaceWidth > 0 && surfaceHeight > 0) {
            float textureRatio = texture.getWidth() / (float) texture.getHeight();
            float surfaceRatio = surfaceWidth / (float) surfaceHeight;
            // For a 1920x1080 texture on a 1080x1920 surface, cropX = (1 - 0.5625 / 1.778) / 2,
            // about 0.342, so s runs from 0.342 to 0.658.
            float cropX = textureRatio > surfaceRatio ? (1f - surfaceRatio / textureRatio) / 2f : 0f;
            float cropY = textureRatio < surfaceRatio ? (1f - textureRatio / surfaceRatio) / 2f : 0f;
            for (int i = 0; i < texCoord.length; i += 2) {
                // Every coordinate is 0 or 1 at this point, flipped or not, so 0 maps to the crop
                // and 1 maps to 1 minus the crop.
                texCoord[i] = texCoord[i] == 0f ? cropX : 1f - cropX;
                texCoord[i + 1] = texCoord[i + 1] == 0f ? cropY : 1f - cropY;
            }
        }
        int[] viewport = viewport(texture.getWidth(), texture.getHeight(), surfaceWidth, surfaceHeight, fillMode);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        // Clearing to opaque black is what fills the bars left in fit mode.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        GLES20.glUseProgram(mGLProgram.getProgramID());

        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        FloatBuffer texBuffer = OpenGlUtils.createFloatBuffer(texCoord);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(texture.getTarget(), texture.getTexture());
        GLES20.glUniform1i(mGLUniformTexture, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // The program, arrays and texture are unbound after drawing, so later GL users do not
        // inherit this state.
        GLES20.glUseProgram(0);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(texture.getTarget(), 0);
        GLError.checkGlError(TAG + " render end");
    }
}
