package app.shader;

/**
 * GLSL helpers that the HDR shader effects share: HDR_REFERENCE_WHITE (nits) and the content's
 * HDR_PEAK_LUMINANCE (a uniform, nits), scaling between normalized colour (1.0 at the peak) and
 * absolute luminance, and linear BT.2020 to CIE Lab (white at reference white) and LCh and back.
 */
public final class ColorSpaceFunctions {
    public static final ColorSpaceFunctions INSTANCE = new ColorSpaceFunctions();

    /**
     * The uniform is declared here, so the shader must set HDR_PEAK_LUMINANCE and must not declare
     * it again. A zero peak makes NORMALIZE divide by zero. With a 1000-nit peak, 0.203 scales to
     * 203 nits, which is reference white and Lab L 100. 0.206893 is the cube root of 0.008856, so
     * LAB_F_INV switches branch where LAB_F does. LCh hue comes from atan in radians, from -pi to
     * pi.
     */
    private static final String CODE =
            "const float HDR_REFERENCE_WHITE = 203.0;\n" +
            "uniform float HDR_PEAK_LUMINANCE;\n" +
            "vec3 SCALE_TO_MASTER(vec3 c) {\n" +
            "    return c * HDR_PEAK_LUMINANCE;\n" +
            "}\n" +
            "vec3 NORMALIZE(vec3 c) {\n" +
            "    return c / HDR_PEAK_LUMINANCE;\n" +
            "}\n" +
            "float LAB_F(float t) {\n" +
            "    return t > 0.008856 ? pow(t, 1.0 / 3.0) : 7.787 * t + 16.0 / 116.0;\n" +
            "}\n" +
            "float LAB_F_INV(float f) {\n" +
            "    return f > 0.206893 ? f * f * f : (f - 16.0 / 116.0) / 7.787;\n" +
            "}\n" +
            "vec3 BT2020_TO_LAB(vec3 c) {\n" +
            "    vec3 xyz = vec3(dot(c, vec3(0.6370, 0.1446, 0.1689)),\n" +
            "                    dot(c, vec3(0.2627, 0.6780, 0.0593)),\n" +
            "                    dot(c, vec3(0.0000, 0.0281, 1.0610)));\n" +
            "    xyz /= vec3(0.95047, 1.0, 1.08883) * HDR_REFERENCE_WHITE;\n" +
            "    float fx = LAB_F(xyz.x);\n" +
            "    float fy = LAB_F(xyz.y);\n" +
            "    float fz = LAB_F(xyz.z);\n" +
            "    return vec3(116.0 * fy - 16.0, 500.0 * (fx - fy), 200.0 * (fy - fz));\n" +
            "}\n" +
            "vec3 LAB_TO_BT2020(vec3 lab) {\n" +
            "    float fy = (lab.x + 16.0) / 116.0;\n" +
            "    vec3 xyz = vec3(LAB_F_INV(fy + lab.y / 500.0), LAB_F_INV(fy), LAB_F_INV(fy - lab.z / 200.0));\n" +
            "    xyz *= vec3(0.95047, 1.0, 1.08883) * HDR_REFERENCE_WHITE;\n" +
            "    return vec3(dot(xyz, vec3(1.7167, -0.3557, -0.2534)),\n" +
            "                dot(xyz, vec3(-0.6667, 1.6165, 0.0158)),\n" +
            "                dot(xyz, vec3(0.0176, -0.0428, 0.9421)));\n" +
            "}\n" +
            "vec3 LAB_to_LCH(vec3 lab) {\n" +
            "    return vec3(lab.x, length(lab.yz), atan(lab.z, lab.y));\n" +
            "}\n" +
            "vec3 LCH_to_LAB(vec3 lch) {\n" +
            "    return vec3(lch.x, lch.y * cos(lch.z), lch.y * sin(lch.z));\n" +
            "}\n";

    private ColorSpaceFunctions() {
    }

    /** The GLSL above, to put before the functions that use it. */
    public String getCode() {
        // This is the same string on every call. Put it in a shader once: a second copy repeats
        // the declarations, and GLSL rejects the redefinitions.
        return CODE;
    }

    /** Name of the GLSL function from normalized colour to absolute luminance. */
    public String methodScaleToMaster() {
        // These names must match the functions in CODE, so renaming one means changing both.
        return "SCALE_TO_MASTER";
    }

    /** Name of the GLSL function from absolute luminance back to normalized colour. */
    public String methodNormalize() {
        return "NORMALIZE";
    }
}
