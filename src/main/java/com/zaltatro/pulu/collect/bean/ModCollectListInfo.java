/*
 * Holds the modifiable details of one collect list: flags such as private, drop and featured,
 * status, type, name, global collection id, version, a code, sort order, picture, tags, public
 * type, intro and a reasons object. The getters only read fields. All except getStatus first ask
 * SwordProxy when SwordSwitches.switches1 is non-null. Tags can be turned into CollectTag models
 * with CollectListInfoTag.toModels, which also accepts a null list.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class ModCollectListInfo implements INoProguard{

    private int is_pri;
    private int status;
    private int type;
    private String name;
    private String global_collection_id;
    private long list_ver;
    /**
     * code is a long and is returned as one, unlike the int-coded flags around it.
     */
    private long code;
    private int sort;
    private String pic;
    /**
     * May be null; CollectListInfoTag.toModels turns null into an empty list.
     */
    private List<CollectListInfoTag> tags;
    private int pub_type;
    private int is_drop;
    private String intro;
    /**
     * A nested object with its own name, pic and intro, separate from this list's own name, pic
     * and intro fields.
     */
    private ModCollectListInfoReason reasons;
    private int is_featured;

    /**
     * The Long result is unboxed on return, so a supported null from the proxy throws
     * NullPointerException.
     */
    public long getCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39861592068104L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.code;
    }

    public String getGlobalCollectionId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39870182002698L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.global_collection_id;
    }

    public String getIntro() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39900246774281L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.intro;
    }

    /**
     * Returns the raw int; this class never converts it to a boolean.
     */
    public int getIsDrop() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39908836708875L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.is_drop;
    }

    public int getIsFeatured() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39917426643469L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.is_featured;
    }

    /**
     * is_pri is also a raw int code; callers compare it against values themselves.
     */
    public int getIsPri() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39904541741578L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.is_pri;
    }

    public long getListVer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39878771937292L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        return this.list_ver;
    }

    public String getName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39874476969995L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.name;
    }

    public String getPic() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39891656839183L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.pic;
    }

    public int getPubType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39913131676172L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.pub_type;
    }

    /**
     * Returns the nested reasons object, or null if it was never filled in.
     */
    public ModCollectListInfoReason getReasons() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39865887035401L);
            if (result.isSupported) {
                return (ModCollectListInfoReason) result.result;
            }
        }
        return this.reasons;
    }

    public int getSort() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39883066904589L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.sort;
    }

    /**
     * No proxy check here, so this value always comes straight from the field.
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes through it show up on later
     * calls.
     */
    public List<CollectListInfoTag> getTags() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39895951806984L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return this.tags;
    }

    public int getType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39887361871886L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.type;
    }
}
