/*
 * Chord-usage record for a selnozo that converts into SelnozoUpdate objects. toModels walks a
 * list, calls toModel on each entry and keeps only non-null results. toModel reads every value
 * through this class's getters, so SwordProxy results flow into the converted objects. The getters
 * return raw fields, so use_chord is null when it was never set.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import app.collect.db.SelnozoUpdate;

public class Chord  implements INoProguard{
    private String selnozo_id;
    private long mixsongid;
    private List<String> use_chord;
    private int use_level;
    private String selnozo_name;

    public String getSelnozoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35605279414281L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return selnozo_id;
    }

    public long getMixsongid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35609574381578L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        return mixsongid;
    }

    public List<String> getUseChord() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35613869348875L);
            if (result.isSupported) {
                // Raw List cast with no element check, so a proxy list holding non-String items
                // fails only when an element is read as a String.
                return (List) result.result;
            }
        }
        return use_chord;
    }

    public int getUseLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35618164316172L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return use_level;
    }

    public String getSelnozoName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35600984446984L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return selnozo_name;
    }

    public static SelnozoUpdate toModel(Chord chord) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(chord, null, 35626754250766L);
            if (result.isSupported) {
                return (SelnozoUpdate) result.result;
            }
        }
        // A null entry maps to null here, and toModels then skips it.
        if (chord == null) {
            return null;
        }
        // Argument order must match the SelnozoUpdate constructor: id, mixsongid, chords, level,
        // name.
        return new SelnozoUpdate(
                chord.getSelnozoId(),chord.getMixsongid(),chord.getUseChord(),
                chord.getUseLevel(),chord.getSelnozoName()
        );
    }

    public static List<SelnozoUpdate> toModels(List<Chord> chordList) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(chordList, null, 35622459283469L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        // A fresh list is built on every call, empty for a null or empty input, so this path never
        // returns null.
        List<SelnozoUpdate> selnozoUpdates = new ArrayList<>();
        if (chordList != null) {
            // For [c1, null, c2] the result holds two updates, in input order.
            for (Chord chord : chordList) {
                SelnozoUpdate update = toModel(chord);
                if (update == null) {
                    continue;
                }
                selnozoUpdates.add(update);
            }
        }
        return selnozoUpdates;
    }
}
