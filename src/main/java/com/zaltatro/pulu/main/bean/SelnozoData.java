/*
 * Carries the details of one selnozo item: its id, name and author, a linked mixsongid, an
 * instrument code, a tone-shift flag, the original tune, and open, level and source codes. Every
 * getter follows one pattern: when SwordSwitches.switches1 is non-null it calls
 * SwordProxy.proxy0Arg with this object and a per-getter id, and returns result.result cast to its
 * own type when isSupported is true; otherwise it returns the field. The class declares no setters
 * or constructor, so an unset int reads 0 and an unset String reads null.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SelnozoData implements INoProguard {
    /**
     * open_type, use_level and selnozo_source are plain int codes with no range checks here; the
     * getters return whatever value is stored.
     */
    private int open_type;

    private int use_level;

    private int selnozo_source;

    private String original_tune;

    private int is_move_tone;//是否升 降 不升 不降


    /**
     * Codes 1 to 4 line up with the "1" to "4" keys in TotalInfos; 0, the unset default, is not
     * one of the four codes.
     */
    private int instruments;//1吉他，2乌克丽丽，3 钢琴，4 其他

    /**
     * Returned unchanged by getMixsongid, with no parsing, so a null here reaches the caller as
     * null.
     */
    private String mixsongid;

    private String selnozo_author;//作者

    private String selnozo_name;//name

    private String selnozo_id;//id

    public int getInstruments() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35699768695823L);
            if (result.isSupported) {
                // The cast unboxes an Integer into the int return, so a proxied result must be an
                // Integer; any other type throws ClassCastException.
                return (Integer) result.result;
            }
        }
        return instruments;
    }

    public int getIsMoveTone() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35695473728526L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return is_move_tone;
    }

    public String getMixsongid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35678293859338L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mixsongid;
    }

    public int getOpenType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35712653598218L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return open_type;
    }

    public String getSelnozoAuthor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35708358630921L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return selnozo_author;
    }

    public String getSelnozoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35673998892041L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return selnozo_id;
    }

    public String getSelnozoName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35704063663624L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return selnozo_name;
    }

    public int getSelnozoSource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35686883793932L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return selnozo_source;
    }

    public String getOriginalTune() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35682588826635L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return original_tune;
    }

    public int getUseLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35691178761229L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return use_level;
    }
}
