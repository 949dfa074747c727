/*
 * Shows one card of selnozo data: a cover, name, description and count on top, and a horizontal
 * RecyclerView of the card's operns, fed through a SelnozoAdapter and spaced by
 * SelnozoItemSpacing. The constructor finds the views and sets up the list once. bindCard then
 * runs for each card and resets padding, texts, list data and the click handler, because the
 * holder can be reused for other cards. When the list stops scrolling, reportExposure reads the
 * visible positions, checks them against the fragment's set of exposed ids when it provides one,
 * and sends a single element_exposure trace event.
 */
package app.card;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.netmusic.search.widget.EmTagTextView;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.main.entrytab.DiscoveryRecFragment;
import com.zaltatro.pulu.operncard.adapter.IExposedIdsProvider;
import com.zaltatro.pulu.operncard.bean.ICard;
import com.zaltatro.pulu.operncard.bean.ISelnozo;
import com.zaltatro.pulu.operncard.bean.ISelnozoCard;
import app.selnozo.card.SearchResultSelnozoCard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 曲谱卡片
 */
public class SelnozoCardHolder extends CardViewHolder {
    /**
     * Bottom padding from the inflated layout, read before any bind changes it, so a card without
     * more results can restore it after the holder showed one that had them.
     */
    private final int defaultPadding;
    /**
     * 8dp converted to pixels for the current display, used as the bottom padding when a
     * SearchResultSelnozoCard reports hasMore.
     */
    private final int expandedPadding;
    // views
    private final ImageView coverView;
    private final EmTagTextView nameView;
    private final EmTagTextView singerView;
    private final TextView numView;
    private final ImageView arrowView;
    private final RecyclerView selnozoList;
    private final LinearLayout musicContainer;

    // data
    private final SelnozoAdapter adapter;

    public SelnozoCardHolder(View itemView, DelegateFragment fragment) {
        super(itemView, fragment);

        coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        nameView = (EmTagTextView) itemView.findViewById(R.id.tv_name);
        singerView = (EmTagTextView) itemView.findViewById(R.id.tv_singer);
        numView = (TextView) itemView.findViewById(R.id.tv_num);
        arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow_more);
        selnozoList = (RecyclerView) itemView.findViewById(R.id.rv_selnozo);
        musicContainer = (LinearLayout) itemView.findViewById(R.id.ll_selnozo_music);
        defaultPadding = itemView.getPaddingBottom();
        expandedPadding = DisplayUtils.dip2px(itemView.getContext(), 8f);

        // config recycler view
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
        // The operns scroll sideways in one row, and SelnozoItemSpacing only sets left and right
        // offsets, which fits this orientation.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selnozoList.setLayoutManager(manager);
        adapter = new SelnozoAdapter(fragment);
        selnozoList.setAdapter(adapter);
        selnozoList.addItemDecoration(new SelnozoItemSpacing());

        selnozoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When SwordSwitches.switches1 is set and SwordProxy reports the call as
                // supported, the normal body is skipped; every method in this class starts with
                // the same check.
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(recyclerView, newState, this, 33487860505612L).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Reporting waits for SCROLL_STATE_IDLE, so items passed over during a drag or
                // fling are not counted; within this class this is the only place reportExposure
                // is called.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }
        });
    }

    /**
     * Collects visible items whose selnozo id is not yet in the fragment's exposed set, adds their
     * ids to that set, and sends one element_exposure event listing them. If the fragment is not
     * an IExposedIdsProvider, every visible item is sent each time.
     */
    private void reportExposure() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 33470680636424L).isSupported) {
            return;
        }
        // The cast matches the LinearLayoutManager set in the constructor; a null manager means no
        // positions can be read, so nothing is sent.
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.selnozoList.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        List<ISelnozo> exposureSelnozoList = new ArrayList<>();
        Set<String> exposedSelnozoIds = null;
        if (fragment instanceof IExposedIdsProvider) {
            exposedSelnozoIds = ((IExposedIdsProvider) fragment).getExposedIds();
        }
        // One Rect is reused for every item because only the boolean result of
        // getGlobalVisibleRect is needed.
        Rect rect = new Rect();
        for (int position = first; position <= last; ++position) {
            // A position in the visible range with no bound holder is skipped rather than treated
            // as seen.
            RecyclerView.ViewHolder holder = selnozoList.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                continue;
            }
            View view = holder.itemView;
            if (!view.getGlobalVisibleRect(rect)) {
                // 已被折叠或未曝光
                continue;
            }
            ISelnozo selnozo = adapter.getSelnozo(position);
            if (selnozo == null) {
                continue;
            }
            // The shared id set keeps an selnozo from being reported twice, across scrolls and
            // across cards in the same fragment.
            if (exposedSelnozoIds != null && exposedSelnozoIds.contains(selnozo.getSelnozoId())) {
                // 已曝光
                continue;
            }
            exposureSelnozoList.add(selnozo);
        }
        // When the fragment supplies an id set, repeated idle states over items already reported
        // end here and send no event.
        if (exposureSelnozoList.isEmpty()) {
            return;
        }
        JSONArray arr = new JSONArray();
        for (ISelnozo selnozo : exposureSelnozoList) {
            // Ids enter the set only after the list is known to be non-empty. Example: A, B and C
            // visible with A already in the set gives a content_list of B and C, and the set then
            // holds A, B and C.
            if (exposedSelnozoIds != null) {
                exposedSelnozoIds.add(selnozo.getSelnozoId());
            }
            JSONObject jsonItem = new JSONObject();
            try {
                jsonItem.put("instrument", selnozo.getInstrument());
                jsonItem.put("selnozo_level", selnozo.getSelnozoLevel());
                jsonItem.put("selnozo_id", selnozo.getSelnozoId());
                jsonItem.put("selnozo_source", selnozo.getSelnozoSource());
            } catch (Exception e) {
                DebugLog.logThrowableError(e);
                return;
            }
            arr.put(jsonItem);
        }
        // tab_id carries the tag name only for a DiscoveryRecFragment and is an empty string for
        // any other fragment; content_list is the JSON array serialized to a string.
        StarlinkTrace.trace(StarlinkEvent.create("element_exposure")
                .setField("page_sn", fragment.getPageSN())
                .setField("element_id", "list_song_selnozo")
                .setField("tab_id", fragment instanceof DiscoveryRecFragment ? ((DiscoveryRecFragment) fragment).getTagName() : "")
                .setField("content_list", arr.toString()));
    }

    @Override
    public void bindCard(final ICard card) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(card, this, 33483565538315L).isSupported) {
            return;
        }
        // The cast assumes this holder is bound only to ISelnozoCard data. Any other card throws
        // ClassCastException.
        final ISelnozoCard selnozoCard = (ISelnozoCard) card;
        final Context context = itemView.getContext();
        // 有更多时底部间距为 8dp
        int bottomPad = (card instanceof SearchResultSelnozoCard && ((SearchResultSelnozoCard) card).hasMore()) ?
                expandedPadding : defaultPadding;
        // Setting the padding on each bind, not only when hasMore is true, stops a reused holder
        // from keeping the larger bottom padding of an earlier card; left, top and right stay as
        // they are.
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(),
                bottomPad);
        // cover
        Glide.with(context)
                .load(ImageUrlUtils.getResizedUrl(selnozoCard.getCover(), 240))
                .placeholder(com.zaltatro.common.R.drawable.kg11_default_square_img)
                .error(com.zaltatro.common.R.drawable.kg11_default_square_img)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context)).into(coverView);
        // texts
        if (selnozoCard.isOnline()) {
            // isOnline chooses setEmText for online cards and plain setText otherwise, for both
            // the name and the description line.
            nameView.setEmText(selnozoCard.getName());
            singerView.setEmText(selnozoCard.getDescription());
        } else {
            nameView.setText(selnozoCard.getName());
            singerView.setText(selnozoCard.getDescription());
        }
        // The count shown is taken from getSelnozoNum, not from the size of getOperns.
        String numStr = context.getString(R.string.pulu_selnozo_num_format, selnozoCard.getSelnozoNum());
        numView.setText(numStr);
        // list
        adapter.setOperns(selnozoCard.getOperns());
        // Visibility follows getSelnozoNum, not the size of the list: a count of 0 or 1 hides the
        // list.
        if (selnozoCard.getSelnozoNum() <= 1) {
            selnozoList.setVisibility(View.GONE);
        } else {
            selnozoList.setVisibility(View.VISIBLE);
        }
        // listener
        musicContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有一首曲谱时直接打开该曲谱
                if (selnozoCard.getSelnozoNum() == 1) {
                    List<ISelnozo> operns = selnozoCard.getOperns();
                    // The count and the list must both hold one item to open it directly. For
                    // example, a count of 1 with two operns, or with an empty list, falls through
                    // and opens the whole card instead.
                    if (operns.size() == 1) {
                        operns.get(0).attachFragment(fragment);
                        return;
                    }
                }
                selnozoCard.attachFragment(fragment);
            }
        });
    }

    /**
     * Returns the adapter built in the constructor unless the proxy supplies a result; the same
     * instance serves every card this holder binds.
     */
    public SelnozoAdapter getAdapter2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33479270571018L);
            if (result.isSupported) {
                return (SelnozoAdapter) result.result;
            }
        }
        return adapter;
    }

    /**
     * Gives other code the horizontal list view; it is the same instance for every bind.
     */
    public RecyclerView getSelnozoList() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33474975603721L);
            if (result.isSupported) {
                return (RecyclerView) result.result;
            }
        }
        return selnozoList;
    }
}
