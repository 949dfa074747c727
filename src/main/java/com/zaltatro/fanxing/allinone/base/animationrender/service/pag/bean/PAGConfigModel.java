/*
 * Pairs a directory path and a PAGConfigBean with an integer custom parameter, and stores all
 * three as given without null checks.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.pag.bean;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;

public class PAGConfigModel implements NoProguard {
    public String dirPath;
    public PAGConfigBean pagConfigBean;
    public int customParam;

    public PAGConfigModel(String dirPath, PAGConfigBean pagConfigBean, int customParam) {
        this.dirPath = dirPath;
        this.pagConfigBean = pagConfigBean;
        this.customParam = customParam;
    }
}
