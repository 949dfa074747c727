package com.tencent.qqmusic.sword.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a JVM method descriptor such as "(ILjava/lang/String;[J)V" into its parameter types.
 */
public class DescUtil {

    /**
     * A descriptor without parentheses is read as a bare parameter list. A type whose class can't
     * be loaded is left null in its slot, so RefUtil still finds the method by name and parameter
     * count. A null or empty descriptor gives null.
     */
    public static Class[] getParams(String desc) {
        if (desc == null || desc.length() == 0) {
            return null;
        }
        int start = 0;
        int end = desc.length();
        if (desc.charAt(0) == '(') {
            start = 1;
            int close = desc.indexOf(')');
            // Without a closing ')' the rest of the string is read as parameters.
            end = close < 0 ? desc.length() : close;
        }

        List<Class> params = new ArrayList<>();
        int pos = start;
        while (pos < end) {
            int typeStart = pos;
            // Leading '[' belong to the type, so "[[I" is one int[][] parameter.
            while (pos < end && desc.charAt(pos) == '[') {
                pos++;
            }
            if (pos >= end) {
                // A trailing '[' with no element type ends parsing and is dropped.
                break;
            }
            if (desc.charAt(pos) == 'L') {
                int semicolon = desc.indexOf(';', pos);
                if (semicolon < 0 || semicolon > end) {
                    // A class name without ';' before the end stops parsing; the parameters read
                    // so far are returned.
                    break;
                }
                pos = semicolon + 1;
            } else {
                pos++;
            }
            // E.g. "(ILjava/lang/String;[J)V" gives int, String and long[]; the return type is
            // never read.
            params.add(toClass(desc.substring(typeStart, pos)));
        }
        return params.toArray(new Class[0]);
    }

    private static Class toClass(String type) {
        switch (type.charAt(0)) {
            case 'Z':
                return boolean.class;
            case 'B':
                return byte.class;
            case 'C':
                return char.class;
            case 'S':
                return short.class;
            case 'I':
                return int.class;
            case 'J':
                return long.class;
            case 'F':
                return float.class;
            case 'D':
                return double.class;
            case 'V':
                return void.class;
            default:
                break;
        }
        // Arrays are loaded by their descriptor with dots, e.g. "[Ljava.lang.String;" or "[I";
        // objects by their plain name.
        String name = type.charAt(0) == '['
                ? type.replace('/', '.')
                : type.substring(1, type.length() - 1).replace('/', '.');
        try {
            // false: the class is loaded without running its static initializers.
            return Class.forName(name, false, DescUtil.class.getClassLoader());
        } catch (Throwable e) {
            return null;
        }
    }
}
