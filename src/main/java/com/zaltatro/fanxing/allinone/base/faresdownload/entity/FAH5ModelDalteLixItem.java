package com.zaltatro.fanxing.allinone.base.faresdownload.entity;

/**
 * One H5 model package of the config list, as the server sends it (the fields keep its JSON
 * names): the business and group it belongs to, its url, the app versions it is for (a negative
 * bound is open), its priorities, and, for a gray release, the white-listed uids and the uid tail
 * numbers 0 to 99 it reaches.
 */
public class FAH5ModelDalteLixItem extends FADalteLixItem {
    public String strBusi;
    public String group;
    public String strUrl;
    public int priority;
    /** The order among the packages to download: lower first. */
    public int busiPriority;
    /**
     * The default -1 leaves the bound open, as any negative value does.
     */
    public int strMinVer = -1;
    public int strMaxVer = -1;
    public boolean bGray;
    /**
     * Read only for a gray release (bGray).
     */
    public long[] vctWhiteList;
    /**
     * With 0 and 9, ten of the hundred tail numbers are reached.
     */
    public int uMinTailNum = -1;
    public int uMaxTailNum = -1;
    /** The package's size in bytes. */
    public long size;
}
