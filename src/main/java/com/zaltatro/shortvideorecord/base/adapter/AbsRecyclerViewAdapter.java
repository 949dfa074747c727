/*
 * Base RecyclerView adapter that keeps its rows in its own list and carries one item-click
 * listener for its view holders. ClickableViewHolder forwards a click on its row view to that
 * listener with the holder's adapter position. The methods that check SwordSwitches first offer
 * the call to SwordProxy; if the proxy reports support, they return its result and skip their own
 * body.
 */
package com.zaltatro.shortvideorecord.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRecyclerViewAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {
    /**
     * setItems copies into this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    protected ArrayList<T> items = new ArrayList<>();
    private OnItemClickListener clickListener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base adapter, which gives 0 for every position, so all rows share one view
        // type unless a subclass overrides this.
        return super.getItemViewType(position);
    }

    public T getItem(int position) {
        // hotfix hook: a patch may take over this call
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 197224899634711L);
            if (result.isSupported) {
                return (T) result.result;
            }
        }
        // Out-of-range positions give null instead of throwing; with 3 items, both -1
        // (RecyclerView.NO_POSITION) and 3 return null.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public OnItemClickListener getClickListener() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 197151885189654L);
            if (result.isSupported) {
                return (OnItemClickListener) result.result;
            }
        }
        return clickListener;
    }

    public void setItems(List<T> list) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(list, this, 197164770092049L).isSupported) {
            return;
        }
        items.clear();
        // A null list leaves the adapter empty rather than failing.
        if (list != null) {
            items.addAll(list);
        }
        // Full refresh, since any row may have changed.
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(clickListener, this, 197156180156951L).isSupported) {
            return;
        }
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(S holder, int position) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(holder, position, this, 197220604667414L).isSupported) {
            return;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * The row view reads clickListener only when clicked, so a listener set after construction
     * still takes effect.
     */
    public static abstract class ClickableViewHolder<D> extends RecyclerView.ViewHolder implements IViewHolderLifeCycle {
        protected OnItemClickListener clickListener;

        public abstract void bindData(D d);

        public void setClickListener(OnItemClickListener listener) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 197237784537106L).isSupported) {
                return;
            }
            clickListener = listener;
        }

        public ClickableViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        // getAdapterPosition can be NO_POSITION (-1) while the holder is not bound
                        // to a row, so the listener must handle -1; getItem(-1) returns null.
                        clickListener.onItemClick(v,getAdapterPosition());
                    }
                }
            });
        }
    }
}
