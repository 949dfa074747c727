/*
 * Lists search keywords as clickable chips and reports the clicked text through HistoryListener.
 * It reads the list passed to its constructor directly, so the owner changes that list and then
 * calls notifyDataSetChanged to refresh the view. A null list shows no items and ignores clicks.
 */
package com.zaltatro.android.app.about.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;

import java.util.ArrayList;

/**
 * description: 历史adapter
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>  {

    /**
     * Holds one chip: rootView takes the click and textView shows the keyword.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder{

        private TextView textView;
        private View rootView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            textView = itemView.findViewById(R.id.config_str);
        }

        public void bindText( @NonNull String content) {
            textView.setText(content);
        }


    }

    private Context context;
    @Nullable
    private ArrayList<String> historyList;
    @Nullable
    private HistoryListener listener;

    /**
     * Keeps the caller's list reference, so reorders made by the caller appear after a notify.
     */
    public HistoryAdapter(@NonNull Context context, @Nullable ArrayList<String> historyList, @NonNull HistoryListener listener) {
        this.context = context;
        this.historyList = historyList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public HistoryAdapter.HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @IntRange(from = Integer.MIN_VALUE) int viewType) {
        // 初始化ViewHolder
        HistoryViewHolder holder = new HistoryViewHolder(
                LayoutInflater.from(context).inflate(R.layout.history_item_adapter,
                        parent, false));
        // The listener is set once per holder rather than on each bind, so the item is looked up
        // at click time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && historyList != null ) {
                    // The current adapter position is read because holders are reused;
                    // NO_POSITION, for example while the item is being removed, makes the click do
                    // nothing.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String theClick = historyList.get(currentPosition);
                    listener.onHistoryClick(theClick);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryAdapter.HistoryViewHolder holder, @IntRange(from = Integer.MIN_VALUE) int position) {
        if (historyList != null) {
            holder.bindText(historyList.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // Counting from the shared list keeps the count in step with the lookups in
        // onBindViewHolder.
        if (historyList != null) {
            return historyList.size();
        } else {
            return 0;
        }
    }

    /**
     * 历史记录点击回调
     */
    public interface HistoryListener {

        /**
         * Receives the keyword text of the clicked chip.
         */
        void onHistoryClick(@NonNull String historyText);
    }
}
