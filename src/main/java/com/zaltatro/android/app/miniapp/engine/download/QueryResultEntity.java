/*
 * Holds a server query result as plain fields mapped from JSON through Gson's @SerializedName. It
 * has a top-level code and request time, and a DataBean carrying update flags, program details,
 * package info, the separate package list and the preload rule map. That list and map have the
 * element types that PreLoadUtils.toSeparatePackageMap and collectIndexPreLoadEntries take.
 * SeparatePackageBean reuses the package fields of MiniAppResultEntity's separate_package_list.
 * Every accessor first offers the call to SwordProxy: a getter returns the proxied result when the
 * call is supported, and a setter then skips its assignment; otherwise the field is read or
 * written directly.
 */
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
 * No constructor is declared here or in DataBean, so the implicit no-argument one applies. Numeric
 * fields start at 0 and object fields at null until set or deserialized.
 */
public class QueryResultEntity implements INoProguard {
    /**
     * The response code is stored as delivered; nothing in this file interprets its value.
     */
    private int code;
    private long timeReq;

    public long getTimeReq() {
        if (SwordSwitches.switches1 != null) {
            // When SwordSwitches.switches1 is non-null and SwordProxy reports the call supported,
            // the result is cast, unboxed and returned in place of the field. A supported result
            // must then be a non-null Long, or the cast or unboxing throws.
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20697447707658L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return timeReq;
    }

    public int getCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20701742674955L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return code;
    }

    /**
     * enforceUpdate, separatePackageList and preloadRule have getters but no setters. Outside this
     * file they can only be filled reflectively, as Gson does.
     */
    public static class DataBean implements INoProguard {
        /**
         * The field is named isUpdate, so the JSON key is isUpdate too, and its accessors become
         * isIsUpdate and setIsUpdate.
         */
        private boolean isUpdate;
        private boolean pushUpdate;
        private boolean enforceUpdate;
        private MiniProgram miniProgram;
        private InfoBean info;
        /**
         * The JSON key "separate_package_list" maps onto this camel-case field.
         * PreLoadUtils.toSeparatePackageMap turns this kind of list into a name-keyed map,
         * returning null when the list is empty.
         */
        @SerializedName("separate_package_list")
        private List<SeparatePackageBean> separatePackageList;
        /**
         * Keys are package names plus the "index" entry that collectIndexPreLoadEntries starts
         * from. Each value gives the network condition and the packages to preload after that key.
         */
        @SerializedName("preload_rule")
        private Map<String, PreLoadRuleBean> preloadRule;

        /**
         * Returns the field's own map, so changes made through it show in this bean. It is null
         * when the JSON lacked the key, since Gson then leaves the field unset.
         */
        public Map<String, PreLoadRuleBean> getPreloadRule() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20572893654029L);
                if (proxyResult.isSupported) {
                    return (Map) proxyResult.result;
                }
            }
            return this.preloadRule;
        }

        public List<SeparatePackageBean> getSeparatePackageList() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20568598686732L);
                if (proxyResult.isSupported) {
                    return (List) proxyResult.result;
                }
            }
            return this.separatePackageList;
        }

        public boolean isEnforceUpdate() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20581483588623L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.enforceUpdate;
        }

        /**
         * The doubled prefix follows from the field name isUpdate; the method returns that field.
         */
        public boolean isIsUpdate() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20590073523721L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.isUpdate;
        }

        public boolean isPushUpdate() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20577188621326L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            return this.pushUpdate;
        }

        public InfoBean getInfo() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20598663458315L);
                if (proxyResult.isSupported) {
                    return (InfoBean) proxyResult.result;
                }
            }
            return this.info;
        }

        public void setIsUpdate(boolean isUpdate) {
            // Setters invert the getter test. The assignment runs when the switch array is null or
            // the proxy does not support the call, so a supported proxy call leaves the field
            // unchanged.
            if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(isUpdate, this, 20594368491018L).isSupported)) {
                this.isUpdate = isUpdate;
            }
        }

        public MiniProgram getMiniProgram() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20607253392909L);
                if (proxyResult.isSupported) {
                    return (MiniProgram) proxyResult.result;
                }
            }
            return this.miniProgram;
        }

        public void setPushUpdate(boolean pushUpdate) {
            if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(pushUpdate, this, 20585778556424L).isSupported)) {
                this.pushUpdate = pushUpdate;
            }
        }

        public void setInfo(InfoBean info) {
            if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(info, this, 20602958425612L).isSupported)) {
                this.info = info;
            }
        }

        public void setMiniProgram(MiniProgram miniProgram) {
            if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(miniProgram, this, 20611548360206L).isSupported)) {
                this.miniProgram = miniProgram;
            }
        }

        /**
         * One preload rule. Its fields are package-private with no setters, so they are filled by
         * deserialization or by code in this package.
         */
        public static class PreLoadRuleBean implements INoProguard {
            /**
             * Network condition for the listed packages. PreLoadUtils.isNetworkAllowed accepts
             * only "wifi" and "all", and collectPreLoadEntries stamps this value on each package
             * it reaches through this rule.
             */
            String network;
            /**
             * Package names looked up in the separate package map. The walk skips empty names, and
             * a name that is also a key of the rule map chains to that rule.
             */
            List<String> packages;

            public String getNetwork() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20504174176269L);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                }
                return this.network;
            }

            public List<String> getPackages() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20508469143566L);
                    if (proxyResult.isSupported) {
                        return (List) proxyResult.result;
                    }
                }
                return this.packages;
            }
        }

        /**
         * Package-level info: url, hash, encrypt hash, version, redirect url and a full flag.
         * Nothing in this file reads these values beyond its own accessors.
         */
        public static class InfoBean implements INoProguard {
            private String url;
            /**
             * The accessors isIsFull and setIsFull follow the same doubled naming as isIsUpdate.
             */
            private boolean isFull;
            private String hash;
            private String encryptHash;
            private String version;
            private String redirectUrl;

            public String getEncryptHash() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20551418817544L);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                }
                return this.encryptHash;
            }

            public String getHash() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20542828882446L);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                }
                return this.hash;
            }

            public String getRedirectUrl() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20560008752138L);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                }
                return this.redirectUrl;
            }

            public String getUrl() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20525649013258L);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                }
                return this.url;
            }

            public String getVersion() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20517059078664L);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                }
                return this.version;
            }

            public boolean isIsFull() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20534238947852L);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                }
                return this.isFull;
            }

            public void setEncryptHash(String encryptHash) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(encryptHash, this, 20555713784841L).isSupported)) {
                    this.encryptHash = encryptHash;
                }
            }

            public void setHash(String hash) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(hash, this, 20547123849743L).isSupported)) {
                    this.hash = hash;
                }
            }

            public void setIsFull(boolean isFull) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(isFull, this, 20538533915149L).isSupported)) {
                    this.isFull = isFull;
                }
            }

            public void setRedirectUrl(String redirectUrl) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(redirectUrl, this, 20564303719435L).isSupported)) {
                    this.redirectUrl = redirectUrl;
                }
            }

            public void setUrl(String url) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(url, this, 20529943980555L).isSupported)) {
                    this.url = url;
                }
            }

            public void setVersion(String version) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(version, this, 20521354045961L).isSupported)) {
                    this.version = version;
                }
            }
        }

        /**
         * Adds no fields or methods of its own. PreLoadUtils reads name, url, size, hash and
         * encrypt hash from it through the inherited getters.
         */
        public static class SeparatePackageBean extends MiniAppResultEntity.DataBean.InfoBean.separate_package_list {
            /**
             * Both constructors only forward to the parent. The Parcel one rebuilds an instance
             * from a Parcel, as Android's Parcelable pattern uses.
             */
            public SeparatePackageBean(String id) {
                super(id);
            }

            public SeparatePackageBean(Parcel in) {
                super(in);
            }
        }

        /**
         * Descriptive fields of the mini program. type and official are plain ints whose values
         * nothing here checks.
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
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20783347054606L);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                }
                return this.desc;
            }

            public String getIcon() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20791936989704L);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                }
                return this.icon;
            }

            public String getId() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20766167185418L);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                }
                return this.id;
            }

            public String getName() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20774757120012L);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                }
                return this.name;
            }

            public int getOfficial() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20757577250824L);
                    if (proxyResult.isSupported) {
                        return ((Integer) proxyResult.result).intValue();
                    }
                }
                return this.official;
            }

            public int getType() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20748987315726L);
                    if (proxyResult.isSupported) {
                        return ((Integer) proxyResult.result).intValue();
                    }
                }
                return this.type;
            }

            public void setDesc(String desc) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(desc, this, 20787642021903L).isSupported)) {
                    this.desc = desc;
                }
            }

            public void setIcon(String icon) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(icon, this, 20796231957001L).isSupported)) {
                    this.icon = icon;
                }
            }

            public void setId(String id) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(id, this, 20770462152715L).isSupported)) {
                    this.id = id;
                }
            }

            public void setName(String name) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(name, this, 20779052087309L).isSupported)) {
                    this.name = name;
                }
            }

            public void setOfficial(int official) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(official, this, 20761872218121L).isSupported)) {
                    this.official = official;
                }
            }

            public void setType(int type) {
                if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(type, this, 20753282283023L).isSupported)) {
                    this.type = type;
                }
            }
        }
    }

    /**
     * The IntRange lower bound equals Long.MIN_VALUE, so every long value satisfies the
     * annotation.
     */
    public void setTimeReq(@IntRange(from = -9223372036854775808L) long timeReq) {
        if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(timeReq, this, 20693152740361L).isSupported)) {
            this.timeReq = timeReq;
        }
    }

    public void setCode(int code) {
        if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(code, this, 20706037642252L).isSupported)) {
            this.code = code;
        }
    }

    /**
     * This is an ordinary field despite sitting after the outer accessors. It stays null until set
     * or deserialized, so callers of getData must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 20710332609549L);
            if (proxyResult.isSupported) {
                return (DataBean) proxyResult.result;
            }
        }
        return this.data;
    }

    public void setData(DataBean data) {
        if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy1Arg(data, this, 20714627576846L).isSupported)) {
            this.data = data;
        }
    }
}
