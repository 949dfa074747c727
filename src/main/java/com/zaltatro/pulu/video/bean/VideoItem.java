/*
 * Holds one video's display, playback, author, social and loudness data behind the IVideo
 * interface. The constructor fills it once and the getters read it back. Every method first checks
 * SwordSwitches.switches1, and when that is non-null and SwordProxy reports the call supported,
 * the proxy's result is returned (or a void method returns at once) and no field is touched. After
 * construction only the update methods change state: like flag and count, collect count (driven by
 * VideoCollectCache), play URL and original video size. Tags are copied on entry, while the extra
 * map and the related song, selnozo and merchant contact objects are stored as given.
 */
package com.zaltatro.pulu.video.bean;

import android.text.TextUtils;

import app.videocollect.VideoCollectCache;
import video.SelnozoInfo;
import video.RelSongInfo;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class VideoItem implements IVideo, INoProguard {

    private long mId;

    private String mTitle;

    private String mCoverUrl;

    private String mPlayUrl;

    /**
     * Stored as the caller's own map rather than a copy, so later changes the caller makes to that
     * map show through getExtra; it is the only final field.
     */
    private final Map<String, String> mExtra;

    private int mProgress;

    private String mAuthor;

    private String mAuthorAvatarUrl;

    private long mAuthorId;

    private String mDesc;

    private List<String> mTags;

    private String mOperateText;

    private RelSongInfo mRelSong;

    private SelnozoInfo mRelatedSelnozo;

    private VideoMerchantContactItem mMerchantContact;

    private boolean mIsLike;

    /**
     * Kept from going below zero by the one-argument updateLike, but the constructor and the
     * two-argument updateLike only set it and do not step it, and the constructor accepts any
     * value given.
     */
    private long mLikeCount;

    /**
     * Changed after construction only by updateCollect, one step per call.
     */
    private long mCollectCount;

    private String mShareUrl;

    /**
     * Defaults to true, but the constructor always overwrites it from its mIsCanPlay argument.
     */
    private boolean mIsCanPlay = true;

    private String mCantPlayReason;

    private long mMediaDuration;

    private String mAlgPath;

    private int mPlayQuality;

    private String mFirstFrameImg;

    private String mPlayHash;

    private int mHasLufs;

    private int mMLufs;

    /**
     * -1 in both size fields means the size is unknown; the constructor leaves them at -1 and only
     * updateOriginVideoSize can set real values.
     */
    private int mOriginVideoWidth = -1;

    private int mOriginVideoHeight = -1;

    @Override
    public boolean isCanPlay() {
        // When the switch holder is null the proxy is skipped entirely; otherwise a supported
        // proxy result replaces the stored flag, and the same pattern guards every method below.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26195005928458L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        return mIsCanPlay;
    }

    /**
     * Takes every field except the original width and height, which stay -1 until
     * updateOriginVideoSize; the parameters mIsCanPlay and mCantPlayReason shadow the fields,
     * which is why their assignments need the this. prefix.
     */
    public VideoItem(
        long id,
        String title,
        String coverUrl,
        String playUrl,
        int progress,
        String author,
        String authorAvatarUrl,
        long authorId,
        String desc,
        List<String> tags,
        String operateText,
        RelSongInfo relSongItem,
        SelnozoInfo relatedSelnozoItem,
        boolean isLike,
        long likeCount,
        long collectCount,
        String shareUrl,
        long mediaDuration,
        String algPath,
        String playHash,
        int playQuality,
        int hasLufs,
        int mLufs,
        String firstFrameImg,
        Map<String, String> extra,
        boolean mIsCanPlay,
        String mCantPlayReason,
        VideoMerchantContactItem merchantContactItem
    ) {
        mId = id;
        mTitle = title;
        mCoverUrl = coverUrl;
        mPlayUrl = playUrl;
        mProgress = progress;
        mAuthor = author;
        mAuthorAvatarUrl = authorAvatarUrl;
        mAuthorId = authorId;
        mDesc = desc;
        // A null tags list becomes the immutable Collections.emptyList(), so getTags returns a
        // non-null list when the proxy is not used. A non-null list is copied into a new
        // ArrayList, so later changes to the caller's list do not reach this item.
        mTags = tags == null ? Collections.emptyList() : new ArrayList<>(tags);
        mOperateText = operateText;
        // These three objects are kept by reference and handed back through the IRelSong,
        // IVideoSelnozo and IVideoMerchantContact getters.
        mRelSong = relSongItem;
        mRelatedSelnozo = relatedSelnozoItem;
        mMerchantContact = merchantContactItem;

        mIsLike = isLike;
        mLikeCount = likeCount;
        mCollectCount = collectCount;

        mShareUrl = shareUrl;

        mMediaDuration = mediaDuration;
        mAlgPath = algPath;

        mPlayQuality = playQuality;
        mPlayHash = playHash;
        mHasLufs = hasLufs;
        mMLufs = mLufs;

        mFirstFrameImg = firstFrameImg;
        mExtra = extra;

        this.mIsCanPlay = mIsCanPlay;
        this.mCantPlayReason = mCantPlayReason;
    }

    @Override
    public long getId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26053272005641L);
            if (result.isSupported) {
                return (long) result.result;
            }
        }
        return mId;
    }

    @Override
    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26057566972938L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mTitle;
    }

    @Override
    public String getCoverUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26061861940235L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mCoverUrl;
    }

    @Override
    public String getPlayUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26066156907532L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mPlayUrl;
    }

    @Override
    public int getProgress() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26074746842126L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return mProgress;
    }

    @Override
    public String getAuthor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26079041809423L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mAuthor;
    }

    @Override
    public String getAuthorAvatarUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26083336777224L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mAuthorAvatarUrl;
    }

    @Override
    public long getAuthorId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26087631744521L);
            if (result.isSupported) {
                return (long) result.result;
            }
        }
        return mAuthorId;
    }

    @Override
    public String getDesc() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26091926711818L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mDesc;
    }

    @Override
    public List<String> getTags() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26096221679115L);
            if (result.isSupported) {
                return (List<String>) result.result;
            }
        }
        // Without the proxy this is either the copied ArrayList or Collections.emptyList(), and
        // the latter throws if a caller tries to add or remove.
        return mTags;
    }

    @Override
    public String getOperateText() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26100516646412L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mOperateText;
    }

    @Override
    public IRelSong getRelSong() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26104811613709L);
            if (result.isSupported) {
                return (IRelSong) result.result;
            }
        }
        return mRelSong;
    }

    @Override
    public IVideoSelnozo getRelatedSelnozo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26109106581006L);
            if (result.isSupported) {
                return (IVideoSelnozo) result.result;
            }
        }
        return mRelatedSelnozo;
    }

    @Override
    public IVideoMerchantContact getMerchantContact() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26113401548303L);
            if (result.isSupported) {
                return (IVideoMerchantContact) result.result;
            }
        }
        return mMerchantContact;
    }

    @Override
    public boolean isLike() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26117696516104L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        return mIsLike;
    }

    @Override
    public long getLikeCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26134876385292L);
            if (result.isSupported) {
                return (long) result.result;
            }
        }
        return mLikeCount;
    }

    @Override
    public long getCollectCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26139171352589L);
            if (result.isSupported) {
                return (long) result.result;
            }
        }
        return mCollectCount;
    }

    @Override
    public String getShareUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26143466319886L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mShareUrl;
    }

    @Override
    public long getMediaDuration() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26147761287183L);
            if (result.isSupported) {
                return (long) result.result;
            }
        }
        return mMediaDuration;
    }

    @Override
    public String getAlgPath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26152056254984L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A null or empty stored path both come back as "", so callers get a non-null string when
        // the proxy is not used.
        return TextUtils.isEmpty(mAlgPath) ? "" : mAlgPath;
    }

    @Override
    public int getPlayQuality() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26160646189578L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return mPlayQuality;
    }

    @Override
    public String getFirstFrameImg() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26190710961161L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mFirstFrameImg;
    }

    @Override
    public Map<String, String> getExtra() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26186415993864L);
            if (result.isSupported) {
                return (Map<String, String>) result.result;
            }
        }
        return mExtra;
    }

    @Override
    public String getPlayHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26156351222281L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mPlayHash;
    }

    @Override
    public int getHasLufs() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26177826058766L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return mHasLufs;
    }

    @Override
    public int getMLufs() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26182121026063L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return mMLufs;
    }

    @Override
    public int getOriginVideoWidth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26164941156875L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return mOriginVideoWidth;
    }

    @Override
    public int getOriginVideoHeight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26169236124172L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return mOriginVideoHeight;
    }

    @Override
    public String getCantPlayReason() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26199300895755L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mCantPlayReason;
    }

    @Override
    public void updateLike(boolean like) {
        // A supported proxy call consumes the update entirely and both the flag and the count stay
        // as they were.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(like, this, 26121991483401L).isSupported) {
            return;
        }
        // Repeating the current state changes nothing, so two like calls in a row raise the count
        // only once.
        if (mIsLike == like) {
            return;
        }
        mIsLike = like;
        // Liking adds one, and unliking subtracts one but stops at zero; e.g. unliking with a
        // count of 0 sets mIsLike to false and leaves the count at 0.
        if (like) {
            mLikeCount++;
        } else if (mLikeCount > 0) {
            mLikeCount = mLikeCount - 1;
        }
    }

    @Override
    public void updateLike(boolean like, long count) {
        if (SwordSwitches.switches1 != null
            && SwordProxy.proxy2Arg(like, count, this, 26126286450698L).isSupported) {
            return;
        }
        // Unlike the one-argument form, the flag is set even when it already matches, and the
        // count is replaced rather than stepped.
        mIsLike = like;
        // A negative count is treated as unknown and keeps the current count; e.g.
        // updateLike(true, -1) only sets the flag.
        if (count >= 0) {
            mLikeCount = count;
        }
    }

    @Override
    public void updateCollect() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 26130581417995L).isSupported) {
            return;
        }
        // The count is stepped from the cached collect state, so the cache must already hold the
        // latest state before this call. Collected adds one and not collected subtracts one down
        // to zero, and nothing is compared with the previous state, so two calls while collected
        // add two.
        boolean isCollect = VideoCollectCache.getInstance().isCollected(mId);
        if (isCollect) {
            mCollectCount++;
        } else if (mCollectCount > 0) {
            mCollectCount = mCollectCount - 1;
        }
    }

    @Override
    public void updatePlayUrl(String playUrl) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(playUrl, this, 26070451874829L).isSupported) {
            return;
        }
        // Replaces the URL with no null or empty check, so passing null makes getPlayUrl return
        // null afterwards.
        mPlayUrl = playUrl;
    }

    @Override
    public void updateOriginVideoSize(int originWidth, int originHeight) {
        if (SwordSwitches.switches1 != null
            && SwordProxy.proxy2Arg(originWidth, originHeight, this, 26173531091469L).isSupported) {
            return;
        }
        // Either side being zero or negative resets both to -1, so width and height are always
        // known or unknown together; e.g. (1920, 0) yields (-1, -1), while (1920, 1080) is stored
        // as given.
        if (originWidth <= 0 || originHeight <= 0) {
            mOriginVideoWidth = -1;
            mOriginVideoHeight = -1;
        } else {
            mOriginVideoWidth = originWidth;
            mOriginVideoHeight = originHeight;
        }
    }
}
