/*
 * Data holder for a file list: its id, owner ids, a count, a version, and the entries as
 * CollectFileInfo objects. getInfos, getListVer, getListid and getUserid first check
 * SwordSwitches.switches1 and, when it is set, return the value from SwordProxy.proxy0Arg if the
 * result reports isSupported. Otherwise they return the stored fields, and getCount always does.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class CollectFile implements INoProguard {

    private long listid;
    private long userid;
    private long t_userid;
    private int count;
    private long list_ver;
    private List<CollectFileInfo> info;

    public int getCount() {
        return this.count;
    }

    public List<CollectFileInfo> getInfos() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39973261219338L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        // Creates an empty list on first use and keeps it, so the field path never returns null
        // and later calls return the same list.
        if (this.info == null) {
            this.info = new ArrayList();
        }
        return this.info;
    }

    public long getListVer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39968966252041L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.list_ver;
    }

    public long getListid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39964671284744L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.listid;
    }

    public long getUserid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39960376316943L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.userid;
    }
}
