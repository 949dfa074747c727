/*
 * Wraps a local publish record so it can appear in the same list as server videos. Values with no
 * local source come back as -1, an empty string or an empty map, and the cover points at a local
 * file.
 */
package video2;

import com.zaltatro.pulu.main.video.IVideoItem;
import com.zaltatro.pulu.videougc.bean.VideoPublishInfo;

import java.util.Collections;
import java.util.Map;

/**
 * 本地UGC视频
 */
public class LocalVideoItem implements IVideoItem {
    private final VideoPublishInfo publishInfo;
    private final long rank;

    public LocalVideoItem(VideoPublishInfo publishInfo, long rank) {
        this.publishInfo = publishInfo;
        this.rank = rank;
    }

    @Override
    public long getVideoId() {
        return -1;
    }

    @Override
    public String getCoverUrl() {
        return "file://" + publishInfo.getCoverPath();
    }

    @Override
    public String getTitle() {
        return publishInfo.getIntro();
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public long getDuration() {
        return -1;
    }

    @Override
    public long getPlayCount() {
        return -1;
    }

    public long getRank() {
        return rank;
    }

    @Override
    public Map<String, Object> getExtra() {
        return Collections.emptyMap();
    }
}
