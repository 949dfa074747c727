/*
 * Three shared numeric result codes kept as public static int fields.
 */
package account;

public class ResultCodes {
    public static int CODE_EXPIRED = 1000181;
    public static int CODE_INVALID = 1000184;
    public static int CODE_DENIED = 1200004;
}
