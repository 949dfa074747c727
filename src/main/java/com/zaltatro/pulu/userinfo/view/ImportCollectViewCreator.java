/*
 * Renders imported collection lists as RecyclerView rows. createViewHolder inflates the import row
 * layout into a CollectItemViewHolder and wraps it in the private ImportCollectViewHolder.
 * bindViewHolder casts the row item to the nested CollectListItem and hands its ICollectList to
 * bind. bind fills the shared row content, shows or hides the more icon according to showMore, and
 * installs a click listener that records an element_click event and opens CollectListFragment.
 * CollectListItem adapts an ICollectList to IItem with item type 0 and an id taken from the list
 * id, so getItemViewType gives every row the same type.
 */
package com.zaltatro.pulu.userinfo.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.collect.fragment.CollectListFragment;
import com.zaltatro.pulu.main.bean.ICollectList;
import com.zaltatro.pulu.main.custom.IItem;
import com.zaltatro.pulu.main.custom.IItemViewCreator;
import com.zaltatro.pulu.main.custom.IListOperator;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.zalnelor.ui.CollectItemViewHolder;

import collect.UserCollectListProvider;


/**
 * 导入收藏 item 渲染器
 */
public final class ImportCollectViewCreator implements IItemViewCreator {

    /**
     * Passed to each row holder; the click handler also reads its page SN for the trace event.
     */
    private final DelegateFragment fragment;
    /**
     * Decides whether the iv_more icon is visible on every row this creator builds.
     */
    private final boolean showMore;

    public ImportCollectViewCreator(@NonNull DelegateFragment fragment, boolean showMore) {
        this.fragment = fragment;
        this.showMore = showMore;
    }

    /**
     * Given to CollectItemViewHolder as its click callback; unless the proxy intercepts it, the
     * method does nothing and ignores the proxy result.
     */
    private static void onImportClick(Long listId) {
        // 仅保留热修复拦截入口，默认无操作
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy1Arg(listId, null, 25262998011401L);
        }
    }

    @NonNull
    @Override
    public KGRecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (SwordSwitches.switches1 != null) {
            // A supported proxy call supplies the holder itself, and the inflation below is
            // skipped.
            SwordProxyResult result = SwordProxy.proxy2Arg(parent, viewType, this, 25254408076303L);
            if (result.isSupported) {
                return (KGRecyclerView.ViewHolder) result.result;
            }
        }
        // Inflates with attachToRoot false because the RecyclerView attaches row views itself.
        CollectItemViewHolder itemHolder = new CollectItemViewHolder(
                fragment,
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pulu_mine_import_tab_import_item, parent, false),
                ImportCollectViewCreator::onImportClick
        );
        return new ImportCollectViewHolder(itemHolder, fragment, showMore);
    }

    @Override
    public int getItemViewType(IItem item, int position) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(item, position, this, 25250113109006L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // A null item maps to type 0, which is also the only type CollectListItem returns.
        return item == null ? 0 : item.getItemType();
    }

    /**
     * Both casts assume the holder came from createViewHolder and the item is a CollectListItem;
     * any other item throws ClassCastException.
     */
    @Override
    public void bindViewHolder(@NonNull KGRecyclerView.ViewHolder holder, @NonNull IItem item, int position, IListOperator operator) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(holder, item, position, operator, this, 25258703044104L).isSupported) {
            return;
        }
        ((ImportCollectViewHolder) holder).bind(((CollectListItem) item).getCollectList());
    }

    /**
     * Wraps the shared CollectItemViewHolder and reuses its itemView as this holder's view, adding
     * the more icon and the click behaviour.
     */
    private static final class ImportCollectViewHolder extends KGRecyclerView.ViewHolder<ICollectList> {
        private final CollectItemViewHolder itemHolder;
        private final ImageView moreIcon;
        private final DelegateFragment fragment;
        private final boolean showMore;

        private ImportCollectViewHolder(@NonNull CollectItemViewHolder itemHolder,
                                        DelegateFragment fragment,
                                        boolean showMore) {
            super(itemHolder.itemView);
            this.itemHolder = itemHolder;
            this.fragment = fragment;
            this.showMore = showMore;
            // The layout might not contain iv_more, so each use is null-checked.
            moreIcon = itemHolder.itemView.findViewById(R.id.iv_more);
            if (moreIcon != null) {
                // Set here once and again in updateMoreIcon on each bind, so a recycled row always
                // matches showMore.
                moreIcon.setVisibility(showMore ? View.VISIBLE : View.GONE);
            }
        }

        private void updateMoreIcon() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 25482041346572L).isSupported) {
                return;
            }
            if (moreIcon != null) {
                moreIcon.setVisibility(showMore ? View.VISIBLE : View.GONE);
            }
        }

        void setItemClickListener(ICollectList collectList) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy1Arg(collectList, this, 25473451411978L).isSupported) {
                return;
            }
            // Each bind installs a fresh listener that captures the bound list, so a recycled row
            // opens the list it currently shows.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the app.mine.model CollectListItem type carries the ids and metadata
                    // used below; clicks on any other ICollectList are ignored. The fully
                    // qualified name keeps it apart from the nested CollectListItem.
                    if (!(collectList instanceof app.mine.model.CollectListItem)) {
                          return;
                    }
                    app.mine.model.CollectListItem item = (app.mine.model.CollectListItem) collectList;
                    StarlinkTrace.trace(StarlinkEvent.create("element_click")
                            .setField("page_sn", fragment.getPageSN())
                            .setField("element_id", "list_special")
                            .setField("tab_id", "收藏-导入")
                            .setField("special_id", item.getDescription())
                            .setField("name", item.getCoverUrl()));
                    // Opens from whatever AgreementPageLauncher reports as the current fragment,
                    // not from this.fragment. It passes the list id, two false flags, the creation
                    // time and a UserCollectListProvider built from the item's fields.
                    CollectListFragment.startWithArgs(
                            AgreementPageLauncher.getCurrentFragment(), item.getListId(),
                            false, false, item.getCreateTime(),
                            new UserCollectListProvider(item.getListId(),
                                    item.getTitle(), item.getCoverUrl(), item.getType(), item.getDescription())
                    );
                }
            });
        }

        /**
         * The order is content first, then the icon, then the listener, so the listener always
         * belongs to the list just bound.
         */
        void bind(ICollectList collectList) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy1Arg(collectList, this, 25477746379275L).isSupported) {
                return;
            }
            itemHolder.bind(collectList);
            updateMoreIcon();
            setItemClickListener(collectList);
        }
    }

    /**
     * Adapts an ICollectList to the list framework's IItem so it can pass through getItemViewType
     * and bindViewHolder.
     */
    public static final class CollectListItem implements IItem {
        private final ICollectList collectList;

        public CollectListItem(ICollectList collectList) {
            this.collectList = collectList;
        }

        @Override
        public int getItemType() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 25177098663949L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            // Fixed at 0, which matches getItemViewType, so the creator deals with a single row
            // type.
            return 0;
        }

        public ICollectList getCollectList() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 25168508729355L);
                if (result.isSupported) {
                    return (ICollectList) result.result;
                }
            }
            return collectList;
        }

        @Override
        public long getItemId() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 25172803696652L);
                if (result.isSupported) {
                    return (Long) result.result;
                }
            }
            // The id comes from the list id only for the app.mine.model type; every other wrapped
            // list reports -1, so such rows share one id.
            if (collectList instanceof app.mine.model.CollectListItem) {
                return ((app.mine.model.CollectListItem) collectList).getListId();
            }
            return -1L;
        }
    }
}
