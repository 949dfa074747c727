/*
 * Keeps one static int that every caller in the process shares.
 */
package state;

public class IntStore {
    private static int value;

    public static int getValue() {
        return value;
    }

    public static void setValue(int newValue) {
        value = newValue;
    }
}
