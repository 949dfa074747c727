/*
 * Sets up a host's list. setupRecyclerView finds the KGRecyclerView with id android.R.id.list and
 * gives it a KGLinearLayoutManager and the stored listeners, then posts initRunnable. setAdapter
 * puts an adapter on the list, first adding a playing-bar footer when the fragment host has a
 * playing bar, and then passes the adapter to AdapterRefresher. onDestroy clears the click
 * listeners.
 */
package com.zaltatro.android.common.delegate;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.widget.recyclerview.KGLinearLayoutManager;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;

import app.adapter.AdapterRefresher;

public class RecyclerViewDelegate extends AbstractDelegate {

    private View contentView;
    private Runnable initRunnable;
    private KGRecyclerView.OnItemClickListener itemClickListener;
    private KGRecyclerView.OnItemLongClickListener itemLongClickListener;
    private RecyclerView.OnItemTouchListener itemTouchListener;
    private Handler handler;
    private boolean initialized;
    private RecyclerView.LayoutManager layoutManager;
    private KGRecyclerView.Adapter adapter;
    private KGRecyclerView recyclerView;

    protected RecyclerViewDelegate() {
        super((DelegateFragment) null);
    }

    private View createFooterView() {
        return fragment.getLayoutInflater().inflate(R.layout.playing_bar_list_footer, null);
    }

    /**
     * Finds the list through the host on first use, so setAdapter works even before
     * setupRecyclerView runs.
     */
    private void ensureRecyclerView() {
        if (recyclerView != null) {
            return;
        }
        recyclerView = (KGRecyclerView) findViewById2(android.R.id.list);
    }

    public void onRecyclerReady() {
    }

    public void attachFooter(){
        addPlayingBarFooter(recyclerView);
    }

    /**
     * Only a fragment host with a playing bar gets the footer, and it is skipped when a footer
     * with id playing_bar_list_footer is already present. onRecyclerReady runs in every case.
     */
    public void addPlayingBarFooter(KGRecyclerView recyclerView) {
        if (fragment != null && fragment.hasPlayingBar() && recyclerView != null) {
            if (recyclerView.findFooterViewById(R.id.playing_bar_list_footer) == null) {
                recyclerView.addFooterView(createFooterView());
            }
        }
        onRecyclerReady();
    }

    /**
     * Each call makes a new Handler on the calling thread, so that thread must have a Looper. The
     * list is looked up through the host first, then in contentView. If both lookups miss, or
     * contentView is unset, the method throws.
     */
    public void setupRecyclerView() {
        handler = new Handler();
        recyclerView = (KGRecyclerView) findViewById2(android.R.id.list);
        if (recyclerView == null) {
            if (contentView == null) {
                throw new RuntimeException(
                        "Your content must have a KGRecyclerView whose id attribute is 'android.R.id.list'");
            }
            recyclerView = (KGRecyclerView) contentView.findViewById(android.R.id.list);
            if (recyclerView == null) {
                throw new RuntimeException(
                        "Your content must have a KGRecyclerView whose id attribute is 'android.R.id.list'");
            }
        }

        layoutManager = new KGLinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnItemClickListener(itemClickListener);

        // An item-touch listener takes the place of the long-click listener, so only one of the
        // two is installed.
        if (itemTouchListener != null) {
            recyclerView.addOnItemTouchListener(itemTouchListener);
        } else {
            recyclerView.setOnItemLongClickListener(itemLongClickListener);
        }

        // False on the first call, so the stored adapter is re-applied only when setup runs again.
        if (initialized) {
            setAdapter(adapter);
        }
        handler.post(initRunnable);
        initialized = true;
    }

    public void registerAdapter(KGRecyclerView.Adapter adapter) {
        if (adapter == null) {
            return;
        } else {
            AdapterRefresher.INSTANCE.refreshAdapter(adapter);
        }
    }

    /**
     * Only the click listeners are cleared; any touch listener and the adapter stay on the list.
     */
    public void onDestroy() {
        DebugLog.logDebugWithPrefix("jamybar", " RecyclerViewDelegate onDestroy() ");
        if (recyclerView != null) {
            recyclerView.setOnItemClickListener(null);
            recyclerView.setOnItemLongClickListener(null);
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            registerAdapter(adapter);
        }
    }

    public void setAdapter(KGRecyclerView.Adapter adapter) {
        // The lock stops two threads from interleaving the lookup, the adapter store and the
        // footer step. Registration runs after the lock is released.
        synchronized (this) {
            ensureRecyclerView();
            this.adapter = adapter;
            attachFooter();
            recyclerView.setAdapter(adapter);
        }

        registerAdapter(adapter);
    }

    public interface OnListEventListener {
    }

}
