/*
 * Colors the first occurrence of key in text and returns a styled copy, or text unchanged when
 * either is empty or key is absent.
 */
package app.text;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class HighlightUtils {

    public static CharSequence highlight(String text, String key, int color) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(key)) {
            int index = text.indexOf(key);
            if (index < 0) {
                return text;
            }
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            // For text "hello world" and key "world", the span covers 6 to 11.
            spannable.setSpan(span, index, index + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        return text;
    }
}
