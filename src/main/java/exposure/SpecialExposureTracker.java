/*
 * Reports exposure of import-list entries in the same way as the song tracker. Each item is
 * unwrapped, only CollectListItem values are kept, and list ids this instance has already seen are
 * dropped. The rest are sent as a single JSON array in one element_exposure event.
 */
package exposure;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.main.custom.IItem;
import com.zaltatro.pulu.main.custom.IItemExposeTracker;
import com.zaltatro.pulu.userinfo.view.ImportCollectViewCreator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.mine.model.CollectListItem;

public class SpecialExposureTracker implements IItemExposeTracker {

    private final DelegateFragment fragment;

    /**
     * List ids are held as strings: each id is turned into text with + "", so 42 is stored as
     * "42".
     */
    private final Set<String> exposedIds = new HashSet<>();

    public SpecialExposureTracker(DelegateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsExposed(List<IItem> items) {
        JSONArray array = new JSONArray();
        for (IItem item : items) {
            // The profile's import list wraps each list in an ImportCollectViewCreator.CollectListItem.
            Object list = item instanceof ImportCollectViewCreator.CollectListItem
                    ? ((ImportCollectViewCreator.CollectListItem) item).getCollectList() : item;
            if (list instanceof CollectListItem) {
                CollectListItem llItem = (CollectListItem) list;
                // The same string form is used for lookup and insert, so numeric ids compare by
                // value.
                if (exposedIds.contains(llItem.getListId() + "")) {
                    continue;
                }
                exposedIds.add(llItem.getListId() + "");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("special_id", llItem.getDescription());
                    jsonObject.put("name", llItem.getCoverUrl());
                } catch (Exception e) {
                    return;
                }
                array.put(jsonObject);
            }
        }
        // No event is sent when every item was already seen or was of another type.
        if (array.length() == 0) {
            return;
        }

        String listJson = array.toString();
        // The event is tagged with the import tab id and the list_special element id, so it stays
        // apart from the song list's events.
        StarlinkTrace.trace(
                StarlinkEvent.create("element_exposure")
                        .setField("page_sn", fragment.getPageSN())
                        .setField("tab_id", "导入")
                        .setField("element_id", "list_special")
                        .setField("content_list", listJson)
        );
    }

}
