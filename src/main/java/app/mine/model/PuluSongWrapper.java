/*
 * Presents a published video's detail record as an IPuluSong, plus a song id, a source type and
 * extra request parameters. Each IPuluSong getter that reads the wrapped VideoPublishDetail does
 * so at call time, so later changes to that object show through. The singer and song name depend
 * on two inputs together: the detail's isPublic flag and the preferOriginal flag given at
 * construction. Each getter lets SwordProxy answer first when SwordSwitches.switches1 is non-null
 * and the proxy result reports isSupported.
 */
package app.mine.model;

import androidx.annotation.NonNull;

import app.collect.db.VideoPublishDetail;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

public class PuluSongWrapper implements IPuluSong {

    /**
     * Not null-checked: each getter that reads it throws NullPointerException when it is null and
     * the proxy does not answer.
     */
    private final VideoPublishDetail videoPublishDetail;


    /**
     * Used only by getSingerName and getSongName: when true, they return the detail's own singer
     * and song name even if it is not public.
     */
    private final boolean preferOriginal;
    /**
     * songId and sourceType are only stored and returned; nothing in this class derives them from
     * the detail.
     */
    private final long songId;
    private final int sourceType;

    /**
     * Takes the detail reference and three plain values; none is checked or transformed.
     */
    public PuluSongWrapper(VideoPublishDetail detail, boolean preferOriginal, long songId, int sourceType) {
        this.videoPublishDetail = detail;
        this.preferOriginal = preferOriginal;
        this.songId = songId;
        this.sourceType = sourceType;
    }

    @NonNull
    public Map<String, String> getExtraParams() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35248797123086L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("fileid", videoPublishDetail.getTitle());
        return extraParams;
    }

    public long getSongId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35180077645326L);
            if (result.isSupported) {
                // A supported proxy result is unboxed to long, so it must hold a non-null Long or
                // the cast throws.
                return (Long) result.result;
            }
        }
        return songId;
    }

    public int getSourceType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35184372612623L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return sourceType;
    }

    @NonNull
    @Override
    public String getDisplayCountStr() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35253092090383L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Count text is always empty unless the proxy answers.
        return "";
    }

    @Override
    public int getInstrument() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35240207188492L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Returns the detail's bitrate as is; the other int getters likewise pass one detail field
        // through with no range check.
        return videoPublishDetail.getBitrate();
    }

    @NonNull
    @Override
    public String getMixId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35235912221195L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The mix id string comes from the detail's language getter and is returned unchanged.
        return videoPublishDetail.getLanguage();
    }

    @Override
    public int getMoveTone() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35223027319304L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return videoPublishDetail.getWidth();
    }

    @Override
    public int getOpenType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35265976992778L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Open type is the detail's audience value, passed through as an int.
        return videoPublishDetail.getAudience();
    }

    @NonNull
    @Override
    public String getSelnozoAuthor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35261682025481L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The thumbnail read here is also what getSingerName returns for a non-public detail when
        // preferOriginal is false.
        return videoPublishDetail.getThumbnail();
    }

    @NonNull
    @Override
    public String getSelnozoFile() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35244502155789L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return videoPublishDetail.getCover();
    }

    @NonNull
    @Override
    public String getSelnozoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35188667580424L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return videoPublishDetail.getCoverUrl();
    }

    @Override
    public int getSelnozoLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35218732351503L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return videoPublishDetail.getFps();
    }

    @NonNull
    @Override
    public String getSelnozoName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35257387058184L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return videoPublishDetail.getCodec();
    }

    @Override
    public int getSelnozoNum() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35231617253898L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return videoPublishDetail.getHeight();
    }

    @NonNull
    @Override
    public int getSelnozoSource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35227322286601L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return videoPublishDetail.getVisibility();
    }

    @NonNull
    @Override
    public String getSingerName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35201552482315L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Worked cases: isPublic false with preferOriginal false gives the thumbnail, the same
        // value as getSelnozoAuthor; isPublic false with preferOriginal true, or isPublic true
        // with either flag, gives getSingerName. This is the condition in getSongName, written as
        // its negation.
        if (!videoPublishDetail.isPublic() && !preferOriginal) {
            return videoPublishDetail.getThumbnail();
        }
        return videoPublishDetail.getSingerName();
    }

    @NonNull
    @Override
    public String getSongCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35197257515018L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The song cover does not depend on isPublic or preferOriginal, unlike the singer and song
        // name.
        return videoPublishDetail.getSongCover();
    }

    @NonNull
    @Override
    public String getSongName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35192962547721L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Public detail or preferOriginal gives the real song name; otherwise the codec is
        // returned, matching getSelnozoName.
        if (videoPublishDetail.isPublic() || preferOriginal) {
            return videoPublishDetail.getSongName();
        }
        return videoPublishDetail.getCodec();
    }

    @NonNull
    @Override
    public int getUseLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35214437384206L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Use level is the detail's image count, returned as stored.
        return videoPublishDetail.getImageCount();
    }

    @NonNull
    @Override
    public String getoriginalTune() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35205847449612L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return videoPublishDetail.getUserId();
    }
}
