/*
 * Holds one entry of the user's own online video list and is built by
 * VideoFeedProvider.toMyVideoItem. Besides the shared item values it keeps the platform video id,
 * a review status and a privacy value. Privacy is the only mutable field, so a caller can update
 * it in place through setPrivacy without rebuilding the item.
 */
package video2;

import com.zaltatro.pulu.main.video.IVideoItem;

import java.util.Map;

/**
 * 我的视频列表中的线上视频
 */
public class PuluVideoItem implements IVideoItem {

    private final long videoId;
    private final String coverUrl;
    private final String title;
    private final String intro;
    private final long playNum;
    private final long likeNum;
    private final long pluVideoId;
    private final int reviewStatus;
    /**
     * Stored by reference. toMyVideoItem puts a publishTime entry in it only when the server sends
     * a non-empty publish time.
     */
    private final Map<String, Object> extra;
    private int privacy;

    public PuluVideoItem(long videoId, String coverUrl, String title, String intro,
                         long playNum, long likeNum, long pluVideoId, int reviewStatus, int privacy, Map<String, Object> extra) {
        this.videoId = videoId;
        this.coverUrl = coverUrl;
        this.title = title;
        this.intro = intro;
        this.playNum = playNum;
        this.likeNum = likeNum;
        this.pluVideoId = pluVideoId;
        this.reviewStatus = reviewStatus;
        this.privacy = privacy;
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

    public int getPrivacy() {
        return privacy;
    }

    public long getPluVideoId() {
        return pluVideoId;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    /**
     * Changes only this instance. Nothing here sends the new value to the server.
     */
    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }
}
