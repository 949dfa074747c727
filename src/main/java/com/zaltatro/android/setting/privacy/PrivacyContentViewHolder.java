/*
 * Caches the main and secondary text views of a privacy content row so they can be reused when the
 * row is bound.
 */
package com.zaltatro.android.setting.privacy;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;

import javax.annotation.Nullable;

class PrivacyContentViewHolder extends RecyclerView.ViewHolder {
    public final TextView contentText;
    /**
     * A row layout without this id yields null here, so callers must check it before use.
     */
    @Nullable
    public final TextView secondaryText;

    public PrivacyContentViewHolder(View itemView) {
        super(itemView);
        this.contentText = itemView.findViewById(R.id.content);
        this.secondaryText = itemView.findViewById(R.id.content2);
    }
}
