/*
 * Describes one song in a search result: its id, cover, names and a list of
 * PuluSearchResultSongSelnozo entries with their count. Every getter first lets SwordProxy answer
 * when SwordSwitches.switches1 is set. Names come in two forms, the raw stored strings and the
 * same strings passed through ImageUrlUtils.format.
 */
package com.zaltatro.pulu.search.result;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class PuluSearchResultSong implements INoProguard {

    private List<PuluSearchResultSongSelnozo> list;
    private long mixsongid;
    private int selnozo_nums;
    private String song_cover;
    private String song_name;
    private String singer_name;

    public List<PuluSearchResultSongSelnozo> getList() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41734197836812L);
            if (proxyResult.isSupported) {
                return (List<PuluSearchResultSongSelnozo>) proxyResult.result;
            }
        }

        // The list is created on first call and kept, so without the proxy the getter never
        // returns null and items added to the returned list stay on the song.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Returns the same mixsongid field as getMixsongid; both must stay in step if the field
     * changes.
     */
    public long getMixSongId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41759967641098L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }

        return mixsongid;
    }

    public long getMixsongid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41742787771406L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }

        return mixsongid;
    }

    /**
     * Read from selnozo_nums as stored, not from the size of the list, so the two can differ.
     */
    public int getSelnozoNums() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41738492804109L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }

        return selnozo_nums;
    }

    /**
     * Returns singer_name unchanged; getSingerName gives the formatted form.
     */
    public String getOriginalSingerName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41768557575692L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return singer_name;
    }

    public String getOriginalSongName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41764262608395L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return song_name;
    }

    /**
     * Passes singer_name through ImageUrlUtils.format on every call; the stored field is left as
     * it is.
     */
    public String getSingerName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41755672673801L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return ImageUrlUtils.format(singer_name);
    }

    /**
     * Returned as stored, with no formatting.
     */
    public String getSongCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41751377706504L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return song_cover;
    }

    public String getSongName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41747082738703L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return ImageUrlUtils.format(song_name);
    }
}
