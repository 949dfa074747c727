/*
 * Holds download tuning values as public int fields, with constructor defaults that stay in place
 * for any field not assigned after construction.
 */
package com.zaltatro.common.utils;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class DownloadOptConfig  implements PtcBaseEntity {
    public int openMid;
    public int openMid2;
    public int openMid3;
    public int beginCount;
    public int nextCount;
    public int resumeMax;
    public int firstStartCount;
    public int restartCount;
    public int closeTip;
    public int closeClear;
    public int closeStartState;
    public int closeFixQuality;
    public int checkUpload;
    public int closeAddBcOpt;
    public int optGetTask;
    public int minSimpleNum;

    /**
     * The counts default to begin and next 100, resume max 500, first start 1000, restart 300 and
     * minimum simple number 100; every other field starts at 0.
     */
    public DownloadOptConfig() {
        this.openMid = 0;
        this.openMid2 = 0;
        this.openMid3 = 0;
        this.beginCount = 100;
        this.nextCount = 100;
        this.resumeMax = 500;
        this.firstStartCount = 1000;
        this.restartCount = 300;
        this.closeTip = 0;
        this.closeClear = 0;
        this.closeStartState = 0;
        this.closeFixQuality = 0;
        this.checkUpload = 0;
        this.closeAddBcOpt = 0;
        this.optGetTask = 0;
        this.minSimpleNum = 100;
    }
}
