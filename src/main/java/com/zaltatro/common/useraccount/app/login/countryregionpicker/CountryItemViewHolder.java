/*
 * Holds one country row of a RecyclerView list, looking up its name and code text views once so
 * binding code can set them directly.
 */
package com.zaltatro.common.useraccount.app.login.countryregionpicker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.R;

class CountryItemViewHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    TextView codeView;

    CountryItemViewHolder(View itemView) {
        super(itemView);

        nameView = itemView.findViewById(R.id.tv_name);
        codeView = itemView.findViewById(R.id.tv_code);
    }
}
