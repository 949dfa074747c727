/*
 * Adds a per-file result code to the fields inherited from CollectFileInfo. getCode returns the
 * proxied value when SwordProxy reports it supported, and the stored code otherwise.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AddFileResultInfo extends CollectFileInfo implements INoProguard {
    private int code;

    public int getCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39934606513161L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.code;
    }
}
