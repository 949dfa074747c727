/*
 * Converts collected entries into VideoPublishDetail models. toModels walks a possibly null list
 * and hands each entry to toModel. toModel drops any entry without an selnozo id; for the rest it
 * copies the getter values, in a fixed positional order, into one large constructor, then sets
 * progress and score. Every method, the getters included, first checks the static
 * SwordSwitches.switches1. When SwordProxy marks that call as supported, the method returns the
 * proxy's result and skips its own body. Instances share no state; the only outside state read is
 * that static switch.
 */
package com.zaltatro.pulu.collect.bean;

import android.text.TextUtils;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import app.collect.db.VideoPublishDetail;

/**
 * Plain record of one collected entry. The class never assigns its own fields, so an unset int
 * reads 0 and an unset string or list reads null. Values leave the class only through the getters
 * and toModel.
 */
public class CollectFileInfo implements INoProguard {
    /**
     * Reaches the model as the very last constructor argument, through getCanPlay.
     */
    private int can_play;
    private List<String> forward_chord;//正推和弦
    private List<String> basis_chord;//反推和弦
    private String basis_selnozo_file;//反推谱面
    private String forward_selnozo_file;//正推谱面
    private int struct_type;
    private int like_original;
    private int display_count;
    private int open_type;
    private String selnozo_type_name;
    private String selnozo_draw_type_name;
    /**
     * The entry's own int sort. toModel copies it separately from the long sort the caller passes,
     * and that caller value takes the first constructor slot.
     */
    private int sort;
    private int use_level;
    private long collecttime;
    private String fileid;
    private String song_name;
    private String song_cover;
    private String singer_name;
    private String simple_selnozo_file;
    private String original_tune;
    private List<String> use_chord;
    private int selnozo_source;
    /**
     * Fractional value that toModel applies through setProgress after construction, not through
     * the constructor.
     */
    private double fsort;
    private int is_move_tone;
    private int selnozo_nums;
    /**
     * Read through getMusicalInstruments; no getter carries the field's own name.
     */
    private int instruments;
    private int selnozo_level;
    private String selnozo_name;
    private String selnozo_author;
    private String selnozo_file;
    private String selnozo_id;
    private String selnozo_tid;
    /**
     * Read through getMixid; toModel passes it right after the selnozo tid.
     */
    private String mixsongid;
    private String collection_source;
    /**
     * The only boxed field. It stays null when never set, where the int fields would read 0.
     */
    private Integer status;

    /**
     * Maps one entry to a VideoPublishDetail. It returns null when info is null or its selnozo id is
     * null or empty, so callers must handle a null result.
     */
    public static VideoPublishDetail toModel(CollectFileInfo info, long sort) {
        // When the static switch object exists, the call, with its arguments and this method's own
        // long constant, is offered to SwordProxy first. If the proxy reports it as supported, its
        // result is returned and the conversion below never runs.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(info, sort, null, 39427800364555L);
            if (proxy.isSupported) {
                // The result is cast without a check, so a supported proxy result must be a
                // VideoPublishDetail or null.
                return (VideoPublishDetail) proxy.result;
            }
        }
        // The selnozo id is the only required field. Any other field may be null or zero and is
        // still copied through.
        if (info == null || TextUtils.isEmpty(info.getSelnozoId())) {
            return null;
        }
        // The arguments are positional and many share a type (String, int or List), so swapping
        // two getters still compiles but stores values in the wrong model fields. The order must
        // match the VideoPublishDetail constructor. The caller's sort comes first; the entry's own
        // getSort appears much later.
        VideoPublishDetail videoCollectNode = new VideoPublishDetail(sort
                , info.getFileid(), info.getSelnozoId(), info.getSongName(),
                info.getSongCover(), info.getSingerName(), info.getBasisSelnozoFile(), info.getForwardSelnozoFile(),
                info.getSimpleSelnozoFile(), info.getOriginalTune(), info.getUseChord(),
                info.getUseLevel(), info.getSelnozoSource(), info.getCollectionSource(), info.getSort(), info.getIsMoveTone(),
                info.getCollecttime(), info.getSelnozoNums(), info.getMusicalInstruments(), info.getSelnozoLevel(), info.getSelnozoName(),
                info.getSelnozoAuthor(), info.getSelnozoFile(), info.getSelnozoTid(), info.getMixid(), info.getDisplayCount(),
                info.getOpenType(), info.getSelnozoTypeName(), info.getSelnozoDrawTypeName(), info.getLikeOriginal(), info.getStructType(), info.getCanPlay());
        // fsort is applied through a setter after construction, so the constructor call above does
        // not carry it.
        videoCollectNode.setProgress(info.getFsort());
        videoCollectNode.setScore(info.getStatus());
        return videoCollectNode;
    }

    /**
     * Converts a whole list with the same sort value for every entry. A null list gives an empty
     * list, never null. Entries that toModel rejects are dropped, so the result can be shorter
     * than the input. For example, 3 inputs with one lacking an selnozo id give 2 models.
     */
    public static List<VideoPublishDetail> toModels(List<CollectFileInfo> list, long sort) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(list, sort, null, 39423505397258L);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        // A fresh ArrayList is built on each call, so a caller can change the result without
        // touching the input list.
        List<VideoPublishDetail> infoList = new ArrayList<>();
        if (list != null) {
            for (CollectFileInfo info : list) {
                // Every entry gets the same sort argument, while each entry's own getSort value is
                // still copied separately inside toModel.
                VideoPublishDetail model = toModel(info, sort);
                // Null elements in the input also come back null from toModel and are skipped here
                // along with entries that lack an selnozo id.
                if (model == null) {
                    continue;
                }
                infoList.add(model);
            }
        }
        return infoList;
    }

    /**
     * Returns the stored list reference itself, or null if never set, so a caller that modifies it
     * modifies this entry.
     */
    public List<String> getBasisChord() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39389145658378L);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        return basis_chord;
    }

    /**
     * Passed to the model right after getSingerName and just before the forward file. Both are
     * Strings, so swapping their order in toModel would go unnoticed by the compiler.
     */
    public String getBasisSelnozoFile() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39371965788686L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return basis_selnozo_file;
    }

    public int getCanPlay() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39298951343629L);
            if (proxy.isSupported) {
                // The proxy result is unboxed with intValue, so for an int getter a supported
                // proxy result must be a non-null Integer.
                return ((Integer) proxy.result).intValue();
            }
        }
        return can_play;
    }

    public String getCollectionSource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39402030560269L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return collection_source;
    }

    public long getCollecttime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39346195984904L);
            if (proxy.isSupported) {
                // Unboxed with longValue, so a supported proxy result here must be a non-null
                // Long.
                return ((Long) proxy.result).longValue();
            }
        }
        return collecttime;
    }

    public int getDisplayCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39273181539343L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return display_count;
    }

    /**
     * Second constructor argument in toModel, right after the caller's sort. Unlike the selnozo
     * id, it may be null or empty without the entry being dropped.
     */
    public String getFileid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39341901017103L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return fileid;
    }

    public List<String> getForwardChord() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39393440625675L);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        return forward_chord;
    }

    public String getForwardSelnozoFile() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39376260755983L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return forward_selnozo_file;
    }

    public double getFsort() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39410620494863L);
            if (proxy.isSupported) {
                // Unboxed with doubleValue, so a supported proxy result must be a non-null Double.
                return ((Double) proxy.result).doubleValue();
            }
        }
        return fsort;
    }

    public int getIsMoveTone() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39337606049806L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return is_move_tone;
    }

    public int getLikeOriginal() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39290361409035L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return like_original;
    }

    public String getMixid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39303246310926L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // Returns mixsongid; the getter and field names differ, so a search for one will not find
        // the other.
        return mixsongid;
    }

    public int getMusicalInstruments() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39307541278223L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        // Returns the instruments field; toModel passes it between getSelnozoNums and
        // getSelnozoLevel.
        return instruments;
    }

    public int getOpenType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39277476507144L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return open_type;
    }

    public String getSelnozoAuthor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39320426180618L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return selnozo_author;
    }

    public String getSelnozoDrawTypeName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39286066441738L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return selnozo_draw_type_name;
    }

    public String getSelnozoFile() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39324721147915L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return selnozo_file;
    }

    public String getSelnozoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39350490952201L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // toModel rejects the entry when this returns null or an empty string (TextUtils.isEmpty),
        // so this value alone decides whether an entry is kept.
        return selnozo_id;
    }

    public int getSelnozoLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39311836246024L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return selnozo_level;
    }

    public String getSelnozoName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39316131213321L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return selnozo_name;
    }

    public int getSelnozoNums() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39333311082509L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return selnozo_nums;
    }

    public int getSelnozoSource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39397735592972L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return selnozo_source;
    }

    public String getSelnozoTid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39329016115212L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // A separate string from the selnozo id; only getSelnozoId decides whether toModel keeps
        // an entry.
        return selnozo_tid;
    }

    public String getSelnozoTypeName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39281771474441L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return selnozo_type_name;
    }

    public String getOriginalTune() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39384850691081L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return original_tune;
    }

    public String getSimpleSelnozoFile() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39380555723784L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return simple_selnozo_file;
    }

    public String getSingerName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39367670821389L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return singer_name;
    }

    public String getSongCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39363375854092L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return song_cover;
    }

    public String getSongName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39354785919498L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return song_name;
    }

    public int getSort() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39406325527566L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        // Entry-level int sort, distinct from the long sort parameter of toModel and toModels.
        return sort;
    }

    public Integer getStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39359080886795L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        // Returns Integer, not int, so a missing status stays null instead of becoming 0, and
        // callers must allow for that.
        return status;
    }

    public int getStructType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39294656376332L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return struct_type;
    }

    public List<String> getUseChord() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39419210429961L);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        // The chord list toModel hands to the model, passed as the stored reference.
        return use_chord;
    }

    public int getUseLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39414915462664L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        // toModel places this right after the use chord list, ahead of the selnozo source.
        return use_level;
    }
}
