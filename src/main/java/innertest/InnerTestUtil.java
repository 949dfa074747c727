package innertest;

import app.AppState;

/**
 * Tells the inner-test build apart from the official one, which is installed as com.zaltatro.pulu.
 */
public class InnerTestUtil {

    private static final String OFFICIAL_PACKAGE = "com.zaltatro.pulu";

    public static boolean isInnertestPackage() {
        // Any other package name, null included, counts as inner test.
        return !OFFICIAL_PACKAGE.equals(AppState.getPackageName());
    }
}
