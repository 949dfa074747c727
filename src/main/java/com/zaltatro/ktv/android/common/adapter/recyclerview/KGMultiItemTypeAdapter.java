/*
 * Backs a KGRecyclerView list with its own copy of a data list and hands each item's view type,
 * layout and binding to KGItemViewDelegate instances held in a DelegateManager. Callers register
 * delegates with addItemViewDelegate, set data with replaceItems, and may set a click listener.
 * Creating a holder builds a CommonViewHolder from a delegate layout id and wires its clicks, and
 * binding passes the item at that position to convert. Most methods first call SwordProxy when
 * SwordSwitches.switches2 is non-null, and return its result instead of running their own body
 * when it reports isSupported.
 */
package com.zaltatro.ktv.android.common.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ListUtil;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.ktv.android.common.adapter.recyclerview.base.KGItemViewDelegate;
import com.zaltatro.ktv.framework.common.utils.CollectionUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import app.adapter3.CommonViewHolder;
import app.adapter3.DelegateManager;

@SuppressWarnings({"rawtypes", "unchecked"})
public class KGMultiItemTypeAdapter<T> extends KGRecyclerView.Adapter {
    protected Context context;
    //基类的数据源
    protected List<T> items;
    // Holds the registered delegates and is filled only through addItemViewDelegate. It is read
    // for view types, layout ids and binding.
    protected DelegateManager delegatesManager;
    // Receives clicks and long clicks from holders wired in bindItemClickListeners. While it is
    // null, clicks are ignored and long clicks are not consumed.
    protected OnItemClickListener<T> onItemClickListener;
    // When set, dispatchDataSetChanged calls it in place of notifyDataSetChanged.
    private DataSetChangedAgent dataSetChangedAgent;

    public KGMultiItemTypeAdapter(Context context) {
        this.context = context;
        delegatesManager = new DelegateManager<>();
    }

    public void dispatchDataSetChanged() { //如果你在设置了DataSetChangedAgent，则不应该再调用系统的notifyDataSetChanged方法
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 199101800371220L).isSupported) {
            return;
        }
        // Read into a local once, so the null check and the call use the same reference.
        DataSetChangedAgent dataSetChangedAgent = this.dataSetChangedAgent;
        if (dataSetChangedAgent != null) {
            dataSetChangedAgent.onDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public CommonViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(parent, viewType, this, 199024490958866L);
            if (result.isSupported) {
                return (CommonViewHolder) result.result;
            }
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("KGMultiItemTypeAdapter", "viewType");
        }
        // The delegate manager maps the value passed here to a layout id, which
        // CommonViewHolder.create uses to build the holder under parent.
        int layoutId = getItemViewType2(viewType);
        CommonViewHolder holder = CommonViewHolder.create(this.context, parent, layoutId);
        // Listeners are attached once per created holder, not on each bind, so a recycled holder
        // keeps them when it is rebound.
        bindItemClickListeners(parent, holder, viewType);
        return holder;
    }

    public void replaceItems(List<T> newData) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(newData, this, 199063145665043L).isSupported) {
            return;
        }
        // Null or empty input leaves items as a fresh empty list, never null. Other input is
        // copied, so later changes to the caller's list reach the adapter only through another
        // replaceItems call.
        if (CollectionUtil.isEmpty(newData)) {
            this.items = new ArrayList<>();
        } else {
            this.items = new ArrayList<>(newData);
        }
        dispatchDataSetChanged();
    }

    public void bindItemClickListeners(ViewGroup parent, final CommonViewHolder holder, int viewType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(parent, holder, viewType, this, 199050260763152L).isSupported) {
            return;
        }
        // Both checks return true in this class, so each holder is wired unless one is overridden.
        // isItemClickableAt receives the view type from onCreateDataViewHolder.
        if (isItemClickableAt(viewType) && isItemClickEnabled()) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KGMultiItemTypeAdapter.this.onItemClickListener != null) {
                        // The position is read from the holder when the click happens, not when
                        // the listener is created.
                        KGMultiItemTypeAdapter.this.onItemClickListener.onItemClick(v, holder, holder.getPosition());
                    }
                }
            });
            holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (KGMultiItemTypeAdapter.this.onItemClickListener != null) {
                        return KGMultiItemTypeAdapter.this.onItemClickListener.onItemLongClick(v, holder, holder.getPosition());
                    }
                    // Returning false leaves the long click unconsumed when no listener is set.
                    return false;
                }
            });
        }
    }

    public void setOnItemClickListener3(OnItemClickListener onItemClickListener2) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(onItemClickListener2, this, 199127570175506L).isSupported) {
            return;
        }
        // Holders that are already wired read this field on every click, so replacing or clearing
        // the listener takes effect at once.
        this.onItemClickListener = onItemClickListener2;
    }

    public boolean hasItemViewDelegates() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199123275208209L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.delegatesManager.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        // Reports 0 for a null or empty list whatever the base count would be. Otherwise the count
        // comes from KGRecyclerView.Adapter.
        if (ListUtil.isNullOrEmpty(this.items)) {
            return 0;
        }
        return super.getItemCount();
    }

    @Override
    public int getDataCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // Requires a non-null items list and a position inside it, or List.get throws. The
        // delegate manager chooses the type from the item and its position.
        return this.delegatesManager.getItemViewType(this.items.get(position), position);
    }

    @Override
    public void onBindDataViewHolder(KGRecyclerView.ViewHolder holder, int position) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(holder, position, this, 199028785926163L).isSupported) {
            return;
        }
        // A null holder binds nothing and only logs an error when debug logging is on.
        if (holder != null) {
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebugWithPrefix("KGMultiItemTypeAdapter", "onBoundViewHolder " + position);
            }
            // The cast requires the holder to be a CommonViewHolder, as onCreateDataViewHolder
            // creates.
            convert((CommonViewHolder) holder, this.items.get(position));
        } else if (KGLog.isDebugEnabled()) {
            KGLog.logErrorWithTag("KGMultiItemTypeAdapter", "类型出错,列表异常");
        }
    }

    // Lets a caller replace notifyDataSetChanged with its own refresh whenever
    // dispatchDataSetChanged runs.
    public interface DataSetChangedAgent {
        void onDataSetChanged();
    }

    // The position passed in is read from the holder at click time, and onItemLongClick's return
    // value becomes the long-click listener's result.
    public interface OnItemClickListener<T> {
        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i);

        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i);
    }

    public KGMultiItemTypeAdapter addItemViewDelegate(KGItemViewDelegate<T> itemViewDelegate) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(itemViewDelegate, this, 199114685273111L);
            if (result.isSupported) {
                return (KGMultiItemTypeAdapter) result.result;
            }
        }
        // Returns this so that registrations can be chained.
        this.delegatesManager.addDelegate(itemViewDelegate);
        return this;
    }

    public void convert(CommonViewHolder holder, T t) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(holder, t, this, 199037375860757L).isSupported) {
            return;
        }
        // With no delegates registered, binding is skipped, so delegates must be added before data
        // is shown.
        if (hasItemViewDelegates()) {
            this.delegatesManager.convert(holder, t, holder.getPosition());
        }
    }

    public T getItem(int position) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 199054555730449L);
            if (result.isSupported) {
                return (T) result.result;
            }
        }
        // Example: with three items, positions 0 to 2 return items while 3 or -1 return null, as
        // any position does on a null or empty list.
        return (CollectionUtil.isEmpty(this.items) || position >= this.items.size() || position < 0) ? null : this.items.get(position);
    }

    public int getItemViewType2(int position) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 199033080893460L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // onCreateDataViewHolder calls this with a view type, and the delegate manager returns the
        // matching layout id.
        return this.delegatesManager.getLayoutId(position);
    }

    public boolean isItemClickEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199045965795351L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Returning false here would skip listener wiring for every holder in
        // bindItemClickListeners.
        return true;
    }

    public boolean isItemClickableAt(int position) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 199041670828054L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Receives a view type from bindItemClickListeners, and returning false skips wiring for
        // holders of that type.
        return true;
    }
}
