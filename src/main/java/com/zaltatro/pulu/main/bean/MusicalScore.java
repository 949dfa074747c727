/*
 * Describes one song and its scores: singer, title, cover, a song id, an int count read by
 * getSelnozoNums, and a list of MusicalScoreSelnozo entries. When SwordSwitches.switches1 is set,
 * each getter first offers the call to SwordProxy and returns the proxy's result if it is
 * supported; otherwise it returns the field. getList is the only method that changes state,
 * because it creates the list on first use.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class MusicalScore implements INoProguard{
    private String singer_name;
    private String song_name;
    private String song_cover;
    private long mixsongid;
    private int selnozo_nums;
    private List<MusicalScoreSelnozo> list;

    /**
     * Without a proxy answer this never returns null. A missing list is replaced by an empty
     * ArrayList kept in the field, so later calls and anything a caller adds see the same list.
     */
    public List<MusicalScoreSelnozo> getList() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35373351176715L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }

        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        return this.list;
    }

    public long getMixsongid() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35351876339726L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }

        return this.mixsongid;
    }

    /**
     * Returns the stored number, which is not recomputed from getList().size(), so the two can
     * differ.
     */
    public int getSelnozoNums() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35369056209418L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.selnozo_nums;
    }

    public String getSingerName() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35364761242121L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return this.singer_name;
    }

    public String getSongCover() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35360466274824L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return this.song_cover;
    }

    public String getSongName() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35356171307023L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return this.song_name;
    }
}
