/*
 * Abstract byte source: subclasses provide open, read into a caller array, and close, while seek,
 * type, size, urlBytes and supportSeek have defaults describing a source that cannot seek, has
 * unknown size and no URL. Each default first asks the SwordProxy hook and returns its result when
 * supported.
 */
package com.zaltatro.common.player.kugouplayer;

import androidx.annotation.IntRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class IDataSource {
    public static int DEAFULT_DATASOURCE = 0;
    public static int FILE_DATASOURCE = 1;
    public static int HTTP_DATASOURCE = 2;
    public static int RTMP_DATASOURCE = 3;
    public static int STREAM_DATASOURCE = 4;

    public abstract int open();

    public abstract int read(byte data[], @IntRange(from = 0) int size);

    public abstract int close();

    /**
     * By default a seek has no effect, matching supportSeek returning false.
     */
    public void seek(@IntRange(from = 0) long offset) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(offset, this, 127831111999506L).isSupported) {
            return;
        }
    }

    public int type(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 127839701934100L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Subclasses that are files, HTTP or RTMP sources override this; the default reports a
        // stream.
        return STREAM_DATASOURCE;
    }

    public long size() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 127848291868694L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // -1 means the size is unknown.
        return -1;
    }

    public byte[] urlBytes() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 127843996901397L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        return null;
    }

    public boolean supportSeek(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 127835406966803L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }
}
