/*
 * Loads videos for a fixed list of ids given at construction, one index window per call, through
 * VideoProtocol.fetchBatchVideos. Each result is mapped with ProtocolVideoProvider.toVideoItem. It
 * has no cache and a bottom offset of zero.
 */
package app.video;

import android.content.Context;

import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.protocol.VideoProtocol;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.bean.VideoItem;
import com.zaltatro.pulu.video.provider.IVideoListDataProvider;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import video.VideoPage;

public class VideoIdListProvider implements IVideoListDataProvider {
    /**
     * Holds its own copy of the ids, so later changes to the caller's list have no effect. A null
     * list throws in addAll.
     */
    private final List<Long> videoIds = new ArrayList<>();

    public VideoIdListProvider(List<Long> ids) {
        videoIds.clear();
        videoIds.addAll(ids);
    }

    @Override
    public int getBottomOffset() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 26259430438921L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return 0;
    }

    @Override
    public VideoPage loadCachedVideoList(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 26255135471624L);
            if (proxyResult.isSupported) {
                return (VideoPage) proxyResult.result;
            }
        }
        return null;
    }

    @Override
    public VideoPage loadVideoList(Context context, int startIndex, int endIndex) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(context, startIndex, endIndex, this, 26250840503823L);
            if (proxyResult.isSupported) {
                return (VideoPage) proxyResult.result;
            }
        }
        // endIndex is inclusive and is clamped to the last index. With 10 ids and a request for 5
        // to 20, end becomes 9 and subList(5, 10) is fetched.
        endIndex = videoIds.size() > endIndex ? endIndex : videoIds.size() - 1;
        startIndex = (startIndex < 0) ? 0 : startIndex;

        BaseResult<VideoProtocol.VideoData> result = VideoProtocol.fetchBatchVideos(videoIds.subList(startIndex, endIndex + 1)).toBlocking().first();
        if (result == null) {
            throw new IllegalStateException("video stream result is null");
        } else if (result.getStatus() != 1) {
            throw new IllegalStateException(result.getErrmsg());
        } else {
            List<VideoProtocol.VideoItem> items = result.getData() == null ? null : result.getData().list;
            // Unlike ProtocolVideoProvider, an empty response here is an error. Items rejected by
            // toVideoItem are dropped silently.
            if (items == null || items.isEmpty()) {
                throw new IllegalStateException("empty video list");
            }

            List<IVideo> videoItems = new ArrayList<>(items.size());
            for (VideoProtocol.VideoItem item : items) {
                VideoItem videoItem = ProtocolVideoProvider.toVideoItem(item);

                if (videoItem != null) {
                    videoItems.add(videoItem);
                }
            }

            // More data remains only when the window ended before the last id; with end 9 of 10
            // ids this is false.
            return new VideoPage(videoItems, startIndex, endIndex, endIndex < videoIds.size() - 1);
        }
    }
}
