/*
 * A response envelope that pairs status, error code, error text and the speed and overspeed
 * counters with a PlugInData payload. The fields start at status 1, errcode 0, an empty error
 * string, and speed and overspeed 0. The getters return 0 or null instead of the fields, and the
 * setters store nothing, so those starting values are never seen through these methods.
 */
package net.jaltador.small.util;

import androidx.annotation.IntRange;

import com.zaltatro.common.base.INoProguard;

public class PluginRes implements INoProguard {
    private int status=1;


    private int errcode=0;

    /**
     * 错误信息
     */
    private String error="";

    private int overspeed=0;

    private PlugInData data;

    private int speed=0;

    public int getStatus() {
        return 0;
    }


    public void setStatus(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int status) {

    }

    public int getErrcode() {
        return 0;
    }

    public void setErrcode(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int errcode) {

    }

    public String getError() {
        return null;
    }

    public void setError(String error) {
    }

    public PlugInData getData() {
        return null;
    }

    public void setData(PlugInData data) {
    }

    public int getSpeed() {
        return 0;
    }

    public void setSpeed(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int speed) {

    }

    public int getOverspeed() {
        return 0;
    }

    public void setOverspeed(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int overspeed) {

    }
}
