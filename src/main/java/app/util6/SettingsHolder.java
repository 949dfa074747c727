package app.util6;

/**
 * The state of the verify code being sent: its type (the business the code is for). reset()
 * drops what an earlier send left, before a new code is asked for.
 */
public class SettingsHolder {
    /**
     * Made eagerly, so getInstance never returns null.
     */
    private static final SettingsHolder INSTANCE = new SettingsHolder();
    private int mode;

    public static SettingsHolder getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void reset() {
        // 0 is also the mode before any type is set.
        mode = 0;
    }
}
