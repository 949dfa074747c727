/*
 * getExtractABI returns null for every flag and isPlugin value, so any caller has to handle a null
 * result.
 */
package net.jaltador.small.util;

public final class JNIUtils {

    private static String[] sSupportedABINames;
    private static int[] sSupportedABIFlags;


    public static String getExtractABI(int flag, boolean isPlugin) {
        return null;
    }
}
