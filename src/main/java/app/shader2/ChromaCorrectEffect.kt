/*
 * Emits GLSL for a function, named by the inherited name, that desaturates highlights. It scales
 * color to absolute luminance, mixes channels with crosstalk, converts to LCH and cuts chroma for
 * lightness above reference white. It then undoes each step in reverse order and normalizes.
 */
package app.shader2

import app.shader.ColorSpaceFunctions

/**
 * 高光部分的色度校正
 */
class ChromaCorrectEffect:ShaderEffect() {
    override fun code(): String {
        val name = name
        // With strength 0.05, lightness at L_max keeps 0.95 of its chroma, and lightness halfway
        // between L_ref and L_max keeps 0.975. The crosstalk rows (0.92, 0.04, 0.04) sum to 1, so
        // grays pass unchanged. crosstalk_inv, with b=0.96 and c=0.88, is its exact inverse.
        return """
        #define CHROMA_CORRECT_STRENGTH 0.05//高光去饱和调整程度
        #define CROSSTALK_STRENGTH 0.04 //减少颜色rgb里色度的串扰程度 0~0.33
        
        // 这个公式在文档中有
        float chroma_correction(float L, float Lref, float Lmax) {
           if (L > Lref) {//大于参考白表示高光，返回的值表示饱和度，亮度L越大饱和度越小
               return max(1.0 - CHROMA_CORRECT_STRENGTH * (L - Lref) / (Lmax - Lref), 0.0);
           }
           return 1.0;
        }
        
        vec3 crosstalk(vec3 x) {
           float a = CROSSTALK_STRENGTH;
           float b = 1.0 - 2.0 * a;
           mat3  M = mat3(
               b, a, a,
               a, b, a,
               a, a, b);
           return x * M;
        }
        vec3 crosstalk_inv(vec3 x) {
           float a = CROSSTALK_STRENGTH;
           float b = 1.0 - a;
           float c = 1.0 - 3.0 * a;
           mat3  M = mat3(
                b, -a, -a,
               -a,  b, -a,
               -a, -a,  b) / c;
           return x * M;
        }

        // 注意输入的颜色是0～1，而该方法需要转换成绝对亮度0～MAX_CONTENT_LUMINANCE再处理，也就是说要先用methodScaleToMaster后在用归一化回来
        vec3 $name(vec3 color) {
           color = ${ColorSpaceFunctions.INSTANCE.methodScaleToMaster()}(color);
           float L_ref = BT2020_TO_LAB(vec3(HDR_REFERENCE_WHITE)).x;
           float L_max = BT2020_TO_LAB(vec3(HDR_PEAK_LUMINANCE)).x;
           color = crosstalk(color);
           color = BT2020_TO_LAB(color);
           color = LAB_to_LCH(color);
           color.y  *= chroma_correction(color.x, L_ref, L_max);
           color = LCH_to_LAB(color);
           color = LAB_TO_BT2020(color);
           color = crosstalk_inv(color);
           color = ${ColorSpaceFunctions.INSTANCE.methodNormalize()}(color);
           return color;
        }
        """.trimIndent()
    }
}
