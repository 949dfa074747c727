package com.alberio.android.hdr.opengl;

/**
 * A GLSL function that an HDR transform puts into its fragment shader.
 */
public abstract class ShaderFunction {
    /** The function's GLSL source. */
    public abstract String code();
}
