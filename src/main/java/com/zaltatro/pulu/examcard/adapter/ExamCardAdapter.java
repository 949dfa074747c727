/*
 * Turns a list of exam modules into cards, all of one view type, each inflated from exam_card_item
 * and bound by ExamCardHolder. setItems replaces the whole list and refreshes every card. Binding
 * gives each holder a click callback that leads back to dispatchModuleClick, which records the
 * click and, when the host fragment is an ExamRecFragment, opens that module's textbook list.
 * Methods other than the count and view-type getters begin with the proxy guard: when the switch
 * is set and the proxy reports the call as handled, they return at once or return the proxy's
 * result.
 */
package com.zaltatro.pulu.examcard.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.main.bean.ExamModule;
import com.zaltatro.pulu.main.entrytab.ExamRecFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import tracker.ExamModuleTracker;

public class ExamCardAdapter extends KGRecyclerView.Adapter {
    private final DelegateFragment fragment;
    /**
     * The adapter's own list: setItems copies the caller's elements into it, so later changes to
     * the caller's list don't reach the adapter.
     */
    private final List<ExamModule> items = new ArrayList();

    public ExamCardAdapter(DelegateFragment fragment) {
        this.fragment = fragment;
    }

    public void setItems(List<ExamModule> modules) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(modules, this, 32031866570761L).isSupported) {
            return;
        }
        // Clearing before the null check means setItems(null) empties the adapter instead of being
        // ignored.
        this.items.clear();
        if (modules != null) {
            this.items.addAll(modules);
        }
        // No per-item diff is computed, so every visible card rebinds after any replacement.
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return this.items.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // With one view type, onBindDataViewHolder can cast every holder to ExamCardHolder.
        return 1;
    }

    @Override
    public ExamCardHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(parent, viewType, this, 32040456505355L);
            if (swordResult.isSupported) {
                return (ExamCardHolder) swordResult.result;
            }
        }
        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        return new ExamCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_card_item, parent, false), this.fragment);
    }

    @Override
    public void onBindDataViewHolder(KGRecyclerView.ViewHolder holder, int position) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(holder, position, this, 32044751472652L).isSupported) {
            return;
        }
        ((ExamCardHolder) holder).bind(this.items.get(position), new ExamCardHolder.OnExamCardClickListener() {
            @Override
            public void onCardClick(ExamModule module) {
                // A new callback is made on every bind, so the module delivered is the one most
                // recently bound to that card.
                ExamCardAdapter.this.dispatchModuleClick(module);
            }
        });
    }

    private void dispatchModuleClick(ExamModule module) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(module, this, 32049046439949L).isSupported) {
            return;
        }
        // Tracking runs before the fragment type check, so the click is recorded even when no
        // textbook list can be opened.
        ExamModuleTracker.trackModuleClick(module);
        // With any other fragment type the click is only tracked and no navigation happens.
        if (this.fragment instanceof ExamRecFragment) {
            ((ExamRecFragment) this.fragment).openTextbookList(module);
        }
    }
}
