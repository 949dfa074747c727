/*
 * Generic RecyclerView adapter over a list of items with one layout. Subclasses supply the layout
 * id and a convert method that fills a CommonRecyclerViewHolder for one item. Binding attaches the
 * click handlers when a listener is set, then hands the item to convert.
 */
package com.zaltatro.modulesv.garnero.materialuibase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {
    /**
     * setItems swaps this reference rather than copying, and callers must notify the adapter
     * themselves; it must not be null, since getItemCount calls size().
     */
    private List<T> items = new ArrayList<>();
    private Context context;
    private int layoutId;
    private onRecyclerItemClickLitener listener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;

    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public List<T> getItems() {
        return items;
    }

    public abstract void convert(CommonRecyclerViewHolder holder, T item);

    protected abstract int getLayoutId();

    @Override
    public void onBindViewHolder(@NonNull CommonRecyclerViewHolder viewHolder, final int position) {
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(viewHolder, position);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(viewHolder, position);
                    // Returning false leaves the long press unconsumed, so the view may also
                    // deliver a normal click afterwards.
                    return false;
                }
            });
        }
        T item = items.get(position);
        convert(viewHolder, item);
    }

    @NonNull
    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored, so every holder uses the same layout. The holder gets the
        // adapter's context for image loading, while inflation uses the parent's.
        this.layoutId = getLayoutId();
        return new CommonRecyclerViewHolder(context, LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false));
    }


    public void setItems(List<T> items) {
        this.items = items;
    }

    public interface onRecyclerItemClickLitener {


        void onItemClick(RecyclerView.ViewHolder holder, int position);


        void onItemLongClick(RecyclerView.ViewHolder holder, int position);
    }
}
