package app.util6;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Age and star sign of a birthday given as text ("yyyy-MM-dd" unless a pattern is named).
 */
public class AgeUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    /** The signs in calendar order, each starting on the day in SIGN_START_DAYS of its month. */
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    /**
     * Indexed by Calendar.MONTH, with 0 for January. From January 20 the second sign applies.
     */
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** Full years from the birthday to today; 0 when the text does not parse or lies ahead. */
    public static int calculateAge(String pattern, String birthday) {
        Calendar birth = parse(pattern, birthday);
        if (birth == null) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        // The year difference, less one while this year's birthday is still ahead: 24 years apart,
        // on the 14th of the birth month, a birthday on the 15th gives 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthDiff = today.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0 && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age; it is held at 0.
        return Math.max(age, 0);
    }

    public static int getAge(String birthday) {
        return calculateAge(DEFAULT_PATTERN, birthday);
    }

    /** The star sign's index into the signs (0 is 摩羯座); -1 when the text does not parse. */
    public static int getConstellation(String birthday) {
        Calendar birth = parse(DEFAULT_PATTERN, birthday);
        if (birth == null) {
            return -1;
        }
        int month = birth.get(Calendar.MONTH);
        int day = birth.get(Calendar.DAY_OF_MONTH);
        // Before the start day the month's own index is the sign, from it on the next one.
        // December 22 on gives 12, which wraps to 0.
        int index = day < SIGN_START_DAYS[month] ? month : month + 1;
        return index % SIGNS.length;
    }

    /** The sign's name, or defaultText for an index that names none. */
    public static String formatConstellation(int index, String defaultText) {
        // Takes getConstellation's -1 as no sign, so the default text shows.
        return index >= 0 && index < SIGNS.length ? SIGNS[index] : defaultText;
    }

    private static Calendar parse(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            // A new format on each call, so calls on different threads share no parser. Parsing is
            // lenient: February 30 rolls into March.
            Date date = new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.getDefault()).parse(text);
            if (date == null) {
                return null;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
