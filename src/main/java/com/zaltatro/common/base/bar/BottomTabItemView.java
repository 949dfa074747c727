package com.zaltatro.common.base.bar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import app.ui.config.SkinColorKey;
import skin.SkinManager;

/**
 * One tab of the main bottom bar: its icon (the selected icon while selected), its title under it,
 * and a red dot at the icon's corner. The title takes the skin colour of the tab's theme for its
 * state; with the skin off it keeps the default colours.
 */
public class BottomTabItemView extends FrameLayout {

    protected final ImageView iconView;
    protected final TextView describeView;
    protected final View overlayView;
    protected final Map<String, String> lottieMap;
    private final LinearLayout content;
    private final int defaultIcon;
    private final int defaultSelectIcon;
    private final SkinColorKey normalColor;
    private final SkinColorKey selectedColor;
    private String describeText;
    private boolean enableSkin = true;
    private boolean videoMode;

    public BottomTabItemView(Context context, String name, int defaultIcon, int defaultSelectIcon,
                             SkinColorKey normalColor, SkinColorKey selectedColor, String animationResPath,
                             Map<String, String> lottieMap) {
        super(context);
        this.defaultIcon = defaultIcon;
        this.defaultSelectIcon = defaultSelectIcon;
        // Null colour keys fall back to secondary text for normal and headline text for selected.
        this.normalColor = normalColor == null ? SkinColorKey.SECONDARY_TEXT : normalColor;
        this.selectedColor = selectedColor == null ? SkinColorKey.HEADLINE_TEXT : selectedColor;
        this.lottieMap = lottieMap;
        this.describeText = name;

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        iconView = new ImageView(context);
        int iconSize = dp(24);
        content.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

        describeView = new TextView(context);
        describeView.setTextSize(10);
        describeView.setGravity(Gravity.CENTER);
        describeView.setText(name);
        content.addView(describeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        overlayView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        overlayView.setBackground(dot);
        overlayView.setVisibility(View.INVISIBLE);
        // The dot is centred on the tab, then shifted right by half the icon, so it sits at the
        // icon's right edge.
        LayoutParams dotParams = new LayoutParams(dp(7), dp(7), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        dotParams.leftMargin = iconSize / 2;
        dotParams.topMargin = dp(4);
        addView(overlayView, dotParams);

        // The unselected state is set before applyState, so the first paint shows the normal icon
        // and colour.
        setSelected(false);
        applyState(false);
    }

    private int dp(int value) {
        // Rounds to nearest: density 2.75 turns 24 dp into 66 + 0.5 + 0.5, giving 67 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** On tablets the icon sits beside its title rather than above it. */
    public void setIsAdaptPad(boolean adaptPad) {
        // Both the flag and a smallest width of at least 600 dp are needed for the side-by-side
        // layout.
        boolean wide = adaptPad && getResources().getConfiguration().smallestScreenWidthDp >= 600;
        content.setOrientation(wide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    /**
     * Takes effect at the next state update or updateSkin; it does not repaint by itself.
     */
    public void setEnableSkin(boolean enableSkin) {
        this.enableSkin = enableSkin;
    }

    public void setDescribeText(String text) {
        this.describeText = text;
        describeView.setText(text);
        // The content description follows the title, so accessibility services read the same text.
        setContentDescription(text);
    }

    public String getDescribeText() {
        return describeText;
    }

    /** Selects or clears the tab; over the video tab (videoMode) the bar is dark, so the title turns light. */
    public void updateSelectState(boolean selected, boolean needAnim, boolean videoMode) {
        this.videoMode = videoMode;
        setSelected(selected);
        applyState(needAnim);
    }

    public void setRedDotSize(int size) {
        // Relies on the FrameLayout params the constructor gave the dot.
        LayoutParams params = (LayoutParams) overlayView.getLayoutParams();
        params.width = size;
        params.height = size;
        overlayView.setLayoutParams(params);
    }

    public void setRedDotVisible(boolean visible) {
        overlayView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Where the icon and title sit in the tab (a {@link Gravity} value). */
    public void setTabGravity(int gravity) {
        content.setGravity(gravity);
        // Relies on the FrameLayout params the constructor gave the content.
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.gravity = gravity;
        content.setLayoutParams(params);
    }

    /** The selected tab was tapped again: its icon bounces once. */
    public void onReselected() {
        // Starts the icon at 80% and grows it back to full size over 150 ms.
        iconView.setScaleX(0.8f);
        iconView.setScaleY(0.8f);
        iconView.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
    }

    /** Back to the unselected look, as on a bar being rebuilt. */
    public void resetState() {
        // Clearing video mode brings the title back to the skin or default colours.
        videoMode = false;
        setSelected(false);
        applyState(false);
    }

    /** Re-reads the skin colours for the current state. */
    public void updateSkin() {
        applyState(false);
    }

    private void applyState(boolean needAnim) {
        boolean selected = isSelected();
        // A selected icon of 0 falls back to the normal one; if both are 0, the image in place is
        // kept.
        int icon = selected && defaultSelectIcon != 0 ? defaultSelectIcon : defaultIcon;
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        int color;
        // Video mode takes precedence over the skin setting.
        if (videoMode) {
            color = selected ? 0xFFFFFFFF : 0x99FFFFFF;
        } else if (enableSkin) {
            color = SkinManager.getInstance().getColor(selected ? selectedColor : normalColor);
        } else {
            color = selected ? 0xFF222222 : 0xFF888888;
        }
        describeView.setTextColor(color);
        // Bounces only a selected tab with animation asked for, so a first selection with needAnim
        // bounces too.
        if (needAnim && selected) {
            onReselected();
        }
    }
}
