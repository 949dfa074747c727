/*
 * Holds one mutable, process-wide static int, level, which is zero until assigned.
 */
package app.xlog;

public class LogLevels {

    public static int level;
}
