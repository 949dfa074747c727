package sundry;

/**
 * The idle-time odd jobs of the main process, started once the first screen is idle. The tree
 * holds no name for any such job (the idle tasks run their own steps), so start does nothing.
 */
public class SundryBusiness {
    private static final SundryBusiness instance = new SundryBusiness();

    public static SundryBusiness getInstance() {
        return instance;
    }

    public void start() {
        // the tree has no name for the jobs this would start
    }
}
