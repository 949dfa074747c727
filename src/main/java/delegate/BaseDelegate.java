package delegate;

/**
 * Maps skin resource names to the names of the app's own resources, for the custom skin. The app's
 * resources carry the skin names themselves, so each name maps to itself.
 */
public class BaseDelegate {
    private static final BaseDelegate INSTANCE = new BaseDelegate();

    public static BaseDelegate getInstance() {
        return INSTANCE;
    }

    public String getResourceName(String skinName) {
        return skinName;
    }
}
