/*
 * Turns textbook details into rows inflated from exam_textbook_row_item and bound by
 * ExamTextbookRowHolder, all of one view type. setItems copies the given list into the adapter's
 * own list, treats null as empty, and refreshes every row. The listener from the constructor
 * passes unchanged to each row on bind, so textbook clicks reach the caller directly. Methods
 * other than the count and view-type getters start with the proxy guard that can return early.
 */
package com.zaltatro.pulu.examdetail.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.main.bean.ExamTextbookDetail;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class ExamTextbookAdapter extends KGRecyclerView.Adapter {
    private final DelegateFragment fragment;
    private final ExamTextbookRowHolder.OnTextbookClickListener listener;
    private final List<ExamTextbookDetail> items = new ArrayList();

    public ExamTextbookAdapter(DelegateFragment fragment, ExamTextbookRowHolder.OnTextbookClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void setItems(List<ExamTextbookDetail> textbooks) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(textbooks, this, 31907312517132L).isSupported) {
            return;
        }
        // Clearing before the null check means setItems(null) empties the list instead of leaving
        // old rows.
        this.items.clear();
        if (textbooks != null) {
            this.items.addAll(textbooks);
        }
        // Without a diff, every visible row rebinds after each replacement.
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return this.items.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // With one view type, onBindDataViewHolder can cast every holder to ExamTextbookRowHolder.
        return 1;
    }

    @Override
    public ExamTextbookRowHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(parent, viewType, this, 31915902451726L);
            if (swordResult.isSupported) {
                return (ExamTextbookRowHolder) swordResult.result;
            }
        }
        // attachToRoot is false because the RecyclerView attaches the row, while parent still
        // supplies its layout params.
        return new ExamTextbookRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_textbook_row_item, parent, false));
    }

    @Override
    public void onBindDataViewHolder(KGRecyclerView.ViewHolder holder, int position) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(holder, position, this, 31920197419023L).isSupported) {
            return;
        }
        ((ExamTextbookRowHolder) holder).bind(this.items.get(position), this.listener);
    }
}
