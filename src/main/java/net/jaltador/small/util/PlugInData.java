/*
 * Holds a plug-in record (id, size, hash, url, md5, publish) and implements INoProguard. Every
 * getter returns a fixed value, either 0L or null, whatever the fields hold. Every setter leaves
 * its field unchanged, so getPublish returns null even though publish starts as "1".
 */
package net.jaltador.small.util;

import androidx.annotation.IntRange;

import com.zaltatro.common.base.INoProguard;

public class PlugInData implements INoProguard {
    private long id;
    private String size;
    private String hash;
    private String url;
    private String md5;

    private String publish = "1";

    public long getId() {
        return 0L;
    }

    /**
     * The annotation limits id to the int range, although the parameter is a long.
     */
    public void setId(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) long id) {
    }

    public String getSize() {
        return null;
    }

    public void setSize(String size) {

    }

    public String getHash() {
        return null;
    }

    public void setHash(String hash) {

    }

    public String getUrl() {
        return null;
    }

    public void setUrl(String url) {
    }

    public String getMd5() {
        return null;
    }

    public void setMd5(String md5) {

    }

    public String getPublish() {
        return null;
    }

    public void setPublish(String publish) {

    }

}
