/*
 * Shows text in which <em> segments are highlighted. setEmText stores the raw string, and
 * refreshHighlightText rewrites the tags into HTML font tags colored from the current skin and
 * sets the parsed result. updateSkin reruns that rewrite so the highlight color follows skin
 * changes, and it can also apply a skin text color. Compound drawables are color-filtered to the
 * current text color whenever the text is refreshed or the drawable state changes.
 */
package com.zaltatro.android.netmusic.search.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.uilib.widget.textview.KGUITextView;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

/**
 * Html 显示效果
 * <em></em> 中间的文字以高亮色显示
 * 颜色需要随着皮肤切换而变化
 */
public class EmTagTextView extends KGUITextView implements ISkinViewUpdate {
    private ColorStateList originalTextColors;
    private String emText;
    /**
     * Skin key whose color is used for the highlighted <em> parts, not for the body text.
     */
    private SkinColorKey defaultTextColorKey = SkinColorKey.HEADLINE_TEXT;
    /**
     * Stays null unless assigned; while null, updateSkin leaves the text color alone.
     */
    private SkinColorKey textColorKey;

    public EmTagTextView(Context context) {
        super(context);
    }

    public EmTagTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmTagTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void refreshHighlightText() {
        // There is nothing to rebuild when no em text has been set, e.g. on a skin update before
        // the first setEmText.
        if (TextUtils.isEmpty(emText)) {
            return;
        }
        int defaultColor = SkinManager.getInstance().getColor(defaultTextColorKey);
        String formElement = emText.replace("<em>", "<font color=" + defaultColor + ">").replace("</em>", "</font>");
        setText(Html.fromHtml(formElement));
        tintCompoundDrawables();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Retints so that compound drawables follow the text color of the new state, such as a
        // pressed color from a ColorStateList.
        tintCompoundDrawables();
    }

    protected Drawable[] compoundDrawables;

    protected void tintCompoundDrawables() {
        compoundDrawables = getCompoundDrawables();
        if (compoundDrawables == null) {
            return;
        }
        for (Drawable drawable : compoundDrawables) {
            if (drawable != null) {
                // mutate() gives this view its own drawable state, so the filter does not change
                // other views that share the same drawable resource.
                drawable.mutate().setColorFilter(SkinManager.getColorFilter(getCurrentTextColor()));
            }
        }
    }

    public void setEmText(String emText) {
        // Empty or null input clears both the stored string and the shown text, so a later skin
        // update cannot bring old text back.
        if (TextUtils.isEmpty(emText)) {
            this.emText = "";
            setText("");
            return;
        }
        this.emText = emText;
        refreshHighlightText();
    }

    @Override
    public void updateSkin() {
        refreshHighlightText();
        tintCompoundDrawables();
        if (textColorKey != null) {
            originalTextColors = getTextColors();
            setTextColor(SkinManager.getInstance().getColor(textColorKey));
        }
    }
}
