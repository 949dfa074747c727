/*
 * Holds one video's play URL, author name, avatar URL, author id, title and selnozo name, and
 * serves them through IVideo, with fixed values for every other property. Each IVideo method first
 * asks the SwordProxy hook when SwordSwitches.switches1 is non-null, and returns the hook's result
 * if it reports support; otherwise it falls back to the field or constant in its body.
 * getRelatedSelnozo builds an anonymous IVideoSelnozo that reads the outer item's name through
 * selnozoNameOf. The update methods change no state of the item, and VideoListProvider hands a
 * single instance of this class to the list as its whole content.
 */
package app.video.list;

import android.text.TextUtils;

import com.zaltatro.pulu.video.bean.IRelSong;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.bean.IVideoMerchantContact;
import com.zaltatro.pulu.video.bean.IVideoSelnozo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * All six fields are final and set only by the constructor, so an item's data never changes after
 * creation, whatever update method is called.
 */
public class VideoItem2 implements IVideo, Serializable {
    private final String playUrl;
    private final String author;
    private final String authorAvatarUrl;
    private final long authorId;
    private final String title;
    private final String selnozoName;

    /**
     * No argument is checked: a null title, author or URL is stored and later returned as is, and
     * a null or empty selnozoName makes getRelatedSelnozo return null.
     */
    public VideoItem2(String playUrl, String author, String authorAvatarUrl, long authorId, String title, String selnozoName) {
        this.playUrl = playUrl;
        this.author = author;
        this.authorAvatarUrl = authorAvatarUrl;
        this.authorId = authorId;
        this.title = title;
        this.selnozoName = selnozoName;
    }

    /**
     * Static accessor used by the anonymous IVideoSelnozo inside getRelatedSelnozo to read the outer
     * item's selnozoName.
     */
    static String selnozoNameOf(VideoItem2 videoItem2) {
        return videoItem2.selnozoName;
    }

    @Override
    public long getAuthorId() {
        // Gate repeated in every IVideo method: the hook is asked only when switches1 is non-null,
        // and only a result flagged isSupported short-circuits; that result is cast to the return
        // type, so a hook value of another type throws ClassCastException.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32285269644812L);
            if (proxy0Arg.isSupported) {
                return ((Long) proxy0Arg.result).longValue();
            }
        }
        return authorId;
    }

    @Override
    public String getCoverUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32259499840526L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        // No cover URL is stored; the fallback is an empty string, never null, so callers can test
        // it with isEmpty without a null check.
        return "";
    }

    @Override
    public long getId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32250909905932L);
            if (proxy0Arg.isSupported) {
                return ((Long) proxy0Arg.result).longValue();
            }
        }
        // Every instance falls back to the same id -10000, so the id cannot tell two VideoItem2
        // objects apart; VideoListProvider only ever lists one.
        return -10000L;
    }

    @Override
    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32255204873229L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        return title;
    }

    @Override
    public void updatePlayUrl(String playUrl) {
        if (SwordSwitches.switches1 != null) {
            // The hook's answer is read and dropped and playUrl is final, so the passed URL never
            // reaches getPlayUrl; later calls keep returning the constructor value.
            boolean isSupported = SwordProxy.proxy1Arg(playUrl, this, 32268089775624L).isSupported;
        }
    }

    @Override
    public String getPlayUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32263794807823L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        return playUrl;
    }

    @Override
    public int getProgress() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32272384742921L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        // Fallback progress is 0 on every call, since no progress is kept between calls.
        return 0;
    }

    @Override
    public String getAuthor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32276679710218L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        return author;
    }

    @Override
    public String getAuthorAvatarUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32280974677515L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        return authorAvatarUrl;
    }

    @Override
    public String getOperateText() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32298154546703L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        // Reuses the title field, so getOperateText and getTitle return the same string unless the
        // hook answers one of them.
        return title;
    }

    @Override
    public List<String> getTags() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32293859579406L);
            if (proxy0Arg.isSupported) {
                return (List) proxy0Arg.result;
            }
        }
        // A new mutable ArrayList on each call, so a caller that edits or clears the tags does not
        // change what the next call returns; the four entries always come in this order.
        List<String> arrayList = new ArrayList<>();
        arrayList.add("摇滚");
        arrayList.add("简单");
        arrayList.add("#F调");
        arrayList.add("87 BPM");
        return arrayList;
    }

    @Override
    public IRelSong getRelSong() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32302449514504L);
            if (proxy0Arg.isSupported) {
                return (IRelSong) proxy0Arg.result;
            }
        }
        // Fallback gives null rather than an empty object, so callers must null-check before
        // reading song fields.
        return null;
    }

    @Override
    public IVideoSelnozo getRelatedSelnozo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32306744481801L);
            if (proxy0Arg.isSupported) {
                return (IVideoSelnozo) proxy0Arg.result;
            }
        }
        // Null or empty selnozoName means no related selnozo; callers must handle a null result.
        if (TextUtils.isEmpty(selnozoName)) {
            return null;
        }
        // A new anonymous object is built on each call; it captures VideoItem2.this, yet its own
        // proxy calls pass the anonymous object, not the outer item, as the instance.
        return new IVideoSelnozo() {

            @Override // com.zaltatro.pulu.video.bean.IVideoSelnozo
            public String getSelnozoId() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32238025004041L);
                    if (proxy0Arg.isSupported) {
                        return (String) proxy0Arg.result;
                    }
                }
                // Same fixed id string for every item, whatever its selnozoName.
                return "fakevideoid";
            }

            @Override // com.zaltatro.pulu.video.bean.IVideoSelnozo
            public String getSelnozoName() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32233730036744L);
                    if (proxy0Arg.isSupported) {
                        return (String) proxy0Arg.result;
                    }
                }
                // The outer check already guarantees a non-empty name, so the fallback below is
                // reached only if selnozoName were to change after creation.
                if (!TextUtils.isEmpty(VideoItem2.selnozoNameOf(VideoItem2.this))) {
                    return VideoItem2.selnozoNameOf(VideoItem2.this);
                }
                // Reached only when the outer name is null or empty, which the outer check already
                // excludes for objects it returns.
                return "简单爱-周杰伦";
            }

            @Override // com.zaltatro.pulu.video.bean.IVideoSelnozo
            public long getMixId() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32229435068943L);
                    if (proxy0Arg.isSupported) {
                        return ((Long) proxy0Arg.result).longValue();
                    }
                }
                // Fixed mix id 1000, widened to long.
                return 1000;
            }

            @Override // com.zaltatro.pulu.video.bean.IVideoSelnozo
            public int getSelnozoSource() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32242319971338L);
                    if (proxy0Arg.isSupported) {
                        return ((Integer) proxy0Arg.result).intValue();
                    }
                }
                // Both getSelnozoSource and getOpenType fall back to 0 for every item.
                return 0;
            }

            @Override // com.zaltatro.pulu.video.bean.IVideoSelnozo
            public int getOpenType() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32246614938635L);
                    if (proxy0Arg.isSupported) {
                        return ((Integer) proxy0Arg.result).intValue();
                    }
                }
                return 0;
            }
        };
    }

    @Override
    public String getShareUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32341104220681L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        return "";
    }

    @Override
    public long getCollectCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32336809253384L);
            if (proxy0Arg.isSupported) {
                return ((Long) proxy0Arg.result).longValue();
            }
        }
        // Fallback -1 here and in getLikeCount is a value no real count can take, so a caller can
        // tell an unknown count from zero.
        return -1;
    }

    @Override
    public void updateCollect() {
        if (SwordSwitches.switches1 != null) {
            // Only the hook is consulted; with no field to change, getCollectCount keeps returning
            // -1 afterwards.
            boolean isSupported = SwordProxy.proxy0Arg(this, 32328219318286L).isSupported;
        }
    }

    @Override
    public long getLikeCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32332514285583L);
            if (proxy0Arg.isSupported) {
                return ((Long) proxy0Arg.result).longValue();
            }
        }
        return -1;
    }

    @Override
    public boolean isLike() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32315334416395L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        // Stays false after updateLike, because neither overload stores anything.
        return false;
    }

    @Override
    public void updateLike(boolean needTrace) {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(needTrace, this, 32319629383692L).isSupported;
        }
    }

    @Override
    public void updateLike(boolean isLikeOrigin, long likeCountOrigin) {
        if (SwordSwitches.switches1 != null) {
            // The boolean and long arguments are boxed to reach proxy2Arg; nothing is kept if the
            // hook does not handle them.
            boolean isSupported = SwordProxy.proxy2Arg(isLikeOrigin, likeCountOrigin, this, 32323924350989L).isSupported;
        }
    }

    @Override
    public IVideoMerchantContact getMerchantContact() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32311039449098L);
            if (proxy0Arg.isSupported) {
                return (IVideoMerchantContact) proxy0Arg.result;
            }
        }
        // Null fallback, like getRelSong, so callers must check before use.
        return null;
    }

    @Override
    public long getMediaDuration() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32345399187978L);
            if (proxy0Arg.isSupported) {
                return ((Long) proxy0Arg.result).longValue();
            }
        }
        // Duration 0 for every item unless the hook supplies one.
        return 0;
    }

    @Override
    public String getAlgPath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32349694155275L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        return "";
    }

    @Override
    public void updateOriginVideoSize(int width, int height) {
        if (SwordSwitches.switches1 != null) {
            // Width and height go only to the hook; getOriginVideoWidth and getOriginVideoHeight
            // still return 1 and 2 afterwards.
            boolean isSupported = SwordProxy.proxy2Arg(width, height, this, 32371168992264L).isSupported;
        }
    }

    @Override
    public String getPlayHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32353989122572L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        return "";
    }

    @Override
    public int getPlayQuality() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32358284089869L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public int getOriginVideoWidth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32362579057166L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        // Nonzero width and height: a caller dividing width 1 by height 2 gets 0.5, height twice
        // the width, rather than a division by zero.
        return 1;
    }

    @Override
    public int getOriginVideoHeight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32366874024463L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return 2;
    }

    @Override
    public String getCantPlayReason() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32396938796046L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        // Empty reason, consistent with isCanPlay falling back to true.
        return "";
    }

    @Override
    public Map<String, String> getExtra() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32384053894155L);
            if (proxy0Arg.isSupported) {
                return (Map) proxy0Arg.result;
            }
        }
        // Collections.emptyMap is immutable, so a caller that calls put on the returned map gets
        // UnsupportedOperationException.
        return Collections.emptyMap();
    }

    @Override
    public String getFirstFrameImg() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32388348861452L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        return "";
    }

    @Override
    public int getHasLufs() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32375463959561L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        // Both getHasLufs and getMLufs fall back to 0 for every item.
        return 0;
    }

    @Override
    public int getMLufs() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32379758926858L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public String getDesc() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32289564612109L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        return "";
    }

    @Override
    public boolean isCanPlay() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 32392643828749L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        // Fallback true, matching the empty cant-play reason above.
        return true;
    }
}
