/*
 * Turns exposed list items into one analytics event per batch, reporting song entries whose
 * selnozo id this instance has not reported before. Items are unwrapped, checked by type and
 * deduplicated through exposedIds. The new ones are serialised as JSON objects and sent together
 * as the content_list field. A batch with nothing new sends nothing.
 */
package exposure;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.main.custom.IItem;
import com.zaltatro.pulu.main.custom.IItemExposeTracker;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.zaltatro.pulu.userinfo.view.PuluSongItemViewCreator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports each selnozo id at most once per tracker instance.
 */
public class OperaExposureTracker implements IItemExposeTracker {

    private final DelegateFragment fragment;

    /**
     * This set grows for the tracker's lifetime, so an id added here is never reported again. For
     * example, a song exposed in two scroll passes appears only in the first event.
     */
    private final Set<String> exposedIds = new HashSet<>();

    public OperaExposureTracker(DelegateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsExposed(List<IItem> items) {
        JSONArray array = new JSONArray();
        for (IItem item : items) {
            // Only IPuluSong items count (the profile's song list wraps each in a SongItem); other
            // item types pass through unreported.
            Object song = item instanceof PuluSongItemViewCreator.SongItem
                    ? ((PuluSongItemViewCreator.SongItem) item).getSong() : item;
            if (song instanceof IPuluSong) {
                IPuluSong ll = (IPuluSong) song;
                if (exposedIds.contains(ll.getSelnozoId())) {
                    continue;
                }
                exposedIds.add(ll.getSelnozoId());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("instrument", ll.getInstrument());
                    jsonObject.put("selnozo_level", ll.getUseLevel());
                    jsonObject.put("selnozo_id", ll.getSelnozoId());
                    jsonObject.put("selnozo_source", ll.getSelnozoSource());
                } catch (Exception e) {
                    return;
                }
                array.put(jsonObject);
            }
        }
        // Skipping empty batches keeps repeated scrolling over already-seen items from sending
        // empty events.
        if (array.length() == 0) {
            return;
        }
        // The whole array goes out as one string field, with page_sn taken from the hosting
        // fragment at send time.
        String listJson = array.toString();
        StarlinkTrace.trace(
                StarlinkEvent.create("element_exposure")
                        .setField("page_sn", fragment.getPageSN())
                        .setField("tab_id", "收藏")
                        .setField("element_id", "list_selnozo")
                        .setField("content_list", listJson)
        );
    }

}
