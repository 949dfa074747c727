package com.zaltatro.modulesv.common.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the short video editor's lists: it holds the items, binds each one to its
 * holder and reports taps on a row to one item click listener.
 */
public abstract class AbsRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected ArrayList<T> dataList = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;

    /**
     * Takes a copy of the list (null empties the adapter) and redraws every row.
     */
    public void setData(List<T> list) {
        // A fresh list each time, so later changes to the caller's list never reach the adapter.
        dataList = new ArrayList<>();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * This is the adapter's own list, not a copy; changing it redraws nothing until a notify call.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public int getDataCount() {
        // dataList is protected, so a subclass may set it to null; that counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The item at position, or null outside the list.
     */
    public T getItem(int position) {
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Hands the row's item to a BaseViewHolder and routes a tap on the row to the listener, with
     * the holder's position at tap time.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        final RecyclerView.ViewHolder viewHolder = holder;
        // Each bind replaces any click listener the holder set on its itemView.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position goes stale after inserts, removes or moves, so the position
                // is read at tap time. NO_POSITION means the row is on its way out, and the tap is
                // dropped.
                int pos = viewHolder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos);
                }
            }
        });
        // ItemViewHolder and BaseDelegate rows get only the tap here; subclasses bind them.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder<T>) holder).onBindItem(getItem(position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A row that binds one item; mContext is the context of the row's view.
     */
    public abstract static class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        protected final Context mContext;

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Taken once, from the row's view, when the holder is made.
            mContext = itemView.getContext();
        }

        /**
         * Binds the row's item; holders written against bindData get it from here.
         */
        public void onBindItem(T data) {
            bindData(data);
        }

        public void bindData(T data) {
        }
    }

    /**
     * A row that knows the position it shows (its adapter sets it on each bind), so that work
     * started for it can check it still shows that position; bindThumbnail shows the item's image.
     */
    public abstract static class ItemViewHolder<T> extends RecyclerView.ViewHolder {
        /**
         * NO_POSITION until the adapter's first setItemPosition call.
         */
        protected int itemPosition = RecyclerView.NO_POSITION;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public void setItemPosition(int position) {
            itemPosition = position;
        }

        public void bindThumbnail(T data) {
        }
    }

    /**
     * A row that its adapter binds itself, through bindData, after the base has set up the tap.
     */
    public abstract static class BaseDelegate<T> extends RecyclerView.ViewHolder {
        public BaseDelegate(View itemView) {
            super(itemView);
        }

        public abstract void bindData(T data);
    }
}
