/*
 * Builds the pages of the user's own video list and supplies shared converters from protocol
 * responses to video items. loadVideos reads the local publish records, sorts them newest first
 * and wraps them as LocalVideoItem. It then blocks on the server request and converts its entries
 * to PuluVideoItem, and on page one it puts the local items ahead of the server ones. The static
 * converters throw IllegalStateException on a null or unsuccessful response, leave out entries
 * that map to null, and return an empty list when there are no entries. UserVideoProvider reuses
 * buildPage for other users' lists.
 */
package video2;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.protocol.VideoProtocol;
import com.zaltatro.pulu.main.video.IVideoDataProvider;
import com.zaltatro.pulu.main.video.IVideoItem;
import com.zaltatro.pulu.videougc.bean.VideoPublishInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.collect.db.VideoPublishRecord;
import app.video.ProtocolVideoProvider;
import app.video.publish.VideoPublishManager;

/**
 * 我的视频列表，第一页前面加上本地的发布记录
 */
public class VideoFeedProvider implements IVideoDataProvider {

    /**
     * Falls back to a fixed message when the server sends a null or empty error text.
     */
    public static String toErrorMessage(String errorMsg) {
        return TextUtils.isEmpty(errorMsg) ? "request mine video failed" : errorMsg;
    }

    public static List<IVideoItem> toVideoItems(BaseResult<VideoProtocol.VideoData> result) {
        return convertVideoItems(result);
    }

    public static List<IVideoItem> toMyVideoItems(BaseResult<VideoProtocol.MyVideoData> result) {
        return convertMyVideoItems(result);
    }

    public static List<IVideoItem> convertMyVideoItems(BaseResult<VideoProtocol.MyVideoData> result) {
        if (result == null) {
            throw new IllegalStateException("mine video result is null");
        }
        // Only status 1 counts as success. Any other status throws with the server's message, or
        // with the fallback from toErrorMessage.
        if (result.getStatus() != 1) {
            throw new IllegalStateException(toErrorMessage(result.getErrmsg()));
        }
        VideoProtocol.MyVideoData data = result.getData();
        List<VideoProtocol.MyVideoItem> list = data == null ? null : data.list;
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<IVideoItem> videos = new ArrayList<>(list.size());
        for (VideoProtocol.MyVideoItem videoItem : list) {
            IVideoItem item = toMyVideoItem(videoItem);
            if (item != null) {
                videos.add(item);
            }
        }
        return videos;
    }

    public static VideoPageResult buildPage(BaseResult<VideoProtocol.VideoData> result,
                                            int page,
                                            int pageSize) {
        List<IVideoItem> items = toVideoItems(result);
        // A null response has already thrown inside toVideoItems. A missing data block gives a
        // total of 0, and a negative server total is replaced by the number of converted items, so
        // a total of -1 with 12 items becomes 12.
        int total = result == null || result.getData() == null ? 0 : result.getData().total;
        if (total < 0) {
            total = items.size();
        }
        return new VideoPageResult(items, page, total);
    }

    public static List<IVideoItem> convertVideoItems(BaseResult<VideoProtocol.VideoData> result) {
        if (result == null) {
            throw new IllegalStateException("mine video result is null");
        }
        if (result.getStatus() != 1) {
            throw new IllegalStateException(toErrorMessage(result.getErrmsg()));
        }
        VideoProtocol.VideoData data = result.getData();
        List<VideoProtocol.VideoItem> list = data == null ? null : data.list;
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<IVideoItem> videos = new ArrayList<>(list.size());
        for (VideoProtocol.VideoItem videoItem : list) {
            IVideoItem item = toVideoItem(videoItem);
            if (item != null) {
                videos.add(item);
            }
        }
        return videos;
    }

    public static IVideoItem toMyVideoItem(VideoProtocol.MyVideoItem item) {
        if (item == null) {
            return null;
        }
        long playCount = item.play_info == null ? 0 : item.play_info.play_num;
        long likeNum = item.like_info == null ? 0 : item.like_info.like_num;
        // A missing mv_info or base gives a video id of 0 and the entry is kept. toVideoItem drops
        // such entries instead.
        long videoId = item.mv_info == null || item.mv_info.base == null ? 0 : item.mv_info.base.video_id;
        Map<String, Object> extra = new HashMap<>();
        if (item.mv_info != null && item.mv_info.base != null && !TextUtils.isEmpty(item.mv_info.base.publish_time)) {
            extra.put("publishTime", item.mv_info.base.publish_time);
        }
        // The intro argument is always empty here, so getSubtitle on these items returns an empty
        // string.
        return new PuluVideoItem(videoId, item.cover_url, item.title,
                "", playCount, likeNum, item.pulu_video_id,
                item.review_status, item.privacy, extra);
    }

    public static IVideoItem toVideoItem(VideoProtocol.VideoItem item) {
        if (item == null) {
            return null;
        }
        // Entries without a positive video id return null, and convertVideoItems leaves them out
        // of the list.
        if (item.mv_info == null || item.mv_info.base == null || item.mv_info.base.video_id <= 0) {
            return null;
        }
        Map<String, Object> extra = new HashMap<>();
        long playCount = item.play_info == null ? 0 : item.play_info.play_num;
        long likeNum = item.like_info == null ? 0 : item.like_info.like_num;
        return new MvVideoItem(
                item.mv_info.base.video_id,
                ProtocolVideoProvider.getCoverImage(item.mv_info.base),
                ProtocolVideoProvider.getTitle(item, item.mv_info.base),
                ProtocolVideoProvider.getDescription(item.mv_info.base),
                playCount,
                likeNum,
                extra
        );
    }

    @Override
    public VideoPageResult loadVideos(Context context, int page, int pageSize) {
        // A page below 1 is clamped to 1 and a non-positive size falls back to 20. For example,
        // page 0 with size 0 requests page 1 with 20 items.
        int pageNo = Math.max(page, 1);
        int count = pageSize > 0 ? pageSize : 20;

        List<VideoPublishRecord> list = VideoPublishManager.getInstance().getPublishInfos(context);
        //倒序排列
        Collections.sort(list, new Comparator<VideoPublishRecord>() {
            @Override
            public int compare(VideoPublishRecord p1, VideoPublishRecord p2) {
                // Comparing the long values directly keeps the sign right for any timestamps. An
                // int cast of their difference could overflow.
                if (p1.getCreateTime() > p2.getCreateTime()) {
                    return -1;
                } else if (p1.getCreateTime() < p2.getCreateTime()) {
                    return 1;
                }
                return 0;
            }
        });

        List<IVideoItem> localVideoItems = new ArrayList<>();
        for (VideoPublishRecord record : list) {
            // Records with status 5 are left out of the local items.
            if (record.getStatus() == 5) {
                continue;
            }
            VideoPublishInfo publishInfo = JsonUtils.fromJson(record.getPublishRaw(), VideoPublishInfo.class);
            // The record's task id becomes the item's rank.
            localVideoItems.add(new LocalVideoItem(publishInfo, record.getTaskId()));
        }

        // Blocks the calling thread until the request emits its first result.
        BaseResult<VideoProtocol.MyVideoData> result = VideoProtocol.fetchMyOpusVideos(pageNo, count).toBlocking().first();

        // Throws on a null or failed response, so when the server call fails the local items are
        // not returned either.
        List<IVideoItem> videoItems = toMyVideoItems(result);

        List<IVideoItem> allVideoItems = new ArrayList<>();
        //列表第一页把本地视频放到最前面
        if (pageNo == 1) {
            allVideoItems.addAll(localVideoItems);
        }
        allVideoItems.addAll(videoItems);

        // The total is the server total plus every local item on each page. For example, 30 server
        // videos and 2 local records give 32, and with no data block the total is 0.
        int total = result == null || result.getData() == null ? 0 : (result.getData().total + localVideoItems.size());
        // A negative sum falls back to the number of server items on this page only.
        if (total < 0) {
            total = videoItems.size();
        }
        return new VideoPageResult(allVideoItems, page, total);
    }
}
