/*
 * Wraps one search-result video together with its sibling results and search context, so a tap can
 * open a video pager on the clicked entry. The constructor keeps its own copy of the sibling list.
 * openVideo builds the id list the pager pages through, records two click events with the search
 * context, then starts VideoPageFragment at the clicked index. getItem and getId expose the
 * clicked entry to the row view and list code. Each method first offers the call to SwordProxy and
 * returns the proxy's result when it reports the call as supported.
 */
package com.zaltatro.pulu.search.result;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.operncard.bean.ICard;
import com.zaltatro.pulu.search.SearchFragment;
import com.zaltatro.pulu.video.fragment.VideoPageFragment;
import app.video.VideoIdListProvider;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class PuluSearchVideoCard implements ICard {
    private final PuluSearchVideoResultItem item;
    private final List<PuluSearchVideoResultItem> items;
    private final String keyword;
    private final String source;
    private final String ffrom;
    private final String tabId;

    public PuluSearchVideoCard(PuluSearchVideoResultItem item,
                               List<PuluSearchVideoResultItem> items,
                               String keyword,
                               String source,
                               String ffrom,
                               String tabId) {
        this.item = item;
        // Copying the list means later changes to the caller's list cannot shift the computed
        // click position. A null list becomes empty, which openVideo covers with its single-video
        // fallback.
        this.items = items == null ? new ArrayList<PuluSearchVideoResultItem>() : new ArrayList<>(items);
        this.keyword = keyword;
        this.source = source;
        this.ffrom = ffrom;
        this.tabId = tabId;
    }

    public void openVideo(DelegateFragment fragment) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, this, 41540924305423L).isSupported) {
            return;
        }
        // An entry with no item, or with an id of zero or less, cannot be opened, so the tap is
        // ignored.
        if (item != null && item.getVideoId() > 0) {
            ArrayList<Long> videoIds = new ArrayList<>();
            int clickedPosition = 0;
            for (PuluSearchVideoResultItem videoItem : items) {
                if (videoItem == null || videoItem.getVideoId() <= 0) {
                    continue;
                }
                // clickedPosition indexes videoIds, not items, because skipped entries shift it.
                // For example, ids [0, 7, 9] with 9 clicked give videoIds [7, 9] and position 1.
                // If the id appears twice, the last match wins.
                if (videoItem.getVideoId() == item.getVideoId()) {
                    clickedPosition = videoIds.size();
                }
                videoIds.add(videoItem.getVideoId());
            }
            // If no sibling had a usable id, a one-video list keeps position 0 on the clicked
            // item. If the list is non-empty but lacks the clicked id, position stays 0 and the
            // pager opens on the first sibling.
            if (videoIds.isEmpty()) {
                videoIds.add(item.getVideoId());
            }
            // search_id is SearchFragment.searchCount read at click time. Both events read it, so
            // they carry the same value.
            StarlinkTrace.trace(StarlinkEvent.create("search_result_click")
                    .setField("page_sn", "search_result")
                    .setField("element_id", "search_video")
                    .setField("search_id", SearchFragment.searchCount + "")
                    .setField("kw", keyword)
                    .setField("cor_kw", "")
                    .setField("source", source)
                    .setField("ffrom", ffrom)
                    .setField("tab_id", tabId)
                    .setField("mixsongid", item.getMixSongId())
                    .setField("selnozo_id", item.getSelnozoId())
                    .setField("mvid", item.getVideoId() + "")
                    .setField("instrument", SettingPrefs.getInstance().getMusicalInstrument() + "")
                    .setField("content_type", "mv")
                    .setField("content_id", item.getVideoId() + ""));
            StarlinkTrace.trace(StarlinkEvent.create("element_click")
                    .setField("page_sn", "search_result")
                    .setField("element_id", "list_mv")
                    .setField("search_id", SearchFragment.searchCount + "")
                    .setField("tab_id", tabId)
                    .setField("selnozo_id", item.getSelnozoId())
                    .setField("mvid", item.getVideoId() + "")
                    .setField("mixsongid", item.getMixSongId()));
            // Navigation starts only after both events are traced. The pager receives the filtered
            // ids and the index computed above.
            VideoPageFragment.startWithDefaults(fragment, true, new VideoIdListProvider(videoIds), clickedPosition, false, "search_result_video");
        }
    }

    /**
     * May return null; SearchVideoViewHolder then skips binding.
     */
    public PuluSearchVideoResultItem getItem() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41536629338126L);
            return proxyResult.isSupported ? (PuluSearchVideoResultItem) proxyResult.result : item;
        }
        return item;
    }

    @Override
    public String getId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41545219273224L);
            return proxyResult.isSupported ? (String) proxyResult.result : "video_" + (item == null ? 0 : item.getVideoId());
        }
        // With no item, the id falls back to video_0, so every item-less card shares that id.
        return "video_" + (item == null ? 0 : item.getVideoId());
    }
}
