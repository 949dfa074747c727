/*
 * Turns a list of selnozo entries into rows built by ExamSelnozoRowHolder, all of one view type.
 * setItems replaces the list, appendItems adds to its end, and getItem gives bounds-checked access
 * that returns null in place of throwing. The click listener passed to the constructor is handed
 * to every row on bind, so clicks go from the row straight to the caller. Methods other than the
 * two simple getters first run the proxy guard, which returns early, or returns the proxy's
 * result, when the switch is set and the call is reported as handled.
 */
package com.zaltatro.pulu.examdetail.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.main.bean.ExamSelnozo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class ExamSelnozoAdapter extends KGRecyclerView.Adapter {
    private final DelegateFragment fragment;
    private final ExamSelnozoRowHolder.OnSelnozoClickListener listener;
    /**
     * The adapter's own list; both setItems and appendItems copy elements into it and never keep
     * the caller's list.
     */
    private final List<ExamSelnozo> items = new ArrayList();

    public ExamSelnozoAdapter(DelegateFragment fragment, ExamSelnozoRowHolder.OnSelnozoClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void setItems(List<ExamSelnozo> samples) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(samples, this, 31928787354121L).isSupported) {
            return;
        }
        // Clearing before the null check means setItems(null) leaves the adapter empty.
        this.items.clear();
        if (samples != null) {
            this.items.addAll(samples);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<ExamSelnozo> extraItems) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(extraItems, this, 31933082321418L).isSupported) {
            return;
        }
        // A null or empty batch changes nothing and skips the refresh. A non-empty batch triggers
        // a full notifyDataSetChanged, not a range insert, so every visible row rebinds.
        if (extraItems != null && !extraItems.isEmpty()) {
            this.items.addAll(extraItems);
            notifyDataSetChanged();
        }
    }

    public ExamSelnozo getItem(int index) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(index, this, 31937377288715L);
            if (swordResult.isSupported) {
                return (ExamSelnozo) swordResult.result;
            }
        }
        // Out-of-range indexes give null: on a 3-item list, both -1 and 3 return null, so callers
        // must handle a null result.
        if (index < 0 || index >= this.items.size()) {
            return null;
        }
        return this.items.get(index);
    }

    @Override
    public int getDataCount() {
        return this.items.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // A single view type lets onBindDataViewHolder cast every holder to ExamSelnozoRowHolder.
        return 1;
    }

    @Override
    public ExamSelnozoRowHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(parent, viewType, this, 31941672256012L);
            if (swordResult.isSupported) {
                return (ExamSelnozoRowHolder) swordResult.result;
            }
        }
        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // supplies the layout params.
        return new ExamSelnozoRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_selnozo_row_item, parent, false));
    }

    @Override
    public void onBindDataViewHolder(KGRecyclerView.ViewHolder holder, int position) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(holder, position, this, 31945967223309L).isSupported) {
            return;
        }
        ((ExamSelnozoRowHolder) holder).bind(this.items.get(position), this.listener);
    }
}
