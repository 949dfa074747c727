package app.gl.filter;

import android.opengl.GLES20;

/**
 * A layer drawn through a 4x4 colour matrix; intensity mixes the original colour (0) with the
 * matrix's result (1).
 */
public class ColorMatrixFilter extends LayerRender {
    /**
     * Starts as the identity matrix, so with no matrix set the filter leaves colours unchanged at
     * any intensity.
     */
    private float[] colorMatrix = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f};
    private float intensity = 1f;
    private int colorMatrixLocation;
    private int intensityLocation;

    public void setColorMatrix(float[] matrix) {
        // A null or wrong-length array is ignored and the previous matrix kept. The clone means a
        // caller's later edits to its array don't reach the uniform.
        if (matrix != null && matrix.length == 16) {
            colorMatrix = matrix.clone();
        }
    }

    public void setIntensity(float intensity) {
        // Clamped to 0..1: 1.5 becomes 1 and -0.2 becomes 0.
        this.intensity = Math.max(0f, Math.min(1f, intensity));
    }

    @Override
    public void createProgram() {
        vertexShaderSource = "uniform mat4 MVPMatrix;\n" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = MVPMatrix * position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}";
        fragmentShaderSource = "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform mat4 colorMatrix;\n" +
                "uniform float intensity;\n" +
                "uniform float alpha;\n" +
                "void main()\n" +
                "{\n" +
                "     vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     vec4 matrixColor = color * colorMatrix;\n" +
                "     gl_FragColor = mix(color, matrixColor, intensity) * alpha;\n" +
                "}";
        // The shader sources must be set before this call. The uniform locations can only be
        // looked up after it has set program.
        super.createProgram();
        colorMatrixLocation = GLES20.glGetUniformLocation(program, "colorMatrix");
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity");
    }

    @Override
    public void bindAttributes(float alpha) {
        super.bindAttributes(alpha);
        // With transpose false the array is read column by column, and the shader multiplies
        // colour (as a row) by the matrix. So the first four values weight R, G, B, A into the
        // output red, the next four into green, and so on.
        GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, colorMatrix, 0);
        GLES20.glUniform1f(intensityLocation, intensity);
    }
}
