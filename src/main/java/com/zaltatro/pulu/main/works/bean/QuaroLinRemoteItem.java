/*
 * Carries the data of one item of a works list as private fields, each exposed only through a
 * getter; the class never assigns any field itself. Every getter except getStatus first checks
 * SwordSwitches.switches1. When that is non-null and SwordProxy reports the call as supported, the
 * getter returns the proxy's result in place of the field. Numeric fields default to 0 and object
 * fields to null until filled, so callers must be ready for null strings and a null pics list.
 * Some fields are read under getter names that differ from their own, such as getId and
 * getSongOriginTone.
 */
package com.zaltatro.pulu.main.works.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class QuaroLinRemoteItem implements INoProguard {
    /**
     * Stored as a long, as are create_time, mixsongid and ugc_id; their getters return them
     * without narrowing.
     */
    private long author_id;

    private String author_name;

    private int can_play;

    private int collect_count;

    /**
     * getCreateTime returns this raw long with no unit conversion.
     */
    private long create_time;

    private int display_count;

    private String file_hash;

    private int instruments;

    private int like_original;

    private long mixsongid;

    private int open_type;

    private String selnozo_draw_type_name;

    /**
     * A String id, separate from the long ugc_id that getId returns and from mixsongid.
     */
    private String selnozo_id;

    private int selnozo_level;

    private String selnozo_type_name;

    /**
     * Read through getSongOriginTone, whose name differs from this field's.
     */
    private String original_tune;

    /**
     * May be null or empty; getPics hands back this same list, not a copy.
     */
    private List<String> pics;

    private int privacy;

    private String singer_name;

    private String song_cover;

    private String song_name;

    /**
     * The only field whose getter skips the SwordProxy check.
     */
    private int status;

    private int struct_type;

    private int tag_type;

    /**
     * Exposed through getId rather than under a name of its own.
     */
    private long ugc_id;

    /**
     * Shows the pattern of the proxied getters: the boxed Long from the proxy is unboxed on
     * return, so a null proxy result throws NullPointerException and a non-Long one throws
     * ClassCastException.
     */
    public long getAuthorId() {
        // When switches1 is null the proxy is never consulted and the field is returned directly.
        if (SwordSwitches.switches1 != null) {
            // Each getter passes this instance and a fixed long key that differs from the keys of
            // every other getter here.
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33706903840783L);
            // If isSupported is false the proxy result is ignored and execution falls through to
            // the field.
            if (swordProxyResult.isSupported)
                return (Long) swordProxyResult.result;
        }
        return author_id;
    }

    public String getAuthorName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33702608873486L);
            if (swordProxyResult.isSupported)
                return (String) swordProxyResult.result;
        }
        return author_name;
    }

    /**
     * Returns the stored int as is; no mapping to a boolean happens here.
     */
    public int getCanPlay() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33719788743178L);
            if (swordProxyResult.isSupported)
                return (Integer) swordProxyResult.result;
        }
        return can_play;
    }

    public int getCollectCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33728378677772L);
            if (swordProxyResult.isSupported)
                return (Integer) swordProxyResult.result;
        }
        return collect_count;
    }

    public long getCreateTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33732673645069L);
            if (swordProxyResult.isSupported)
                return (Long) swordProxyResult.result;
        }
        return create_time;
    }

    public int getDisplayCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33724083710475L);
            if (swordProxyResult.isSupported)
                return (Integer) swordProxyResult.result;
        }
        return display_count;
    }

    /**
     * May be null; the hash string is not checked here.
     */
    public String getFileHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33715493775881L);
            if (swordProxyResult.isSupported)
                return (String) swordProxyResult.result;
        }
        return file_hash;
    }

    /**
     * The item's id is ugc_id, not mixsongid or selnozo_id; use this value when deleting or
     * addressing a work.
     */
    public long getId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33638184363023L);
            if (swordProxyResult.isSupported)
                return (Long) swordProxyResult.result;
        }
        return ugc_id;
    }

    public int getInstruments() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33651069265418L);
            if (swordProxyResult.isSupported)
                return (Integer) swordProxyResult.result;
        }
        return instruments;
    }

    public int getLikeOriginal() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33668249134606L);
            if (swordProxyResult.isSupported)
                return (Integer) swordProxyResult.result;
        }
        return like_original;
    }

    /**
     * Returns mixsongid unchanged; a field that was never filled reads as 0, which cannot be told
     * apart from a stored 0.
     */
    public long getMixsongid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33646774298121L);
            if (swordProxyResult.isSupported)
                return (Long) swordProxyResult.result;
        }
        return mixsongid;
    }

    public int getOpenType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33685429004298L);
            if (swordProxyResult.isSupported)
                return (Integer) swordProxyResult.result;
        }
        return open_type;
    }

    /**
     * Like the other String getters, this can return null.
     */
    public String getSelnozoDrawTypeName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33663954167309L);
            if (swordProxyResult.isSupported)
                return (String) swordProxyResult.result;
        }
        return selnozo_draw_type_name;
    }

    public String getSelnozoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33642479330824L);
            if (swordProxyResult.isSupported)
                return (String) swordProxyResult.result;
        }
        return selnozo_id;
    }

    public int getSelnozoLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33676839069704L);
            if (swordProxyResult.isSupported)
                return (Integer) swordProxyResult.result;
        }
        return selnozo_level;
    }

    public String getSelnozoTypeName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33659659200012L);
            if (swordProxyResult.isSupported)
                return (String) swordProxyResult.result;
        }
        return selnozo_type_name;
    }

    /**
     * The proxy branch casts to a raw List, so element types go unchecked there; a non-String
     * element fails only when it is read as a String.
     */
    public List<String> getPics() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33711198808584L);
            if (swordProxyResult.isSupported)
                return (List) swordProxyResult.result;
        }
        return pics;
    }

    public int getPrivacy() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33681134037001L);
            if (swordProxyResult.isSupported)
                return (Integer) swordProxyResult.result;
        }
        return privacy;
    }

    public String getSingerName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33698313906189L);
            if (swordProxyResult.isSupported)
                return (String) swordProxyResult.result;
        }
        return singer_name;
    }

    public String getSongCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33689723971595L);
            if (swordProxyResult.isSupported)
                return (String) swordProxyResult.result;
        }
        return song_cover;
    }

    public String getSongName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33694018938892L);
            if (swordProxyResult.isSupported)
                return (String) swordProxyResult.result;
        }
        return song_name;
    }

    /**
     * Reads original_tune; the class has no field named for origin tone.
     */
    public String getSongOriginTone() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33655364232715L);
            if (swordProxyResult.isSupported)
                return (String) swordProxyResult.result;
        }
        return original_tune;
    }

    /**
     * Always returns the field; unlike the other getters, the proxy cannot replace its value.
     */
    public int getStatus() {
        return status;
    }

    public int getStructType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33672544101903L);
            if (swordProxyResult.isSupported)
                return (Integer) swordProxyResult.result;
        }
        return struct_type;
    }

    /**
     * tag_type and struct_type are raw ints, and this class does not interpret their values.
     */
    public int getTagType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33736968612366L);
            if (swordProxyResult.isSupported)
                return (Integer) swordProxyResult.result;
        }
        return tag_type;
    }
}
