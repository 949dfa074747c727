/*
 * Sets a TextView's text to the given string followed by spaces and an inline drawable icon.
 */
package app.ui.text;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class TextIconHelper {

    public static void appendIcon(TextView textView, String textContent, @DrawableRes int resId, int spaceLen) {
        Drawable iconDrawable = ContextCompat.getDrawable(textView.getContext(), resId);
        if (iconDrawable == null) {
            return;
        }
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        // A new char array is zero-filled, so replacing each NUL with a space yields spaceLen / 2
        // + 1 spaces; spaceLen 4 gives 3, and 0 or 1 gives 1.
        String spaceStr = new String(new char[spaceLen / 2 + 1]);
        spaceStr = spaceStr.replace("\0", " ");
        // The trailing U+FFFC is the single character the ImageSpan covers and draws as the icon.
        String text = textContent + spaceStr + "\uFFFC";
        SpannableString spannableString = new SpannableString(text);
        ImageSpan imageSpan = new ImageSpan(iconDrawable, ImageSpan.ALIGN_CENTER);
        spannableString.setSpan(imageSpan, text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
