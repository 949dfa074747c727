/*
 * Holds a privilege response made of a data object, error_code and status, where data carries an
 * eligibility object and a server time string. isHaveHifiPrivilege walks from data to
 * eligibility.hifi and servertime through the static extract helpers and asks checkTimeVaild
 * whether the hifi expiry is later than the server time. The proxied accessors return early, or
 * return the proxy's result, when the Sword proxy handles the call.
 */
package com.zaltatro.common.useraccount.privilege.protocol.entity;

import android.text.TextUtils;

import com.zaltatro.common.utils.DateFormatUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PrivilegeResult {

    /**
     * While null, isHaveHifiPrivilege returns false.
     */
    private DataEntity data;
    private int error_code;
    private int status;

    public DataEntity getData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95855081540109L);
            if (result.isSupported) {
                return (DataEntity) result.result;
            }
        }
        return data;
    }

    public void setData(DataEntity data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 95846491605515L).isSupported) {
            return;
        }
        this.data = data;
    }

    public int getError_code() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95859376507406L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return error_code;
    }

    public void setError_code(int error_code) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(error_code, this, 95850786572812L).isSupported) {
            return;
        }
        this.error_code = error_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * hifi 到期时间晚于服务器时间时返回 true
     * */
    private boolean checkTimeVaild(String hifi, String servertime) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(hifi, servertime, this, 95867966442504L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Null or empty strings give false rather than an error.
        if (TextUtils.isEmpty(hifi) || TextUtils.isEmpty(servertime)) {
            return false;
        }
        long hifiTime = DateFormatUtil.parseTime(hifi);
        long serverTime = DateFormatUtil.parseTime(servertime);

        // A -1 from parseTime is taken as a parse failure and also gives false.
        if (hifiTime == -1 || serverTime == -1) {
            return false;
        }

        // Strictly later: parsed values 2000 against 1000 give true, while 1000 against 1000 gives
        // false.
        return hifiTime > serverTime;
    }
    public boolean isHaveHifiPrivilege() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95863671474703L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Both data and its eligibility must be non-null before the strings are read; a null hifi
        // or servertime is then caught by the emptiness check in checkTimeVaild.
        if (data != null && DataEntity.extractEligibility(data) != null) {
            return checkTimeVaild(DataEntity.EligibilityEntity.extractHifi(DataEntity.extractEligibility(data)),DataEntity.extractServertime(data));
        }

        return false;
    }


    /**
     * Non-static inner class, so each instance belongs to an enclosing PrivilegeResult; the
     * enclosing class reads its fields through the static helpers below.
     */
    public class DataEntity {

        private EligibilityEntity eligibility;
        private String servertime;


        /**
         * These helpers read the private fields directly, with no proxy check, unlike
         * getServertime.
         */
        static EligibilityEntity extractEligibility(DataEntity entity) {
            return entity.eligibility;
        }

        static String extractServertime(DataEntity entity) {
            return entity.servertime;
        }

        public String getServertime() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 95842196638218L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return servertime;
        }

        public void setServertime(String servertime) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(servertime, this, 95837901670921L).isSupported) {
                return;
            }
            this.servertime = servertime;
        }

        /**
         * Eligibility strings plus a cloudlist int; hifi is the expiry time that gets compared
         * with servertime, read through extractHifi.
         */
        public class EligibilityEntity {
            private String hifi;
            private String sd_mv;
            private String down_upspeed;
            private String free_listen;
            private String free_download;
            private int cloudlist;


            static String extractHifi(EligibilityEntity entity) {
                return entity.hifi;
            }
        }
    }
}
