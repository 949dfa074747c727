/*
 * Gson model of the whitelist response: status, errcode, errmsg and a data block. The data block
 * carries client version, channel, git version, sha, the is_same and is_valid flags, and a list of
 * md5 entries, each with optional plan and fix strings. valid() is the gate callers check before
 * using data. Fields missing from the JSON keep Java defaults (0, false, null), so a response
 * without a status is never valid.
 */
package com.zaltatro.crash.prot;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.base.INoProguard;

import java.util.List;

public class ProtBean implements INoProguard {
    /**
     * Gson maps JSON keys to the private fields through these annotations, so renaming a field
     * does not change the wire format.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private DataBean data;
    @SerializedName("errcode")
    private int errcode;
    @SerializedName("errmsg")
    private String errmsg;

    public DataBean getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public void setErrcode(@IntRange(from = Long.MIN_VALUE) int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setStatus(@IntRange(from = Long.MIN_VALUE) int status) {
        this.status = status;
    }

    /**
     * Requires all three conditions. For example, {"status":1,"data":{"is_valid":true}} is valid,
     * while the same JSON with status 0, or with no data, is not.
     */
    public boolean valid() {
        return status == 1 && data != null && data.isIsValid();
    }

    /**
     * clientver has no getter and only shows up in toString, which leaves out sha and isSame.
     */
    public static class DataBean implements INoProguard {
        @SerializedName("clientver")
        private int clientver;
        @SerializedName("channel")
        private int channel;
        @SerializedName("gitver")
        private String gitver;
        @SerializedName("sha")
        private String sha;
        /**
         * When true, WhiteListManager reuses its cached response instead of the data carried here.
         */
        @SerializedName("is_same")
        private boolean isSame;

        public boolean isSame() {
            return isSame;
        }

        public String getSha() {
            return sha;
        }

        /**
         * Gson binds by annotation, not declaration order, so placing this field after the getters
         * has no effect on parsing.
         */
        @SerializedName("is_valid")
        private boolean isValid;
        @SerializedName("list")
        private List<Md5Bean> list;

        public int getChannel() {
            return channel;
        }

        public String getGitver() {
            return gitver;
        }

        public List<Md5Bean> getList() {
            return list;
        }

        public boolean isIsValid() {
            return isValid;
        }

        public void setChannel(@IntRange(from = Long.MIN_VALUE) int channel) {
            this.channel = channel;
        }

        public void setIsValid(boolean isValid) {
            this.isValid = isValid;
        }

        public void setList(List<Md5Bean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "isValid=" + isValid +
                    ", channel=" + channel +
                    ", clientver=" + clientver +
                    ", gitver='" + gitver + '\'' +
                    ", list=" + list +
                    '}';
        }

        /**
         * One whitelist entry. WhiteListManager builds local entries from config with only md5
         * set, so canFix is false for those.
         */
        public static class Md5Bean implements INoProguard {
            public Md5Bean(String md5) {
                this.md5 = md5;
            }

            @SerializedName("md5")
            private String md5;
            @SerializedName("plan")
            private String plan;
            @SerializedName("fix")
            private String fix;

            /**
             * All three strings must be non-null and non-empty, since TextUtils.isEmpty treats
             * null and "" alike.
             */
            public boolean canFix() {
                return !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(plan) && !TextUtils.isEmpty(fix);
            }

            public String getFix() {
                return fix;
            }

            public String getMd5() {
                return md5;
            }

            public String getPlan() {
                return plan;
            }

            public void setFix(String fix) {
                this.fix = fix;
            }

            public void setPlan(String plan) {
                this.plan = plan;
            }

            @Override
            public String toString() {
                return "ListBean{" +
                        "md5='" + md5 + '\'' +
                        ", plan='" + plan + '\'' +
                        ", fix='" + fix + '\'' +
                        '}';
            }

        }
    }

}
