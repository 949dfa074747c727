/*
 * Feeds an AdapterView with saved user names, one row per entry. Each row shows the name and a
 * clear button. The adapter keeps the caller's List itself rather than a copy, so removeUserName
 * edits that same list. Tapping a clear button hands the row position to the OnClearImgClicked
 * listener and then redraws, which relies on the listener having removed the entry, for example
 * through removeUserName.
 */
package com.zaltatro.common.useraccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltatro.common.R;

import java.util.List;

public class LoginUserNamesListAdapter extends BaseAdapter {
    private Context context;
    private List<String> userNames;

    public interface OnClearImgClicked {
        public void onClear(int position);
    }

    /**
     * Must be set with setClearListener before any clear button is tapped, because the click
     * handler calls it without a null check.
     */
    private OnClearImgClicked clearListener;


    public LoginUserNamesListAdapter(Context context, List<String> userNames) {
        this.context = context;
        this.setUserNames(userNames);
    }


    private void setUserNames(List<String> userNames) {
        this.userNames = userNames;
    }

    @Override
    public int getCount() {
        return userNames.size();
    }

    @Override
    public String getItem(int position) {
        return userNames.get(position);
    }

    /**
     * The row position doubles as the id, so ids shift when a name is removed.
     */
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // When convertView is given the row is reused. The text and the click listener are rebound
        // every time, so a reused row drops its previous listener.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.kg_login_userlist_layout_item, null);
        }
        ImageButton button = (ImageButton) convertView.findViewById(R.id.img01);
        TextView usernameText = (TextView) convertView.findViewById(R.id.text01);
        usernameText.setText(userNames.get(position));
        // The listener captures this call's position. notifyDataSetChanged afterwards rebinds
        // every visible row, so the captured positions match the list again.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                clearListener.onClear(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Removes by index through List.remove(int). This call does not notify the view; the clear
     * click does that after the listener runs.
     */
    public void removeUserName(int position) {
        userNames.remove(position);
    }


    public void setClearListener(OnClearImgClicked listener) {
        this.clearListener = listener;
    }

}
