package com.zaltatro.common.utils;

import android.text.TextUtils;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Image url sizing ("{size}" placeholders) and the small string and number helpers that go with it.
 */
public class ImageUrlUtils {

    public static final String SIZE_PLACEHOLDER = "{size}";
    /**
     * "1" followed by exactly ten more digits and nothing else: no "+", spaces or dashes.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * Only ASCII 0-9 match, as the pattern has no UNICODE_CHARACTER_CLASS; "+5" and "-5" fail.
     */
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");

    // ---- image urls ----

    /** Puts the pixel size in place of "{size}"; a url without the placeholder stays as it is. */
    public static String getSizedUrl(String url, int size) {
        // Null and "" come back unchanged; null is not turned into "".
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Every "{size}" is replaced: "a_{size}/b_{size}.jpg" with 150 gives "a_150/b_150.jpg".
        return url.replace(SIZE_PLACEHOLDER, String.valueOf(size));
    }

    /**
     * All of these are the same call under other names, so a change to getSizedUrl changes them
     * all.
     */
    public static String getResizedUrl(String url, int size) { return getSizedUrl(url, size); }
    public static String getSizedImageUrl(String url, int size) { return getSizedUrl(url, size); }
    public static String getSizedCoverUrl(String url, int size) { return getSizedUrl(url, size); }
    public static String resizeImageUrl(String url, int size) { return getSizedUrl(url, size); }
    public static String resizeUrl(String url, int size) { return getSizedUrl(url, size); }
    public static String withSize(String url, int size) { return getSizedUrl(url, size); }

    /** Lower-cased extension of the url's file name, without query or fragment; "" when none. */
    public static String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Query and fragment are cut first, so "x/a.png?v=1.2" yields "png" and not "2".
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // The dot must follow the last slash and must not end the path: "h/a.b/c" and "h/c." both
        // give "". Locale.US keeps "JPG" to "jpg" the same in every locale.
        return dot > slash && dot < path.length() - 1 ? path.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    public static String normalizeUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** True when the value is not a usable numeric id. */
    public static boolean isInvalidUrl(String id) {
        // "007" passes, as it parses to 7. "0" fails, and so does a number past Long's range,
        // since parseLong then answers 0.
        return TextUtils.isEmpty(id) || !DIGITS.matcher(id).matches() || parseLong(id, 0L) <= 0;
    }

    /** True when the host name is empty, or cannot be turned into an address. */
    public static boolean resolveHostAddress(String host) {
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        // The lookup may block on a DNS query; any exception counts as unresolvable.
        try {
            return InetAddress.getByName(host) == null;
        } catch (Exception e) {
            return true;
        }
    }

    // ---- text ----

    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
    public static boolean isNotEmpty(CharSequence s) { return !isEmpty(s); }
    public static boolean isEmptyText(CharSequence s) { return isEmpty(s); }
    public static boolean isNotEmptyText(CharSequence s) { return !isEmpty(s); }
    /**
     * trim() drops only characters up to ' ', so a string of full-width spaces is not blank.
     */
    public static boolean isBlank(CharSequence s) { return s == null || s.toString().trim().isEmpty(); }
    public static boolean isBlankText(CharSequence s) { return isBlank(s); }

    /** A value worth using: not empty and not the literal "null". */
    public static boolean isValid(String s) {
        // The trim can't meet null here, as isBlank already refused it; " NULL " also fails.
        return !isBlank(s) && !"null".equalsIgnoreCase(s.trim());
    }

    public static boolean isSame(String a, String b) {
        // Case is ignored; null matches only null.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /** True when the comma-separated list holds the item. */
    public static boolean contains(String item, String list) {
        if (item == null || TextUtils.isEmpty(list)) {
            return false;
        }
        // Entries are trimmed but the item isn't: "b" is found in "a, b", " b" is not.
        for (String part : list.split(",")) {
            if (item.equals(part.trim())) {
                return true;
            }
        }
        return false;
    }

    /** True when the text has letters or digits only (no markup or separators). */
    public static boolean isPlainText(String s) {
        if (isBlank(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Space separators also pass (isSpaceChar), but tabs and line breaks don't; CJK
            // characters count as letters.
            if (!Character.isLetterOrDigit(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPhoneNumber(CharSequence s) {
        return s != null && PHONE.matcher(s).matches();
    }

    /** Server text: null becomes "", the common HTML entities are turned back into characters. */
    public static String format(String s) {
        if (s == null) {
            return "";
        }
        // "&amp;" is decoded last so each entity decodes once: "&amp;lt;" becomes "&lt;", not "<".
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&apos;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    public static String formatText(String s) { return format(s); }

    /** A tag value as text: bytes are read as UTF-8, and the result is trimmed. */
    public static String convert(Object tag) {
        if (tag == null) {
            return "";
        }
        // Bytes are always read as UTF-8; any other object goes through its toString.
        String text = tag instanceof byte[] ? new String((byte[]) tag, StandardCharsets.UTF_8) : tag.toString();
        return text.trim();
    }

    public static CharSequence normalize(Object tag) { return convert(tag); }

    /** Removes the characters a file name can't hold. */
    public static String formatFileName(String name) {
        if (name == null) {
            return "";
        }
        // Each such character becomes "_" before the trim: "a/b:c" gives "a_b_c".
        return name.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "_").trim();
    }

    /** 12345 becomes "1.2万" and 123456789 "1.2亿"; below 10000 the plain number. */
    public static String formatCount(long count, boolean withZero) {
        // Zero and negative counts give "0" or "", as withZero says.
        if (count <= 0) {
            return withZero ? "0" : "";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            // Locale.US keeps "." as the separator. Rounding can reach the next step: 99999 gives
            // "10万"; 10000 gives "1万" once trimZero drops ".0".
            return trimZero(String.format(Locale.US, "%.1f", count / 10000.0)) + "万";
        }
        return trimZero(String.format(Locale.US, "%.1f", count / 100000000.0)) + "亿";
    }

    private static String trimZero(String s) {
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    public static String mapToString(Map<?, ?> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            // Keys and values go in through toString, not URL-encoded, in the map's own order:
            // {a=1, b=2} gives "a=1&b=2".
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public static String[] toStringArray(Object... values) {
        String[] out = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // A null element becomes the text "null".
            out[i] = String.valueOf(values[i]);
        }
        return out;
    }

    public static double[] splitToDoubles(String s, String separator) {
        if (TextUtils.isEmpty(s)) {
            return new double[0];
        }
        // The separator is quoted, so "." or "|" split literally. split drops trailing empty parts
        // and an unreadable part reads 0: "1,,2," gives [1.0, 0.0, 2.0].
        String[] parts = s.split(Pattern.quote(separator));
        double[] out = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                out[i] = Double.parseDouble(parts[i].trim());
            } catch (NumberFormatException e) {
                out[i] = 0;
            }
        }
        return out;
    }

    // ---- digests ----

    public static String toMd5(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Two lowercase hex digits per byte, 32 in all; SystemUtils.getMid reads this as
                // base 16.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // "" when the runtime has no MD5.
            return "";
        }
    }

    public static String digest(String s) { return toMd5(s); }

    // ---- numbers ----

    public static long parseLong(String s, long def) {
        if (s == null) return def;
        try {
            // Surrounding blanks are allowed, so " 42 " gives 42; "4.2" or text out of range gives
            // def.
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long toLong(String s, long def) { return parseLong(s, def); }
    public static long parseAudioId(String s, long def) { return parseLong(s, def); }

    public static int parseInt(String s, int def) {
        if (s == null) return def;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int toInt(String s, int def) { return parseInt(s, def); }
    public static int parseIntOrDefault(String s, int def) { return parseInt(s, def); }
}
