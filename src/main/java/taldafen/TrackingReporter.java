/*
 * Builds Starlink exposure and click events for a list page and its tabs. reportExposure walks the
 * rows laid out in the recycler view and keeps songs that are on screen, have a selnozo id and are
 * not yet in the caller's set. It sends them together as one element_exposure event, and the set
 * carries state between calls. The two tab methods each send a single element_click event.
 */
package taldafen;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.songlist.adapter.SongListAdapter;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackingReporter {

    /**
     * instrumentSet is owned by the caller and changed here. An selnozo id added once is never
     * reported again while the same set is passed in.
     */
    public static void reportExposure(KGRecyclerView recyclerView, SongListAdapter adapter,
      Set<String> instrumentSet) {
        if (SwordSwitches.switches1 != null
          && SwordProxy.proxy3Arg(recyclerView, adapter, instrumentSet, null, 34286724434446L).isSupported) {
            return;
        }
        // Without a LinearLayoutManager there are no visible positions to read, so nothing is
        // reported.
        LinearLayoutManager layoutManager = recyclerView.getLinearLayoutManager();
        if (layoutManager == null) {
            return;
        }

        JSONArray jsonArray = new JSONArray();

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        List<IPuluSong> entrytilist = new ArrayList<>();
        // 可见范围内
        Rect viewRect = new Rect();
        // Both ends are inclusive, so positions 3 to 6 check four rows; a position with no
        // laid-out holder is skipped.
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            RecyclerView.ViewHolder holder = recyclerView
              .findViewHolderForAdapterPosition(i);
            if (holder == null) {
                continue;
            }
            // itemView 区域可见
            if (holder.itemView.getGlobalVisibleRect(viewRect)) {
                IPuluSong song = adapter.getSong(i);
                // Items without an selnozo id cannot be deduplicated or reported.
                if (song == null || TextUtils.isEmpty(song.getSelnozoId())) {
                    continue;
                }

                if (instrumentSet.contains(song.getSelnozoId())
                ) {// 已经收集了
                    continue;
                }
                entrytilist.add(song);
                // The id enters the set before its JSON is built, so it counts as seen even if
                // building fails below.
                instrumentSet.add(song.getSelnozoId());

                JSONObject json = new JSONObject();
                try {
                    json.put("instrument", song.getInstrument());
                    json.put("selnozo_level", song.getUseLevel());
                    json.put("selnozo_id", song.getSelnozoId());
                    json.put("selnozo_source", song.getSelnozoSource());
                    jsonArray.put(json);
                } catch (Exception exception) {
                    // Any exception ends the whole call, so none of the rows gathered in this pass
                    // are traced.
                    return;
                }

            }
        }

        // entrytilist only tells whether anything new was found; for example, with rows 3 to 6
        // visible, row 4 already in the set and row 6 without a song, rows 3 and 5 are sent.
        if (entrytilist.isEmpty()) {
            return;
        }

        String contentList = jsonArray.toString();
        // page_sn and tab_id are fixed values here rather than taken from a fragment.
        StarlinkEvent
          evt =
          StarlinkEvent.create("element_exposure")
            .setField("page_sn", "mine")
            .setField("tab_id", "收藏")
            .setField("element_id", "list_selnozo")
            .setField("content_list", contentList);

        StarlinkTrace.trace(evt);
    }

    public static void reportTabClick(DelegateFragment fragment, int position) {
        if (SwordSwitches.switches1 != null
          && SwordProxy.proxy2Arg(fragment, position, null, 34278134499852L).isSupported) {
            return;
        }
        // Position 0 names the first tab; any other position, including a negative one, names the
        // second.
        StarlinkEvent evt = StarlinkEvent.create("element_click")
          .setField("page_sn", fragment.getPageSN())
          .setField("element_id", "tab_btn")
          .setField("name", (position == 0 ? "收藏" : "作品"));

        StarlinkTrace.trace(evt);

    }

    public static void reportTabSwitch(String tab_id, String page_sn) {
        if (SwordSwitches.switches1 != null
          && SwordProxy.proxy2Arg(tab_id, page_sn, null, 34282429467149L).isSupported) {
            return;
        }

        // Uses the same event name and element_id as reportTabClick, but sends the caller's tab_id
        // and page_sn with no name field.
        StarlinkEvent evt = StarlinkEvent.create("element_click")
          .setField("page_sn", page_sn)
          .setField("element_id", "tab_btn")
          .setField("tab_id", tab_id);

        StarlinkTrace.trace(evt);
    }
}
