/*
 * File entity that keeps its attached KGMusic's source in step with its own. Each override first
 * offers the call to SwordProxy when SwordSwitches.switches1 is non-null, and stops there if the
 * result reports isSupported.
 */
package com.zaltatro.android.common.entity;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGFileForUI extends KGFile implements Cloneable {
    private KGMusic kgMusic;

    @Override
    public void setSource(String source) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(source, this, 68813967041549L).isSupported) {
            return;
        }
        super.setSource(source);
        // The source is copied into the attached music only when one is set, after the file's own
        // source has been set.
        if (this.kgMusic != null) {
            this.kgMusic.setSource(source);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 68818262008846L);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
        }
        return super.clone();
    }
}
