/*
 * Adapts two JSON strings to IPuluSong: score fields come from selnozoJson parsed into
 * SelnozoData, and singer, cover and song name come from songInfoJson parsed into SongInfo. Each
 * string is parsed only when a getter first needs it, and the result is kept in a transient field.
 * Every method first asks SwordProxy when SwordSwitches.switches1 is non-null, and returns the
 * proxy's result, cast to its own type, if it is flagged supported. Otherwise String getters pass
 * values through sanitize so null becomes "", and int getters fall back to 0 when no data was
 * parsed.
 */
package app.mine.model;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.pulu.main.bean.SelnozoData;
import com.zaltatro.pulu.main.bean.SongInfo;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

/**
 * 将曲谱与歌曲的 JSON 数据适配为 IPuluSong
 */
public class PuluSongAdapter2 implements IPuluSong {

    /**
     * Raw score JSON; null or empty makes getSelnozoData return null, so every score getter then
     * yields its default.
     */
    private final String selnozoJson;
    private final String songInfoJson;
    private final Map<String, String> extras;
    /**
     * Being transient, the parsed objects are skipped by Java serialization, so a deserialized
     * instance re-parses from the JSON strings on first access.
     */
    private transient SelnozoData selnozoCache;
    private transient SongInfo songInfoCache;

    private static final String EMPTY_STR = "";


    public PuluSongAdapter2(String selnozoJson, String songInfoJson, Map<String, String> extras) {
        this.selnozoJson = selnozoJson;
        this.songInfoJson = songInfoJson;
        this.extras = extras;
    }


    /**
     * null 转为空字符串
     */
    private static String sanitize(String input) {
        // The proxy check comes first; a supported result bypasses the null handling below
        // entirely. Each method passes its own long constant to the proxy.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(input, null, 35824322749452L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (input == null) {
            return EMPTY_STR;
        }
        return input;
    }


    /**
     * 首次调用时解析曲谱 JSON 并缓存
     */
    public SelnozoData getSelnozoData() {
        // A supported proxy result is returned as is and never stored in selnozoCache.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35815732814858L);
            if (result.isSupported) {
                return (SelnozoData) result.result;
            }
        }
        // Once a parse succeeds, later calls return the same SelnozoData instance without touching
        // the JSON again.
        if (selnozoCache == null) {
            String content = sanitize(selnozoJson);
            // Example: a null selnozoJson becomes "" through sanitize, so no parse is attempted
            // and the method returns null.
            if (!content.isEmpty()) {
                selnozoCache = JsonUtils.fromJson(content, SelnozoData.class);
            }
        }

        return selnozoCache;
    }

    /**
     * 首次调用时解析歌曲 JSON 并缓存
     */
    public SongInfo getSongInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35820027782155L);
            if (result.isSupported) {
                return (SongInfo) result.result;
            }
        }
        // Same caching rule as getSelnozoData: a null result is never remembered, so an empty
        // songInfoJson is re-checked on every call.
        if (songInfoCache == null) {
            String content = sanitize(songInfoJson);
            if (!content.isEmpty()) {
                songInfoCache = JsonUtils.fromJson(content, SongInfo.class);
            }
        }

        return songInfoCache;
    }


    @NonNull
    @Override
    public String getDisplayCountStr() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35798552945166L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // This always returns empty unless the proxy answers; it does not read selnozoJson or
        // songInfoJson.
        return EMPTY_STR;
    }

    @Override
    public int getInstrument() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35768488173583L);
            if (result.isSupported) {
                // The cast unboxes the proxy result, so the proxy must supply an Integer here; a
                // null result would throw NullPointerException.
                return (Integer) result.result;
            }
        }
        // The second getSelnozoData() call hits the cache once the first has parsed successfully. It
        // returns 0 when there is no parsed score data.
        return getSelnozoData() == null ? 0 : getSelnozoData().getInstruments();
    }

    @NonNull
    @Override
    public String getMixId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35789963010572L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Two fallbacks stack here: missing score data gives "", and score data whose mix song id
        // is null also gives "" via sanitize.
        return getSelnozoData() == null ? EMPTY_STR : sanitize(getSelnozoData().getMixsongid());
    }

    @Override
    public int getMoveTone() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35777078108681L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // The isMoveTone value is forwarded unchanged, with no range check; 0 covers only the
        // no-data case.
        return getSelnozoData() == null ? 0 : getSelnozoData().getIsMoveTone();
    }

    @Override
    public int getOpenType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35828617716749L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Open type is read from the parsed score data and defaults to 0 when selnozoJson is
        // absent or yields no data.
        return getSelnozoData() == null ? 0 : getSelnozoData().getOpenType();
    }

    @NonNull
    @Override
    public String getSelnozoAuthor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35811437847561L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getSelnozoData() == null ? EMPTY_STR : sanitize(getSelnozoData().getSelnozoAuthor());
    }

    @NonNull
    @Override
    public String getSelnozoFile() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35794257977869L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns "" unless the proxy answers; neither JSON string is consulted.
        return EMPTY_STR;
    }

    @NonNull
    @Override
    public String getSelnozoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35738423402504L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Callers cannot tell an absent score from one whose id is null, since both give "".
        return getSelnozoData() == null ? EMPTY_STR : sanitize(getSelnozoData().getSelnozoId());
    }

    @Override
    public int getSelnozoLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35772783141384L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Fixed 0 unless the proxy answers; the parsed score data is not read.
        return 0;
    }

    @NonNull
    @Override
    public String getSelnozoName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35807142880264L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getSelnozoData() == null ? EMPTY_STR : sanitize(getSelnozoData().getSelnozoName());
    }

    @Override
    public int getSelnozoNum() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35785668043275L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Fixed 0 unless the proxy answers; the parsed score data is not read.
        return 0;
    }

    @Override
    public int getSelnozoSource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35781373075978L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Score source is read from the parsed data, or 0 when none exists.
        return getSelnozoData() == null ? 0 : getSelnozoData().getSelnozoSource();
    }

    @NonNull
    @Override
    public String getSingerName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35751308304395L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Singer, cover and name come from songInfoJson, not selnozoJson. These getters return empty
        // when that JSON is absent or does not parse.
        return getSongInfo() == null ? EMPTY_STR : sanitize(getSongInfo().getSingerName());
    }

    @NonNull
    @Override
    public String getSongCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35747013337098L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Cover is looked up on the cached SongInfo, so repeated calls after a successful parse do
        // not re-read songInfoJson.
        return getSongInfo() == null ? EMPTY_STR : sanitize(getSongInfo().getSongCover());
    }

    @NonNull
    @Override
    public String getSongName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35742718369801L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Null song name inside parsed SongInfo becomes "" through sanitize.
        return getSongInfo() == null ? EMPTY_STR : sanitize(getSongInfo().getSongName());
    }

    @Override
    public int getUseLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35764193206286L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Fixed 0 unless the proxy answers.
        return 0;
    }

    @NonNull
    @Override
    public String getoriginalTune() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35755603271692L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The lowercase "original" in the method name is fixed by the @Override, so renaming it
        // here alone would break the interface contract.
        return getSelnozoData() == null ? EMPTY_STR : sanitize(getSelnozoData().getOriginalTune());
    }
}
