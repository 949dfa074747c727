package com.zaltatro.android.app.about.config;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The config list of the config page: one row a config, its key and value, from the JSON array of
 * {"first": key, "second": value} pairs that MonitorConfigManager.dumpConfigs gives. A click on a
 * row hands its key and value to the listener; the selected row (a search match) is highlighted.
 */
public class JsonAdapter extends RecyclerView.Adapter<JsonAdapter.JsonViewHolder> {

    public interface JsonListener {
        void onItemClick(@NonNull String key, @NonNull String oldValue);
    }

    static class JsonViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        JsonViewHolder(@NonNull TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }
    }

    private final Context context;
    private final JSONArray configs;
    private final JsonListener listener;
    /**
     * -1 means no row is highlighted.
     */
    private int selectedPosition = -1;

    public JsonAdapter(@NonNull Context context, @NonNull JSONArray configs, @NonNull JsonListener listener) {
        this.context = context;
        this.configs = configs;
        this.listener = listener;
    }

    private String key(int position) {
        JSONObject item = configs.optJSONObject(position);
        // A missing or non-object entry shows an empty key; optString gives "" for a missing field
        // and turns other values into text.
        return item == null ? "" : item.optString("first");
    }

    private String value(int position) {
        JSONObject item = configs.optJSONObject(position);
        return item == null ? "" : item.optString("second");
    }

    /** The first row from startIndex on whose key or value contains the keyword; -1 when none. */
    public int findNext(String keyword, int startIndex) {
        // A negative start begins at 0 and a start past the end gives -1; passing the last match
        // plus one finds the next. An empty keyword matches the first row.
        for (int i = Math.max(startIndex, 0); i < configs.length(); i++) {
            if (key(i).contains(keyword) || value(i).contains(keyword)) {
                return i;
            }
        }
        return -1;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the position; the caller must notify the adapter for the highlight to be
        // redrawn.
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public JsonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 8 dp in pixels, truncated; e.g. density 2.625 gives 21 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        final JsonViewHolder holder = new JsonViewHolder(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time because rows shift after binding; NO_POSITION while the row
                // is being removed or not yet laid out.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(key(position), value(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull JsonViewHolder holder, int position) {
        holder.textView.setText(key(position) + " = " + value(position));
        // Set on every bind so a recycled row doesn't keep an old highlight.
        holder.textView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#FFFFE082") : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return configs.length();
    }
}
