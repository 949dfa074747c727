package com.alberio.android.hdr.transform;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.shader.ColorSpaceFunctions;
import app.shader2.ShaderEffect;
import conversion.ColorConversion;
import hdr.HdrLog;
import hdr.tonemap.ToneMapShader;
import job.JobGroup;
import render.AppLog;
import render.LogUtils;
import render.ShaderPrograms;

/**
 * The HDR to SDR transform: decodes the input's transfer function (PQ, HLG or linear, from the
 * input target's color space) to light normalized to the content's peak, runs the shader effect,
 * converts the gamut, tone maps and encodes SDR gamma. An SDR input (color space 0) is copied.
 */
public class BaseDelegate extends LogUtils {
    private static final String TAG = "BaseDelegate";
    /** Peak assumed when the stream carries no luminance metadata, and HLG's nominal peak. */
    private static final float DEFAULT_PEAK = 1000f;

    private JobGroup jobGroup = JobGroup.DEFAULT;
    private ColorConversion colorConversion = ColorConversion.DEFAULT;
    private ToneMapShader toneMapShader = ToneMapShader.HLG;
    private ShaderEffect shaderEffect = ShaderEffect.DEFAULT;
    /**
     * The identity matrix makes drawQuad cover the output without any transform.
     */
    private final float[] identity = new float[16];
    private int program;
    private boolean programFailed;

    public BaseDelegate() {
        Matrix.setIdentityM(identity, 0);
    }

    public void setJobGroup(JobGroup jobGroup) {
        this.jobGroup = jobGroup;
        invalidate();
    }

    public void setColorConversion(ColorConversion colorConversion) {
        this.colorConversion = colorConversion;
        invalidate();
    }

    public void setToneMapShader(ToneMapShader toneMapShader) {
        this.toneMapShader = toneMapShader;
        invalidate();
    }

    public void setShaderEffect(ShaderEffect shaderEffect) {
        this.shaderEffect = shaderEffect;
        invalidate();
    }

    /**
     * Each setter deletes the program, so the next render builds the shader with the new parts.
     * Clearing programFailed gives the new combination a try. Because this deletes a GL program,
     * the setters belong on the render thread.
     */
    private void invalidate() {
        release();
        programFailed = false;
    }

    private String fragmentShader() {
        // With uColorSpace 0 the texel passes through. With 1 it is decoded as PQ, with 2 as HLG,
        // and with any other value it is taken as linear light. decodePq scales to the peak: with
        // a peak of 1000, a 1000-nit sample gives 1.0. The final gamma keeps alpha: linear 0.5
        // comes out near 0.73.
        return "precision highp float;\n" +
                "varying vec2 vTexCoord;\n" +
                "uniform sampler2D uTexture;\n" +
                "uniform int uColorSpace;\n" +
                ColorSpaceFunctions.INSTANCE.getCode() +
                colorConversion.getCode() +
                toneMapShader.getCode() +
                shaderEffect.code() + "\n" +
                "vec3 decodePq(vec3 e) {\n" +
                "    vec3 p = pow(max(e, 0.0), vec3(1.0 / 78.84375));\n" +
                "    vec3 l = pow(max(p - 0.8359375, 0.0) / (18.8515625 - 18.6875 * p), vec3(1.0 / 0.1593017578125));\n" +
                "    return l * 10000.0 / HDR_PEAK_LUMINANCE;\n" +
                "}\n" +
                "vec3 decodeHlg(vec3 e) {\n" +
                "    vec3 low = e * e / 3.0;\n" +
                "    vec3 high = (exp((e - 0.55991073) / 0.17883277) + 0.28466892) / 12.0;\n" +
                "    vec3 s = mix(low, high, step(0.5, e));\n" +
                "    float y = dot(s, vec3(0.2627, 0.6780, 0.0593));\n" +
                "    return s * pow(max(y, 1e-6), 0.2);\n" +
                "}\n" +
                "void main() {\n" +
                "    vec4 c = texture2D(uTexture, vTexCoord);\n" +
                "    if (uColorSpace == 0) {\n" +
                "        gl_FragColor = c;\n" +
                "        return;\n" +
                "    }\n" +
                "    vec3 l = uColorSpace == 1 ? decodePq(c.rgb) : (uColorSpace == 2 ? decodeHlg(c.rgb) : c.rgb);\n" +
                (jobGroup.applyEffect ? "    l = " + shaderEffect.getName() + "(l);\n" : "") +
                "    l = COLOR_CONVERSION(l);\n" +
                (jobGroup.applyToneMap ? "    l = TONE_MAP(l);\n" : "") +
                "    gl_FragColor = vec4(pow(clamp(l, 0.0, 1.0), vec3(1.0 / 2.2)), c.a);\n" +
                "}\n";
    }

    @Override
    public void render(AppLog input, AppLog output) {
        // After a failed build, nothing is retried each frame; only a setter clears programFailed.
        // A disabled transform or a missing target leaves the output untouched.
        if (!isEnabled() || input == null || output == null || programFailed) {
            return;
        }
        if (program == 0) {
            // The program is built lazily on the first render, on the thread that draws.
            program = ShaderPrograms.build(ShaderPrograms.VERTEX_SHADER, fragmentShader());
            if (program == 0) {
                HdrLog.logError(TAG, "transform program failed, the frame is left as it is");
                programFailed = true;
                return;
            }
        }
        output.setSize(input.getWidth(), input.getHeight());
        // The output is marked as color space 0, so running it through this transform again copies
        // it.
        output.setColorSpace(0);
        // The peak is the content light level, else the mastering peak, else 1000. For example, 0
        // and 4000 give 4000.
        float peak = input.getMaxContentLuminance() > 0 ? input.getMaxContentLuminance()
                : input.getMaxMasteringLuminance() > 0 ? input.getMaxMasteringLuminance() : DEFAULT_PEAK;
        // HLG always uses DEFAULT_PEAK, whatever the metadata says.
        if (input.getColorSpace() == 2) {
            peak = DEFAULT_PEAK;
        }
        // The output is bound before drawing, so the quad lands in its framebuffer.
        output.bind();
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, input.getTextureId());
        // Unit 0 matches the texture unit activated above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uColorSpace"), input.getColorSpace());
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "HDR_PEAK_LUMINANCE"), peak);
        ShaderPrograms.drawQuad(program, identity);
        // Unbinding here leaves later GL code drawing to the default framebuffer with no texture
        // bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            // Zeroing the handle makes the next render rebuild the program, and a second release
            // deletes nothing.
            program = 0;
        }
    }
}
