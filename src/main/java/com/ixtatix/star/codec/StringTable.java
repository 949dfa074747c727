/*
 * Holds an integer-keyed table of strings, filled once in the static initializer. Each stored
 * value is Base64-decoded and then reversed. Callers read entries through getString, which never
 * returns null.
 */
package com.ixtatix.star.codec;

import android.util.Base64;

import com.ixtatix.star.log.ErrorLogger;

import java.util.concurrent.ConcurrentHashMap;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class StringTable {

    public static final ConcurrentHashMap<Integer, String> table;

    static {
        SdkLoadIndicator_532.trigger();
        // ConcurrentHashMap lets threads read the table without extra locking once class
        // initialization has filled keys 0 to 24.
        table = new ConcurrentHashMap<>();
        table.put(0, decode(""));
        table.put(1, decode(""));
        table.put(2, decode(""));
        table.put(3, decode(""));
        table.put(4, decode(""));
        table.put(5, decode(""));
        table.put(6, decode(""));
        table.put(7, decode(""));
        table.put(8, decode(""));
        table.put(9, decode(""));
        table.put(10, decode(""));
        table.put(11, decode(""));
        table.put(12, decode(""));
        table.put(13, decode(""));
        table.put(14, decode(""));
        table.put(15, decode(""));
        table.put(16, decode(""));
        table.put(17, decode(""));
        table.put(18, decode(""));
        table.put(19, decode(""));
        table.put(20, decode(""));
        table.put(21, decode(""));
        table.put(22, decode(""));
        table.put(23, decode(""));
        table.put(24, decode(""));
    }

    public static String getString(int arg) {
        String str = table.get(arg);
        // A key outside the filled range, such as 25 or -1, has no entry and yields an empty
        // string rather than null.
        return (str == null) ? "" : str;
    }

    // Base64-decodes the text and reverses it
    public static String decode(String s) {
        try {
            // Flag 2 is Base64.NO_WRAP; the decoded bytes become a String in the platform default
            // charset before being reversed.
            String tmp = new String(Base64.decode(s, 2));
            return new StringBuilder(tmp).reverse().toString();
        } catch (Exception e) {
            // Bad input is logged and turned into an empty string, so class initialization does
            // not fail on one broken entry.
            ErrorLogger.log(e);
            return "";
        }
    }

}
