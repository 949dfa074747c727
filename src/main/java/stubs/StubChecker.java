package stubs;

public class StubChecker {

    /**
     * Always returns false regardless of the name.
     */
    public static boolean isBlocked(String stubName) {
        return false;
    }
}
