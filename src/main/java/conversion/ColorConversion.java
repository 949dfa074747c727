package conversion;

/**
 * The gamut conversion of an HDR transform, as the GLSL function COLOR_CONVERSION on linear RGB.
 */
public final class ColorConversion {
    /** Linear BT.2020 primaries to BT.709 (ITU-R BT.2087). */
    public static final ColorConversion DEFAULT = new ColorConversion(
            "vec3 COLOR_CONVERSION(vec3 c) {\n" +
            "    return vec3(dot(c, vec3(1.6605, -0.5876, -0.0728)),\n" +
            "                dot(c, vec3(-0.1246, 1.1329, -0.0083)),\n" +
            "                dot(c, vec3(-0.0182, -0.1006, 1.1187)));\n" +
            "}\n");

    /**
     * Each matrix row sums to about 1, so linear white stays white. Red (1,0,0) becomes (1.6605,
     * -0.1246, -0.0182), which is outside 0..1.
     */
    private final String code;

    private ColorConversion(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
