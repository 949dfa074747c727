package com.zaltatro.android.app.miniapp.engine.download;

import android.os.Parcel;

import androidx.annotation.IntRange;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Map;

/**
 * Response model for a mini-app query; every accessor first asks SwordProxy, and only when no
 * proxy result is supported does it fall back to the plain field.
 */
public class QueryResultEntity implements INoProguard {
    private int code;
    private long timeReq;

    public long getTimeReq() {
        // The proxy is consulted only while SwordSwitches.switches1 is non-null; otherwise the
        // getter reads the field directly with no extra cost.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20697447707658L);
            if (localSwordProxyResult.isSupported) {
                // The proxy result is unboxed, so a supported result must carry a non-null Long or
                // this line throws.
                return ((Long) localSwordProxyResult.result).longValue();
            }
        }
        return timeReq;
    }

    public int getCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20701742674955L);
            if (localSwordProxyResult.isSupported) {
                // A supported proxy result must be a non-null Integer here, or unboxing throws.
                return ((Integer) localSwordProxyResult.result).intValue();
            }
        }
        return code;
    }

    /**
     * Payload of the query: update flags, program metadata, the package download info, the
     * separate package list and the preload rules keyed by package name.
     */
    public static class DataBean implements INoProguard {
        private boolean isUpdate;
        private boolean pushUpdate;
        private boolean enforceUpdate;
        private MiniProgram miniProgram;
        private InfoBean info;
        /**
         * Gson fills this from the snake_case key, so renaming the field does not change the JSON
         * it reads.
         */
        @SerializedName("separate_package_list")
        private List<SeparatePackageBean> separatePackageList;
        /**
         * Keys are package names; PreLoadUtils looks up "index" here as the entry rule and follows
         * each rule's packages from there.
         */
        @SerializedName("preload_rule")
        private Map<String, PreLoadRuleBean> preloadRule;

        /**
         * May be null when the response has no preload_rule; PreLoadUtils treats null or empty as
         * nothing to preload.
         */
        public Map<String, PreLoadRuleBean> getPreloadRule() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20572893654029L);
                if (localSwordProxyResult.isSupported) {
                    return (Map) localSwordProxyResult.result;
                }
            }
            return this.preloadRule;
        }

        /**
         * May be null when the response has no separate_package_list;
         * PreLoadUtils.toSeparatePackageMap returns null for that case.
         */
        public List<SeparatePackageBean> getSeparatePackageList() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20568598686732L);
                if (localSwordProxyResult.isSupported) {
                    return (List) localSwordProxyResult.result;
                }
            }
            return this.separatePackageList;
        }

        public boolean isEnforceUpdate() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20581483588623L);
                if (localSwordProxyResult.isSupported) {
                    return ((Boolean) localSwordProxyResult.result).booleanValue();
                }
            }
            return this.enforceUpdate;
        }

        /**
         * The doubled "Is" follows the field name isUpdate, so the getter keeps the bean naming
         * pattern for a field that already starts with "is".
         */
        public boolean isIsUpdate() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20590073523721L);
                if (localSwordProxyResult.isSupported) {
                    return ((Boolean) localSwordProxyResult.result).booleanValue();
                }
            }
            return this.isUpdate;
        }

        public boolean isPushUpdate() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20577188621326L);
                if (localSwordProxyResult.isSupported) {
                    return ((Boolean) localSwordProxyResult.result).booleanValue();
                }
            }
            return this.pushUpdate;
        }

        public InfoBean getInfo() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20598663458315L);
                if (localSwordProxyResult.isSupported) {
                    return (InfoBean) localSwordProxyResult.result;
                }
            }
            return this.info;
        }

        public void setIsUpdate(boolean paramBoolean) {
            // The setter writes the field only when no proxy is active or the proxy declines the
            // call; a supported proxy result skips the write entirely.
            if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramBoolean, this, 20594368491018L).isSupported)) {
                this.isUpdate = paramBoolean;
            }
        }

        public MiniProgram getMiniProgram() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20607253392909L);
                if (localSwordProxyResult.isSupported) {
                    return (MiniProgram) localSwordProxyResult.result;
                }
            }
            return this.miniProgram;
        }

        public void setPushUpdate(boolean paramBoolean) {
            if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramBoolean, this, 20585778556424L).isSupported)) {
                this.pushUpdate = paramBoolean;
            }
        }

        public void setInfo(InfoBean paramDataBean) {
            if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramDataBean, this, 20602958425612L).isSupported)) {
                this.info = paramDataBean;
            }
        }

        public void setMiniProgram(MiniProgram paramMiniProgram) {
            if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramMiniProgram, this, 20611548360206L).isSupported)) {
                this.miniProgram = paramMiniProgram;
            }
        }

        /**
         * One preload rule: the network condition ("wifi" or "all" in
         * PreLoadUtils.isNetworkAllowed) and the names of packages to load under it.
         */
        public static class PreLoadRuleBean implements INoProguard {
            /**
             * Package-private fields with no setters, so only Gson or this package fills them.
             */
            String network;
            List<String> packages;

            public String getNetwork() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20504174176269L);
                    if (localSwordProxyResult.isSupported) {
                        return (String) localSwordProxyResult.result;
                    }
                }
                return this.network;
            }

            public List<String> getPackages() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20508469143566L);
                    if (localSwordProxyResult.isSupported) {
                        return (List) localSwordProxyResult.result;
                    }
                }
                return this.packages;
            }
        }

        /**
         * Download description of the main package; hash and encryptHash are separate values
         * carried alongside the url.
         */
        public static class InfoBean implements INoProguard {
            private String url;
            private boolean isFull;
            private String hash;
            private String encryptHash;
            private String version;
            private String redirectUrl;

            public String getEncryptHash() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20551418817544L);
                    if (localSwordProxyResult.isSupported) {
                        return (String) localSwordProxyResult.result;
                    }
                }
                return this.encryptHash;
            }

            public String getHash() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20542828882446L);
                    if (localSwordProxyResult.isSupported) {
                        return (String) localSwordProxyResult.result;
                    }
                }
                return this.hash;
            }

            public String getRedirectUrl() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20560008752138L);
                    if (localSwordProxyResult.isSupported) {
                        return (String) localSwordProxyResult.result;
                    }
                }
                return this.redirectUrl;
            }

            public String getUrl() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20525649013258L);
                    if (localSwordProxyResult.isSupported) {
                        return (String) localSwordProxyResult.result;
                    }
                }
                return this.url;
            }

            public String getVersion() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20517059078664L);
                    if (localSwordProxyResult.isSupported) {
                        return (String) localSwordProxyResult.result;
                    }
                }
                return this.version;
            }

            /**
             * Named after the isFull field in the same way as isIsUpdate.
             */
            public boolean isIsFull() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20534238947852L);
                    if (localSwordProxyResult.isSupported) {
                        return ((Boolean) localSwordProxyResult.result).booleanValue();
                    }
                }
                return this.isFull;
            }

            public void setEncryptHash(String paramString) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramString, this, 20555713784841L).isSupported)) {
                    this.encryptHash = paramString;
                }
            }

            public void setHash(String paramString) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramString, this, 20547123849743L).isSupported)) {
                    this.hash = paramString;
                }
            }

            public void setIsFull(boolean paramBoolean) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramBoolean, this, 20538533915149L).isSupported)) {
                    this.isFull = paramBoolean;
                }
            }

            public void setRedirectUrl(String paramString) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramString, this, 20564303719435L).isSupported)) {
                    this.redirectUrl = paramString;
                }
            }

            public void setUrl(String paramString) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramString, this, 20529943980555L).isSupported)) {
                    this.url = paramString;
                }
            }

            public void setVersion(String paramString) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramString, this, 20521354045961L).isSupported)) {
                    this.version = paramString;
                }
            }
        }

        /**
         * Reuses the parcelable separate package type from MiniAppResultEntity so both responses
         * share one model; it only forwards its constructors.
         */
        public static class SeparatePackageBean extends MiniAppResultEntity.DataBean.InfoBean.separate_package_list {
            public SeparatePackageBean(String paramString) {
                super(paramString);
            }

            public SeparatePackageBean(Parcel paramParcel) {
                super(paramParcel);
            }
        }

        /**
         * Display and identity data of the mini program; type and official default to 0 when the
         * JSON omits them.
         */
        public static class MiniProgram implements INoProguard {
            private String desc;
            private String icon;
            private String name;
            private int type;
            private int official;
            private String id;

            public String getDesc() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20783347054606L);
                    if (localSwordProxyResult.isSupported) {
                        return (String) localSwordProxyResult.result;
                    }
                }
                return this.desc;
            }

            public String getIcon() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20791936989704L);
                    if (localSwordProxyResult.isSupported) {
                        return (String) localSwordProxyResult.result;
                    }
                }
                return this.icon;
            }

            public String getId() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20766167185418L);
                    if (localSwordProxyResult.isSupported) {
                        return (String) localSwordProxyResult.result;
                    }
                }
                return this.id;
            }

            public String getName() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20774757120012L);
                    if (localSwordProxyResult.isSupported) {
                        return (String) localSwordProxyResult.result;
                    }
                }
                return this.name;
            }

            public int getOfficial() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20757577250824L);
                    if (localSwordProxyResult.isSupported) {
                        return ((Integer) localSwordProxyResult.result).intValue();
                    }
                }
                return this.official;
            }

            public int getType() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20748987315726L);
                    if (localSwordProxyResult.isSupported) {
                        return ((Integer) localSwordProxyResult.result).intValue();
                    }
                }
                return this.type;
            }

            public void setDesc(String paramString) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramString, this, 20787642021903L).isSupported)) {
                    this.desc = paramString;
                }
            }

            public void setIcon(String paramString) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramString, this, 20796231957001L).isSupported)) {
                    this.icon = paramString;
                }
            }

            public void setId(String paramString) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramString, this, 20770462152715L).isSupported)) {
                    this.id = paramString;
                }
            }

            public void setName(String paramString) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramString, this, 20779052087309L).isSupported)) {
                    this.name = paramString;
                }
            }

            public void setOfficial(int paramInt) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramInt, this, 20761872218121L).isSupported)) {
                    this.official = paramInt;
                }
            }

            public void setType(int paramInt) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramInt, this, 20753282283023L).isSupported)) {
                    this.type = paramInt;
                }
            }
        }
    }

    /**
     * The annotation's lower bound is Long.MIN_VALUE, so every long value is accepted.
     */
    public void setTimeReq(@IntRange(from = -9223372036854775808L) long paramLong) {
        if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramLong, this, 20693152740361L).isSupported)) {
            this.timeReq = paramLong;
        }
    }

    public void setCode(int paramInt) {
        if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramInt, this, 20706037642252L).isSupported)) {
            this.code = paramInt;
        }
    }

    /**
     * Declared after the nested types but serialized like the other fields; Gson reads it from the
     * "data" key.
     */
    private DataBean data;

    public DataBean getData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 20710332609549L);
            if (localSwordProxyResult.isSupported) {
                return (DataBean) localSwordProxyResult.result;
            }
        }
        return this.data;
    }

    public void setData(DataBean paramDataBean) {
        if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(paramDataBean, this, 20714627576846L).isSupported)) {
            this.data = paramDataBean;
        }
    }
}
