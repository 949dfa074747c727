/*
 * Holds the data needed to route to and open one mini app or game: identity and display text,
 * share titles, version and URL data, an allowed-host list, separate packages, options, preload
 * rules, and download and query timings. Instances cross Android component boundaries as a
 * Parcelable, so writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, and any field outside that sequence comes back at its declared default. Most accessors
 * first hand the call to SwordProxy whenever SwordSwitches.switches1 is non-null, and fall back to
 * the plain field when the proxy result is not marked isSupported. isUnzip is the one getter that
 * does not read its own field; it asks the shared FlagCache whether pid has an entry. equals and
 * hashCode cover the identity and content fields but leave out timings, refer, click-exit, file
 * hash and other runtime flags.
 */
package com.zaltatro.android.app.miniapp.route;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.android.app.miniapp.engine.download.MiniAppResultEntity;
import com.zaltatro.common.base.INoProguard;
import com.zaltatro.android.app.miniapp.utils.FlagCache;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ListUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

/**
 * The parcel layout is defined by the order of calls in writeToParcel and the Parcel constructor,
 * not by the order the fields are declared here, so moving a declaration is harmless but
 * reordering either of those methods is not.
 */
public class AppRouteEntity implements INoProguard, Parcelable {
    private int appType;
    private String appPath;
    private String pid;
    private boolean isGame;
    private boolean isOuterUrl;
    /**
     * Written only by setUnzip; isUnzip() answers from FlagCache instead, and this field is
     * neither parcelled nor compared in equals.
     */
    private boolean isUnzip;
    private GameRouteEntity gameRouteEntity;
    private boolean isFull;

    private String id;
    private String name;
    private String desc;
    private String company;
    private String icon;
    private long authorId;
    private String authorNickname;
    private String authorPic;

    private String shareTitle;
    private String shareSubTitle;

    private String miniAppType;
    private String miniAppOfficial;
    private String sdkVersion;
    private String version;
    private String url;
    private String redirectUrl;
    private List<String> whiteListHost;
    private int adMark;

    /**
     * Starts as an empty string so objects built with the no-arg constructor never return null
     * here, but a setter or a parcel carrying null can still replace it with null.
     */
    private String from = "";
    private String fo = "";

    private String entityName;
    private long entityId;

    /**
     * Parcelled with writeTypedList and read back with createTypedArrayList, so a null list
     * survives the round trip as null rather than becoming empty.
     */
    private List<MiniAppResultEntity.DataBean.InfoBean.separate_package_list> separate_package_list_2;

    private MiniAppResultEntity.DataBean.Options options;

    private List<PreLoadEntity> preloadRules;

    private boolean isDownloadFail;
    private boolean isShow;
    /**
     * Transient and absent from the parcel, so a copy rebuilt from a Parcel always reads false
     * here until setFromDownload is called again.
     */
    private transient boolean isFromDownload = false;

    private String refer = "";
    /**
     * A boxed Boolean starting at FALSE; writeToParcel unboxes it, so it must not be set to null
     * before the object is parcelled.
     */
    private Boolean isClickExit = Boolean.FALSE;

    /**
     * Download and query timings, plus the response code below, live only in this object: they are
     * not parcelled and not part of equals or hashCode, so a copy rebuilt from a Parcel starts
     * them at 0.
     */
    private long downloadStartTime;
    private long downloadEndTime;
    
    private long queryStartTime;
    private long queryEndTime;
    private int responseCode;

    /**
     * Defaults to "v2"; it is not written to the parcel, so any other value set through
     * setPatternVersion is replaced by "v2" in a copy rebuilt from a Parcel.
     */
    private String patternVersion = "v2";
    private String fileHash;
    /**
     * Public and mutable from outside; like the timing fields it is not parcelled and not compared
     * in equals.
     */
    public boolean isReload;
    
    private boolean hippySyncUpdate = false;
    
    /**
     * Android looks up this static CREATOR by name when unparcelling, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<AppRouteEntity> CREATOR = new Parcelable.Creator<AppRouteEntity>() {
        @Override
        public AppRouteEntity createFromParcel(Parcel parcel) {
            // When the proxy switch is set and the proxy reports it handled the call, its result
            // replaces the normal construction; otherwise the object is rebuilt field by field
            // through the Parcel constructor.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(parcel, this, 22299470532623L);
                if (swordProxyResult.isSupported)
                    return (AppRouteEntity)swordProxyResult.result;
            }
            return new AppRouteEntity(parcel);
        }

        @Override
        public AppRouteEntity[] newArray(int size) {
            // Same proxy check as above; without it the method just allocates an array of the
            // requested size with every slot null.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(size, this, 22303765500424L);
                if (swordProxyResult.isSupported)
                    return (AppRouteEntity[])swordProxyResult.result;
            }
            return new AppRouteEntity[size];
        }
    };

    /**
     * Leaves every field at its declared default, so from, fo and refer start as empty strings,
     * isClickExit as FALSE and patternVersion as "v2", while the rest are null, 0 or false.
     */
    public AppRouteEntity() {
    }

    @Override
    public int describeContents() {
        // Returns 0 on the normal path, which tells Android the parcel holds no file descriptors
        // or other special objects.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22720377334281L);
            if (swordProxyResult.isSupported)
                return ((Integer)swordProxyResult.result).intValue();
        }
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a read added, removed or moved
     * here without the same change there shifts every later value onto the wrong field.
     */
    public AppRouteEntity(Parcel parcel) {
        this.appType = parcel.readInt();
        this.appPath = parcel.readString();
        this.pid = parcel.readString();
        // Booleans travel as single bytes, and any non-zero byte reads back as true.
        this.isGame = (parcel.readByte() != 0);
        this.isOuterUrl = (parcel.readByte() != 0);
        // A failure while reading the nested game route is reported together with pid, isGame and
        // isOuterUrl, which have already been read; gameRouteEntity then stays null and reading
        // carries on with the next field.
        try {
            this.gameRouteEntity = (GameRouteEntity)parcel.readParcelable(GameRouteEntity.class.getClassLoader());
        } catch (Throwable throwable) {
            ERM.getInstance().report(11232361, "pid = " + this.pid + ", isGame = " + this.isGame + ", isOuterUrl = " + this.isOuterUrl + ", " + throwable);
        }
        this.isFull = (parcel.readByte() != 0);
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.desc = parcel.readString();
        this.company = parcel.readString();
        this.icon = parcel.readString();
        this.authorId = parcel.readLong();
        this.authorNickname = parcel.readString();
        this.authorPic = parcel.readString();
        this.shareTitle = parcel.readString();
        this.shareSubTitle = parcel.readString();
        this.miniAppType = parcel.readString();
        this.miniAppOfficial = parcel.readString();
        this.sdkVersion = parcel.readString();
        this.version = parcel.readString();
        this.url = parcel.readString();
        this.redirectUrl = parcel.readString();
        // createStringArrayList returns null when a null list was written, so whiteListHost can
        // come back null.
        this.whiteListHost = parcel.createStringArrayList();
        this.adMark = parcel.readInt();
        this.from = parcel.readString();
        this.isDownloadFail = (parcel.readByte() != 0);
        this.isShow = (parcel.readByte() != 0);
        this.entityName = parcel.readString();
        this.entityId = parcel.readLong();
        this.fo = parcel.readString();
        // Like the nested route above, the separate package list, options and preload rules are
        // each read inside their own try block, so one failing entry leaves only that field null
        // instead of aborting construction.
        try {
            this.separate_package_list_2 = parcel.createTypedArrayList(MiniAppResultEntity.DataBean.InfoBean.separate_package_list.CREATOR);
        } catch (Throwable throwable) {
            ERM.getInstance().report(11232361, "pid = " + this.pid + ", isGame = " + this.isGame + ", isOuterUrl = " + this.isOuterUrl + ", " + throwable);
        }
        try {
            // Options are resolved with MiniAppResultEntity's class loader, the class that
            // declares the nested Options type.
            this.options = (MiniAppResultEntity.DataBean.Options)parcel.readParcelable(MiniAppResultEntity.class.getClassLoader());
        } catch (Throwable throwable) {
            ERM.getInstance().report(11232361, "pid = " + this.pid + ", isGame = " + this.isGame + ", isOuterUrl = " + this.isOuterUrl + ", " + throwable);
        }
        try {
            this.preloadRules = parcel.createTypedArrayList(PreLoadEntity.CREATOR);
        } catch (Throwable throwable) {
            // Preload rule failures go to DebugLog rather than the exception reporter used for the
            // other nested reads.
            DebugLog.reportError(throwable);
        }
        this.refer = parcel.readString();
        // The click-exit flag is read from an int, and only the value 1 maps to TRUE;
        // writeToParcel writes 1 or 0 to match.
        this.isClickExit = Boolean.valueOf((parcel.readInt() == 1));
        this.fileHash = parcel.readString();
    }

    /**
     * This getter and most accessors below share one pattern: if SwordSwitches.switches1 is
     * non-null, the call goes to SwordProxy with this object and a per-method numeric key, and a
     * result marked isSupported is returned in place of the field.
     */
    public int getAppType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22428319553549L);
            if (swordProxyResult.isSupported)
                return ((Integer)swordProxyResult.result).intValue();
        }
        return this.appType;
    }

    public String getAppPath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22436909488143L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.appPath;
    }

    public String getPid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22316650402315L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.pid;
    }

    public boolean isGame() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22346715173898L);
            if (swordProxyResult.isSupported)
                return ((Boolean)swordProxyResult.result).booleanValue();
        }
        return this.isGame;
    }

    public boolean isFromDownload() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22329535304206L);
            if (swordProxyResult.isSupported)
                return ((Boolean)swordProxyResult.result).booleanValue();
        }
        return this.isFromDownload;
    }

    public boolean isOuterUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22393959814669L);
            if (swordProxyResult.isSupported)
                return ((Boolean)swordProxyResult.result).booleanValue();
        }
        return this.isOuterUrl;
    }

    public boolean isUnzip() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22686017595401L);
            if (swordProxyResult.isSupported)
                return ((Boolean)swordProxyResult.result).booleanValue();
        }
        // The answer comes from the process-wide FlagCache, not from the isUnzip field: it is true
        // only when the cache's flag map already has this pid as a key, so setUnzip has no effect
        // on what is returned here.
        return FlagCache.getInstance().getFlagMap().containsKey(this.pid);
    }

    public GameRouteEntity getGameRouteEntity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22338125239304L);
            if (swordProxyResult.isSupported)
                return (GameRouteEntity)swordProxyResult.result;
        }
        return this.gameRouteEntity;
    }

    public boolean isFull() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22419729618955L);
            if (swordProxyResult.isSupported)
                return ((Boolean)swordProxyResult.result).booleanValue();
        }
        return this.isFull;
    }

    public String getId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22445499423241L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.id;
    }

    public String getName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22454089357835L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.name;
    }

    public String getDesc() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22462679292429L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.desc;
    }

    public String getCompany() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22411139684361L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.company;
    }

    public String getIcon() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22471269227023L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.icon;
    }

    public long getAuthorId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22479859162121L);
            if (swordProxyResult.isSupported)
                return ((Long)swordProxyResult.result).longValue();
        }
        return this.authorId;
    }

    public String getAuthorNickname() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22488449096715L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.authorNickname;
    }

    public String getAuthorPic() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22497039031309L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.authorPic;
    }

    public String getShareTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22582938378761L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.shareTitle;
    }

    public String getShareSubTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22591528313355L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.shareSubTitle;
    }

    /**
     * Unlike the other setters in this class, the two share-text setters write the field directly
     * without a SwordProxy check.
     */
    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public String getMiniAppType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22522808835595L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.miniAppType;
    }

    public String getMiniAppOfficial() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22531398770189L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.miniAppOfficial;
    }

    public String getSdkVersion() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22574348443663L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.sdkVersion;
    }

    public String getVersion() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22539988704783L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.version;
    }

    public String getUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22557168574475L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.url;
    }

    /**
     * Returns "v2" unless setPatternVersion was called on this same object, since the value is not
     * carried through a Parcel.
     */
    public String getPatternVersion() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22548578639881L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.patternVersion;
    }

    public String getRedirectUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22565758509069L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.redirectUrl;
    }

    public int getAdMark() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22600118247949L);
            if (swordProxyResult.isSupported)
                return ((Integer)swordProxyResult.result).intValue();
        }
        return this.adMark;
    }

    public List<String> getWhiteListHost() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22402549749263L);
            if (swordProxyResult.isSupported)
                return (List<String>)swordProxyResult.result;
        }
        return this.whiteListHost;
    }

    public boolean isDownloadFail() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22355305108492L);
            if (swordProxyResult.isSupported)
                return ((Boolean)swordProxyResult.result).booleanValue();
        }
        return this.isDownloadFail;
    }

    public boolean isShow() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22363895043086L);
            if (swordProxyResult.isSupported)
                return ((Boolean)swordProxyResult.result).booleanValue();
        }
        return this.isShow;
    }

    public String getEntityName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22505628965903L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.entityName;
    }

    public long getEntityId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22514218901001L);
            if (swordProxyResult.isSupported)
                return ((Long)swordProxyResult.result).longValue();
        }
        return this.entityId;
    }

    public String getFrom() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22376779945481L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.from;
    }

    public String getFo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22385369880075L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.fo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller are seen by
     * getSeparatePackage and by writeToParcel.
     */
    public List<MiniAppResultEntity.DataBean.InfoBean.separate_package_list> getSeparate_package_list() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22608708182543L);
            if (swordProxyResult.isSupported)
                return (List<MiniAppResultEntity.DataBean.InfoBean.separate_package_list>)swordProxyResult.result;
        }
        return this.separate_package_list_2;
    }

    public MiniAppResultEntity.DataBean.Options getOptions() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22625888052235L);
            if (swordProxyResult.isSupported)
                return (MiniAppResultEntity.DataBean.Options)swordProxyResult.result;
        }
        return this.options;
    }

    public List<PreLoadEntity> getPreloadRules() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22617298117641L);
            if (swordProxyResult.isSupported)
                return (List<PreLoadEntity>)swordProxyResult.result;
        }
        return this.preloadRules;
    }

    /**
     * Returns the boxed Boolean; callers that unbox it will throw NullPointerException if
     * setClickExit was given null.
     */
    public Boolean isClickExit() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22677427660303L);
            if (swordProxyResult.isSupported)
                return (Boolean)swordProxyResult.result;
        }
        return this.isClickExit;
    }

    public long getDownloadStartTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22660247791115L);
            if (swordProxyResult.isSupported)
                return ((Long)swordProxyResult.result).longValue();
        }
        return this.downloadStartTime;
    }

    public long getDownloadEndTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22664542758412L);
            if (swordProxyResult.isSupported)
                return ((Long)swordProxyResult.result).longValue();
        }
        return this.downloadEndTime;
    }

    public long getQueryStartTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22643067921423L);
            if (swordProxyResult.isSupported)
                return ((Long)swordProxyResult.result).longValue();
        }
        return this.queryStartTime;
    }

    public long getQueryEndTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22647362889224L);
            if (swordProxyResult.isSupported)
                return ((Long)swordProxyResult.result).longValue();
        }
        return this.queryEndTime;
    }

    public String getRefer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22668837725709L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        return this.refer;
    }

    public int getResponseCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22703197464589L);
            if (swordProxyResult.isSupported)
                return ((Integer)swordProxyResult.result).intValue();
        }
        return this.responseCode;
    }

    /**
     * Setters follow the same proxy pattern as the getters: when the proxy reports isSupported the
     * assignment is skipped entirely, so the field keeps its previous value.
     */
    public void setAppType(int appType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(appType, this, 22432614520846L).isSupported)
            return;
        this.appType = appType;
    }

    public void setAppPath(String appPath) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(appPath, this, 22441204455944L).isSupported)
            return;
        this.appPath = appPath;
    }

    public void setGame(boolean isGame) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isGame, this, 22351010141195L).isSupported)
            return;
        this.isGame = isGame;
    }

    public void setFromDownload(boolean isFromDownload) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isFromDownload, this, 22333830271503L).isSupported)
            return;
        this.isFromDownload = isFromDownload;
    }

    /**
     * Stores the flag only in this object's field, which isUnzip() does not read.
     */
    public void setUnzip(boolean isUnzip) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isUnzip, this, 22690312562698L).isSupported)
            return;
        this.isUnzip = isUnzip;
    }

    public void setOuterUrl(boolean isOuterUrl) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isOuterUrl, this, 22398254781966L).isSupported)
            return;
        this.isOuterUrl = isOuterUrl;
    }

    public void setGameRouteEntity(GameRouteEntity gameRouteEntity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(gameRouteEntity, this, 22342420206601L).isSupported)
            return;
        this.gameRouteEntity = gameRouteEntity;
    }

    public void setFull(boolean isFull) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isFull, this, 22424024586252L).isSupported)
            return;
        this.isFull = isFull;
    }

    public void setPid(String pid) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(pid, this, 22320945369612L).isSupported)
            return;
        this.pid = pid;
    }

    public void setId(String id) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(id, this, 22449794390538L).isSupported)
            return;
        this.id = id;
    }

    public void setName(String name) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(name, this, 22458384325132L).isSupported)
            return;
        this.name = name;
    }

    public void setDesc(String desc) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(desc, this, 22466974259726L).isSupported)
            return;
        this.desc = desc;
    }

    public void setCompany(String company) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(company, this, 22415434651658L).isSupported)
            return;
        this.company = company;
    }

    public void setIcon(String icon) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(icon, this, 22475564194824L).isSupported)
            return;
        this.icon = icon;
    }

    public void setAuthorId(long authorId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(authorId, this, 22484154129418L).isSupported)
            return;
        this.authorId = authorId;
    }

    public void setAuthorNickname(String authorNickname) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(authorNickname, this, 22492744064012L).isSupported)
            return;
        this.authorNickname = authorNickname;
    }

    public void setAuthorPic(String authorPic) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(authorPic, this, 22501333998606L).isSupported)
            return;
        this.authorPic = authorPic;
    }

    public void setMiniAppType(String miniAppType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(miniAppType, this, 22527103802892L).isSupported)
            return;
        this.miniAppType = miniAppType;
    }

    public void setMiniAppOfficial(String miniAppOfficial) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(miniAppOfficial, this, 22535693737486L).isSupported)
            return;
        this.miniAppOfficial = miniAppOfficial;
    }

    public void setSdkVersion(String sdkVersion) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sdkVersion, this, 22578643411464L).isSupported)
            return;
        this.sdkVersion = sdkVersion;
    }

    public void setVersion(String version) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(version, this, 22544283672584L).isSupported)
            return;
        this.version = version;
    }

    public void setUrl(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 22561463541772L).isSupported)
            return;
        this.url = url;
    }

    public void setPatternVersion(String patternVersion) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(patternVersion, this, 22552873607178L).isSupported)
            return;
        this.patternVersion = patternVersion;
    }

    public void setRedirectUrl(String redirectUrl) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(redirectUrl, this, 22570053476366L).isSupported)
            return;
        this.redirectUrl = redirectUrl;
    }

    public void setAdMark(int adMark) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(adMark, this, 22604413215246L).isSupported)
            return;
        this.adMark = adMark;
    }

    /**
     * Stores the caller's list reference directly; later changes to that list show up here and in
     * the parcel.
     */
    public void setWhiteListHost(List<String> whiteListHost) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(whiteListHost, this, 22406844717064L).isSupported)
            return;
        this.whiteListHost = whiteListHost;
    }

    public void setDownloadFail(boolean isDownloadFail) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isDownloadFail, this, 22359600075789L).isSupported)
            return;
        this.isDownloadFail = isDownloadFail;
    }

    public void setShow(boolean isShow) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isShow, this, 22372484978184L).isSupported)
            return;
        this.isShow = isShow;
    }

    public void setEntityName(String entityName) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entityName, this, 22509923933704L).isSupported)
            return;
        this.entityName = entityName;
    }

    public void setEntityId(long entityId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entityId, this, 22518513868298L).isSupported)
            return;
        this.entityId = entityId;
    }

    public void setFrom(String from) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(from, this, 22381074912778L).isSupported)
            return;
        this.from = from;
    }

    public void setFo(String fo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fo, this, 22389664847372L).isSupported)
            return;
        this.fo = fo;
    }

    public void setSeparate_package_list(List<MiniAppResultEntity.DataBean.InfoBean.separate_package_list> separatePackageList) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(separatePackageList, this, 22613003150344L).isSupported)
            return;
        this.separate_package_list_2 = separatePackageList;
    }

    /**
     * Linear search returning the first separate package whose getName() equals packageName
     * exactly, case-sensitive; it returns null when the list is null or empty, when packageName is
     * null or empty, or when nothing matches.
     */
    public MiniAppResultEntity.DataBean.InfoBean.separate_package_list getSeparatePackage(String packageName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(packageName, this, 22325240336909L);
            if (swordProxyResult.isSupported)
                return (MiniAppResultEntity.DataBean.InfoBean.separate_package_list)swordProxyResult.result;
        }
        // Both guards are needed: an empty or null packageName would otherwise throw
        // NullPointerException at packageName.equals or match nothing anyway. Example: with
        // packages named "main" and "sub", a lookup of "sub" skips the first, matches the second
        // and returns it.
        if (!ListUtil.isNullOrEmpty(getSeparate_package_list()) && !TextUtils.isEmpty(packageName))
            for (MiniAppResultEntity.DataBean.InfoBean.separate_package_list separate_package_list : getSeparate_package_list()) {
                // Comparing from packageName avoids a NullPointerException when an entry's
                // getName() is null; such entries are simply skipped.
                if (packageName.equals(separate_package_list.getName()))
                    return separate_package_list;
            }
        return null;
    }

    public void setOptions(MiniAppResultEntity.DataBean.Options options) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(options, this, 22630183019532L).isSupported)
            return;
        this.options = options;
    }

    public void setPreloadRules(List<PreLoadEntity> preloadRules) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(preloadRules, this, 22621593084938L).isSupported)
            return;
        this.preloadRules = preloadRules;
    }

    public void setClickExit(Boolean isClickExit) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isClickExit, this, 22681722628104L).isSupported)
            return;
        this.isClickExit = isClickExit;
    }

    /**
     * Flips isShow rather than setting it, so two calls restore the original value: false becomes
     * true, and a second call returns it to false.
     */
    public void updateShow() {
        // The condition is inverted compared with the setters: the toggle runs when there is no
        // proxy switch, or when the proxy does not report the call as handled.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 22368190010383L).isSupported)
            this.isShow = !this.isShow;
    }

    /**
     * The start time is supplied by the caller, while setDownloadEndTime stamps its own value, so
     * a duration taken as end minus start is only meaningful if the caller passed
     * System.currentTimeMillis() here too.
     */
    public void setDownloadStartTime(@IntRange(from = 0L) long downloadStartTime) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(downloadStartTime, this, 22651657856521L).isSupported)
            return;
        this.downloadStartTime = downloadStartTime;
    }

    /**
     * Takes no argument and records the current wall-clock time in milliseconds. Example: start
     * set to 1000 and end stamped at 1450 gives a 450 ms download span.
     */
    public void setDownloadEndTime() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 22655952823818L).isSupported)
            this.downloadEndTime = System.currentTimeMillis();
    }

    /**
     * Same pairing as the download timings: the caller supplies the start, setQueryEndTime stamps
     * the end from System.currentTimeMillis().
     */
    public void setQueryStartTime(@IntRange(from = 0L) long queryStartTime) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(queryStartTime, this, 22634477986829L).isSupported)
            return;
        this.queryStartTime = queryStartTime;
    }

    public void setQueryEndTime() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 22638772954126L).isSupported)
            this.queryEndTime = System.currentTimeMillis();
    }

    /**
     * The annotation's lower bound is Integer.MIN_VALUE, so every int value is accepted, including
     * negative codes.
     */
    public void setResponseCode(@IntRange(from = -2147483648L) int responseCode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(responseCode, this, 22707492431886L).isSupported)
            return;
        this.responseCode = responseCode;
    }

    public void setRefer(String refer) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(refer, this, 22673132693006L).isSupported)
            return;
        this.refer = refer;
    }

    /**
     * The file hash is parcelled as the last field, after the click-exit int, but it plays no part
     * in equals or hashCode.
     */
    public void setFileHash(String fileHash) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fileHash, this, 22698902497292L).isSupported)
            return;
        this.fileHash = fileHash;
    }

    /**
     * Only held in this object: it is not parcelled, so a copy rebuilt from a Parcel reads false.
     */
    public void setHippySyncUpdate(boolean hippySyncUpdate) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hippySyncUpdate, this, 22716082366984L).isSupported)
            return;
        this.hippySyncUpdate = hippySyncUpdate;
    }

    public boolean isHippySyncUpdate() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 22711787399183L);
            if (swordProxyResult.isSupported)
                return ((Boolean)swordProxyResult.result).booleanValue();
        }
        return this.hippySyncUpdate;
    }

    /**
     * Builds its text directly from the fields without going through the proxied getters; refer,
     * timings, the separate package list, preload rules and the file hash are not included.
     */
    @Override
    public String toString() {
        return "AppRouteEntity{appType=" + this.appType + ", appPath='" + this.appPath + '\'' + ", pid='" + this.pid + '\'' + ", isGame=" + this.isGame + ", isOuterUrl=" + this.isOuterUrl + ", gameRouteEntity=" + this.gameRouteEntity + ", isFull=" + this.isFull + ", id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", desc='" + this.desc + '\'' + ", company='" + this.company + '\'' + ", icon='" + this.icon + '\'' + ", authorId='" + this.authorId + '\'' + ", authorNickname='" + this.authorNickname + '\'' + ", authorPic='" + this.authorPic + '\'' + ", entityName='" + this.entityName + '\'' + ", entityId='" + this.entityId + '\'' + ", shareTitle='" + this.shareTitle + '\'' + ", shareSubTitle='" + this.shareSubTitle + '\'' + ", miniAppType='" + this.miniAppType + '\'' + ", miniAppOfficial='" + this.miniAppOfficial + '\'' + ", sdkVersion='" + this.sdkVersion + '\'' + ", version='" + this.version + '\'' + ", url='" + this.url + '\'' + ", redirectUrl='" + this.redirectUrl + '\'' + ", adMark='" + this.adMark + '\'' + ", whiteListHost=" + this.whiteListHost + '\'' + ", from=" + this.from + ", fo=" + this.fo + ", options=" + this.options + '}';
    }

    /**
     * Two objects count as equal when every identity and content field matches, with null matching
     * only null; refer, isClickExit, timings, responseCode, patternVersion, fileHash,
     * hippySyncUpdate, isReload, isUnzip and isFromDownload are ignored.
     */
    @Override
    public boolean equals(Object thatObject) {
        boolean result = true;
        if (this == thatObject) return true;
        // The exact-class check means an instance of a subclass is never equal to a plain
        // AppRouteEntity, even when all fields match.
        if (thatObject == null || getClass() != thatObject.getClass()) return false;

        AppRouteEntity that = (AppRouteEntity) thatObject;

        if (appType != that.appType) return false;
        if (isGame != that.isGame) return false;
        if (isOuterUrl != that.isOuterUrl) return false;
        if (isFull != that.isFull) return false;
        // Each object field uses the same null-aware test: when this side is null, equality
        // requires the other side to be null too; otherwise the values' own equals decides.
        if (appPath != null ? !appPath.equals(that.appPath) : that.appPath != null) return false;
        if (pid != null ? !pid.equals(that.pid) : that.pid != null) return false;
        if (gameRouteEntity != null ? !gameRouteEntity.equals(that.gameRouteEntity) : that.gameRouteEntity != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (desc != null ? !desc.equals(that.desc) : that.desc != null) return false;
        if (company != null ? !company.equals(that.company) : that.company != null) return false;
        if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;
        if (authorId != that.authorId) return false;
        if (authorNickname != null ? !authorNickname.equals(that.authorNickname) : that.authorNickname != null)
            return false;
        if (authorPic != null ? !authorPic.equals(that.authorPic) : that.authorPic != null) return false;
        if (shareTitle != null ? !shareTitle.equals(that.shareTitle) : that.shareTitle != null) return false;
        if (shareSubTitle != null ? !shareSubTitle.equals(that.shareSubTitle) : that.shareSubTitle != null)
            return false;
        if (miniAppType != null ? !miniAppType.equals(that.miniAppType) : that.miniAppType != null) return false;
        if (miniAppOfficial != null ? !miniAppOfficial.equals(that.miniAppOfficial) : that.miniAppOfficial != null)
            return false;
        if (sdkVersion != null ? !sdkVersion.equals(that.sdkVersion) : that.sdkVersion != null) return false;
        if (version != null ? !version.equals(that.version) : that.version != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (redirectUrl != null ? !redirectUrl.equals(that.redirectUrl) : that.redirectUrl != null) return false;
        if (adMark != that.adMark) return false;
        if (from != null ? !from.equals(that.from) : that.from != null) return false;
        if (isDownloadFail != that.isDownloadFail) return false;
        if (isShow != that.isShow) return false;

        if (entityName != null ? !entityName.equals(that.entityName) : that.entityName != null) return false;
        if (entityId != that.entityId) return false;

        if (fo != null ? !fo.equals(that.fo) : that.fo != null) return false;
        // List fields compare by the List equals contract, so both lists need the same elements in
        // the same order, and an empty list is not equal to null.
        if (separate_package_list_2 != null ? !separate_package_list_2.equals(that.separate_package_list_2) : that.separate_package_list_2 != null)
            return false;
        if (preloadRules != null ? !preloadRules.equals(that.preloadRules) : that.preloadRules != null)
            return false;
        if (options != null ? !options.equals(that.options) : that.options != null)
            return false;

        // Final check on the allowed-host list: if this side is non-null its equals decides; if it
        // is null the result is true only when the other side is also null.
        return whiteListHost != null ? whiteListHost.equals(that.whiteListHost) : that.whiteListHost == null ? result : false;
    }

    /**
     * Uses the same fields as equals, folding each in with the usual multiply-by-31 step and
     * letting int overflow wrap, so objects equal under equals always get the same hash.
     */
    @Override
    public int hashCode() {
        int result = appType;
        result = 31 * result + (appPath != null ? appPath.hashCode() : 0);
        result = 31 * result + (pid != null ? pid.hashCode() : 0);
        result = 31 * result + (isGame ? 1 : 0);
        result = 31 * result + (isOuterUrl ? 1 : 0);
        result = 31 * result + (gameRouteEntity != null ? gameRouteEntity.hashCode() : 0);
        result = 31 * result + (isFull ? 1 : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (company != null ? company.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        // authorId, and adMark and entityId below, add the hash of their decimal string only when
        // positive, and 0 otherwise. Example: adMark 7 contributes "7".hashCode(), which is 55,
        // while 0 and -3 both contribute 0; equal objects still hash alike because equal values
        // take the same branch.
        result = 31 * result + (authorId > 0 ? String.valueOf(authorId).hashCode() : 0);
        result = 31 * result + (authorNickname != null ? authorNickname.hashCode() : 0);
        result = 31 * result + (authorPic != null ? authorPic.hashCode() : 0);
        result = 31 * result + (shareTitle != null ? shareTitle.hashCode() : 0);
        result = 31 * result + (shareSubTitle != null ? shareSubTitle.hashCode() : 0);
        result = 31 * result + (miniAppType != null ? miniAppType.hashCode() : 0);
        result = 31 * result + (miniAppOfficial != null ? miniAppOfficial.hashCode() : 0);
        result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (redirectUrl != null ? redirectUrl.hashCode() : 0);
        // Folded in at a different position than in equals, which does not matter for hashing
        // since only the set of fields has to match.
        result = 31 * result + (whiteListHost != null ? whiteListHost.hashCode() : 0);
        result = 31 * result + (adMark > 0 ? String.valueOf(adMark).hashCode() : 0);
        result = 31 * result + (from != null ? from.hashCode() : 0);
        result = 31 * result + (isDownloadFail ? 1 : 0);
        result = 31 * result + (isShow ? 1 : 0);
        result = 31 * result + (entityName != null ? entityName.hashCode() : 0);
        result = 31 * result + (entityId > 0 ? String.valueOf(entityId).hashCode() : 0);
        result = 31 * result + (fo != null ? fo.hashCode() : 0);
        result = 31 * result + (separate_package_list_2 != null ? separate_package_list_2.hashCode() : 0);
        result = 31 * result + (options != null ? options.hashCode() : 0);
        result = 31 * result + (preloadRules != null ? preloadRules.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // When the proxy handles the call, nothing is written to the parcel, so the proxied path
        // is then responsible for the whole layout.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(parcel, Integer.valueOf(flags), this, 22724672301578L).isSupported)
            return;
        // The write order here is the parcel format read by the Parcel constructor; both methods
        // must change together or every later field is read from the wrong position.
        parcel.writeInt(this.appType);
        parcel.writeString(this.appPath);
        parcel.writeString(this.pid);
        parcel.writeByte(this.isGame ? (byte)1 : (byte)0);
        parcel.writeByte(this.isOuterUrl ? (byte)1 : (byte)0);
        // writeParcelable also records the nested object's class name so readParcelable can
        // rebuild it, and a null value is written as a marker that reads back as null.
        parcel.writeParcelable(this.gameRouteEntity, flags);
        parcel.writeByte(this.isFull ? (byte)1 : (byte)0);
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.desc);
        parcel.writeString(this.company);
        parcel.writeString(this.icon);
        parcel.writeLong(this.authorId);
        parcel.writeString(this.authorNickname);
        parcel.writeString(this.authorPic);
        parcel.writeString(this.shareTitle);
        parcel.writeString(this.shareSubTitle);
        parcel.writeString(this.miniAppType);
        parcel.writeString(this.miniAppOfficial);
        parcel.writeString(this.sdkVersion);
        parcel.writeString(this.version);
        parcel.writeString(this.url);
        parcel.writeString(this.redirectUrl);
        // A null list is written as a marker that createStringArrayList turns back into null.
        parcel.writeStringList(this.whiteListHost);
        parcel.writeInt(this.adMark);
        parcel.writeString(this.from);
        parcel.writeByte(this.isDownloadFail ? (byte)1 : (byte)0);
        parcel.writeByte(this.isShow ? (byte)1 : (byte)0);
        parcel.writeString(this.entityName);
        parcel.writeLong(this.entityId);
        parcel.writeString(this.fo);
        // writeTypedList writes the size and then each element's data; a null list is written as a
        // marker that reads back as null.
        parcel.writeTypedList(this.separate_package_list_2);
        parcel.writeParcelable(this.options, flags);
        parcel.writeTypedList(this.preloadRules);
        parcel.writeString(this.refer);
        // Unboxes the click-exit flag and writes it as 1 or 0, matching the parcelled-int read in
        // the constructor; isClickExit must not be null at this point.
        parcel.writeInt(this.isClickExit.booleanValue() ? 1 : 0);
        parcel.writeString(this.fileHash);
    }
}
