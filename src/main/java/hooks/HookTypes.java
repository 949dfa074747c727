package hooks;

/**
 * The kinds of hook points (com.zaltatro.hook): a bitmap creation, a file read or write, a content
 * provider call. HookPoint prints its kind by name.
 */
public final class HookTypes {

    public static final int BITMAP = 1;
    public static final int IO = 2;
    public static final int PROVIDER = 3;

    private HookTypes() {
    }

    public static String nameOf(int hookType) {
        switch (hookType) {
            case BITMAP:
                return "bitmap";
            case IO:
                return "io";
            case PROVIDER:
                return "provider";
            default:
                // A kind outside the three prints with its number, e.g. unknown(7), instead of
                // failing.
                return "unknown(" + hookType + ")";
        }
    }
}
