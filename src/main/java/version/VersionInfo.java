package version;

/**
 * The app version and the signed-in user that the resource download filters its items against.
 */
public class VersionInfo {
    /** The app's version code. */
    public int version;
    /** The signed-in user's id, 0 when none. */
    public long uid;
    /** The platform the H5 config is requested for; null when unset. */
    public String label;
}
