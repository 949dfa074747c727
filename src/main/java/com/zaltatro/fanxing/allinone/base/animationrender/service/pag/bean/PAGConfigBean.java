/*
 * Bundles a list of PAG file entries, an integer play mode and an extra-data string.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.pag.bean;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;

import java.util.List;

public class PAGConfigBean implements NoProguard {
    public List<String> pagFiles;
    public int playMode;
    public String extraData;

    public PAGConfigBean(List<String> pagFiles, int playMode, String extraData) {
        this.pagFiles = pagFiles;
        this.playMode = playMode;
        // A null extraData becomes an empty string, so this constructor never leaves the field
        // null.
        this.extraData = extraData == null?"":extraData;
    }
}
