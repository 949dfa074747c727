/*
 * Loads one page of a given user's videos by blocking on a protocol request. It then hands the
 * response to VideoFeedProvider.buildPage, which converts the entries and works out the total.
 */
package video2;

import android.content.Context;

import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.protocol.VideoProtocol;
import com.zaltatro.pulu.main.video.IVideoDataProvider;

/**
 * 按用户id分页加载视频列表的Provider
 */
public class UserVideoProvider implements IVideoDataProvider {
    private final long uid;
    private final boolean mine;

    public UserVideoProvider(long uid, boolean mine) {
        this.uid = uid;
        this.mine = mine;
    }

    @Override
    public VideoPageResult loadVideos(Context context, int page, int pageSize) {
        BaseResult<VideoProtocol.VideoData> videoData;
        // The mine flag picks the request: true fetches the user's collected videos and false
        // fetches their opus list. Both calls block the calling thread until the first result is
        // emitted.
        if (mine) {
            videoData = VideoProtocol.fetchCollectVideos(uid, page, pageSize).toBlocking().first();
        } else {
            videoData = VideoProtocol.fetchOpusVideos(uid, page, pageSize).toBlocking().first();
        }
        return VideoFeedProvider.buildPage(videoData, page, pageSize);
    }
}
