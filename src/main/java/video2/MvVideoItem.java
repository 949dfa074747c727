/*
 * Immutable server video item that VideoFeedProvider.toVideoItem builds from a protocol entry with
 * a positive video id. Every value is fixed at construction and returned unchanged. The subtitle
 * slot carries the intro text, and the extra map is kept as the reference that was passed in.
 */
package video2;

import com.zaltatro.pulu.main.video.IVideoItem;

import java.util.Map;

public class MvVideoItem implements IVideoItem {

    private final long videoId;
    private final String coverUrl;
    private final String title;
    private final String intro;
    private final long playNum;
    private final long likeNum;
    /**
     * Held by reference. The provider passes a new, empty HashMap for each item, so nothing is
     * shared between items.
     */
    private final Map<String, Object> extra;

    public MvVideoItem(long videoId, String coverUrl, String title, String intro, long playNum, long likeNum, Map<String, Object> extra) {
        this.videoId = videoId;
        this.coverUrl = coverUrl;
        this.title = title;
        this.intro = intro;
        this.playNum = playNum;
        this.likeNum = likeNum;
        this.extra = extra;
    }

    @Override
    public long getVideoId() {
        return videoId;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return intro;
    }

    @Override
    public long getDuration() {
        return playNum;
    }

    @Override
    public long getPlayCount() {
        return likeNum;
    }

    @Override
    public Map<String, Object> getExtra() {
        return extra;
    }
}
