/*
 * Models a user-info response for Gson: an outer status, error code and optional Data payload,
 * where Data holds 40 profile, VIP, contact and level fields. Every field is private and bound to
 * its JSON key with @SerializedName, so the annotation, not the property name, decides which key
 * fills it. Only data and, within Data, nickname, pic and signature have getters. The other fields
 * are used only by toString, equals and hashCode. These are written by hand to cover every field
 * in the same order, as a data class would.
 */
package app.userinfo

import com.google.gson.annotations.SerializedName

/**
 * User info response entity.
 */
class UserInfoEntity {
    /**
     * Gson leaves a field at its initializer when its key is absent, so a missing status or
     * error_code reads as 0.
     */
    @SerializedName("status")
    private var status = 0
    @SerializedName("error_code")
    private var errorCode = 0
    /**
     * Null when the response carries no data object; getData returns this reference as is, so
     * callers must handle null.
     */
    @SerializedName("data")
    private var data: Data? = null

    fun getData(): Data? {
        return data
    }

    /**
     * Profile payload filled by Gson through reflection; there is no constructor taking values and
     * no setter, so it cannot be changed once parsed.
     */
    class Data {
        @SerializedName("userid")
        private var userid = 0
        @SerializedName("username")
        private var username: String? = null
        @SerializedName("truename")
        private var truename: String? = null
        @SerializedName("nickname")
        private var nickname: String? = null
        @SerializedName("sex")
        private var sex = 0
        @SerializedName("pic")
        private var pic: String? = null
        @SerializedName("score")
        private var score = 0
        @SerializedName("vip_type")
        private var vipType = 0
        /**
         * This and the other date and time fields are kept as the raw strings from the JSON;
         * nothing in this class parses or checks them.
         */
        @SerializedName("vip_begin_time")
        private var vipBeginTime: String? = null
        @SerializedName("vip_end_time")
        private var vipEndTime: String? = null
        @SerializedName("svip_begin_time")
        private var svipBeginTime: String? = null
        @SerializedName("svip_end_time")
        private var svipEndTime: String? = null
        @SerializedName("reg_time")
        private var regTime: String? = null
        @SerializedName("province")
        private var province: String? = null
        @SerializedName("city")
        private var city: String? = null
        @SerializedName("memo")
        private var memo: String? = null
        @SerializedName("signature")
        private var signature: String? = null
        @SerializedName("last_login_time")
        private var lastLoginTime: String? = null
        @SerializedName("birthday")
        private var birthday: String? = null
        @SerializedName("vip_clearday")
        private var vipClearday: String? = null
        @SerializedName("security_email")
        private var securityEmail: String? = null
        @SerializedName("login_email")
        private var loginEmail: String? = null
        @SerializedName("login_mobile")
        private var loginMobile: String? = null
        @SerializedName("question_id")
        private var questionId = 0
        @SerializedName("servertime")
        private var servertime: String? = null
        @SerializedName("exp")
        private var exp = 0
        @SerializedName("m_clearday")
        private var mClearday: String? = null
        @SerializedName("m_type")
        private var mType = 0
        @SerializedName("m_begin_time")
        private var mBeginTime: String? = null
        @SerializedName("m_end_time")
        private var mEndTime: String? = null
        @SerializedName("tags")
        private var tags: String? = null
        /**
         * Typed Any?, so Gson fills it with whatever generic value the JSON holds, such as a map,
         * list, string, number or boolean. Equality and hashing then rely on that value's own
         * equals and hashCode.
         */
        @SerializedName("third_info")
        private var thirdInfo: Any? = null
        /**
         * grade, nextExp and upgradeTime are Int? unlike the other numbers, so an absent key reads
         * as null rather than 0, and equals tells the two apart.
         */
        @SerializedName("grade")
        private var grade: Int? = null
        @SerializedName("next_exp")
        private var nextExp: Int? = null
        @SerializedName("upgrade_time")
        private var upgradeTime: Int? = null
        @SerializedName("annual_fee_begin_time")
        private var annualFeeBeginTime: String? = null
        @SerializedName("annual_fee_end_time")
        private var annualFeeEndTime: String? = null
        @SerializedName("m_reset_time")
        private var mResetTime: String? = null
        @SerializedName("bc_code")
        private var bcCode: String? = null
        @SerializedName("arttoy_avatar")
        private var arttoyAvatar: String? = null

        /**
         * One of only three getters on Data; every other field can be observed only through
         * toString, equals and hashCode.
         */
        fun getNickname(): String? {
            return nickname
        }

        fun getPic(): String? {
            return pic
        }

        fun getSignature(): String? {
            return signature
        }

        /**
         * Prints every field, including the email, mobile and login fields, so logging a Data
         * instance writes all of them out.
         */
        override fun toString(): String {
            return "Data(userid=" + userid + ", username=" + username + ", truename=" + truename + ", nickname=" + nickname +
                ", sex=" + sex + ", pic=" + pic + ", score=" + score + ", vipType=" + vipType +
                ", vipBeginTime=" + vipBeginTime + ", vipEndTime=" + vipEndTime + ", svipBeginTime=" + svipBeginTime +
                ", svipEndTime=" + svipEndTime + ", regTime=" + regTime + ", province=" + province +
                ", city=" + city + ", memo=" + memo + ", signature=" + signature +
                ", lastLoginTime=" + lastLoginTime + ", birthday=" + birthday + ", vipClearday=" + vipClearday +
                ", securityEmail=" + securityEmail + ", loginEmail=" + loginEmail + ", loginMobile=" + loginMobile +
                ", questionId=" + questionId + ", servertime=" + servertime + ", exp=" + exp +
                ", mClearday=" + mClearday + ", mType=" + mType + ", mBeginTime=" + mBeginTime +
                ", mEndTime=" + mEndTime + ", tags=" + tags + ", thirdInfo=" + thirdInfo +
                ", grade=" + grade + ", nextExp=" + nextExp + ", upgradeTime=" + upgradeTime +
                ", annualFeeBeginTime=" + annualFeeBeginTime + ", annualFeeEndTime=" + annualFeeEndTime +
                ", mResetTime=" + mResetTime + ", bcCode=" + bcCode + ", arttoyAvatar=" + arttoyAvatar + ")"
        }

        /**
         * Must stay in step with equals: a field added to one and not the other would let equal
         * objects hash differently.
         */
        override fun hashCode(): Int {
            // Each field is folded in with the usual multiply-by-31 step in declaration order, and
            // null fields add 0. For example, with userid 5 and a null username, result goes from
            // 5 to 31*5+0=155. Int overflow along the way wraps around, as Kotlin Int arithmetic
            // does.
            var result = userid.hashCode()
            result = 31 * result + (username?.hashCode() ?: 0)
            result = 31 * result + (truename?.hashCode() ?: 0)
            result = 31 * result + (nickname?.hashCode() ?: 0)
            result = 31 * result + sex.hashCode()
            result = 31 * result + (pic?.hashCode() ?: 0)
            result = 31 * result + score.hashCode()
            result = 31 * result + vipType.hashCode()
            result = 31 * result + (vipBeginTime?.hashCode() ?: 0)
            result = 31 * result + (vipEndTime?.hashCode() ?: 0)
            result = 31 * result + (svipBeginTime?.hashCode() ?: 0)
            result = 31 * result + (svipEndTime?.hashCode() ?: 0)
            result = 31 * result + (regTime?.hashCode() ?: 0)
            result = 31 * result + (province?.hashCode() ?: 0)
            result = 31 * result + (city?.hashCode() ?: 0)
            result = 31 * result + (memo?.hashCode() ?: 0)
            result = 31 * result + (signature?.hashCode() ?: 0)
            result = 31 * result + (lastLoginTime?.hashCode() ?: 0)
            result = 31 * result + (birthday?.hashCode() ?: 0)
            result = 31 * result + (vipClearday?.hashCode() ?: 0)
            result = 31 * result + (securityEmail?.hashCode() ?: 0)
            result = 31 * result + (loginEmail?.hashCode() ?: 0)
            result = 31 * result + (loginMobile?.hashCode() ?: 0)
            result = 31 * result + questionId.hashCode()
            result = 31 * result + (servertime?.hashCode() ?: 0)
            result = 31 * result + exp.hashCode()
            result = 31 * result + (mClearday?.hashCode() ?: 0)
            result = 31 * result + mType.hashCode()
            result = 31 * result + (mBeginTime?.hashCode() ?: 0)
            result = 31 * result + (mEndTime?.hashCode() ?: 0)
            result = 31 * result + (tags?.hashCode() ?: 0)
            result = 31 * result + (thirdInfo?.hashCode() ?: 0)
            result = 31 * result + (grade?.hashCode() ?: 0)
            result = 31 * result + (nextExp?.hashCode() ?: 0)
            result = 31 * result + (upgradeTime?.hashCode() ?: 0)
            result = 31 * result + (annualFeeBeginTime?.hashCode() ?: 0)
            result = 31 * result + (annualFeeEndTime?.hashCode() ?: 0)
            result = 31 * result + (mResetTime?.hashCode() ?: 0)
            result = 31 * result + (bcCode?.hashCode() ?: 0)
            result = 31 * result + (arttoyAvatar?.hashCode() ?: 0)
            return result
        }

        /**
         * Compares all 40 fields with ==, which treats two nulls as equal and otherwise calls
         * equals, and returns false at the first mismatch.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The is check also rejects null and smart-casts other so its private fields can be
            // read below.
            if (other !is Data) return false

            // The field order matches hashCode and toString, which makes it easier to check that
            // all three cover the same set.
            if (userid != other.userid) return false
            if (username != other.username) return false
            if (truename != other.truename) return false
            if (nickname != other.nickname) return false
            if (sex != other.sex) return false
            if (pic != other.pic) return false
            if (score != other.score) return false
            if (vipType != other.vipType) return false
            if (vipBeginTime != other.vipBeginTime) return false
            if (vipEndTime != other.vipEndTime) return false
            if (svipBeginTime != other.svipBeginTime) return false
            if (svipEndTime != other.svipEndTime) return false
            if (regTime != other.regTime) return false
            if (province != other.province) return false
            if (city != other.city) return false
            if (memo != other.memo) return false
            if (signature != other.signature) return false
            if (lastLoginTime != other.lastLoginTime) return false
            if (birthday != other.birthday) return false
            if (vipClearday != other.vipClearday) return false
            if (securityEmail != other.securityEmail) return false
            if (loginEmail != other.loginEmail) return false
            if (loginMobile != other.loginMobile) return false
            if (questionId != other.questionId) return false
            if (servertime != other.servertime) return false
            if (exp != other.exp) return false
            if (mClearday != other.mClearday) return false
            if (mType != other.mType) return false
            if (mBeginTime != other.mBeginTime) return false
            if (mEndTime != other.mEndTime) return false
            if (tags != other.tags) return false
            if (thirdInfo != other.thirdInfo) return false
            if (grade != other.grade) return false
            if (nextExp != other.nextExp) return false
            if (upgradeTime != other.upgradeTime) return false
            if (annualFeeBeginTime != other.annualFeeBeginTime) return false
            if (annualFeeEndTime != other.annualFeeEndTime) return false
            if (mResetTime != other.mResetTime) return false
            if (bcCode != other.bcCode) return false
            if (arttoyAvatar != other.arttoyAvatar) return false

            return true
        }
    }

    /**
     * Two responses are equal when status, error code and payload match. The payload comparison
     * delegates to Data.equals, and two null payloads count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfoEntity) return false

        if (status != other.status) return false
        if (errorCode != other.errorCode) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Uses the same 31-multiplier scheme as Data.hashCode, with a null payload adding 0, so it
     * agrees with equals.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    /**
     * Embeds the payload through Data.toString, or the text null when it is absent.
     */
    override fun toString(): String {
        return "UserInfoEntity(status=" + status + ", errorCode=" + errorCode + ", data=" + data + ")"
    }
}
