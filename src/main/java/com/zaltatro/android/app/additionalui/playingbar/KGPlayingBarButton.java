/*
 * Builds a button from two full-size ImageViews stacked in this frame layout, reading their
 * drawables, an optional icon color and a press-effect flag from the KGPlayingBarButton styleable
 * attributes. Both constructors run init, which ends by calling updateSkin. updateSkin picks a
 * tint from the explicit icon color or, failing that, from SkinManager according to the
 * SkinStateChecker skin type, and tints the foreground with it. init and
 * setForegroundImageResource first offer their call to SwordProxy and return early when the proxy
 * reports it as supported.
 */
package com.zaltatro.android.app.additionalui.playingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.android.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.uilib.widget.layout.framelayout.KGUIFrameLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

import vd.SkinStateChecker;

public class KGPlayingBarButton extends KGUIFrameLayout implements ISkinViewUpdate {
    protected ImageView foregroundImage;

    protected ImageView backgroundImage;

    private int iconColor = 0xFF000000;
    /**
     * Set only together with iconColor, from the icon_color attribute; while it is false,
     * updateSkin takes its color from the skin instead.
     */
    private boolean hasIconColor;

    private int defaultIconColor = 0xFFFFFFFF;

    private boolean showPressEffect;

    /**
     * Starts false, and while it is false updateSkin returns before touching either image.
     */
    private boolean skinEnabled = false;

    public KGPlayingBarButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KGPlayingBarButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // When switches1 is set and the proxy reports the call as supported, init stops here, so
        // neither image view is created and foregroundImage stays null.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, attrs, this, 23605140610063L)
                .isSupported) {
            return;
        }

        TypedArray typedArr = getContext().obtainStyledAttributes(attrs, R.styleable.KGPlayingBarButton);

        backgroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams lpBgImage = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added before the foreground view, so the frame layout draws it underneath.
        addView(backgroundImage, lpBgImage);

        if (typedArr.hasValue(R.styleable.KGPlayingBarButton_background_img)) {
            Drawable drawable = typedArr.getDrawable(R.styleable.KGPlayingBarButton_background_img);
            backgroundImage.setImageDrawable(drawable);
        }

        foregroundImage = new ImageView(context);
        foregroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams lpFgImage = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(foregroundImage, lpFgImage);

        if (typedArr.hasValue(R.styleable.KGPlayingBarButton_foreground_img)) {
            Drawable fgDrawable = typedArr.getDrawable(R.styleable.KGPlayingBarButton_foreground_img);
            foregroundImage.setImageDrawable(fgDrawable);
        }

        if (typedArr.hasValue(R.styleable.KGPlayingBarButton_icon_color)) {
            // The default of 0 is never returned here, because hasValue has just confirmed the
            // attribute is present.
            iconColor = typedArr.getColor(R.styleable.KGPlayingBarButton_icon_color, 0);
            hasIconColor = true;
        }

        // Defaults to true when the attribute is absent, so the pressed alpha of 0.3 applies
        // unless the layout sets it to false.
        showPressEffect = typedArr.getBoolean(R.styleable.KGPlayingBarButton_show_press_effect, true);
        if (showPressEffect) {
            setPressedAlpha(0.3f);
        }

        // Recycled only after every attribute has been read; the array must not be used past this
        // point.
        typedArr.recycle();

        updateSkin();
    }

    public void setForegroundImageResource(@DrawableRes int resId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resId, this, 23609435577864L)
                .isSupported) {
            return;
        }

        // Covers the case where init returned early through the proxy and never created the view.
        if (foregroundImage != null) {
            foregroundImage.setImageResource(resId);
        }
    }

    @Override
    public void updateSkin() {
        if (!skinEnabled) {
            return;
        }

        int color;
        if (hasIconColor) {
            color = iconColor;
        } else {
            // Without an explicit icon color, special and custom skins use the playing-bar primary
            // text color and all other skins use the tab color.
            if (SkinStateChecker.isSpecialSkin() || SkinStateChecker.isCustomSkin()) {
                color = SkinManager.getInstance().getColor(SkinColorKey.PLAYINGBAR_PRIMARY_TEXT);
            } else {
                color = SkinManager.getInstance().getColor(SkinColorKey.TAB_COLOR);
            }
        }
        // SRC_IN multiplies the source color by the image's own alpha, so Color.TRANSPARENT leaves
        // every background pixel fully transparent, while the foreground keeps its shape and is
        // filled with the chosen color.
        backgroundImage.setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN));
        foregroundImage.setColorFilter(
                new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
}
