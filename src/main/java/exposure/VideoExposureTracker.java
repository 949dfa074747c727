/*
 * Reports exposure of collected videos. Each batch is unwrapped, filtered to IVideoItem and
 * deduplicated by video id for this tracker instance. The remaining ids are sent as a JSON array
 * of mvid entries through VideoTracker rather than by a direct StarlinkTrace call.
 */
package exposure;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.pulu.main.custom.IItem;
import com.zaltatro.pulu.main.custom.IItemExposeTracker;
import com.zaltatro.pulu.main.video.IVideoItem;
import com.zaltatro.pulu.userinfo.view.MineCollectVideoCreator;

import taldafen.VideoTracker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoExposureTracker implements IItemExposeTracker {

    private final DelegateFragment fragment;

    private final Set<String> exposedIds = new HashSet<>();

    public VideoExposureTracker(DelegateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsExposed(List<IItem> items) {
        JSONArray array = new JSONArray();
        for (IItem item : items) {
            // The profile's video list wraps each video in a VideoItemWrapper.
            Object video = item instanceof MineCollectVideoCreator.VideoItemWrapper
                    ? ((MineCollectVideoCreator.VideoItemWrapper) item).getVideoItem() : item;
            if (video instanceof IVideoItem) {
                IVideoItem ll = (IVideoItem) video;
                // Video ids are compared as strings, so an id of 7 is kept as "7".
                if (exposedIds.contains(ll.getVideoId() + "")) {
                    continue;
                }
                exposedIds.add(ll.getVideoId() + "");
                JSONObject jsonObject = new JSONObject();
                try {
                    // mvid is written as a string as well, in the same form as the key stored in
                    // exposedIds.
                    jsonObject.put("mvid", ll.getVideoId() + "");
                } catch (Exception e) {
                    return;
                }
                array.put(jsonObject);
            }
        }
        if (array.length() == 0) {
            return;
        }
        // The page serial number comes from the hosting fragment at send time.
        VideoTracker.trackListCollectExposure(array.toString(), fragment.getPageSN(), "收藏");
    }

}
