/*
 * Compound layout that shows a status text with an optional arrow, plus a small tag text that
 * starts hidden and mirrors the status text. The constructor chooses one of two layouts from the
 * skinable attribute, then appends the small-tag layout as well. Each method first asks SwordProxy
 * whether the call is already handled. When SwordSwitches.switches1 is non-null and the result
 * reports isSupported, the method returns without doing its own work. Press-alpha behaviour
 * follows the clickable state only after setJudgeAlpha(true), and updateSkin colours the tag
 * border from the skin's secondary text colour.
 */
package com.zaltatro.android.common.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.BaseTransLinearLayout;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.widget.pressedLayout.KGPressedTransLinearLayout;
import com.zaltatro.uilib.widget.textview.KGUITextView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

public class UikitSongItemYytStatusLy extends LinearLayout implements ISkinViewUpdate {
    private TextView statusText;
    private ImageView arrowIcon;
    private View transLayout;
    private KGUITextView tagSmall;
    private boolean judgeAlpha = false;

    public UikitSongItemYytStatusLy(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UikitSongItemYytStatusLy(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.UikitSongItemYytStatusLy);
        // When the attribute is absent the skinable layout is used.
        boolean isSkinable = typedArray.getBoolean(R.styleable.UikitSongItemYytStatusLy_skinable, true);
        inflateLayout(isSkinable);
        // Recycled only after inflation, because inflateLayout does not read the typed array.
        typedArray.recycle();
    }

    private void inflateLayout(boolean z) {
        // Inverted form of the proxy guard used elsewhere: the body runs unless the proxy reports
        // the call as supported.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(z, this, 73237783422475L).isSupported) {
            // With attachToRoot true, inflate returns this view, so the lookups below search this
            // layout's children.
            View inflate = LayoutInflater.from(getContext()).inflate(z ? R.layout.song_item_singer_yyt_layout : R.layout.song_item_singer_yyt_layout_diable_skin, this, true);
            this.statusText = (TextView) inflate.findViewById(R.id.status_tv);
            this.arrowIcon = (ImageView) inflate.findViewById(R.id.icon_arrow);
            this.transLayout = findViewById(R.id.base_trans_linearlayout);
            // The small-style layout is appended as further children of this view, and its tag is
            // set to GONE (8) right away.
            LayoutInflater.from(getContext()).inflate(R.layout.song_item_singer_yyt_layout_small_style, this, true);
            this.tagSmall = (KGUITextView) findViewById(R.id.tag_style_small);
            this.tagSmall.setVisibility(8);
            // The container may be missing or of another type in one layout variant, so alpha is
            // applied only to a BaseTransLinearLayout.
            if (this.transLayout != null) {
                View view = this.transLayout;
                if (view instanceof BaseTransLinearLayout) {
                    ((BaseTransLinearLayout) view).applyAlpha(0.12f);
                }
            }
        }
    }

    /**
     * A non-clickable item loses its touch alpha. The pressed variant is checked first and is told
     * to skip alpha while touched; a plain BaseTransLinearLayout is told whether it can apply
     * alpha at all.
     */
    private void updateClickableAlpha() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 73267848194058L).isSupported) {
            return;
        }
        View findViewById = findViewById(R.id.base_trans_linearlayout);
        if (findViewById == null) {
            return;
        }
        boolean isClickable = isClickable();
        if (findViewById instanceof KGPressedTransLinearLayout) {
            ((KGPressedTransLinearLayout) findViewById).setNoAlphaWhileTouching(!isClickable);
        } else if (findViewById instanceof BaseTransLinearLayout) {
            ((BaseTransLinearLayout) findViewById).setCanAlpha(isClickable);
        }
    }

    public void setArrowVisible(boolean z) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(z, this, 73250668324366L).isSupported) {
            return;
        }
        ImageView imageView = this.arrowIcon;
        if (imageView != null) {
            // 0 is VISIBLE and 8 is GONE.
            imageView.setVisibility(z ? 0 : 8);
        }
    }

    @Override
    public void setClickable(boolean z) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(z, this, 73259258259464L).isSupported) {
            return;
        }
        super.setClickable(z);
        // setJudgeAlpha only stores the flag, so it must be called before setClickable for the
        // alpha change to take effect.
        if (this.judgeAlpha) {
            updateClickableAlpha();
        }
    }

    public void setJudgeAlpha(boolean z) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(z, this, 73263553226761L).isSupported) {
            return;
        }
        this.judgeAlpha = z;
    }

    public void setText(String str) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(str, this, 73242078389772L).isSupported) {
            return;
        }
        TextView textView = this.statusText;
        // Both views are assigned together in inflateLayout, so a non-null statusText is used as
        // the sign that tagSmall also exists.
        if (textView != null) {
            textView.setText(str);
            this.tagSmall.setText(str);
        }
    }

    public void setTextMaxWidth(int i) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(i, this, 73246373357069L).isSupported) {
            return;
        }
        TextView textView = this.statusText;
        if (textView != null) {
            // Only the main status text is limited; the small tag keeps its own width.
            textView.setMaxWidth(i);
        }
    }

    @Override
    public void updateSkin() {
        // Reads the colour from the SkinManager singleton on each skin update.
        this.tagSmall.setBorderColor(SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT));
    }
}
