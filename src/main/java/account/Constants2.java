/*
 * Holds one public static int, initialised to 107, that any code can reassign.
 */
package account;

public class Constants2 {
    public static int code = 107;
}
