/*
 * Converts phone-related text: letters to T9 keypad digits, Chinese text to pinyin through
 * PinyinConverter, full-width characters to half-width, and mixed text split by PinyinConverter
 * after width normalization. The double-byte and ASCII checks compare the byte count from the
 * platform default charset with the char count.
 */
package com.zaltatro.common.utils;

import android.text.TextUtils;

public class PhoneTextUtils {

    /**
     * 将英文字符转换成T9键盘的数字
     */
    public static String toT9Digits(char[] keys) {
        // Null or empty input gives an empty string.
        if (keys == null || keys.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder("");
        // Lowercase a to z follow the keypad groups, with 7 and 9 taking four letters each, e.g.
        // "hello" becomes 43556; every other char, including uppercase letters and digits, is
        // appended unchanged.
        for (char c : keys) {
            switch (c) {
                case 'a':
                case 'b':
                case 'c':
                    result.append('2');
                    break;
                case 'd':
                case 'e':
                case 'f':
                    result.append('3');
                    break;
                case 'g':
                case 'h':
                case 'i':
                    result.append('4');
                    break;
                case 'j':
                case 'k':
                case 'l':
                    result.append('5');
                    break;
                case 'm':
                case 'n':
                case 'o':
                    result.append('6');
                    break;
                case 'p':
                case 'q':
                case 'r':
                case 's':
                    result.append('7');
                    break;
                case 't':
                case 'u':
                case 'v':
                    result.append('8');
                    break;
                case 'w':
                case 'x':
                case 'y':
                case 'z':
                    result.append('9');
                    break;
                default:
                    if (c < 0 && c > 9)
                        break;
                    result.append(c);
                    break;
            }
        }
        return result.toString();
    }

    /**
     * 将汉字转成对应的拼音
     */
    public static String toPinyin(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return PinyinConverter.getPinyin(str);
    }

    /**
     * 双字节转为单子节
     */
    public static String toHalfWidth(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000 ideographic space becomes an ASCII space; chars from U+FF01 to U+FF5E move
            // down by 65248 (0xFEE0) to their ASCII forms, e.g. Ａ U+FF21 becomes A U+0041.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        String returnString = new String(c);
        return returnString;
    }

    /**
     * 拆分字符串
     */
    public static String[] splitMixedText(String str) {
        if (TextUtils.isEmpty(str)) {
            // Empty input gives a two-element array of empty strings.
            return new String[]{"", ""};
        }
        // 含双字节字符时先转成半角
        if (containsDoubleByte(str)) {
            // Text is converted to half width only when it holds a multi-byte char, so pure ASCII
            // reaches splitText untouched.
            str = toHalfWidth(str);
        }
        return PinyinConverter.splitText(str);
    }

    // 判断字符串中是否含有双字节字符
    public static boolean containsDoubleByte(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        int beforeTransLen = input.length();
        // Under UTF-8 any char outside ASCII encodes to more than one byte, so e.g. "ab" gives 2
        // bytes for 2 chars and stays false, while a Chinese char gives 3 bytes for 1.
        return input.getBytes().length != beforeTransLen;
    }

    /**
     * 字符串是否都是ASC码
     */
    public static boolean isAsciiOnly(String s) {
        // Same length test as containsDoubleByte but without the empty check, so null input throws
        // a NullPointerException.
        return s.getBytes().length == s.length();
    }
}
