/*
 * Base for GLSL snippet effects; DEFAULT returns the color unchanged and CORRECTED applies chroma
 * correction.
 */
package app.shader2

import com.alberio.android.hdr.opengl.ShaderFunction

abstract class ShaderEffect() : ShaderFunction() {
    /**
     * Every subclass shares this function name, so DEFAULT and CORRECTED both emit a function
     * named CHROMA_CORRECT.
     */
    val name: String = "CHROMA_CORRECT"

    companion object {
        /**
         * 空的shader标识，不写任何处理
         */
        @JvmField
        val DEFAULT = object : ShaderEffect() {
            override fun code(): String {
                return """
                vec3 $name(vec3 color){
                    return color;
                }
                """.trimIndent()
            }
        }

        @JvmField
        val CORRECTED = ChromaCorrectEffect()
    }
}
