package maintab;

/** Remembers which bottom tab of the main page ("ting", "video", "mine") is shown. */
public final class MainTabTracker {
    private static final MainTabTracker INSTANCE = new MainTabTracker();

    /**
     * Volatile so a tab switch is seen on every thread; "ting" until one is set.
     */
    private volatile String currentType = "ting";

    private MainTabTracker() {
    }

    public static MainTabTracker getInstance() {
        return INSTANCE;
    }

    public void setCurrentType(String type) {
        this.currentType = type;
    }
}
