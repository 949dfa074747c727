package text;

import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.resources.ResourceIds;

/**
 * Colours each occurrence of spanText within the view's text in spanColor.
 */
public class TextSpanDelegate extends TextViewDelegate {

    public static boolean hasSpanAttrs(TypedArray ta) {
        return ta.hasValue(ResourceIds.spanText);
    }

    @Override
    public void bindAttrs(TextView view, TypedArray ta) {
        super.bindAttrs(view, ta);
        String spanText = ta.getString(ResourceIds.spanText);
        CharSequence text = view.getText();
        // An empty spanText would match at every index without moving on, so it is rejected.
        if (spanText == null || spanText.isEmpty() || text == null) {
            return;
        }
        // Without spanColor the span uses the current text colour, so nothing visibly changes.
        int color = ta.getColor(ResourceIds.spanColor, view.getCurrentTextColor());
        SpannableString spannable = new SpannableString(text);
        String plain = text.toString();
        // Searching resumes after each match, so matches never overlap: "aa" in "aaa" marks 0–2
        // only.
        for (int start = plain.indexOf(spanText); start >= 0; start = plain.indexOf(spanText, start + spanText.length())) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The text must already be set before bind. Text set later loses these spans.
        view.setText(spannable);
    }
}
