package render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * Copies an external (OES) texture, such as a decoder's frame, into a render target, applying the
 * texture's transform and carrying its values unchanged.
 */
public class CollectionUtil2 extends ConfigManager2 {
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision highp float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform samplerExternalOES uTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
            "}\n";

    private int program;

    @Override
    public void render(AppLog target) {
        // A disabled step or a missing target draws nothing.
        if (!isEnabled() || target == null) {
            return;
        }
        if (program == 0) {
            // Built on the first render, so a GL context is current on this thread.
            program = ShaderPrograms.build(ShaderPrograms.VERTEX_SHADER, FRAGMENT_SHADER);
            if (program == 0) {
                // A failed build disables the step, so it isn't retried on every frame.
                setEnabled(false);
                return;
            }
        }
        target.bind();
        GLES20.glUseProgram(program);
        // Unit 0 matches the value 0 given to uTexture below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // External textures bind to GL_TEXTURE_EXTERNAL_OES, not GL_TEXTURE_2D.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, inputTextureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        ShaderPrograms.drawQuad(program, textureMatrix);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        // Leaves the default framebuffer bound; the viewport stays at the target's size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            // Reset to 0, so a later render builds the program again.
            program = 0;
        }
    }
}
