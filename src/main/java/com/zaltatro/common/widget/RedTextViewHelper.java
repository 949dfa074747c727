/*
 * Builds and caches red badge backgrounds and binds a TextView as a badge. The badge is a small
 * dot when there is no text, a square for one character, or a padded pill for longer text.
 * bindRedLabel picks the shape, sets size, padding and visibility, and returns the badge width in
 * pixels so callers can lay out around it. Both backgrounds are created on first use and then
 * shared by every view bound through the same helper instance, so changing one drawable affects
 * all of those views.
 */
package com.zaltatro.common.widget;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.AppState;

import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RedTextViewHelper {
    /**
     * Built on first request and never rebuilt afterwards; roundedBackground follows the same
     * rule.
     */
    private GradientDrawable circleBackground;
    private GradientDrawable roundedBackground;

    /**
     * When the SwordSwitches switch is set and SwordProxy reports the call supported, the proxied
     * result is returned and the body is skipped; every method in this class starts with this
     * check.
     */
    private GradientDrawable getCircleBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 83305186914315L);
            if (proxyResult.isSupported) {
                return (GradientDrawable) proxyResult.result;
            }
        }
        // Shape 1 is GradientDrawable.OVAL; the oval has no size of its own and takes the bounds
        // of the view it backs.
        if (this.circleBackground == null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            this.circleBackground = gradientDrawable;
            gradientDrawable.setColor(-42149);
            this.circleBackground.setShape(1);
        }
        return this.circleBackground;
    }

    private GradientDrawable getRoundedBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 83309481881612L);
            if (proxyResult.isSupported) {
                return (GradientDrawable) proxyResult.result;
            }
        }
        if (this.roundedBackground == null) {
            // Shape 0 is GradientDrawable.RECTANGLE, with a 12dp corner radius equal to the 12dp
            // badge height that bindRedLabel uses for text badges.
            int round = DisplayUtils.dp(AppState.getContext(), 12.0f);
            GradientDrawable gradientDrawable = new GradientDrawable();
            this.roundedBackground = gradientDrawable;
            gradientDrawable.setColor(-42149);
            this.roundedBackground.setShape(0);
            this.roundedBackground.setCornerRadius((float) round);
        }
        return this.roundedBackground;
    }

    public int bindRedLabel(TextView textView, boolean show, String text) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(textView, show, text, this, 83300891947018L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Stays 0 when show is false, so a hidden badge reports no width.
        int width = 0;
        if (show) {
            // Empty text shows an 8dp dot with no padding; at density 3 the size is 24px, and that
            // is also the returned width.
            if (ImageUrlUtils.isEmpty(text)) {
                textView.setText("");
                int size = DisplayUtils.dp(textView.getContext(), 8.0f);
                textView.setBackgroundDrawable(getCircleBackground());
                ViewUtils.setSize(textView, size, size);
                textView.setPadding(0, 0, 0, 0);
                width = size;
            } else {
                textView.setText(text);
                textView.setBackgroundDrawable(getRoundedBackground());
                int height = DisplayUtils.dp(textView.getContext(), 12.0f);
                // A single character gets a square as high as the badge, with no padding, and its
                // width is that height.
                if (text.length() == 1) {
                    ViewUtils.setSize(textView, height, height);
                    width = height;
                    textView.setPadding(0, 0, 0, 0);
                } else {
                    // Longer text uses -2, the platform's WRAP_CONTENT value, as width, with 4dp
                    // side padding. The width is padding plus the measured text, so p = 8px at
                    // density 2 with text measuring 30px gives 46px. setText runs first, so
                    // measureText sees the paint that will draw it.
                    ViewUtils.setSize(textView, -2, height);
                    int p = DisplayUtils.dp(textView.getContext(), 4.0f);
                    textView.setPadding(p, 0, p, 0);
                    width = (p * 2) + ((int) textView.getPaint().measureText(text));
                }
            }
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        return width;
    }
}
