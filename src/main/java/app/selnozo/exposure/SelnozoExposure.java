/*
 * Finds which ISelnozoCard cards in a feed RecyclerView are at least half on screen, then either
 * reports the ISelnozo items inside them as one element_exposure trace or records the cards'
 * timestamps. collectVisibleOperns does the geometry and filtering. reportSelnozoExposure calls it
 * with the caller's mIds set as the exclusion filter, then adds every collected id to that same
 * set, so repeated calls report each id at most once per set. saveRecentSelnozoIds repeats the
 * card-level test itself and keeps a caller-owned list of at most 100 timestamps, saving a copy of
 * it off the calling thread. Each public method first hands its arguments to SwordProxy and
 * returns the proxy's result when it reports support.
 */
package app.selnozo.exposure;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.CardAdapter;
import app.card.SelnozoAdapter;
import app.card.SelnozoCardHolder;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.operncard.bean.ICard;
import com.zaltatro.pulu.operncard.bean.ISelnozo;
import com.zaltatro.pulu.operncard.bean.ISelnozoCard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 曲谱（Selnozo）卡片曝光数据采集。
 *
 * <p>两件事：
 * <ol>
 *   <li>{@link #collectVisibleOperns} —— 从 RecyclerView 里筛出当前可见的 Selnozo；</li>
 *   <li>{@link #reportSelnozoExposure} —— 把可见曲谱写入 mIds 做去重，并上报曝光埋点。</li>
 * </ol>
 */
public class SelnozoExposure {

    /**
     * 采集当前可见的 Selnozo 列表。
     *
     * <p>逐个 selnozo-card 判定可见性 {@code (screenHeight - statusBar - offsetFromBottom - top) >= height/2}：
     * 卡片所在曲谱数为 1 时直接取 selnozo；否则取内层曲谱列表中逐条判可见。
     *
     * @param orderedRecyclerView 曲谱流 RecyclerView（需为 LinearLayout）
     * @param mIds 已上报曲谱 id 集合，用于排除；传 null 表示不过滤
     * @param offsetFromBottom 底部留白补偿
     */
    public static List<ISelnozo> collectVisibleOperns(KGRecyclerView orderedRecyclerView, Set<String> mIds, int offsetFromBottom) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy3Arg(orderedRecyclerView, mIds, offsetFromBottom, null, 33277407105035L);
            if (proxyOneArg.isSupported) {
                return (List) proxyOneArg.result;
            }
        }
        List<ISelnozo> list = new ArrayList<>();
        // Without a linear layout manager or an adapter, positions cannot be mapped to cards, so
        // an empty list is returned, never null.
        LinearLayoutManager linearLayoutManager = orderedRecyclerView.getLinearLayoutManager();
        if (linearLayoutManager == null) {
            return list;
        }
        CardAdapter cardAdapter = (CardAdapter) orderedRecyclerView.getAdapter();
        if (cardAdapter == null) {
            return list;
        }

        // These are adapter positions in the outer feed; only cards in this range are inspected.
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

        // One Rect is reused for every view; getGlobalVisibleRect overwrites it, so its contents
        // only matter right after a true result.
        Rect rect = new Rect();
        // visibleBottom is the lowest usable y on screen: with a screen height of 2000, a status
        // bar of 60 and an offsetFromBottom of 140 it is 1800.
        int visibleBottom = (SystemUtils.getScreenHeight(orderedRecyclerView.getContext()) - SystemUtils.getStatusBarHeight()) - offsetFromBottom;

        while (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
            ICard card = cardAdapter.getCard(findFirstVisibleItemPosition);
            if (card instanceof ISelnozoCard) {
                ISelnozoCard iSelnozoCard = (ISelnozoCard) card;
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = orderedRecyclerView.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
                if (findViewHolderForAdapterPosition instanceof SelnozoCardHolder) {
                    View view = findViewHolderForAdapterPosition.itemView;
                    // A card passes when the gap between its visible top and visibleBottom is at
                    // least half its visible height (>> 1 halves, rounding down). With
                    // visibleBottom 1800 and a visible height of 500, a top of 1500 gives 300 >=
                    // 250 and passes, while a top of 1600 gives 200 < 250 and fails. Cards that
                    // report zero items are skipped.
                    if (view.getGlobalVisibleRect(rect) && visibleBottom - rect.top >= rect.height() >> 1 && iSelnozoCard.getSelnozoNum() != 0) {
                        SelnozoCardHolder selnozoCardHolder = (SelnozoCardHolder) findViewHolderForAdapterPosition;
                        RecyclerView selnozoList = selnozoCardHolder.getSelnozoList();
                        SelnozoAdapter adapter2 = selnozoCardHolder.getAdapter2();
                        // With a single item the card's own test is taken as enough, so item 0 is
                        // used without checking the inner list's visibility.
                        if (iSelnozoCard.getSelnozoNum() == 1) {
                            ISelnozo selnozo = adapter2.getSelnozo(0);
                            if (selnozo != null && (mIds == null || !mIds.contains(selnozo.getSelnozoId()))) {
                                list.add(selnozo);
                            }
                        } else if (selnozoList != null && adapter2 != null) {
                            // With several items, the inner list's own visible range is walked.
                            // Here any visible pixel (getGlobalVisibleRect true) counts, with no
                            // half-height rule.
                            LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) selnozoList.getLayoutManager();
                            if (linearLayoutManager2 != null) {
                                int findFirstVisibleItemPosition2 = linearLayoutManager2.findFirstVisibleItemPosition();
                                int findLastVisibleItemPosition2 = linearLayoutManager2.findLastVisibleItemPosition();
                                while (findFirstVisibleItemPosition2 <= findLastVisibleItemPosition2) {
                                    RecyclerView.ViewHolder findViewHolderForAdapterPosition2 = selnozoList.findViewHolderForAdapterPosition(findFirstVisibleItemPosition2);
                                    if (findViewHolderForAdapterPosition2 != null && findViewHolderForAdapterPosition2.itemView.getGlobalVisibleRect(rect)) {
                                        ISelnozo selnozo2 = adapter2.getSelnozo(findFirstVisibleItemPosition2);
                                        // A null mIds turns the filter off; otherwise ids already
                                        // in the set are left out, which is what keeps
                                        // reportSelnozoExposure from repeating ids.
                                        if (selnozo2 != null && (mIds == null || !mIds.contains(selnozo2.getSelnozoId()))) {
                                            list.add(selnozo2);
                                        }
                                    }
                                    findFirstVisibleItemPosition2++;
                                }
                            }
                        }
                    }
                }
            }
            findFirstVisibleItemPosition++;
        }
        return list;
    }

    /**
     * 上报可见曲谱的曝光数据。
     *
     * <p>对可见且未上报过（{@code mIds} 不含 id）的曲谱，先把 id 加入 {@code mIds}，再上报 {@code element_exposure} 事件：
     * page_sn={@code discover}、element_id={@code list_song_selnozo}、tab_id={@code tabId}、
     * content_list = [{instrument, selnozo_level, selnozo_id, selnozo_source}]。
     */
    public static void reportSelnozoExposure(DelegateFragment delegateFragment, KGRecyclerView orderedRecyclerView, Set<String> mIds, String tabId, int offsetFromBottom) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(delegateFragment, orderedRecyclerView, mIds, tabId, offsetFromBottom, null, 33268817170441L).isSupported) {
            return;
        }
        // Because mIds is passed here and filled below, items reported by earlier calls with the
        // same set are excluded from this one.
        List<ISelnozo> collectVisibleOperns = collectVisibleOperns(orderedRecyclerView, mIds, offsetFromBottom);
        // No new visible items means no event at all, rather than an event with an empty
        // content_list.
        if (collectVisibleOperns == null || collectVisibleOperns.isEmpty()) {
            return;
        }
        JSONArray jSONArray = new JSONArray();
        for (ISelnozo iSelnozo : collectVisibleOperns) {
            // mIds is used without a null check, so unlike collectVisibleOperns this method needs
            // a non-null set. Each id is recorded before its JSON entry is built.
            mIds.add(iSelnozo.getSelnozoId());
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("instrument", iSelnozo.getInstrument());
                jSONObject.put("selnozo_level", iSelnozo.getSelnozoLevel());
                jSONObject.put("selnozo_id", iSelnozo.getSelnozoId());
                jSONObject.put("selnozo_source", iSelnozo.getSelnozoSource());
                jSONArray.put(jSONObject);
            } catch (Exception e) {
                // A failed put drops the whole event, but ids already added to mIds stay there and
                // will not be collected again.
                DebugLog.logThrowableError(e);
                return;
            }
        }
        // One event carries all newly visible items, and content_list is sent as the string form
        // of the array, such as two items giving "[{...},{...}]".
        StarlinkTrace.trace(StarlinkEvent.create("element_exposure").setField("page_sn", "discover").setField("element_id", "list_song_selnozo").setField("tab_id", tabId).setField("content_list", jSONArray.toString()));
    }

    /**
     * 把可见 selnozo-card 的 timestamp 存入 {@code recentExposedSelnozoList}。
     *
     * <p>条件：当前可见（同 {@link #collectVisibleOperns} 判定，但范围是卡片而非内层曲谱），
     * 且 {@code selnozoNum != 0} 且 timestamp 元素尚未存在。insert 后将列表裁剪到 ≤ 100 条，
     * 有变化时在后台线程写入 SettingPrefs。
     *
     * @return true 表示列表内容有变化
     */
    public static boolean saveRecentSelnozoIds(DelegateFragment delegateFragment, KGRecyclerView orderedRecyclerView, List<String> recentExposedSelnozoList, String tabId, int offsetFromBottom) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy5Arg(delegateFragment, orderedRecyclerView, recentExposedSelnozoList, tabId, offsetFromBottom, null, 33264522203144L);
            if (proxyOneArg.isSupported) {
                return (Boolean) proxyOneArg.result;
            }
        }
        // These early exits return false, which callers read as nothing having changed.
        LinearLayoutManager linearLayoutManager = orderedRecyclerView.getLinearLayoutManager();
        if (linearLayoutManager == null) {
            return false;
        }
        CardAdapter cardAdapter = (CardAdapter) orderedRecyclerView.getAdapter();
        if (cardAdapter == null) {
            return false;
        }

        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

        Rect rect = new Rect();
        int visibleBottom = (SystemUtils.getScreenHeight(orderedRecyclerView.getContext()) - SystemUtils.getStatusBarHeight()) - offsetFromBottom;
        boolean changed = false;

        while (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
            ICard card = cardAdapter.getCard(findFirstVisibleItemPosition);
            if (card instanceof ISelnozoCard) {
                ISelnozoCard iSelnozoCard = (ISelnozoCard) card;
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = orderedRecyclerView.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
                if (findViewHolderForAdapterPosition instanceof SelnozoCardHolder) {
                    View view = findViewHolderForAdapterPosition.itemView;
                    if (view.getGlobalVisibleRect(rect) && visibleBottom - rect.top >= rect.height() >> 1 && iSelnozoCard.getSelnozoNum() != 0) {
                        // The key is the card's timestamp turned into a string by concatenation.
                        // Only the outer card is tested here, not its inner items, and contains
                        // keeps each key in the list once.
                        String timestampKey = "" + iSelnozoCard.getTimestamp();
                        if (!recentExposedSelnozoList.contains(timestampKey)) {
                            recentExposedSelnozoList.add(timestampKey);
                            changed = true;
                        }
                    }
                }
            }
            findFirstVisibleItemPosition++;
        }

        // New keys are appended, so the oldest sit at the front, and trimming from index 0 keeps
        // the newest 100; a list of 103 entries loses its first 3. Trimming alone does not set
        // changed.
        while (recentExposedSelnozoList.size() > 100) {
            recentExposedSelnozoList.remove(0);
        }

        if (changed) {
            // The copy is taken on the calling thread so the background write sees a fixed
            // snapshot even if the caller keeps changing its list.
            final List arrayList = new ArrayList(recentExposedSelnozoList);
            ThreadUtils2.execute(new Runnable() {
                @Override
                public void run() {
                    // This runs later on ThreadUtils2's thread; the method returns without waiting
                    // for it.
                    SettingPrefs.getInstance().setLastExposeMixIds(arrayList);
                }
            });
        }
        // True only when at least one new timestamp was appended during this call.
        return changed;
    }

}
