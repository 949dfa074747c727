/*
 * Holds a user's privilege details together with two optional lists of PrivilegeGift, as a mutable
 * object with hand-written value semantics. equals, hashCode and toString each cover all fourteen
 * constructor fields, so two instances are equal exactly when every field matches, and the gift
 * lists are compared element by element through PrivilegeGift.equals.
 */
package app.rank

/**
 * 星钻特权实体对象
 */
class StarDiamond(
    /**
     * 星人等级
     */
    var starvipLevel: Int = 0,
    /**
     * 星人类型
     */
    var starvipType: Int = 0,
    /**
     * 星钻
     */
    var totalExperience: Long = 0L,
    var kugouId: Long = 0L,
    /**
     * 特权消息类型
     */
    var msgType: Int = 0,
    /**
     * 特权弹窗类型
     */
    var popupType: Int = 0,
    /**
     * 星人失效日期
     */
    var lostDate: String = "",
    /**
     * 星人相对等级名称
     */
    var richLevelName: String = "",
    /**
     * 昵称
     */
    var nickName: String = "",
    /**
     * 主播王（老板名字）
     */
    var kingName: String = "",
    /**
     * 星人图标
     */
    var vipIcon: String = "",
    /**
     * 管家描述
     */
    var butlerDesc: String = "",
    /**
     * 特权礼物
     */
    var privilegeDatas: ArrayList<PrivilegeGift>? = null,
    /**
     * 赠送礼物
     */
    var giftDatas: ArrayList<PrivilegeGift>? = null
) {
    /**
     * The empty companion object lets extension functions be declared on StarDiamond.Companion and
     * called as StarDiamond.name().
     */
    companion object {}

    /**
     * The identity check short-circuits; otherwise fields are compared in declaration order and
     * the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StarDiamond) return false

        if (starvipLevel != other.starvipLevel) return false
        if (starvipType != other.starvipType) return false
        if (totalExperience != other.totalExperience) return false
        if (kugouId != other.kugouId) return false
        if (msgType != other.msgType) return false
        if (popupType != other.popupType) return false
        if (lostDate != other.lostDate) return false
        if (richLevelName != other.richLevelName) return false
        if (nickName != other.nickName) return false
        if (kingName != other.kingName) return false
        if (vipIcon != other.vipIcon) return false
        if (butlerDesc != other.butlerDesc) return false
        // ArrayList equality is element-wise in order, so lists holding the same gifts in a
        // different order are unequal, and null equals only null.
        if (privilegeDatas != other.privilegeDatas) return false
        if (giftDatas != other.giftDatas) return false

        return true
    }

    /**
     * Folds each field in as 31 × result + fieldHash, in the same order as equals, so equal
     * objects get equal hashes; every field is a var, so changing one after the object is used as
     * a hash key moves its hash.
     */
    override fun hashCode(): Int {
        var result = starvipLevel.hashCode()
        result = 31 * result + starvipType.hashCode()
        result = 31 * result + totalExperience.hashCode()
        result = 31 * result + kugouId.hashCode()
        result = 31 * result + msgType.hashCode()
        result = 31 * result + popupType.hashCode()
        result = 31 * result + lostDate.hashCode()
        result = 31 * result + richLevelName.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + kingName.hashCode()
        result = 31 * result + vipIcon.hashCode()
        result = 31 * result + butlerDesc.hashCode()
        result = 31 * result + (privilegeDatas?.hashCode() ?: 0)
        result = 31 * result + (giftDatas?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field under the label StarDiamondEntity, with the gift lists shown through
     * PrivilegeGift.toString.
     */
    override fun toString(): String {
        return "StarDiamondEntity(" +
                "starvipLevel=$starvipLevel, " +
                "starvipType=$starvipType, " +
                "totalExperience=$totalExperience, " +
                "kugouId=$kugouId, " +
                "msgType=$msgType, " +
                "popupType=$popupType, " +
                "lostDate=$lostDate, " +
                "richLevelName=$richLevelName, " +
                "nickName=$nickName, " +
                "kingName=$kingName, " +
                "vipIcon=$vipIcon, " +
                "butlerDesc=$butlerDesc, " +
                "privilegeDatas=$privilegeDatas, " +
                "giftDatas=$giftDatas" +
                ")"
    }
}
