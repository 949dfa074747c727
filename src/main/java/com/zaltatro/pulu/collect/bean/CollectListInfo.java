/*
 * Converts collection-list entries into CollectList2 models. toModels walks a possibly null list
 * and calls toModel for each entry. toModel passes the getter values positionally into one
 * CollectList2 constructor, with the tags converted by CollectListInfoTag.toModels. Both
 * converters and most getters first consult SwordProxy when SwordSwitches.switches1 is set, and
 * return the proxy's result if it marks the call as supported. getCount and getStatus skip that
 * step and return their fields directly.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import app.collect.db.CollectList2;

/**
 * Plain record of one list. The class never assigns its own fields, so unset ints and longs read 0
 * and unset strings and lists read null.
 */
public class CollectListInfo implements INoProguard {

    private long listid;
    private String list_create_gid;
    private String global_collection_id;
    /**
     * Declared before name, but toModel passes it after count. The constructor's order, not this
     * field order, decides where the value lands.
     */
    private long source;
    private String name;
    private long list_ver;
    private int sort;
    private int count;
    private long list_create_userid;
    private long list_create_listid;
    private String create_user_pic;
    private int type;

    /**
     * These flag ints and pub_type are passed through to the model as raw numbers; nothing in this
     * class interprets their values.
     */
    private int is_def;
    private String pic;
    /**
     * Converted to model form by CollectListInfoTag.toModels inside toModel, unlike authors, which
     * is handed over as the stored list reference.
     */
    private List<CollectListInfoTag> tags;
    private String intro;
    private int is_pri;
    private int is_drop;
    private int is_del;
    private int pub_type;
    private int status;
    private int is_custom_pic;
    private int is_featured;
    private List<String> authors;
    /**
     * Passed as the last constructor argument, after getIsCustomPic.
     */
    private long collecttime;

    public static CollectList2 toModel(CollectListInfo info) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(info, null, 39788577622543L);
            if (proxy.isSupported) {
                return (CollectList2) proxy.result;
            }
        }
        // info must be non-null, because the first argument already calls a getter on it. The
        // arguments are positional, with runs of same-typed ints and longs (count, source, the
        // creator ids), so swapping two getters compiles but mislabels values; the order must
        // match the CollectList2 constructor. getIsCustomPic comes after getAuthors here, not in
        // field order.
        CollectList2 list = new CollectList2(
                info.getListid(), info.getListCreateGid(), info.getGlobalCollectionId(), info.getName(), info.getListVer(),
                info.getSort(), info.getCount(), info.getSource(), info.getListCreateUserid(), info.getListCreateListid(), info.getCreateUserPic(),
                info.getType(), info.getIsDef(), info.getPic(), CollectListInfoTag.toModels(info.getTags()), info.getIntro(),
                info.getIsPri(), info.getIsDrop(), info.getIsDel(),
                info.getPubType(), info.getStatus(), info.getIsFeatured(), info.getAuthors(), info.getIsCustomPic(), info.getCollecttime());
        return list;
    }

    public static List<CollectList2> toModels(List<CollectListInfo> list) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(list, null, 39784282655246L);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        // A new list on every call; a null input gives an empty list, never null.
        List<CollectList2> lists = new ArrayList<>();
        if (list != null) {
            // Each element must be non-null, since toModel calls getters on it without a check.
            for (CollectListInfo info : list) {
                CollectList2 model = toModel(info);
                // The direct path in toModel always builds a new object, so only a null coming
                // from the proxy path is filtered out here.
                if (model == null) {
                    continue;
                }
                lists.add(model);
            }
        }
        return lists;
    }

    public List<String> getAuthors() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39771397753355L);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        // Returns the stored list itself, and toModel hands this same reference to CollectList2.
        return authors;
    }

    public long getCollecttime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39779987687949L);
            if (proxy.isSupported) {
                // Unboxed with longValue, so a supported proxy result must be a non-null Long.
                return ((Long) proxy.result).longValue();
            }
        }
        return collecttime;
    }

    public int getCount() {
        // Has no proxy check, so this getter always returns the field as stored.
        return count;
    }

    public String getCreateUserPic() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39724153112584L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return create_user_pic;
    }

    public String getGlobalCollectionId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39694088341001L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return global_collection_id;
    }

    public String getIntro() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39745627949069L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return intro;
    }

    public int getIsCustomPic() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39775692720652L);
            if (proxy.isSupported) {
                // Unboxed with intValue, so a supported proxy result must be a non-null Integer.
                return ((Integer) proxy.result).intValue();
            }
        }
        return is_custom_pic;
    }

    public int getIsDef() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39732743047178L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return is_def;
    }

    public int getIsDel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39758512851464L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return is_del;
    }

    public int getIsDrop() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39754217883663L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return is_drop;
    }

    public int getIsFeatured() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39767102786058L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return is_featured;
    }

    public int getIsPri() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39749922916366L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return is_pri;
    }

    public String getListCreateGid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39689793373704L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return list_create_gid;
    }

    public long getListCreateListid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39719858144783L);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
        }
        return list_create_listid;
    }

    public long getListCreateUserid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39715563177486L);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
        }
        return list_create_userid;
    }

    public long getListVer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39702678275595L);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
        }
        return list_ver;
    }

    public long getListid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39685498405903L);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
        }
        // The first constructor argument in toModel.
        return listid;
    }

    public String getName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39698383308298L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return name;
    }

    public String getPic() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39737038014475L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return pic;
    }

    public int getPubType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39762807818761L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return pub_type;
    }

    public int getSort() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39706973242892L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return sort;
    }

    public long getSource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39711268210189L);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
        }
        // toModel passes this after getCount rather than in field order.
        return source;
    }

    public int getStatus() {
        // Like getCount, reads the field without the proxy check; as an int, an unset status reads
        // 0.
        return status;
    }

    public List<CollectListInfoTag> getTags() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39741332981772L);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        // May return null; toModel passes it straight to CollectListInfoTag.toModels.
        return tags;
    }

    public int getType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39728448079881L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        // toModel passes this just before getIsDef and getPic.
        return type;
    }
}
