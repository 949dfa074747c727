package com.zaltatro.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to pinyin through pinyin4j: each Chinese character by its first reading, in lower
 * case without tones; any other character as it stands, in lower case.
 */
public class PinyinConverter {
    /**
     * One shared format, set up in the static block before first use and only read afterwards.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as "v": 绿 becomes "lv".
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static String getPinyin(String text) {
        return splitText(text)[1];
    }

    /** [0] the initials (the first letter of each character's pinyin), [1] the full pinyin. */
    public static String[] splitText(String text) {
        StringBuilder initials = new StringBuilder();
        StringBuilder full = new StringBuilder();
        // Null text gives two empty strings.
        if (text != null) {
            // Each char is handled alone, so both halves of a surrogate pair are kept as they are.
            for (char c : text.toCharArray()) {
                String pinyin = pinyinOf(c);
                if (pinyin == null || pinyin.isEmpty()) {
                    char lower = Character.toLowerCase(c);
                    // A character without pinyin goes into both results: "中文A" gives initials
                    // "zwa" and full "zhongwena".
                    initials.append(lower);
                    full.append(lower);
                } else {
                    initials.append(pinyin.charAt(0));
                    full.append(pinyin);
                }
            }
        }
        return new String[]{initials.toString(), full.toString()};
    }

    private static String pinyinOf(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // A character with several readings takes the first; the library answers null for a
            // character that isn't Chinese.
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
