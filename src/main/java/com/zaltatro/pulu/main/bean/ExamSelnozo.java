/*
 * Adds a selnozo count and its own song name, cover and singer fields. Each song getter maps a
 * null field to an empty string to meet its NonNull annotation. Every getter tries the SwordProxy
 * hook first, and that result is returned without a null check, so the non-null guarantee holds
 * only on the field path.
 */
package com.zaltatro.pulu.main.bean;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * An selnozo in exam listings that overrides the song fields of MusicalScoreSelnozo with its own JSON
 * fields.
 */
public class ExamSelnozo extends MusicalScoreSelnozo {
    private int selnozo_nums;
    private String song_name;
    private String song_cover;
    private String singer_name;

    public int getSelnozoNums() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36051956019721L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // Returns 0 when the count was never set.
        return selnozo_nums;
    }

    @Override
    @NonNull
    public String getSongName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36039071117326L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // This override does not call super, so a missing song_name gives "" rather than whatever
        // MusicalScoreSelnozo would return.
        return song_name == null ? "" : song_name;
    }

    @Override
    @NonNull
    public String getSongCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36047661052424L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return song_cover == null ? "" : song_cover;
    }

    @Override
    @NonNull
    public String getSingerName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36043366084623L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return singer_name == null ? "" : singer_name;
    }
}
