/*
 * Holds a gift name and address as a mutable value whose equality, hash and printed form depend
 * only on those two strings.
 */
package app.rank

/**
 * 星钻特权礼物对象
 */
class PrivilegeGift(
    /**
     * 特权礼物名字
     */
    var giftName: String = "",
    /**
     * 特权礼物对应的地址
     */
    var giftUrl: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivilegeGift) return false

        if (giftName != other.giftName) return false
        if (giftUrl != other.giftUrl) return false

        return true
    }

    /**
     * Combines the two string hashes as 31 × name + url; for name "a" (97) and url "b" (98) that
     * gives 3105.
     */
    override fun hashCode(): Int {
        var result = giftName.hashCode()
        result = 31 * result + giftUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivilegeGiftEntity(" +
                "giftName=$giftName, " +
                "giftUrl=$giftUrl" +
                ")"
    }
}
