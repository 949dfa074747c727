/*
 * Caches the key and value text views of one settings row, found by id once in the constructor, so
 * binding code can set both labels directly.
 */
package com.zaltatro.android.setting.privacy;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;

class PrivacySettingViewHolder extends RecyclerView.ViewHolder {
    public final TextView keyText;
    public final TextView valueText;

    public PrivacySettingViewHolder(View itemView) {
        super(itemView);
        this.keyText = itemView.findViewById(R.id.ps_item_view_type_settings_key);
        this.valueText = itemView.findViewById(R.id.ps_item_view_type_settings_value);
    }
}
