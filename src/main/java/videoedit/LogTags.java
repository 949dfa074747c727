/*
 * Holds one shared log tag string; it is public and not final.
 */
package videoedit;

public class LogTags {
    public static String TAG = "VideoEdit";

}
