/*
 * Describes one collected video (publish and short flags, ids, pictures, text fields, per-variant
 * hashes and file sizes, collect time) and converts itself into a CollectVideo. Each getter
 * returns its field unless SwordSwitches.switches1 is non-null and SwordProxy.proxy0Arg reports
 * isSupported, in which case the proxy's value is returned instead. toModel reads every value
 * through these getters, so a proxied getter also changes the built CollectVideo. Nothing in the
 * class assigns the fields, so unset ones stay 0 or null.
 */
package com.zaltatro.pulu.video_collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.collect.db.CollectVideo;

/**
 * AddVideoCollectInfo extends this class and inherits all getters and toModel unchanged.
 */
public class VideoCollectInfo implements INoProguard {
    /**
     * An int rather than a boolean, so any value, not only 0 or 1, passes through getIsPublish to
     * CollectVideo.
     */
    private int is_publish;
    private long video_id;
    /**
     * Passed right after video_id as the third CollectVideo argument.
     */
    private long video_id_before;
    /**
     * Like is_publish, an int flag handed on unchanged by getIsShort.
     */
    private int is_short;
    private String hdpic;
    private String erect_hdpic;
    /**
     * A String, not a number, so no size parsing happens in this class.
     */
    private String picsize;
    private long user_id;
    private String provider;
    private String video_name;
    private String remark;
    private long history_heat;
    private String intro;
    /**
     * A long passed on unchanged; this class applies no unit conversion.
     */
    private long timelength;
    /**
     * Seven variants (sd, hd, fhd, ld, qhd, mkv_sd, mkv_qhd) have a hash here and a matching
     * filesize below; mv_hash has none, so toModel passes eight hashes but seven file sizes.
     */
    private String sd_hash;
    private String hd_hash;
    private String fhd_hash;
    private String ld_hash;
    private String qhd_hash;
    private String mkv_sd_hash;
    private String mkv_qhd_hash;
    private String mv_hash;
    /**
     * The file sizes are declared in a different order than the hashes (qhd before ld), and
     * toModel keeps that order: getQhdFilesize comes before getLdFilesize, while getLdHash comes
     * before getQhdHash.
     */
    private long sd_filesize;
    private long hd_filesize;
    private long fhd_filesize;
    private long qhd_filesize;
    private long ld_filesize;
    private long mkv_sd_filesize;
    private long mkv_qhd_filesize;
    /**
     * The last field, and also the last argument toModel passes.
     */
    private long collect_time;

    /**
     * Supplies argument 30 of toModel's CollectVideo. Like every long getter here, it unboxes the
     * proxy's Long, so a supported null result throws NullPointerException and any other type
     * throws ClassCastException.
     */
    public long getCollectTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41051298026509L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return collect_time;
    }

    /**
     * Supplies argument 6. String getters only cast the proxy result, so a supported null result
     * comes back as null instead of failing.
     */
    public String getErectHdpic() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40978283581452L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return erect_hdpic;
    }

    /**
     * Supplies argument 25.
     */
    public long getFhdFilesize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41029823190024L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return fhd_filesize;
    }

    /**
     * Supplies argument 17.
     */
    public String getFhdHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40995463451144L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return fhd_hash;
    }

    /**
     * Supplies argument 24.
     */
    public long getHdFilesize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41025528222223L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return hd_filesize;
    }

    /**
     * Supplies argument 16.
     */
    public String getHdHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40991168483343L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return hd_hash;
    }

    /**
     * Supplies argument 5.
     */
    public String getHdpic() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40943923842572L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return hdpic;
    }

    /**
     * Supplies argument 12.
     */
    public long getHistoryHeat() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40969693646858L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return history_heat;
    }

    /**
     * Supplies argument 13.
     */
    public String getIntro() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40973988614155L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return intro;
    }

    /**
     * Supplies argument 1. Int getters unbox with intValue, so the same null and type caveats as
     * the long getters apply.
     */
    public int getIsPublish() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40926743973384L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return is_publish;
    }

    /**
     * Supplies argument 4.
     */
    public int getIsShort() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40939628875275L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return is_short;
    }

    /**
     * Supplies argument 27.
     */
    public long getLdFilesize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41038413124618L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return ld_filesize;
    }

    /**
     * Supplies argument 18.
     */
    public String getLdHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40999758418441L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return ld_hash;
    }

    /**
     * Supplies argument 29.
     */
    public long getMkvQhdFilesize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41047003059212L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return mkv_qhd_filesize;
    }

    /**
     * Supplies argument 21.
     */
    public String getMkvQhdHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41012643320332L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return mkv_qhd_hash;
    }

    /**
     * Supplies argument 28.
     */
    public long getMkvSdFilesize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41042708091915L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return mkv_sd_filesize;
    }

    /**
     * Supplies argument 20.
     */
    public String getMkvSdHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41008348353035L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return mkv_sd_hash;
    }

    /**
     * Supplies argument 22; it has no matching file-size getter.
     */
    public String getMvHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41016938287629L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return mv_hash;
    }

    /**
     * Supplies argument 7.
     */
    public String getPicsize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40948218809869L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return picsize;
    }

    /**
     * Supplies argument 9.
     */
    public String getProvider() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40956808744463L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return provider;
    }

    /**
     * Supplies argument 26, ahead of getLdFilesize.
     */
    public long getQhdFilesize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41034118157321L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return qhd_filesize;
    }

    /**
     * Supplies argument 19.
     */
    public String getQhdHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41004053385738L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return qhd_hash;
    }

    /**
     * Supplies argument 11.
     */
    public String getRemark() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40965398679561L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return remark;
    }

    /**
     * Supplies argument 23, the first of the file sizes.
     */
    public long getSdFilesize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41021233254926L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return sd_filesize;
    }

    /**
     * Supplies argument 15, the first of the hashes.
     */
    public String getSdHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40986873516046L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return sd_hash;
    }

    /**
     * Supplies argument 14.
     */
    public long getTimelength() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40982578548749L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return timelength;
    }

    /**
     * Supplies argument 8.
     */
    public long getUserId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40952513777166L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return user_id;
    }

    /**
     * Supplies argument 2.
     */
    public long getVideoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40931038940681L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return video_id;
    }

    /**
     * Supplies argument 3.
     */
    public long getVideoIdBefore() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40935333907978L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return video_id_before;
    }

    /**
     * Supplies argument 10.
     */
    public String getVideoName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40961103712264L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return video_name;
    }

    /**
     * The proxy check comes first, so a supported proxy result replaces the whole CollectVideo and
     * none of the getters run.
     */
    public CollectVideo toModel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41055592993806L);
            if (proxyResult.isSupported) {
                return (CollectVideo) proxyResult.result;
            }
        }
        // The call passes 30 positional arguments in field declaration order, not in the getters'
        // alphabetical order. Many share a type (long or String), so swapping two would still
        // compile but corrupt the model. Each value goes through its getter, so getter proxies
        // apply.
        return new CollectVideo(getIsPublish(),
                getVideoId(),
                getVideoIdBefore(),
                getIsShort(),
                getHdpic(),
                getErectHdpic(),
                getPicsize(),
                getUserId(),
                getProvider(),
                getVideoName(),
                getRemark(),
                getHistoryHeat(),
                getIntro(),
                getTimelength(),
                getSdHash(),
                getHdHash(),
                getFhdHash(),
                getLdHash(),
                getQhdHash(),
                getMkvSdHash(),
                getMkvQhdHash(),
                getMvHash(),
                getSdFilesize(),
                getHdFilesize(),
                getFhdFilesize(),
                getQhdFilesize(),
                getLdFilesize(),
                getMkvSdFilesize(),
                getMkvQhdFilesize(),
                getCollectTime());
    }
}
