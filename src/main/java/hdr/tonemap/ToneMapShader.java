package hdr.tonemap;

/**
 * The tone mapping of an HDR transform, as the GLSL function TONE_MAP: linear BT.709 light, 1.0 at
 * the content's peak (HDR_PEAK_LUMINANCE nits), to SDR light with 1.0 at reference white.
 */
public final class ToneMapShader {
    /**
     * Extended Reinhard on luminance with the peak as the white point, hue and saturation kept;
     * reference white (HDR_REFERENCE_WHITE nits) stays near SDR white.
     */
    public static final ToneMapShader HLG = new ToneMapShader(
            "vec3 TONE_MAP(vec3 c) {\n" +
            "    float peak = HDR_PEAK_LUMINANCE / HDR_REFERENCE_WHITE;\n" +
            "    float y = dot(c, vec3(0.2126, 0.7152, 0.0722)) * peak;\n" +
            "    if (y <= 0.0) {\n" +
            "        return vec3(0.0);\n" +
            "    }\n" +
            "    float mapped = y * (1.0 + y / (peak * peak)) / (1.0 + y);\n" +
            "    return c * peak * (mapped / y);\n" +
            "}\n");

    /**
     * GLSL source; the shader that includes it must define HDR_PEAK_LUMINANCE and
     * HDR_REFERENCE_WHITE. In HLG the peak maps to exactly 1.0: with peak 4, y 4 gives 1.0 and y 2
     * gives 0.75.
     */
    private final String code;

    private ToneMapShader(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
