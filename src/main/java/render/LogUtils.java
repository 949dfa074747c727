package render;

/**
 * One transform step of the HDR pipeline: reads one render target and draws into another. A
 * disabled step draws nothing, and the caller keeps using its input.
 */
public abstract class LogUtils {
    /**
     * A new step starts disabled, and enable is the only way to turn it on.
     */
    private boolean enabled;

    public void enable() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public abstract void render(AppLog input, AppLog output);

    public abstract void release();
}
