/*
 * Supplies the video list with exactly one item, the VideoItem2 given to the constructor, for any
 * requested range, and reports no cached page and no bottom offset. Each method first defers to
 * the SwordProxy hook when switches1 is set.
 */
package app.video.list;

import android.content.Context;

import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.provider.IVideoListDataProvider;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import video.VideoPage;

import java.util.ArrayList;
import java.util.List;

public class VideoListProvider implements IVideoListDataProvider {
    /**
     * The same instance is placed in every page, so all loads share this one object.
     */
    private final VideoItem2 item;

    public VideoListProvider(VideoItem2 item) {
        this.item = item;
    }

    @Override
    public VideoPage loadVideoList(Context context, int from, int to) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(context, from, to, this, 32216550167052L);
            if (proxy3Arg.isSupported) {
                return (VideoPage) proxy3Arg.result;
            }
        }
        // A fresh list on each call; to is unused, so any range yields the same single item, and
        // the page receives from together with 1 and false, whose meaning VideoPage defines.
        List<IVideo> arrayList = new ArrayList<>();
        arrayList.add(item);
        return new VideoPage(arrayList, from, 1, false);
    }

    @Override
    public int getBottomOffset() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32225140101646L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        // Keeps no room below the list.
        return 0;
    }

    @Override
    public VideoPage loadCachedVideoList(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(context, this, 32220845134349L);
            if (proxy1Arg.isSupported) {
                return (VideoPage) proxy1Arg.result;
            }
        }
        // Null here, so callers must load through loadVideoList rather than expect a ready first page.
        return null;
    }
}
