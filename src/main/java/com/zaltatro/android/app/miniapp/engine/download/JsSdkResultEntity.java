/*
 * Models the result of a JS SDK query as three nested objects: a status code and error text at the
 * top, a DataBean with an int timestamp, and an InfoBean with a hash, a URL and an encrypted hash.
 * MiniAppDownloadService.queryJSSdk declares it as its result type. All getters and setters except
 * getStatus and setStatus first consult SwordProxy when SwordSwitches.switches1 is non-null. If
 * the proxy reports isSupported, its value is returned or the write is skipped; otherwise the
 * plain field is used.
 */
package com.zaltatro.android.app.miniapp.engine.download;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * No field has an initialiser, so data and error start null and status starts 0 until a setter or
 * a converter fills them.
 */
public class JsSdkResultEntity implements INoProguard {

    /**
     * Unlike the other fields, status is read and written with no proxy check.
     */
    private int status;
    private DataBean data;
    private String error;

    public DataBean getData() {
        if (SwordSwitches.switches1 != null) {
            // The proxy is asked first with this method's constant, and its result is cast to
            // DataBean, so a supported proxy answer must be of that type or the cast throws
            // ClassCastException.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 21032455161864L);
            if (result.isSupported) {
                return (DataBean) result.result;
            }
        }
        return data;
    }

    public String getError() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 21023865226766L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return error;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        // The && short-circuits, so the proxy is only called when switches1 is non-null; when it
        // reports isSupported the field keeps its old value.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 21036750129161L).isSupported) {
            return;
        }
        this.data = data;
    }

    public void setError(String error) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(error, this, 21028160194063L).isSupported) {
            return;
        }
        this.error = error;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean implements INoProguard {

        private InfoBean info;
        /**
         * Held as a Java int, so it cannot hold values above 2147483647.
         */
        private int timestamp;

        public InfoBean getInfo() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 20495584241675L);
                if (result.isSupported) {
                    return (InfoBean) result.result;
                }
            }
            return info;
        }

        public int getTimestamp() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 20486994307081L);
                if (result.isSupported) {
                    // The proxied value is unboxed from Integer, so a supported answer must be a
                    // non-null Integer or unboxing throws NullPointerException.
                    return (Integer) result.result;
                }
            }
            return timestamp;
        }

        public void setInfo(InfoBean info) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(info, this, 20499879208972L).isSupported) {
                return;
            }
            this.info = info;
        }

        public void setTimestamp(int timestamp) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(timestamp, this, 20491289274378L).isSupported) {
                return;
            }
            this.timestamp = timestamp;
        }

        public static class InfoBean implements INoProguard {

            private String hash;
            private String url;
            /**
             * The field keeps its snake_case name while its accessors are getEncryptHash and
             * setEncryptHash.
             */
            private String encrypted_hash;

            public String getEncryptHash() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 20736102413835L);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return encrypted_hash;
            }

            public String getHash() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 20727512479241L);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return hash;
            }

            public String getUrl() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 20718922544143L);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return url;
            }

            public void setEncryptHash(String encrypted_hash) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(encrypted_hash, this, 20740397381132L).isSupported) {
                    return;
                }
                this.encrypted_hash = encrypted_hash;
            }

            public void setHash(String hash) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hash, this, 20731807446538L).isSupported) {
                    return;
                }
                this.hash = hash;
            }

            public void setUrl(String url) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 20723217511944L).isSupported) {
                    return;
                }
                this.url = url;
            }
        }
    }
}
