/*
 * Holds one score entry and exposes it through IPuluSong plus its own getters. When
 * SwordSwitches.switches1 is set, every method except getStatus first asks SwordProxy and returns
 * the proxy's result if it is supported; only after that does its own logic run. Several getters
 * share a field, such as getIsMoveTone and getMoveTone, or getUseChord and getUserChord. Most
 * getters return fields unchanged; safeString turns nulls into empty strings, getMixId formats the
 * numeric song id, and getSelnozoSourceName and getSongCover map codes to fixed strings.
 */
package com.zaltatro.pulu.main.bean;

import androidx.annotation.NonNull;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.format.NumberFormatUtil;

import app.mine.model.InstrumentType;

/**
 * The getters only read state, and the two setters write mixsongid and mSongName.
 */
public class MusicalScoreSelnozo implements INoProguard, IPuluSong {
    private int can_play;
    private String selnozo_tid;
    private int selnozo_level;
    /**
     * Read by both getSelnozoName and getSongName.
     */
    private String selnozo_name;
    /**
     * Returned as the author, and also as the singer through getSingerName.
     */
    private String selnozo_author;
    /**
     * Four separate file fields, each returned as stored by its own getter; none falls back to
     * another when it is null.
     */
    private String basis_selnozo_file;
    private String forward_selnozo_file;
    private String simple_selnozo_file;
    private String selnozo_file;
    /**
     * Returned by both getOriginalTune and getoriginalTune.
     */
    private String original_tune;
    /**
     * The chord lists are returned as stored, possibly null, and callers receive the list this
     * instance holds, not a copy.
     */
    private List<String> basis_chord;
    private List<String> forward_chord;
    /**
     * Read by both getUseChord and getUserChord.
     */
    private List<String> use_chord;
    private int use_level;
    /**
     * Backs both getIsMoveTone and getMoveTone.
     */
    private int is_move_tone;
    private int display_count;
    private int open_type;
    /**
     * Codes 1 and 2 have labels in getSelnozoSourceName; any other value gives an empty name.
     */
    private int selnozo_source;
    private int status;
    private int collection_source;
    private int like_original;
    private String selnozo_id;
    /**
     * Backs getInstrument and getMusicalInstruments, and selects the cover image in getSongCover.
     */
    private int instruments;
    /**
     * Stored as a long and exposed as text by getMixId; setMixsongid is its only writer in this
     * class.
     */
    private long mixsongid;
    private String mSongName;
    /**
     * Both type names pass through safeString, so their getters return an empty string rather than
     * null.
     */
    private String selnozo_draw_type_name;
    private String selnozo_type_name;
    private int struct_type;


    /**
     * Part of IPuluSong, but no field backs it, so every instance reports 0 unless the proxy
     * answers.
     */
    @Override
    public int getSelnozoNum() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35506495164938L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return 0;
    }

    /**
     * Turns null into the empty string and returns any other value unchanged, for example null
     * gives "" and "A" gives "A".
     */
    private String safeString(String s) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(s, this, 35394826013704L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return s == null ? "" : s;
    }

    public List<String> getBasisChord() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35433480719881L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }

        return this.basis_chord;
    }

    public String getBasisSelnozoFile() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35403415948298L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return this.basis_selnozo_file;
    }

    public int getCanPlay() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35545149871115L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.can_play;
    }

    public int getCollectionSource() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35429185752584L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.collection_source;
    }

    /**
     * Raw count; getDisplayCountStr passes it to the formatter.
     */
    public int getDisplayCount() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35523675034126L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.display_count;
    }

    /**
     * Calls getDisplayCount rather than reading the field, so a proxied count also flows into the
     * text. NumberFormatUtil.formatCount does the formatting.
     */
    @Override
    @NonNull
    public String getDisplayCountStr() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35558034773006L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return NumberFormatUtil.formatCount(getDisplayCount());
    }

    /**
     * Returns Collections.emptyMap(), an immutable shared map: callers can read it, but a put
     * throws UnsupportedOperationException.
     */
    @NonNull
    public Map<String, String> getExtra() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35562329740303L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }

        return Collections.emptyMap();
    }

    public List<String> getForwardChord() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35437775687178L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }

        return this.forward_chord;
    }

    public String getForwardSelnozoFile() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35407710915595L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return this.forward_selnozo_file;
    }

    /**
     * Returns the raw instrument code; getSongCover compares this same field against
     * InstrumentType values.
     */
    @Override
    public int getInstrument() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35553739805709L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.instruments;
    }


    public int getIsMoveTone() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35446365621772L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.is_move_tone;
    }

    public int getLikeOriginal() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35536559936521L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.like_original;
    }

    /**
     * String concatenation renders the long in decimal, so the result is never null. For example,
     * mixsongid 0 gives "0" and 12345 gives "12345".
     */
    @Override
    @NonNull
    public String getMixId() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35510790132235L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return mixsongid + "";
    }

    /**
     * Reads the same field as getIsMoveTone, under the name the interface declares.
     */
    @Override
    public int getMoveTone() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35502200197641L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.is_move_tone;
    }

    /**
     * Reads instruments, the same field as getInstrument.
     */
    public int getMusicalInstruments() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35454955556366L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.instruments;
    }

    @Override
    public int getOpenType() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35420595817486L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.open_type;
    }

    @Override
    public String getSelnozoAuthor() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35467840458761L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return this.selnozo_author;
    }

    /**
     * Wrapped in safeString, so a missing draw type name comes back as an empty string.
     */
    public String getSelnozoDrawTypeName() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35532264969224L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return safeString(selnozo_draw_type_name);
    }

    @Override
    public String getSelnozoFile() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35472135426058L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return this.selnozo_file;
    }

    /**
     * Returned as stored; it is a string field separate from the numeric mixsongid that getMixId
     * formats.
     */
    @Override
    public String getSelnozoId() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35399120981001L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return this.selnozo_id;
    }

    @Override
    public int getSelnozoLevel() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35459250523663L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.selnozo_level;
    }


    @Override
    public String getSelnozoName() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35463545491464L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return this.selnozo_name;
    }



    @Override
    public int getSelnozoSource() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35424890784783L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.selnozo_source;
    }

    /**
     * getSelnozoSource is called for each test, so a proxy answer for it decides the label.
     * Example: source 1 or 2 gives its fixed label, while 0, 3 or any other code gives an empty
     * string.
     */
    public String getSelnozoSourceName() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35549444838412L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        if (this.getSelnozoSource() == 1) {
            return "智能谱";
        } else if (this.getSelnozoSource() == 2) {
            return "虫虫谱";
        } else {
            return "";
        }
    }

    public String getSelnozoTid() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35476430393355L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return this.selnozo_tid;
    }

    /**
     * As with getSelnozoDrawTypeName, a null is turned into an empty string.
     */
    public String getSelnozoTypeName() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35527970001423L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return safeString(selnozo_type_name);
    }

    public String getOriginalTune() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35416300850189L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return this.original_tune;
    }


    public String getSimpleSelnozoFile() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35412005882892L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return this.simple_selnozo_file;
    }

    @Override
    @NonNull
    public String getSingerName() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35489315295246L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Declared @NonNull, yet it returns selnozo_author as stored, which may be null.
        return this.selnozo_author;
    }

    /**
     * Compares the instruments field itself, not getInstrument, so proxying that getter does not
     * change the image. The InstrumentType checks run in order, and the first match picks a fixed
     * image address; an instrument that matches none gives an empty string.
     */
    @Override
    @NonNull
    public String getSongCover() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35485020327949L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        if (instruments == InstrumentType.OTHER.getValue()) {
            return "https://static.example/51f2ff63dca35d41d3fd087e274153b4.png";
        } else if (instruments == InstrumentType.UKELILI.getValue()) {
            return "https://static.example/e2ecf3f592529af234bc92af8df7db9c.png";
        } else if (instruments == InstrumentType.PIANO.getValue()) {
            return "https://static.example/ed776c0c41bb865def61dc32e168556f.png";
        } else if (instruments == InstrumentType.GUITAR.getValue()) {
            return "https://static.example/9eae3d6f68b61086d8088500547d651e.png";
        } else {
            return "";
        }
    }

    /**
     * Reads selnozo_name, the same field that getSelnozoName returns.
     */
    @Override
    @NonNull
    public String getSongName() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35480725360652L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return selnozo_name;
    }

    /**
     * Unlike the other methods, this reads the field with no SwordProxy check, so no proxy answer
     * can replace it.
     */
    public int getStatus() {

        return this.status;
    }

    public int getStructType() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35540854903818L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.struct_type;
    }


    /**
     * Returns use_chord, the same list that getUserChord returns.
     */
    public List<String> getUseChord() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35450660589069L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }

        return this.use_chord;
    }

    @Override
    public int getUseLevel() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35442070654475L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.use_level;
    }

    @NonNull
    public List<String> getUserChord() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35497905230344L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }

        return this.use_chord;
    }

    /**
     * Same field as getOriginalTune, exposed under this spelling as an interface override.
     */
    @Override
    @NonNull
    public String getoriginalTune() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35493610262543L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return this.original_tune;
    }

    /**
     * Changes what getMixId reports; for example, setMixsongid(42) makes getMixId return "42". If
     * the proxy answers the setter first, the field keeps its old value.
     */
    public void setMixsongid(long mixsongid) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mixsongid, this, 35515085099532L).isSupported) {
            return;
        }

        this.mixsongid = mixsongid;
    }

    public void setSongName(String songName) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songName, this, 35519380066829L).isSupported) {
            return;
        }

        this.mSongName = songName;
    }
}
