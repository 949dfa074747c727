/*
 * Looks up the child views of one privacy action row once, when the holder is created, so that
 * binding code can use the public final fields instead of searching the view tree again.
 */
package com.zaltatro.android.setting.privacy;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.widget.KGSlideMenuSkinLayout;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;

class PrivacyActionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each field holds whatever findViewById returns for the inflated row, so a layout without
     * that id leaves the field null.
     */
    public final TextView titleText;
    public final TextView contentText;
    public final KGSlideMenuSkinLayout checkboxLayout;
    public final TextView actionText;
    public final View actionLayout;
    public final View dividerLine;

    public final KGUIImageView redDotView;

    public PrivacyActionViewHolder(View view) {
        super(view);
        this.titleText = view.findViewById(R.id.title);
        this.contentText = view.findViewById(R.id.content);
        this.checkboxLayout = view.findViewById(R.id.sub_checkbox);
        this.actionText = view.findViewById(R.id.action_text);
        this.actionLayout = view.findViewById(R.id.action_text_layout);
        this.dividerLine = view.findViewById(R.id.common_optionhint_line);
        this.redDotView = view.findViewById(R.id.privacy_red_dot);
    }
}
