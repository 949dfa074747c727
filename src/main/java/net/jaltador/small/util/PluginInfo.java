/*
 * Holds a plug-in's package name, size and md5. The getters return null or 0L regardless of the
 * fields, and the setters store nothing.
 */
package net.jaltador.small.util;

import androidx.annotation.IntRange;

import com.zaltatro.common.base.INoProguard;

public class PluginInfo implements INoProguard {
    private String pkg;
    private long size;
    private String md5;

    public String getPkg() {
        return null;
    }

    public void setPkg(String pkg) {

    }

    public long getSize() {
        return 0L;
    }

    /**
     * The annotation limits size to the int range, although the parameter is a long.
     */
    public void setSize(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) long size) {
    }

    public String getMd5() {
        return null;
    }

    public void setMd5(String md5) {

    }



}
