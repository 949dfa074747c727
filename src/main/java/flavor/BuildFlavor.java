package flavor;

/**
 * The build flavor of this app. A flavor installed beside the main app gives its provider
 * authorities a suffix of its own; this build is the main flavor, whose authorities have none.
 */
public class BuildFlavor {

    public static String getProviderSuffix() {
        // Appended to provider authorities, so this flavor leaves them as declared.
        return "";
    }
}
