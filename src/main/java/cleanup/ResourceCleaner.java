package cleanup;

/**
 * Releases what the main process holds when its server is destroyed (MainServer.destroy). The
 * tree holds no name for anything it would release, so release does nothing.
 */
public class ResourceCleaner {

    /**
     * This does nothing, so calling it more than once has no effect.
     */
    public static void release() {
        // the tree has no name for the resources
    }
}
