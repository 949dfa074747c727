/*
 * Holds four fixed intervals in milliseconds: one minute, ten minutes, one hour and one day.
 */
package app.time;

public class DurationConfig {

    public  static final long[] intervalsMs = {
            1 * 60 * 1000L,
            10 * 60 * 1000L,
            60 * 60 * 1000L,
            24 * 60 * 60 * 1000L
    };

}
