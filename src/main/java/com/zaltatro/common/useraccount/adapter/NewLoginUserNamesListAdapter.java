/*
 * Works the same way as LoginUserNamesListAdapter, but inflates the
 * kg_new_login_userlist_layout_item row layout and declares its own OnClearImgClicked interface.
 * It lists the caller's user-name List, held by reference, one row per name, each with a clear
 * button. A tap passes the row position to the listener and then calls notifyDataSetChanged, so
 * the listener is expected to remove that entry, for example via removeUserName, before the
 * redraw.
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

public class NewLoginUserNamesListAdapter extends BaseAdapter {
    private Context context;
    private List<String> userNames;

    public interface OnClearImgClicked {
        public void onClear(int position);
    }

    /**
     * Must be set with setClearListener before any clear button is tapped, because onClick calls
     * it without a null check.
     */
    private NewLoginUserNamesListAdapter.OnClearImgClicked clearListener;


    public NewLoginUserNamesListAdapter(Context context, List<String> userNames) {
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
     * Returns the position as the id, so ids are not stable across removals.
     */
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Reused rows keep their inflated views. Only the text and the click listener are replaced
        // for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.kg_new_login_userlist_layout_item, null);
        }
        ImageButton button = (ImageButton) convertView.findViewById(R.id.img01);
        TextView usernameText = (TextView) convertView.findViewById(R.id.text01);
        usernameText.setText(userNames.get(position));
        // Captures this call's position. The redraw after onClear rebinds rows so that the
        // positions line up with the shortened list.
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
     * Index-based removal on the shared list. A position outside 0 to size minus 1 throws, and no
     * redraw is triggered here.
     */
    public void removeUserName(int position) {
        userNames.remove(position);
    }


    public void setClearListener(NewLoginUserNamesListAdapter.OnClearImgClicked listener) {
        this.clearListener = listener;
    }

}
