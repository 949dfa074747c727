/*
 * Wires a ListView from the host's layout to click and long-click listeners, an adapter and a
 * playing-bar footer, and turns long-presses into edit-mode row selection. setupListView must run
 * first: it finds the list and an optional empty view, installs listeners that hold this delegate
 * only weakly, re-applies the stored adapter on a repeat call and posts the pending task. Clicks
 * go straight to the OnListEventListener. Long-presses go through handleItemLongClick, which
 * either reports the row to the listener (load-more or search mode) or enters edit mode and
 * records the row in PopupRecordStore by its position minus the header count. setAdapter and
 * refreshFooter both pass through updateFooter, which keeps the footer last.
 */
package com.zaltatro.android.common.delegate;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.DebugLog;

import java.lang.ref.WeakReference;

import app.popup.PopupRecordStore;

public class ListDelegate extends CommonAbstractDelegate {

    /**
     * Receives item clicks and, in load-more or search mode, long-press actions. onListItemAction
     * gets a position with header rows subtracted, while onListItemClick gets the raw list
     * position.
     */
    public interface OnListEventListener {
        void onListItemAction(int position);

        void onListItemClick(ListView parent, View view, int position, long id);
    }

    /**
     * When the registered listener implements this subtype, long-presses in load-more or search
     * mode call onMoreItemLongClick instead of onListItemAction.
     */
    public interface OnListMoreEventListener extends OnListEventListener {
        void onMoreItemLongClick(View view, int position, long id);
    }

    /**
     * Holds the delegate weakly so the ListView's listener does not keep it reachable. It returns
     * false (press not consumed) when the delegate is gone or has no event listener, so the list
     * handles the press itself.
     */
    private static class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        private WeakReference<ListDelegate> delegateRef;

        public ItemLongClickListener(ListDelegate delegate) {
            this.delegateRef = new WeakReference<ListDelegate>(delegate);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (this.delegateRef == null || this.delegateRef.get() == null
                    || this.delegateRef.get().listEventListener == null) {
                return false;
            }
            return this.delegateRef.get().handleItemLongClick(parent, view, position, id);
        }
    }

    /**
     * Same weak-reference arrangement for plain clicks. The parent is cast to ListView because
     * this listener is only installed on the list in setupListView.
     */
    private static class ItemClickListener implements AdapterView.OnItemClickListener {
        private WeakReference<ListDelegate> delegateRef;

        public ItemClickListener(ListDelegate delegate) {
            this.delegateRef = new WeakReference<ListDelegate>(delegate);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (this.delegateRef != null && this.delegateRef.get() != null) {
                this.delegateRef.get().handleItemClick((ListView) parent, view, position, id);
            }
        }
    }

    /**
     * Fallback root searched for the list when findViewById on the host finds none.
     */
    private View contentView;
    private EditModeDelegate editModeDelegate;
    private Handler handler;
    /**
     * Set at the end of setupListView, so only a second or later call re-applies the stored
     * adapter to the newly found list.
     */
    private boolean initialized;
    private BaseAdapter adapter;
    private ListView listView;
    private OnListEventListener listEventListener;
    /**
     * Checked first in handleItemLongClick; while false, every long-press returns false and is not
     * consumed.
     */
    private boolean longClickEnabled;
    /**
     * Together with search mode, sends long-presses to the listener instead of edit-mode
     * selection.
     */
    private boolean loadMoreMode;
    private Runnable pendingTask;
    private SearchDelegate searchDelegate;
    /**
     * When true, setAdapter scrolls the list to the first row after the headers.
     */
    private boolean selectAfterHeader;

    /**
     * Inflated with no root, so the view has no parent and can be added as a footer.
     */
    private View createFooterView() {
        return this.fragment.getLayoutInflater().inflate(R.layout.playing_bar_list_footer, null);
    }

    /**
     * Resolves the list lazily using the same numeric id as setupListView; the result may still be
     * null.
     */
    private void ensureListView() {
        if (this.listView == null) {
            this.listView = (ListView) findViewById(16908298);
        }
    }

    /**
     * Every path past the longClickEnabled check returns true. List positions include headers, but
     * stored selections do not: with 2 headers, a press at position 5 is recorded as index 3.
     */
    public boolean handleItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!this.longClickEnabled) {
            return false;
        }
        if (this.loadMoreMode || (getSearchDelegate() != null && getSearchDelegate().isInSearchMode())) {
            if (this.listEventListener != null) {
                if (this.listEventListener instanceof OnListMoreEventListener) {
                    ((OnListMoreEventListener) this.listEventListener).onMoreItemLongClick(view,
                            position - getListView().getHeaderViewsCount(), id);
                } else {
                    this.listEventListener.onListItemAction(position - getListView().getHeaderViewsCount());
                }
            }
            return true;
        } else if (position < getListView().getHeaderViewsCount()) {
            return true;
        } else {
            Object itemObject = getListView().getItemAtPosition(position);
            // Music items carrying a non-empty edit-lock tag are consumed but can never be
            // selected.
            if (itemObject != null && (itemObject instanceof KGMusic) && !TextUtils.isEmpty(((KGMusic) itemObject).getEditLockTag())) {
                return true;
            }
            int dx = ((ListView) parent).getHeaderViewsCount();
            // Rows whose layout has this checkbox are also ticked visually; rows without one are
            // only recorded in PopupRecordStore.
            CheckBox cb = (CheckBox) view.findViewById(R.id.checkBox);
            if (cb != null) {
                if (getEditModeDelegate() == null || !getEditModeDelegate().isEditMode()) {
                    if (this.fragment != null) {
                        // Clears earlier records only when an edit-mode delegate exists and is not
                        // yet in edit mode, so a fresh edit session starts with an empty
                        // selection.
                        if (!(getEditModeDelegate() == null || getEditModeDelegate().isEditMode())) {
                            PopupRecordStore.clearRecords();
                        }
                        this.fragment.turnToEditMode();
                        // Bounds the index by the adapter count: with 10 items and 1 header,
                        // position 11 gives index 10, which is not recorded. The check is skipped
                        // when there is no adapter.
                        if (this.adapter == null || position - getListView().getHeaderViewsCount() < this.adapter.getCount()) {
                            PopupRecordStore.markShown(position - getListView().getHeaderViewsCount(), id);
                            cb.setChecked(true);
                        }
                        if (getEditModeDelegate() != null && getEditModeDelegate().isAllSelected()) {
                            this.editModeDelegate.updateSelectAllState(true);
                        }
                    } else if (this.activity != null) {
                        if (!(getEditModeDelegate() == null || getEditModeDelegate().isEditMode())) {
                            PopupRecordStore.clearRecords();
                        }
                        this.activity.enterEditMode();
                        // The activity path records and ticks the row without the adapter bounds
                        // check.
                        PopupRecordStore.markShown(position - getListView().getHeaderViewsCount(), id);
                        cb.setChecked(true);
                    }
                } else if (!cb.isChecked()) {
                    // Already in edit mode, a long-press only adds an unchecked row; it never
                    // unchecks one. Because markShown runs before isAllSelected, the select-all
                    // state includes the new row.
                    PopupRecordStore.markShown(position - dx, id);
                    if (getEditModeDelegate().isAllSelected()) {
                        this.editModeDelegate.updateSelectAllState(true);
                    } else {
                        this.editModeDelegate.updateSelectAllState(false);
                    }
                    cb.toggle();
                }
            } else if (getEditModeDelegate() == null || !getEditModeDelegate().isEditMode()) {
                if (this.fragment != null) {
                    if (!(getEditModeDelegate() == null || getEditModeDelegate().isEditMode())) {
                        PopupRecordStore.clearRecords();
                    }
                    this.fragment.turnToEditMode();
                    if (this.adapter == null || position - getListView().getHeaderViewsCount() < this.adapter.getCount()) {
                        PopupRecordStore.markShown(position - getListView().getHeaderViewsCount(), id);
                    }
                    if (getEditModeDelegate() != null && getEditModeDelegate().isAllSelected()) {
                        this.editModeDelegate.updateSelectAllState(true);
                    }
                } else if (this.activity != null) {
                    if (!(getEditModeDelegate() == null || getEditModeDelegate().isEditMode())) {
                        PopupRecordStore.clearRecords();
                    }
                    this.activity.enterEditMode();
                    PopupRecordStore.markShown(position - getListView().getHeaderViewsCount(), id);
                }
            } else if (!PopupRecordStore.isShown(position - dx)) {
                PopupRecordStore.markShown(position - dx, id);
                if (getEditModeDelegate().isAllSelected()) {
                    this.editModeDelegate.updateSelectAllState(true);
                } else {
                    this.editModeDelegate.updateSelectAllState(false);
                }
            }
            // Reached by every non-header, unlocked row outside load-more and search mode, so the
            // edit-mode UI refreshes after each selection attempt.
            if (getEditModeDelegate() != null) {
                getEditModeDelegate().notifySelectionChanged();
            }
            return true;
        }
    }

    public void handleItemClick(ListView parent, View view, int position, long id) {
        if (this.listEventListener != null) {
            this.listEventListener.onListItemClick(parent, view, position, id);
        }
    }

    public void onFooterUpdated() {
    }

    public void refreshFooter() {
        updateFooter(this.listView);
    }

    /**
     * Does nothing until an adapter has been set.
     */
    public void refresh() {
        if (this.adapter != null) {
            notifyAdapterChanged(this.adapter);
        }
    }

    /**
     * The lock covers list lookup, footer update and adapter install; the data-change notification
     * runs after the lock is released.
     */
    public void setAdapter(BaseAdapter bAdapter) {
        synchronized (this) {
            ensureListView();
            this.adapter = bAdapter;
            // The footer update runs before listView.setAdapter. On a fresh list with no adapter
            // attached, updateFooter therefore adds a footer only when none is found.
            refreshFooter();
            this.listView.setAdapter(bAdapter);
            if (this.selectAfterHeader) {
                this.listView.setSelectionAfterHeaderView();
            }
        }
        notifyAdapterChanged(bAdapter);
    }

    /**
     * Acts only when the fragment reports a playing bar and the list is non-null. onFooterUpdated
     * is called in every case.
     */
    public void updateFooter(ListView cListView) {
        View blankView = null;
        if (!(this.fragment == null || !this.fragment.hasPlayingBar() || cListView == null)) {
            if (cListView.getAdapter() != null) {
                // Detach the existing playing-bar footer and add it again so it stays last
                if (cListView.getFooterViewsCount() > 0) {
                    blankView = cListView.findViewById(R.id.playing_bar_list_footer);
                    if (blankView != null) {
                        // If removal throws NullPointerException, the old view is dropped and a
                        // fresh footer is inflated instead.
                        try {
                            cListView.removeFooterView(blankView);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            blankView = null;
                        }
                    }
                }
                if (blankView == null) {
                    blankView = createFooterView();
                }
                // The false flag makes the footer non-selectable.
                cListView.addFooterView(blankView, null, false);
            } else if (cListView.findViewById(R.id.playing_bar_list_footer) == null) {
                cListView.addFooterView(createFooterView(), null, false);
            }
        }
        onFooterUpdated();
    }

    public EditModeDelegate getEditModeDelegate() {
        return this.editModeDelegate;
    }

    /**
     * Returns null if the layout has no list with that id.
     */
    public ListView getListView() {
        ensureListView();
        return this.listView;
    }

    public SearchDelegate getSearchDelegate() {
        return this.searchDelegate;
    }

    /**
     * Throws RuntimeException when neither the host views nor contentView contain the list.
     * initialized is set only after the adapter step, so the first call never calls setAdapter
     * with a still-empty adapter field.
     */
    public void setupListView() {
        // Handler() binds to the looper of the calling thread, so the posted task runs later on
        // that thread.
        this.handler = new Handler();
        View emptyView = findViewById(16908292);
        this.listView = (ListView) findViewById(16908298);
        if (this.listView == null) {
            if (this.contentView == null) {
                throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
            }
            this.listView = (ListView) this.contentView.findViewById(16908298);
            if (this.listView == null) {
                throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
            }
        }
        if (emptyView != null) {
            this.listView.setEmptyView(emptyView);
        }
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        if (this.initialized) {
            setAdapter(this.adapter);
        }
        this.handler.post(this.pendingTask);
        this.initialized = true;
    }

    public void notifyAdapterChanged(BaseAdapter bAdapter) {
        if (bAdapter != null) {
            bAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Detaching both listeners removes the list's only route into this delegate.
     */
    public void releaseListeners() {
        DebugLog.logDebugWithPrefix("jamybar", " ListDelegate onDestroy() ");
        if (this.listView != null) {
            this.listView.setOnItemClickListener(null);
            this.listView.setOnItemLongClickListener(null);
        }
    }

    /**
     * Starts with a null fragment; the fragment and activity fields are used only when they are
     * non-null.
     */
    protected ListDelegate() {
        super((DelegateFragment) null);
    }
}
