/*
 * Provides two text checks. One looks for any entry of a configurable list of blocked characters;
 * the other rejects any character outside a fixed allowed set.
 */
package app.util6;

import android.text.TextUtils;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextCheckUtil {

    public static boolean containsSpecialChar(String testChar) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(testChar, null, 90628106263052L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        try {
            String[] specialCharacters = ConfigManager2.getInstance().getStringArray(KGConfigKeysBase
                    .modifyNicknameCharacters);

            List<String> specialCharsList = new ArrayList<>();
            // A missing or empty config array leads to the built-in list below.
            if (specialCharacters != null && specialCharacters.length > 0) {
                specialCharsList.addAll(Arrays.asList(specialCharacters));
            }

            if (specialCharsList.isEmpty()) {
                specialCharsList.add("巜");
                specialCharsList.add("丅");
                specialCharsList.add("丶");
                specialCharsList.add("屮");
                specialCharsList.add("丨");
                specialCharsList.add("丿");
                specialCharsList.add("罒");
                specialCharsList.add("彐");
                specialCharsList.add("〇");
                specialCharsList.add("灬");
            }

            for (String specialChar : specialCharsList) {
                // A substring test on the trimmed text, so a multi-character entry matches only as
                // a whole. A null testChar throws here, is caught below, and yields false.
                if (testChar.trim().contains(specialChar)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean hasIllegalChar(String testStr) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(testStr, null, 90623811295755L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Null, empty or whitespace-only input counts as having no illegal characters.
        if (!TextUtils.isEmpty(testStr) && !TextUtils.isEmpty(testStr.trim())) {
            // Allowed characters are CJK ideographs U+4E00 to U+9FA5, ASCII letters and digits,
            // hyphen and underscore. "ab_1" gives false, while "a b" gives true because the inner
            // space survives trim.
            return !testStr.trim().matches("^[\\u4E00-\\u9FA5a-zA-Z0-9\\-_]+$");
        }
        return false;
    }
}
