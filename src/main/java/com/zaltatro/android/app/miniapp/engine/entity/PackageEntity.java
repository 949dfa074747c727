/*
 * Holds a package update description made of two version strings and a DiffBean that groups added,
 * deleted and updated path lists. Each getter and setter first checks SwordSwitches.switches1;
 * when it is non-null the call goes to SwordProxy with the instance and a key fixed per method,
 * and a result flagged isSupported replaces the plain field read or write. With switches1 null the
 * accessors act as ordinary getters and setters.
 */
package com.zaltatro.android.app.miniapp.engine.entity;

import com.zaltatro.common.base.INoProguard;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

@SuppressWarnings("unused")
public class PackageEntity implements INoProguard {


    /**
     * diff : {"add":["demo.js","**\/index.js","a/b/a.js"],"delete":["worker/**","c/d.wxml","a/c.wxss"],"update":["c/a.js","pages/index.js","abc.json"]}
     * last : 220
     * version : 222
     */

    private DiffBean diff;
    /**
     * Kept as strings rather than numbers; no parsing or ordering check between last and version
     * happens in this class.
     */
    private String last;
    private String version;

    public DiffBean getDiff() {
        // A null switches1 skips the proxy entirely; otherwise SwordProxy is consulted before the
        // field is touched.
        if (SwordSwitches.switches1 != null) {
            // Each of the twelve accessors in this file passes a different long key together with
            // this.
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20435454698509L);
            if (proxyResult.isSupported) {
                // When the proxy handles the call its result replaces the field; the cast throws
                // ClassCastException if that result is not a DiffBean or null.
                return ((DiffBean) proxyResult.result);
            }
        }
        // Reached when switches1 is null or the proxy reports isSupported as false.
        return diff;
    }

    public String getLast() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20426864763915L);
            if (proxyResult.isSupported) {
                return ((String) proxyResult.result);
            }
        }
        return last;
    }

    public String getVersion() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20418274829321L);
            if (proxyResult.isSupported) {
                return ((String) proxyResult.result);
            }
        }
        return version;
    }

    public void setDiff(DiffBean diff) {
        if (SwordSwitches.switches1 != null) {
            // Setters use proxy1Arg, passing the new value ahead of this.
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(diff, this, 20439749665806L);
            if (proxyResult.isSupported) {
                // When the proxy handles the call, returning here leaves the stored field
                // unchanged.
                return;
            }
        }
        this.diff = diff;
    }

    public void setLast(String last) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(last, this, 20431159731212L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        this.last = last;
    }

    public void setVersion(String version) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(version, this, 20422569796618L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        this.version = version;
    }

    /**
     * Holder for three lists of file path patterns; as in the outer class, every accessor goes
     * through SwordProxy first whenever switches1 is non-null.
     */
    public static class DiffBean implements INoProguard {


        /**
         * add : ["demo.js","**\/index.js","a/b/a.js"]
         * delete : ["worker/**","c/d.wxml","a/c.wxss"]
         * update : ["c/a.js","pages/index.js","abc.json"]
         */

        private List<String> add;
        /**
         * On the plain field path the lists are stored and returned by reference, so a caller
         * changing a list it passed in or got back changes what this bean holds.
         */
        private List<String> delete;
        /**
         * All three lists start null and stay null until set, so any getter here can return null.
         */
        private List<String> update;

        public List<String> getAdd() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20444044633103L);
                if (proxyResult.isSupported) {
                    // The cast is unchecked: a List with other element types passes here and only
                    // fails later when an element is used as a String.
                    return ((List<String>) proxyResult.result);
                }
            }
            return add;
        }

        public List<String> getDelete() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20461224502795L);
                if (proxyResult.isSupported) {
                    return ((List<String>) proxyResult.result);
                }
            }
            return delete;
        }

        public List<String> getUpdate() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20452634568201L);
                if (proxyResult.isSupported) {
                    return ((List<String>) proxyResult.result);
                }
            }
            return update;
        }

        public void setAdd(List<String> add) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(add, this, 20448339600904L);
                if (proxyResult.isSupported) {
                    // A handled call skips the assignment, so the previous list stays in place.
                    return;
                }
            }
            this.add = add;
        }

        public void setDelete(List<String> delete) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(delete, this, 20465519470092L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            this.delete = delete;
        }

        public void setUpdate(List<String> update) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(update, this, 20456929535498L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // Null is accepted and stored as is.
            this.update = update;
        }
    }
}
