/*
 * Holds a flat, mutable snapshot of a video. from copies every value of any IVideo except the
 * extra map into this item's fields, its related song and selnozo into RelSongItem and
 * VideoSelnozoItem, and its merchant into a VideoMerchantContactItem. The getters then serve those
 * fields, and most string getters and the tag getter turn null into an empty value. The update
 * methods change like, collect, size and play-url state in place. Every method first offers the
 * call to SwordProxy when SwordSwitches.switches1 is set, and returns the proxy's result instead
 * of running its own body whenever that result reports isSupported.
 */
package com.zaltatro.pulu.video.bean;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.videocollect.VideoCollectCache;

public class RecentVideoItem implements IVideo, INoProguard {

    /**
     * The public fields are written directly by from and read back through the getters. Setting
     * them directly skips the rules that updateLike and updateOriginVideoSize keep, such as the
     * like count moving together with the like state.
     */
    public String algPath;
    public long collectCount;
    public long id;
    public String title;
    public String coverUrl;
    public String playUrl;
    public int progress;
    public String author;
    public String authorAvatarUrl;
    public String desc;
    public List<String> tags;
    public String operateText;
    public boolean isLike;
    public long likeCount;
    public String shareUrl;
    public VideoSelnozoItem relatedSelnozo;
    private VideoMerchantContactItem merchantContact;
    public RelSongItem relSong;
    /**
     * These defaults mark a fresh item as playable with an empty reason. from overwrites both, and
     * the reason it copies can be null, because getCantPlayReason returns the field with no null
     * guard.
     */
    public String cantPlayReason = "";
    public boolean isCanPlay = true;
    public long mediaDuration;

    /**
     * Only from writes this field, so an item built any other way reports an author id of 0.
     */
    private long mAuthorId;
    /**
     * -1 in both dimensions means the original size is unknown. updateOriginVideoSize always sets
     * the pair together, so the two values are either both positive or both -1.
     */
    private int originVideoWidth = -1;
    private int originVideoHeight = -1;
    private String mFirstFrameImg;
    private int hasLufs;
    private int mLufs;

    private String playHash;
    private int playQuality;

    /**
     * from does not fill this map; only setExtra writes it, so a copied item returns null from
     * getExtra until setExtra is called.
     */
    private Map<String, String> mExtra;

    /**
     * 转换为{@link RecentVideoItem}对象
     */
    public static RecentVideoItem from(IVideo video) {
        // When the proxy handles the call, its result is returned as the copy and none of the
        // copying below runs.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(video, null, 25898653180429L);
            if (result.isSupported) {
                return (RecentVideoItem) result.result;
            }
        }

        RecentVideoItem item = new RecentVideoItem();
        // A null source still yields a new item with the field defaults: size -1 by -1, playable,
        // an empty reason, zero counts, and null strings that the getters report as "".
        if (video == null) {
            return item;
        }
        item.id = video.getId();
        item.title = video.getTitle();
        item.coverUrl = video.getCoverUrl();
        item.playUrl = video.getPlayUrl();
        item.progress = video.getProgress();
        item.author = video.getAuthor();
        item.authorAvatarUrl = video.getAuthorAvatarUrl();
        item.desc = video.getDesc();
        // The tags are copied into a new ArrayList, so later changes to the source's list do not
        // show here. A null list becomes the immutable empty list, so adding to item.tags
        // afterwards throws.
        item.tags = video.getTags() == null ? Collections.<String>emptyList() : new ArrayList<String>(video.getTags());
        item.operateText = video.getOperateText();
        // The nested song and selnozo are copied through their own factories, which return null for
        // a null source, so these fields can be null.
        item.relSong = RelSongItem.fromSong(video.getRelSong());
        item.relatedSelnozo = VideoSelnozoItem.fromSelnozo(video.getRelatedSelnozo());
        // Unlike the two copies above, this one is stored in a private field and is reachable only
        // through getMerchantContact.
        item.merchantContact = VideoMerchantContactItem.from(video.getMerchantContact());
        item.isLike = video.isLike();
        item.likeCount = video.getLikeCount();
        item.collectCount = video.getCollectCount();
        item.shareUrl = video.getShareUrl();
        item.mAuthorId = video.getAuthorId();
        item.mediaDuration = video.getMediaDuration();
        item.algPath = video.getAlgPath();
        item.playHash = video.getPlayHash();
        item.playQuality = video.getPlayQuality();
        item.hasLufs = video.getHasLufs();
        item.mLufs = video.getMLufs();
        item.mFirstFrameImg = video.getFirstFrameImg();
        // The size is set through updateOriginVideoSize rather than copied as is. For example, a
        // source reporting 1920 by 0 leaves this item at -1 by -1.
        item.updateOriginVideoSize(video.getOriginVideoWidth(), video.getOriginVideoHeight());
        item.isCanPlay = video.isCanPlay();
        item.cantPlayReason = video.getCantPlayReason();
        return item;
    }

    @Override
    public void updateLike(boolean needTrace) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(needTrace, this, 25971667625486L).isSupported) {
            return;
        }

        // The stored like state takes the new state passed in, as the like request reports it;
        // repeating the current state changes nothing. The count moves by one with it and never
        // goes below zero.
        if (isLike == needTrace) {
            return;
        }
        // For example, starting at false with a count of 0, updateLike(true) gives true and 1. A
        // second updateLike(true) returns early and leaves 1, and updateLike(false) then gives
        // false and 0.
        isLike = needTrace;
        if (needTrace) {
            likeCount++;
        } else if (likeCount > 0) {
            likeCount--;
        }
    }

    /**
     * Neither argument is applied. Outside debug builds this returns with the like state and count
     * unchanged.
     */
    @Override
    public void updateLike(boolean isLikeOrigin, long likeCountOrigin) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(isLikeOrigin, likeCountOrigin, this, 25975962592783L).isSupported) {
            return;
        }

        // not supported for recent items; fail loudly in debug builds only
        if (DebugLog.isDebugEnabled()) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Moves collectCount by one in the direction given by VideoCollectCache's current answer for
     * this id, not by the count's own state. The cache must therefore already hold the new collect
     * state when this runs. Each call moves the count again, so calling it twice after one collect
     * adds two.
     */
    @Override
    public void updateCollect() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 25980257560584L).isSupported) {
            return;
        }

        boolean isCollect = VideoCollectCache.getInstance().isCollected(id);
        if (isCollect) {
            collectCount += 1;
        } else {
            collectCount -= 1;
        }
    }

    /**
     * For example, (1280, 720) is stored as given, while (1280, -5) or (0, 720) resets both
     * dimensions to -1.
     */
    @Override
    public void updateOriginVideoSize(int width, int height) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(width, height, this, 26023207234058L).isSupported) {
            return;
        }

        if (width > 0 && height > 0) {
            originVideoWidth = width;
            originVideoHeight = height;
        } else {
            originVideoWidth = -1;
            originVideoHeight = -1;
        }
    }

    /**
     * The URL is stored as given, including null; getPlayUrl then reports a null URL as "".
     */
    @Override
    public void updatePlayUrl(String playUrl) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(playUrl, this, 25920128017418L).isSupported) {
            return;
        }

        this.playUrl = playUrl;
    }

    /**
     * The getters for algPath, author, avatar, cover, desc, operateText, playUrl, shareUrl and
     * title substitute "" for null, so callers cannot tell an unset value from an empty one.
     * getCantPlayReason, getFirstFrameImg, getPlayHash and getExtra return the raw field, which
     * can be null.
     */
    @Override
    public String getAlgPath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26001732397069L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return algPath == null ? "" : algPath;
    }

    @Override
    public String getAuthor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25928717952012L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return author == null ? "" : author;
    }

    @Override
    public String getAuthorAvatarUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25933012919309L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return authorAvatarUrl == null ? "" : authorAvatarUrl;
    }

    @Override
    public long getAuthorId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25937307886606L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }

        return mAuthorId;
    }

    @Override
    public String getCantPlayReason() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26048977038344L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return cantPlayReason;
    }

    /**
     * Starts from the source's count at copy time and then changes only through updateCollect.
     */
    @Override
    public long getCollectCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25988847495178L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }

        return collectCount;
    }

    @Override
    public String getCoverUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25911538082824L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return coverUrl == null ? "" : coverUrl;
    }

    @Override
    public String getDesc() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25941602853903L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return desc == null ? "" : desc;
    }

    @Override
    public Map<String, String> getExtra() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26036092135949L);
            if (result.isSupported) {
                return (Map<String, String>) result.result;
            }
        }

        // Returns the stored map itself, not a copy, so changes made through it show in this item.
        return mExtra;
    }

    @Override
    public String getFirstFrameImg() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26040387103246L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return mFirstFrameImg;
    }

    @Override
    public int getHasLufs() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26027502201355L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return hasLufs;
    }

    @Override
    public long getId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25902948147726L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }

        return id;
    }

    @Override
    public long getLikeCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25984552527881L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }

        return likeCount;
    }

    @Override
    public int getMLufs() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26031797168652L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return mLufs;
    }

    @Override
    public long getMediaDuration() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25997437429772L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }

        return mediaDuration;
    }

    /**
     * Returned without a null guard, unlike the string getters, so callers must check it before
     * use.
     */
    @Override
    public IVideoMerchantContact getMerchantContact() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25963077690892L);
            if (result.isSupported) {
                return (IVideoMerchantContact) result.result;
            }
        }

        return merchantContact;
    }

    @Override
    public String getOperateText() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25950192789001L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return operateText == null ? "" : operateText;
    }

    /**
     * Either -1 together with the width, or positive together with it, as updateOriginVideoSize
     * keeps the pair.
     */
    @Override
    public int getOriginVideoHeight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26018912266761L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return originVideoHeight;
    }

    @Override
    public int getOriginVideoWidth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26014617299464L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return originVideoWidth;
    }

    @Override
    public String getPlayHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26006027364366L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return playHash;
    }

    @Override
    public int getPlayQuality() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26010322331663L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return playQuality;
    }

    @Override
    public String getPlayUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25915833050121L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return playUrl == null ? "" : playUrl;
    }

    @Override
    public int getProgress() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25924422984715L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return progress;
    }

    /**
     * Null when the copied video had no related song, because fromSong maps null to null. The same
     * holds for getRelatedSelnozo through fromSelnozo.
     */
    @Override
    public IRelSong getRelSong() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25954487756298L);
            if (result.isSupported) {
                return (IRelSong) result.result;
            }
        }

        return relSong;
    }

    @Override
    public IVideoSelnozo getRelatedSelnozo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25958782723595L);
            if (result.isSupported) {
                return (IVideoSelnozo) result.result;
            }
        }

        return relatedSelnozo;
    }

    @Override
    public String getShareUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25993142462475L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return shareUrl == null ? "" : shareUrl;
    }

    @Override
    public List<String> getTags() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25945897821704L);
            if (result.isSupported) {
                return (List<String>) result.result;
            }
        }

        // A null list reads as an immutable empty list. A non-null list is the item's own field,
        // so changes made through the returned list alter this item.
        return tags == null ? Collections.<String>emptyList() : tags;
    }

    @Override
    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25907243115023L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return title == null ? "" : title;
    }

    /**
     * True on a fresh item because of the field default; from replaces it with the source's value.
     */
    @Override
    public boolean isCanPlay() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 26044682070543L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return isCanPlay;
    }

    @Override
    public boolean isLike() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25967372658189L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return isLike;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes the caller makes to it
     * show through getExtra. Passing null makes getExtra return null again.
     */
    public void setExtra(Map<String, String> extra) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(extra, this, 25894358213132L).isSupported) {
            return;
        }

        mExtra = extra;
    }

    /**
     * Flat copy of a related song, built by fromSong. It does not override getSingerId, so the
     * interface default applies, and its string getters return "" for null fields.
     */
    public static class RelSongItem implements IRelSong {
        public long songId;
        public String songName;
        public String songHash;
        public String songCover;

        /**
         * 关联的音乐
         */
        public static RelSongItem fromSong(IRelSong iRelSong) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(iRelSong, null, 26203595863052L);
                if (result.isSupported) {
                    return (RelSongItem) result.result;
                }
            }

            // A missing song yields null rather than an empty item. This differs from
            // RecentVideoItem.from, which returns a fresh item for a null video.
            if (iRelSong == null) {
                return null;
            }
            RelSongItem item = new RelSongItem();
            item.songId = iRelSong.getSongId();
            item.songName = iRelSong.getSongName();
            item.songHash = iRelSong.getSongHash();
            item.songCover = iRelSong.getSongCover();
            return item;
        }

        /**
         * songId is 0 on an item that fromSong did not fill.
         */
        @Override
        public long getSongId() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 26207890830349L);
                if (result.isSupported) {
                    return (Long) result.result;
                }
            }

            return songId;
        }

        @Override
        public String getSongHash() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 26216480764943L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }

            return songHash == null ? "" : songHash;
        }

        @Override
        public String getSongCover() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 26220775732744L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }

            return songCover == null ? "" : songCover;
        }

        @Override
        public String getSongName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 26212185797646L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }

            return songName == null ? "" : songName;
        }
    }

    /**
     * Flat copy of a video's related selnozo, built by fromSelnozo; its two string getters return ""
     * for null fields.
     */
    public static class VideoSelnozoItem implements IVideoSelnozo {
        public long mixId;
        public String selnozoName;
        public String selnozoId;
        public int selnozoSource;
        public int openType;

        public static VideoSelnozoItem fromSelnozo(IVideoSelnozo iVideoSelnozo) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(iVideoSelnozo, null, 26225070700041L);
                if (result.isSupported) {
                    return (VideoSelnozoItem) result.result;
                }
            }

            // Returns null for a null source, so an item copied from a video with no selnozo keeps
            // relatedSelnozo null.
            if (iVideoSelnozo == null) {
                return null;
            }
            VideoSelnozoItem item = new VideoSelnozoItem();
            item.mixId = iVideoSelnozo.getMixId();
            item.selnozoName = iVideoSelnozo.getSelnozoName();
            item.selnozoId = iVideoSelnozo.getSelnozoId();
            item.selnozoSource = iVideoSelnozo.getSelnozoSource();
            item.openType = iVideoSelnozo.getOpenType();
            return item;
        }

        /**
         * The numeric getters in this class return the stored values as they are, which are 0 on
         * an item that fromSelnozo did not fill.
         */
        @Override
        public long getMixId() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 26229365667338L);
                if (result.isSupported) {
                    return (Long) result.result;
                }
            }

            return mixId;
        }

        @Override
        public int getOpenType() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 26246545536526L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }

            return openType;
        }

        @Override
        public String getSelnozoId() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 26237955601932L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }

            return selnozoId == null ? "" : selnozoId;
        }

        @Override
        public String getSelnozoName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 26233660634635L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }

            return selnozoName == null ? "" : selnozoName;
        }

        @Override
        public int getSelnozoSource() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 26242250569229L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }

            return selnozoSource;
        }
    }
}
