package render;

import android.opengl.Matrix;

/**
 * Draws an input texture into a render target: the first step of the HDR pipeline. Disabled, it
 * draws nothing and the caller keeps its input.
 */
public abstract class ConfigManager2 {
    protected int inputTextureId;
    /**
     * Starts as identity, so an input with no transform is sampled as is.
     */
    protected final float[] textureMatrix = new float[16];
    /**
     * A new step is enabled.
     */
    private boolean enabled = true;

    protected ConfigManager2() {
        Matrix.setIdentityM(textureMatrix, 0);
    }

    public void setInputTextureId(int textureId) {
        inputTextureId = textureId;
    }

    /** The input's texture transform, written in place by the caller. */
    public float[] getTextureMatrix() {
        // The array itself, not a copy; render reads what the caller last wrote.
        return textureMatrix;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void render(AppLog target);

    public abstract void release();
}
