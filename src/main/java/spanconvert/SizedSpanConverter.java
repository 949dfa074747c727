package spanconvert;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;

/** Caps the text sizes that a text's size spans set at the given size (dp). */
public class SizedSpanConverter {
    public static CharSequence convert(Context context, float maxSizeDp, CharSequence text) {
        if (!(text instanceof Spanned) || context == null) {
            return text;
        }
        // The cast truncates, e.g. 14dp at density 2.625 is 36.75px and becomes a cap of 36.
        int max = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxSizeDp,
                context.getResources().getDisplayMetrics());
        // A copy, so the caller's text keeps its own spans.
        SpannableString out = new SpannableString(text);
        for (AbsoluteSizeSpan span : out.getSpans(0, out.length(), AbsoluteSizeSpan.class)) {
            int size = span.getDip()
                    ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, span.getSize(), context.getResources().getDisplayMetrics())
                    : span.getSize();
            if (size > max) {
                int start = out.getSpanStart(span);
                int end = out.getSpanEnd(span);
                int flags = out.getSpanFlags(span);
                out.removeSpan(span);
                // The new span is in pixels (no dip flag) and keeps the old span's range and
                // flags.
                out.setSpan(new AbsoluteSizeSpan(max), start, end, flags);
            }
        }
        return out;
    }
}
