/*
 * Shows collect entries in a RecyclerView, using one holder type for collect items and another for
 * every other entry. The adapter owns its item list: setItems replaces it, and removeById drops an
 * entry when a row's delete flow calls back with its id. Several methods defer to the Sword proxy
 * when its switch is set and it reports support.
 */
package app.zalnelor.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.pulu.main.bean.ICollectList;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.mine.model.CollectListItem;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CollectListAdapter extends RecyclerView.Adapter<CollectViewHolder> {

    private DelegateFragment fragment;
    private final List<ICollectList> items = new ArrayList<>();
    /**
     * Shared by all item holders; a callback with an id removes the matching row. Inside the
     * anonymous class, "this" refers to the listener, not the adapter.
     */
    private final Action1<Long> itemClickListener = new Action1<Long>() {
        @Override
        public void call(Long id) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(id, this, 38525857219081L).isSupported) {
                return;
            }
            removeById(id);
        }
    };

    public CollectListAdapter(DelegateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ICollectList item = items.get(position);
        // Type 0 selects the collect item holder and type 1 the no-more holder in
        // onCreateViewHolder, so the two methods must agree.
        if (item instanceof CollectListItem) {
            return 0;
        }
        return 1;
    }

    public void removeById(long id) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(id, this, 38478612577806L).isSupported) {
            return;
        }
        // Only collect items can match. The first entry with the id is removed and the loop stops
        // at once, because iterating on after removing from the list would throw a
        // ConcurrentModificationException. A missing id leaves the list and the view unchanged.
        for (ICollectList model : items) {
            if (!(model instanceof CollectListItem)) continue;
            CollectListItem item = (CollectListItem) model;
            if (item.getListId() != id) continue;

            items.remove(item);
            notifyDataSetChanged();
            break;
        }
    }

    public ICollectList getItem(int position) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 38470022643212L);
            if (result.isSupported) {
                return (ICollectList) result.result;
            }
        }
        // Out-of-range positions, including negative ones, return null instead of throwing.
        if (position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectViewHolder holder, int position) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(holder, position, this, 38487202512904L).isSupported) {
            return;
        }
        ICollectList item = items.get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public CollectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(parent, viewType, this, 38482907545103L);
            if (result.isSupported) {
                return (CollectViewHolder) result.result;
            }
        }
        if (viewType == 0) {
            return new CollectItemViewHolder(fragment, LayoutInflater.from(parent.getContext()).inflate(R.layout.pulu_mine_import_tab_import_item, parent, false), itemClickListener);
        } else {
            return new NoMoreViewHolder(fragment, LayoutInflater.from(parent.getContext()).inflate(R.layout.pulu_mine_import_tab_no_more_item, parent, false));
        }
    }

    public void setItems(List<ICollectList> data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 38474317610509L).isSupported) {
            return;
        }
        // Element references are copied into the adapter's own list, so later changes to the
        // caller's list do not show up. A null argument just clears the rows.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }
}
