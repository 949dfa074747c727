/*
 * Reads a ROM version system property by running getprop in a child process, and turns a value
 * such as "V11.2" into the integer 11. The string from the first lookup is cached in a static
 * field, so later calls skip the shell commands.
 */
package com.zaltatro.common.permission.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OsUtils {
    /**
     * Null until the first getColorOsVersionInt call. After that it holds the string that lookup
     * settled on, "UNKNOWN" included, and is never null again.
     */
    static String colorOsVersionName;

    public static int getColorOsVersionInt() {
        String versionName = colorOsVersionName;
        if (versionName == null) {
            versionName = getSystemProps("getprop ro.build.version.opporom");
            colorOsVersionName = versionName;
            // The second property is tried only when the first one gives an empty value or
            // "UNKNOWN".
            if (TextUtils.isEmpty(versionName) || versionName.equals("UNKNOWN")) {
                versionName = getSystemProps("getprop ro.build.version.oplusrom");
                colorOsVersionName = versionName;
            }
        }
        if (!TextUtils.isEmpty(versionName) && versionName.startsWith("V")) {
            try {
                // Takes the digits between the leading "V" and the first dot. With no dot, indexOf
                // gives -1, substring throws, and the result is 0.
                return Integer.parseInt(versionName.substring(1, versionName.indexOf(".")));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Reads only the first line of the command's output. Exec failures, an empty line and read
     * errors all close the reader and return "UNKNOWN". Any other throwable is rethrown after the
     * reader is closed.
     */
    private static String getSystemProps(String command) {
        BufferedReader bufferedReader;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(command).getInputStream()), 1024);
        } catch (IOException e) {
            e.printStackTrace();
            return "UNKNOWN";
        }
        try {
            String readLine = bufferedReader.readLine();
            if (TextUtils.isEmpty(readLine)) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return "UNKNOWN";
            }
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return readLine;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                bufferedReader.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            return "UNKNOWN";
        } catch (Throwable th) {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            throw th;
        }
    }
}
