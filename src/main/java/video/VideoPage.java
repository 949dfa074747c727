/*
 * One page of a paged video listing: the videos, the offset and count of the page, and whether
 * more pages follow. Getters defer to SwordProxy when switches1 is set, and otherwise return the
 * constructor's values.
 */
package video;

import com.zaltatro.pulu.video.bean.IVideo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class VideoPage {
    private final List<IVideo> videos;
    private final int offset;
    private final int count;
    private final boolean hasMore;

    public VideoPage(final List<IVideo> videos, final int offset, final int count, final boolean hasMore) {
        // The list is kept by reference, not copied, so later changes by the caller show through
        // getVideos.
        this.videos = videos;
        this.offset = offset;
        // count is stored as passed and is not checked against the size of videos.
        this.count = count;
        this.hasMore = hasMore;
    }

    public int getOffset() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25859998474252L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return offset;
    }

    public int getCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25864293441549L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return count;
    }

    public List<IVideo> getVideos() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25855703506955L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return videos;
    }

    /**
     * hasMore is given by the caller; nothing here derives it from offset and count.
     */
    public boolean isHasMore() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25868588408846L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return hasMore;
    }
}
