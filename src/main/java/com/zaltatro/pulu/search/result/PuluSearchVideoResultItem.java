/*
 * Reads a search-result video record whose fields cover several response shapes. Each public
 * getter returns the first usable value among flat fields and nested objects. Nested data lives
 * under mv_info or video_info.mv_info, and the private getBaseInfo and getExtraInfo pick which
 * branch to use. The id getters read the first qupu entry of ExtraInfo through getBizQupuId. When
 * SwordSwitches.switches1 is non-null and SwordProxy reports isSupported, each method returns the
 * proxy's result instead.
 */
package com.zaltatro.pulu.search.result;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

/**
 * The class never writes its fields. Their values come from outside, such as the Gson conversion
 * that SearchResultProtocol sets up for the video search response.
 */
public class PuluSearchVideoResultItem implements INoProguard {
    private String hdpic, thumb;

    private String cover, cover_url;

    /**
     * Several fields hold alternative names for the same value; the getters below decide which one
     * wins.
     */
    private String title, song_name, video_name, mv_name;
    private String user_name, author, author_name;

    /**
     * A count of zero or less means absent. getLikeCount and getPlayCount skip such values and try
     * the next source.
     */
    private long like_num, like_count, praise_count, digg_count, heat;

    private long play_count, video_id;

    private LikeInfo like_info;

    private VideoInfo video_info;

    private MvInfo mv_info;

    private PlayInfo play_info;

    /**
     * Checks author, author_name and user_name, then BaseInfo.user_name and BaseInfo.singer, and
     * passes the first hit through formatText. When a BaseInfo exists, its singer is returned even
     * if empty. With no BaseInfo and no flat names, the result is "".
     */
    public String getAuthor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41575284044303L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        if (!ImageUrlUtils.isEmpty(author)) {
            return ImageUrlUtils.formatText(author);
        }
        if (!ImageUrlUtils.isEmpty(author_name)) {
            return ImageUrlUtils.formatText(author_name);
        }
        if (!ImageUrlUtils.isEmpty(user_name)) {
            return ImageUrlUtils.formatText(user_name);
        }
        BaseInfo baseInfo = getBaseInfo();
        if (baseInfo != null) {
            if (!ImageUrlUtils.isEmpty(baseInfo.user_name)) {
                return ImageUrlUtils.formatText(baseInfo.user_name);
            }
            return ImageUrlUtils.formatText(baseInfo.singer);
        }
        return "";
    }

    public String getCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41570989077006L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // The portrait cover of the base info wins over every other picture
        BaseInfo baseInfo = getBaseInfo();
        if (baseInfo != null && !ImageUrlUtils.isEmpty(baseInfo.erect_hdpic)) {
            return baseInfo.erect_hdpic;
        }
        // If erect_hdpic is empty, the flat fields are tried in the order cover, cover_url, thumb,
        // hdpic. Unlike titles and names, picture URLs are returned without formatText.
        if (!ImageUrlUtils.isEmpty(cover)) {
            return cover;
        }
        if (!ImageUrlUtils.isEmpty(cover_url)) {
            return cover_url;
        }
        if (!ImageUrlUtils.isEmpty(thumb)) {
            return thumb;
        }
        if (!ImageUrlUtils.isEmpty(hdpic)) {
            return hdpic;
        }
        // The base hdpic is the last resort and is returned even when empty or null.
        if (baseInfo != null) {
            if (!ImageUrlUtils.isEmpty(baseInfo.thumb)) {
                return baseInfo.thumb;
            }
            return baseInfo.hdpic;
        }
        return "";
    }

    /**
     * Returns the first positive count from like_count, like_num, praise_count, digg_count,
     * like_info.like_num, video_info.like_info.like_num and BaseInfo.like_count, in that order.
     * For example, like_count 0 with praise_count 12 gives 12. If every source is zero or
     * negative, the result is 0.
     */
    public long getLikeCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41583873979401L);
            if (swordProxyResult.isSupported) {
                return ((Long) swordProxyResult.result).longValue();
            }
        }
        long likeCount = like_count;
        if (likeCount > 0) {
            return likeCount;
        }
        long likeNum = like_num;
        if (likeNum > 0) {
            return likeNum;
        }
        long praiseCount = praise_count;
        if (praiseCount > 0) {
            return praiseCount;
        }
        long diggCount = digg_count;
        if (diggCount > 0) {
            return diggCount;
        }
        LikeInfo likeInfo = like_info;
        if (likeInfo != null) {
            long infoLikeNum = likeInfo.like_num;
            if (infoLikeNum > 0) {
                return infoLikeNum;
            }
        }
        VideoInfo videoInfo = video_info;
        if (videoInfo != null) {
            LikeInfo likeInfo2 = videoInfo.like_info;
            if (likeInfo2 != null) {
                long videoLikeNum = likeInfo2.like_num;
                if (videoLikeNum > 0) {
                    return videoLikeNum;
                }
            }
        }
        BaseInfo baseInfo = getBaseInfo();
        if (baseInfo != null) {
            long baseLikeCount = baseInfo.like_count;
            if (baseLikeCount > 0) {
                return baseLikeCount;
            }
        }
        return 0;
    }

    public String getMixSongId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41558104175115L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // Without a SwordProxy result, getBizQupuId never returns null and gives "" when no id
        // exists, so an empty id returns "" here before the split.
        String bizQupuId = getBizQupuId();
        if (ImageUrlUtils.isEmpty(bizQupuId)) {
            return "";
        }
        // The mix song id is the part of the biz qupu id before the first '_'
        int indexOf = bizQupuId.indexOf('_');
        // The check is indexOf > 0, so an id with no '_' or with '_' in first place is returned
        // whole. For example, "abc_1" gives "abc", "_abc" gives "_abc", and "abc" gives "abc".
        return (indexOf > 0 ? bizQupuId.substring(0, indexOf) : bizQupuId);
    }

    public String getSelnozoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41553809207818L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // Returns the full biz qupu id including any suffix after '_', unlike getMixSongId. The
        // null check only matters for a SwordProxy result, because the plain path of getBizQupuId
        // starts from "".
        String bizQupuId = getBizQupuId();
        return bizQupuId == null ? "" : bizQupuId;
    }

    public long getPlayCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41579579012104L);
            if (swordProxyResult.isSupported) {
                return ((Long) swordProxyResult.result).longValue();
            }
        }
        // Returns the first positive value from play_count, play_info.play_num,
        // video_info.play_info.play_num, BaseInfo.play_count, ExtraInfo.play_times and
        // ExtraInfo.hit, in that order.
        long playCount = play_count;
        if (playCount > 0) {
            return playCount;
        }
        PlayInfo playInfo = play_info;
        if (playInfo != null) {
            long play_num = playInfo.play_num;
            if (play_num > 0) {
                return play_num;
            }
        }
        VideoInfo videoInfo = video_info;
        if (videoInfo != null) {
            PlayInfo playInfo2 = videoInfo.play_info;
            if (playInfo2 != null) {
                long play_num2 = playInfo2.play_num;
                if (play_num2 > 0) {
                    return play_num2;
                }
            }
        }
        BaseInfo baseInfo = getBaseInfo();
        if (baseInfo != null) {
            long basePlayCount = baseInfo.play_count;
            if (basePlayCount > 0) {
                return basePlayCount;
            }
        }
        ExtraInfo extraInfo = getExtraInfo();
        if (extraInfo != null) {
            long playTimes = extraInfo.play_times;
            if (playTimes > 0) {
                return playTimes;
            }
            long hit = extraInfo.hit;
            if (hit > 0) {
                return hit;
            }
        }
        // When no source is positive, heat is returned unchecked, so the result may be zero or
        // negative.
        return heat;
    }

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41566694109709L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // Checks title, video_name, mv_name and song_name, then BaseInfo.mv_name, passing the
        // first hit through formatText. BaseInfo.song_name is used even when empty.
        if (!ImageUrlUtils.isEmpty(title)) {
            return ImageUrlUtils.formatText(title);
        }
        if (!ImageUrlUtils.isEmpty(video_name)) {
            return ImageUrlUtils.formatText(video_name);
        }
        if (!ImageUrlUtils.isEmpty(mv_name)) {
            return ImageUrlUtils.formatText(mv_name);
        }
        if (!ImageUrlUtils.isEmpty(song_name)) {
            return ImageUrlUtils.formatText(song_name);
        }
        BaseInfo baseInfo = getBaseInfo();
        if (baseInfo != null) {
            if (!ImageUrlUtils.isEmpty(baseInfo.mv_name)) {
                return ImageUrlUtils.formatText(baseInfo.mv_name);
            }
            return ImageUrlUtils.formatText(baseInfo.song_name);
        }
        return "";
    }

    public long getVideoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41549514240521L);
            if (swordProxyResult.isSupported) {
                return ((Long) swordProxyResult.result).longValue();
            }
        }
        // A positive video_id wins. Otherwise BaseInfo.video_id is returned without a sign check,
        // or 0 when there is no BaseInfo.
        long videoId = video_id;
        if (videoId > 0) {
            return videoId;
        }
        BaseInfo baseInfo = getBaseInfo();
        return baseInfo != null ? baseInfo.video_id : 0;
    }

    /**
     * Prefers mv_info.extra. If mv_info is missing or has no extra, it falls back to
     * video_info.mv_info.extra, which may itself be null. getBaseInfo makes this choice
     * separately, so a record with mv_info.base but no mv_info.extra takes its BaseInfo and
     * ExtraInfo from different branches.
     */
    private ExtraInfo getExtraInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41592463913995L);
            if (swordProxyResult.isSupported) {
                return (ExtraInfo) swordProxyResult.result;
            }
        }
        MvInfo mvInfo = mv_info;
        if (mvInfo != null) {
            ExtraInfo extraInfo = mvInfo.extra;
            if (extraInfo != null) {
                return extraInfo;
            }
        }
        VideoInfo videoInfo = video_info;
        if (!(videoInfo == null || videoInfo.mv_info == null)) {
            return videoInfo.mv_info.extra;
        }
        return null;
    }

    /**
     * Uses the same lookup as getExtraInfo, but for the base object: mv_info.base first, then
     * video_info.mv_info.base, otherwise null.
     */
    private BaseInfo getBaseInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41588168946698L);
            if (swordProxyResult.isSupported) {
                return (BaseInfo) swordProxyResult.result;
            }
        }
        MvInfo mvInfo = mv_info;
        if (mvInfo != null) {
            BaseInfo baseInfo = mvInfo.base;
            if (baseInfo != null) {
                return baseInfo;
            }
        }
        VideoInfo videoInfo = video_info;
        if (!(videoInfo == null || videoInfo.mv_info == null)) {
            return videoInfo.mv_info.base;
        }
        return null;
    }

    /**
     * Only the first qupu entry is read. If that entry is null or its id is empty, later entries
     * are ignored and "" is returned.
     */
    private String getBizQupuId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41562399142412L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        String bizQupuId = "";
        ExtraInfo extraInfo = getExtraInfo();
        if (extraInfo != null) {
            List<QupuInfo> list = extraInfo.qupu;
            if (list != null && !list.isEmpty()) {
                QupuInfo qupuInfo = extraInfo.qupu.get(0);
                if (!(qupuInfo == null || ImageUrlUtils.isEmpty(qupuInfo.biz_qupu_id))) {
                    bizQupuId = qupuInfo.biz_qupu_id;
                }
            }
        }
        return bizQupuId;
    }

    /**
     * Nested fields that the getters use as fallbacks after the item's own fields. The exception
     * is erect_hdpic, which getCover checks before anything else.
     */
    public static class BaseInfo implements INoProguard {
        public String hdpic;

        public String thumb;

        public String erect_hdpic;

        public String song_name, singer, user_name;

        public long like_count;

        public long play_count;

        public long video_id;

        public String mv_name;
    }

    /**
     * play_times and hit are the last positive sources in getPlayCount before heat; qupu supplies
     * the biz qupu id from its first element only.
     */
    public static class ExtraInfo implements INoProguard {
        public long hit;
        public long play_times;

        public List<QupuInfo> qupu;
    }

    public static class LikeInfo implements INoProguard {
        public long like_num;
    }

    public static class MvInfo implements INoProguard {
        public ExtraInfo extra;
        public BaseInfo base;
    }

    public static class PlayInfo implements INoProguard {
        public long play_num;
    }

    public static class QupuInfo implements INoProguard {
        public String biz_qupu_id;
    }

    /**
     * A second source of like, play and mv data. Its like_info and play_info are read only after
     * the item's flat counts and its top-level like_info or play_info; its mv_info is read only
     * when the item's own mv_info lacks the wanted part.
     */
    public static class VideoInfo implements INoProguard {
        public LikeInfo like_info;
        public MvInfo mv_info;
        public PlayInfo play_info;
    }
}
