/*
 * Copies a texture onto a target framebuffer region with a minimal GLES 2.0 shader pair, writing
 * its RGB with alpha forced to 1.0. init compiles the program and looks up the attribute and
 * uniform locations that draw then binds. release deletes the program and the generated buffer.
 * init must therefore run with a current GL context before draw. Between steps, runStage hands a
 * stage number to DebugLog.checkGLError and stops the method when it returns true.
 */
package app.effect;

import android.opengl.GLES20;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.Buffer;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import util.animation.DebugLog;

public class PassThroughRenderer {
    public int program;
    public int positionAttr;
    public int textureUniform;
    public int coordAttr;
    /**
     * Holds one buffer name from glGenBuffers in init, which release deletes; runStage also
     * reports buffers[0].
     */
    public int[] buffers = new int[1];

    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 277025391647771L).isSupported) {
            return;
        }
        if (runStage(104)) {
            return;
        }
        DebugLog.logRelease("MediaEffectContext", "program", this.program);
        // The GL names belong to the context init ran in, so release needs that same context
        // current.
        GLES20.glDeleteProgram(this.program);
        GLES20.glDeleteBuffers(1, this.buffers, 0);
        // The result is ignored because nothing follows this stage.
        runStage(105);
    }

    public void draw(int textureId, int dstFramebuffer, int dstX, int dstY, int dstWidth, int dstHeight, Buffer textureVertices) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy7Arg(Integer.valueOf(textureId), Integer.valueOf(dstFramebuffer), Integer.valueOf(dstX), Integer.valueOf(dstY), Integer.valueOf(dstWidth), Integer.valueOf(dstHeight), textureVertices, this, 277029686615068L).isSupported) {
            return;
        }
        // Passing 0 draws to the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstFramebuffer);
        GLES20.glViewport(dstX, dstY, dstWidth, dstHeight);
        GLES20.glUseProgram(this.program);
        // Vertices are two floats each, packed with stride 0.
        GLES20.glVertexAttribPointer(this.positionAttr, 2, GLES20.GL_FLOAT, false, 0, textureVertices);
        GLES20.glEnableVertexAttribArray(this.positionAttr);
        // Texture coordinates come from OpenGlUtils.TEXTURECOORD_BUFFER, and the caller's vertices must
        // list the same four corners in matching order.
        GLES20.glVertexAttribPointer(this.coordAttr, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(this.coordAttr);
        // Texture unit 0 matches the sampler value 0 set below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(this.textureUniform, 0);
        // Four vertices in a triangle strip cover one quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.positionAttr);
        GLES20.glDisableVertexAttribArray(this.coordAttr);
        // Restoring framebuffer 0 and unbinding the texture leaves no target or texture bound for
        // whatever draws next, whatever dstFramebuffer was.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    // Returns true when the stage handler asks to skip the rest of the current step.
    public final boolean runStage(int enumStage) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(Integer.valueOf(enumStage), this, 277033981582365L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Passes the stage along with the current program, location and buffer values so the check
        // can report them.
        return DebugLog.checkGLError(null, enumStage, this.program, this.positionAttr, this.textureUniform, this.coordAttr, this.buffers[0], 0, 0, 0, 0, 0);
    }

    public void init() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 277021096680474L).isSupported) {
            return;
        }
        if (runStage(101)) {
            return;
        }
        // The vertex shader passes position through unchanged, so the caller's vertices must
        // already be in clip space, from -1 to 1 on each axis.
        this.program = OpenGlUtils.createProgram("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nvoid main()\n{\n     gl_FragColor = vec4(texture2D(inputImageTexture, textureCoordinate).rgb, 1.0);\n}");
        if (runStage(102)) {
            return;
        }
        // These names must match the shader sources above; a mismatched name yields -1.
        this.positionAttr = GLES20.glGetAttribLocation(this.program, "position");
        this.textureUniform = GLES20.glGetUniformLocation(this.program, "inputImageTexture");
        this.coordAttr = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
        GLES20.glGenBuffers(1, this.buffers, 0);
        // The last stage's result is unused since init ends here either way.
        runStage(103);
    }
}
