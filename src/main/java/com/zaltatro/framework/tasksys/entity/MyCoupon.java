/*
 * Data model for a coupon query response: status and error_code at the top, and a Data block
 * holding the total, the query type and a list of CouponInfo entries. CouponInfo defines equality
 * and hashing on couponID alone. As a result, hash-based collections of coupons treat entries with
 * the same id as one coupon, regardless of their times or type.
 */
package com.zaltatro.framework.tasksys.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.INotObfuscateEntity;

import java.util.List;

public class MyCoupon implements INotObfuscateEntity {

    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private Data data;
    @SerializedName("error_code")
    private int errorCode;

    public Data getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class CouponInfo implements INotObfuscateEntity {

        @SerializedName("add_time")
        private String addTime;
        @SerializedName("coupon_id")
        private String couponID;
        @SerializedName("coupon_type")
        private int couponType;
        @SerializedName("expire_time")
        private String expireTime;

        /**
         * Equality uses only couponID. Two entries with null ids are equal, and a null id never
         * equals a non-null one. Example: two entries with id "A1" but different expireTime values
         * are equal, so a HashSet keeps just one of them.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            CouponInfo that = (CouponInfo) o;
            if (couponID == null && that.couponID == null) {
                return true;
            } else {
                if (couponID == null)
                    return false;
                return couponID.equals(that.couponID);
            }
        }

        public String getAddTime() {
            return addTime;
        }

        public String getCouponID() {
            return couponID;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getExpireTime() {
            return expireTime;
        }

        /**
         * Kept consistent with equals by hashing couponID only, with 0 for a null id, so the
         * null-id entries that equals treats as equal share a hash.
         */
        @Override
        public int hashCode() {
            return couponID == null ? 0 : couponID.hashCode();
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setCouponID(String couponID) {
            this.couponID = couponID;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        /**
         * Lists all four fields, for logging.
         */
        @Override
        public String toString() {
            return "CouponInfo{" + "couponType=" + couponType + ", expireTime='" + expireTime
                    + '\'' + ", couponID='" + couponID + '\'' + ", addTime='" + addTime + '\'' + '}';
        }
    }

    /**
     * Body of the response; list, query_type and total bind to couponInfoList, queryType and
     * total.
     */
    public static class Data implements INotObfuscateEntity {

        @SerializedName("list")
        private List<CouponInfo> couponInfoList;

        @SerializedName("query_type")
        private int queryType;
        @SerializedName("total")
        private int total;

        public List<CouponInfo> getCouponInfoList() {
            return couponInfoList;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

}
