/*
 * Builds one search-history entry: a text view showing the query and a delete button, both
 * inflated from a layout resource and styled with skin colors and rounded backgrounds. The query
 * is stored as the text view's tag, and the delete button's tag pairs this item with the query so
 * a click handler can reach both. As an ExpandFlowLayout.LineInfo child, it records on the text
 * view the line and visible index at which it was placed.
 */
package com.zaltatro.android.netmusic.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;

import com.zaltatro.android.R;
import com.zaltatro.common.skinpro.widget.SkinBasicTransText;
import com.zaltatro.common.utils.SystemUtils;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

public class HistoryItemLayout extends RelativeLayout implements ExpandFlowLayout.LineInfo {
    private SkinBasicTransText textView;
    private ImageButton deleteBtn;

    public HistoryItemLayout(Context context, String data) {
        super(context);
        View.inflate(getContext(), R.layout.layout_history_item, this);
        textView = findViewById(R.id.tv_search_history);
        deleteBtn = findViewById(R.id.btn_delete_history);
        textView.setPressTrans(true);
        textView.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
        textView.setText(data);
        textView.setClickable(true);
        textView.setTag(data);
        // Keeps the layout's padding after the background is swapped.
        setBackgroundKeepPadding(textView, getStrokeRoundCornerStatedDrawable());
        deleteBtn.setTag(new Pair(this, data));
        deleteBtn.setContentDescription("删除");
        deleteBtn.setBackground(getDefaultStatedDrawable());
    }

    /**
     * Padding is saved and restored because setting a background drawable can replace the view's
     * padding with the drawable's own padding.
     */
    private void setBackgroundKeepPadding(View view, Drawable drawable) {
        // 保存原有padding
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        // 设置背景
        view.setBackgroundDrawable(drawable);

        // 恢复原有padding
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Rounded fill with 14dp corners in the skin line color, used behind the delete button; it is
     * a single drawable with no pressed state.
     */
    private Drawable getDefaultStatedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(SystemUtils.dip2pxFloat(getContext(), 14f));
        drawable.setColor(SkinManager.getInstance().getColor(SkinColorKey.LINE));
        return drawable;
    }

    /**
     * Plain white fill with 30dp corners and no stroke or states, used behind the history text.
     */
    private Drawable getStrokeRoundCornerStatedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(SystemUtils.dip2pxFloat(getContext(), 30f));
        drawable.setColor(Color.WHITE);
        return drawable;
    }

    @Override
    public void setPosition(@IntRange(from = Integer.MIN_VALUE) int line, @IntRange(from = Integer.MIN_VALUE) int position) {
        if (textView != null) {
            textView.setTag(com.zaltatro.common.R.id.search_history_line_position, line);
            textView.setTag(com.zaltatro.common.R.id.search_history_item_position, position);
        }
    }

    public ImageButton getDeleteBtn() {
        return deleteBtn;
    }

    public SkinBasicTransText getTextView() {
        return textView;
    }
}
