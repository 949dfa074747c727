/*
 * Static helpers that style the search input from the current skin. The hint color is derived from
 * the primary text color, the text uses the title color, and the clear icon uses the secondary
 * color, all on a white rounded background.
 */
package app.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.SystemUtils;

import app.ui.config.SkinColorKey;
import skin.ColorUtil;
import skin.SkinManager;

public class SearchViewBinder {
    public static final int overlayColor = Color.parseColor("#05000000");

    public static int getHintColor() {
        // Passes the skin's PRIMARY_TEXT color and 0.7f to ColorUtil.getReplacedAlphaColor. The
        // skin is read on each call, so a skin change shows the next time the input is styled.
        return ColorUtil.getReplacedAlphaColor(
                SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT), 0.7f);
    }
    public static void styleSearchEdit(@NonNull Context context, @NonNull EditText editText, ImageView delView, ImageView micView) {
        editText.setHintTextColor(getHintColor());
        // A new drawable is built on each call: white, with 12dp corners converted to pixels for
        // the screen density.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(SystemUtils.dpToPx(12.0F));
        editText.setBackgroundDrawable(background);
        editText.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR));
        if (delView != null) {
            // SRC_IN keeps the icon's shape and alpha but paints it in the filter color. A null
            // delView is skipped.
            delView.setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT), PorterDuff.Mode.SRC_IN);
        }
    }

}
