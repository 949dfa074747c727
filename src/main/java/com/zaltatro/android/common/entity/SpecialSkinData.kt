/*
 * Holds a skin description made of nullable values: background style, type codes, click area, ids,
 * a height rate, resource link, zip and md5 strings, a time string and a list of picture entries.
 * Two nested types hold the background style and each picture entry. Each getter, component
 * function, copy and the pic setter first checks SwordSwitches.switches1. Only when it is non-null
 * is SwordProxy called with the receiver, any arguments and a per-member long key, and a result
 * flagged as supported is used instead of the normal work. Because equals, hashCode, toString and
 * the copy defaults read through those getters, proxied values reach them too.
 */
package com.zaltatro.android.common.entity

import com.zaltatro.fanxing.base.entity.PtcBaseEntity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

// Every accessor first asks the Sword hotfix proxy; a supported proxy result replaces the stored value.
class SpecialSkinData(
    background_style: BackgroundStyle?,
    background_type: Int?,
    click_area: String?,
    global_collection_id: String?,
    id: String?,
    max_height_rate: Double?,
    pic_detail: List<PicDetail?>?,
    resource_link: String?,
    resource_md5: String?,
    resource_zip: String?,
    time: String?,
    type: Int?
) : PtcBaseEntity {
    /**
     * The constructor parameter becomes the backing field. When switches1 is null, the getter
     * returns that field directly and never calls the proxy.
     */
    val background_style: BackgroundStyle? = background_style
        get() {
            if (SwordSwitches.switches1 == null) {
                return field
            }
            // The long argument names this getter to the proxy, and every member in this class and
            // its nested classes passes its own distinct key.
            val proxy = SwordProxy.proxy0Arg(this, 45470819440138L)
            // A supported result is cast to BackgroundStyle?, which throws ClassCastException if
            // it holds another type. A supported null result is returned as null rather than
            // falling back to the field.
            return if ((proxy.isSupported)) proxy.result as BackgroundStyle? else field
        }

    val background_type: Int? = background_type
        get() {
            if (SwordSwitches.switches1 == null) {
                return field
            }
            val proxy = SwordProxy.proxy0Arg(this, 45475114407435L)
            return if ((proxy.isSupported)) proxy.result as Int? else field
        }

    val click_area: String? = click_area
        get() {
            if (SwordSwitches.switches1 == null) {
                return field
            }
            val proxy = SwordProxy.proxy0Arg(this, 45479409374732L)
            return if ((proxy.isSupported)) proxy.result as String? else field
        }

    val global_collection_id: String? = global_collection_id
        get() {
            if (SwordSwitches.switches1 == null) {
                return field
            }
            val proxy = SwordProxy.proxy0Arg(this, 45483704342029L)
            return if ((proxy.isSupported)) proxy.result as String? else field
        }

    val id: String? = id
        get() {
            if (SwordSwitches.switches1 == null) {
                return field
            }
            val proxy = SwordProxy.proxy0Arg(this, 45487999309326L)
            return if ((proxy.isSupported)) proxy.result as String? else field
        }

    val max_height_rate: Double? = max_height_rate
        get() {
            if (SwordSwitches.switches1 == null) {
                return field
            }
            val proxy = SwordProxy.proxy0Arg(this, 45492294276623L)
            return if ((proxy.isSupported)) proxy.result as Double? else field
        }

    /**
     * Both the list and its entries may be null. The cast of a proxied result only checks that it
     * is a List, because generic element types are erased, so a wrongly typed element fails only
     * when it is read as a PicDetail.
     */
    val pic_detail: List<PicDetail?>? = pic_detail
        get() {
            if (SwordSwitches.switches1 == null) {
                return field
            }
            val proxy = SwordProxy.proxy0Arg(this, 45496589244424L)
            return if ((proxy.isSupported)) proxy.result as List<PicDetail?>? else field
        }

    val resource_link: String? = resource_link
        get() {
            if (SwordSwitches.switches1 == null) {
                return field
            }
            val proxy = SwordProxy.proxy0Arg(this, 45500884211721L)
            return if ((proxy.isSupported)) proxy.result as String? else field
        }

    val resource_md5: String? = resource_md5
        get() {
            if (SwordSwitches.switches1 == null) {
                return field
            }
            val proxy = SwordProxy.proxy0Arg(this, 45505179179018L)
            return if ((proxy.isSupported)) proxy.result as String? else field
        }

    val resource_zip: String? = resource_zip
        get() {
            if (SwordSwitches.switches1 == null) {
                return field
            }
            val proxy = SwordProxy.proxy0Arg(this, 45509474146315L)
            return if ((proxy.isSupported)) proxy.result as String? else field
        }

    val time: String? = time
        get() {
            if (SwordSwitches.switches1 == null) {
                return field
            }
            val proxy = SwordProxy.proxy0Arg(this, 45513769113612L)
            return if ((proxy.isSupported)) proxy.result as String? else field
        }

    val type: Int? = type
        get() {
            // This has the same outcome as the other getters, written with the fallback at the
            // end: the field is returned when switches1 is null or when the proxy reports
            // unsupported.
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy0Arg(this, 45518064080909L)
                if ((proxy.isSupported)) {
                    return proxy.result as Int?
                }
            }
            return field
        }

    companion object

    /**
     * Background style of the skin: a cover string and an Int flag named is_white_font_folor. Its
     * members follow the same proxy-first pattern as the outer class.
     */
    class BackgroundStyle(cover: String?, is_white_font_folor: Int?) :
        PtcBaseEntity {
        val cover: String? = cover
            get() {
                if (SwordSwitches.switches1 == null) {
                    return field
                }
                val proxy = SwordProxy.proxy0Arg(this, 45522359048206L)
                return if ((proxy.isSupported)) proxy.result as String? else field
            }

        val is_white_font_folor: Int? = is_white_font_folor
            get() {
                if (SwordSwitches.switches1 == null) {
                    return field
                }
                val proxy = SwordProxy.proxy0Arg(this, 45526654015503L)
                return if ((proxy.isSupported)) proxy.result as Int? else field
            }

        /**
         * component1 and component2 make destructuring work, so val (c, f) = style gives cover and
         * then is_white_font_folor. Each component is proxy-checked itself and then reads through
         * its own proxy-checked getter, so up to two proxy calls decide the value.
         */
        operator fun component1(): String? {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy0Arg(this, 45530948983304L)
                if ((proxy.isSupported)) {
                    return proxy.result as String?
                }
            }
            return cover
        }

        operator fun component2(): Int? {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy0Arg(this, 45535243950601L)
                if ((proxy.isSupported)) {
                    return proxy.result as Int?
                }
            }
            return is_white_font_folor
        }

        /**
         * The defaults are read through the getters, so a supported getter proxy changes the
         * starting values of the copy. proxy2Arg receives the already resolved arguments, and only
         * an unsupported result leads to a new BackgroundStyle.
         */
        fun copy(
            cover: String? = this.cover,
            is_white_font_folor: Int? = this.is_white_font_folor
        ): BackgroundStyle {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy2Arg(cover, is_white_font_folor, this, 45539538917898L)
                if ((proxy.isSupported)) {
                    return proxy.result as BackgroundStyle
                }
            }
            return BackgroundStyle(cover, is_white_font_folor)
        }

        /**
         * Identity returns true at once. Any other object that is not a BackgroundStyle, including
         * null, gives false. Otherwise both values are compared with ==, which handles nulls on
         * either side.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is BackgroundStyle) {
                return false
            }
            if (cover != other.cover) {
                return false
            }
            if (is_white_font_folor != other.is_white_font_folor) {
                return false
            }
            return true
        }

        /**
         * Example: cover null and is_white_font_folor = 1 gives 0 * 31 + 1 = 1. Equal objects hash
         * alike because the same two getter values feed equals and hashCode.
         */
        override fun hashCode(): Int {
            val result = (cover?.hashCode() ?: 0) * 31
            return result + (is_white_font_folor?.hashCode() ?: 0)
        }

        /**
         * String concatenation prints a null field as the text null.
         */
        override fun toString(): String {
            return "BackgroundStyle(cover=" + cover + ", is_white_font_folor=" + is_white_font_folor + ")"
        }
    }

    /**
     * One picture entry: height and width sizes, a pic string, and jump_id, jump_path, jump_type
     * and jump_url values. Only pic can change after construction.
     */
    class PicDetail(
        height: Int?,
        jump_id: String?,
        jump_path: String?,
        jump_type: Int?,
        jump_url: String?,
        pic: String?,
        width: Int?
    ) : PtcBaseEntity {
        val height: Int? = height
            get() {
                if (SwordSwitches.switches1 != null) {
                    val proxy = SwordProxy.proxy0Arg(this, 45548128852492L)
                    if ((proxy.isSupported)) {
                        return proxy.result as Int?
                    }
                }
                return field
            }

        val jump_id: String? = jump_id
            get() {
                if (SwordSwitches.switches1 != null) {
                    val proxy = SwordProxy.proxy0Arg(this, 45552423819789L)
                    if ((proxy.isSupported)) {
                        return proxy.result as String?
                    }
                }
                return field
            }

        val jump_path: String? = jump_path
            get() {
                if (SwordSwitches.switches1 != null) {
                    val proxy = SwordProxy.proxy0Arg(this, 45556718787086L)
                    if ((proxy.isSupported)) {
                        return proxy.result as String?
                    }
                }
                return field
            }

        val jump_type: Int? = jump_type
            get() {
                if (SwordSwitches.switches1 != null) {
                    val proxy = SwordProxy.proxy0Arg(this, 45561013754383L)
                    if ((proxy.isSupported)) {
                        return proxy.result as Int?
                    }
                }
                return field
            }

        val jump_url: String? = jump_url
            get() {
                if (SwordSwitches.switches1 != null) {
                    val proxy = SwordProxy.proxy0Arg(this, 45565308722184L)
                    if ((proxy.isSupported)) {
                        return proxy.result as String?
                    }
                }
                return field
            }


        /**
         * pic is declared var, so both reads and writes pass through the proxy check.
         */
        var pic: String? = pic
            get() {
                if (SwordSwitches.switches1 != null) {
                    val proxy = SwordProxy.proxy0Arg(this, 45569603689481L)
                    if ((proxy.isSupported)) {
                        return proxy.result as String?
                    }
                }
                return field
            }
            set(value) {
                // When the setter proxy reports supported, the setter returns before assigning.
                // The backing field then keeps its old value, and a later read without a getter
                // proxy still shows the old pic.
                if (SwordSwitches.switches1 != null) {
                    val proxy = SwordProxy.proxy1Arg(value, this, 45573898656778L)
                    if (proxy.isSupported) {
                        return
                    }
                }
                field = value
            }

        val width: Int? = width
            get() {
                if (SwordSwitches.switches1 != null) {
                    val proxy = SwordProxy.proxy0Arg(this, 45578193624075L)
                    if ((proxy.isSupported)) {
                        return proxy.result as Int?
                    }
                }
                return field
            }

        /**
         * The seven component functions follow constructor order: height, jump_id, jump_path,
         * jump_type, jump_url, pic, width. This order matches a seven-name destructuring
         * declaration.
         */
        operator fun component1(): Int? {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy0Arg(this, 45582488591372L)
                if ((proxy.isSupported)) {
                    return proxy.result as Int?
                }
            }
            return height
        }

        operator fun component2(): String? {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy0Arg(this, 45586783558669L)
                if ((proxy.isSupported)) {
                    return proxy.result as String?
                }
            }
            return jump_id
        }

        operator fun component3(): String? {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy0Arg(this, 45591078525966L)
                if ((proxy.isSupported)) {
                    return proxy.result as String?
                }
            }
            return jump_path
        }

        operator fun component4(): Int? {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy0Arg(this, 45595373493263L)
                if ((proxy.isSupported)) {
                    return proxy.result as Int?
                }
            }
            return jump_type
        }

        operator fun component5(): String? {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy0Arg(this, 45599668461064L)
                if ((proxy.isSupported)) {
                    return proxy.result as String?
                }
            }
            return jump_url
        }

        operator fun component6(): String? {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy0Arg(this, 45603963428361L)
                if ((proxy.isSupported)) {
                    return proxy.result as String?
                }
            }
            return pic
        }

        operator fun component7(): Int? {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy0Arg(this, 45608258395658L)
                if ((proxy.isSupported)) {
                    return proxy.result as Int?
                }
            }
            return width
        }

        /**
         * Every default comes from the current getter values. proxy7Arg receives all seven
         * resolved values plus this. Because pic is a var, setting pic on the returned copy leaves
         * the original entry's field unchanged.
         */
        fun copy(
            height: Int? = this.height,
            jump_id: String? = this.jump_id,
            jump_path: String? = this.jump_path,
            jump_type: Int? = this.jump_type,
            jump_url: String? = this.jump_url,
            pic: String? = this.pic,
            width: Int? = this.width
        ): PicDetail {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy7Arg(
                    height, jump_id, jump_path, jump_type, jump_url, pic, width, this,
                    45612553362955L
                )
                if ((proxy.isSupported)) {
                    return proxy.result as PicDetail
                }
            }
            return PicDetail(height, jump_id, jump_path, jump_type, jump_url, pic, width)
        }

        /**
         * Fields are compared in constructor order, and the method stops at the first mismatch.
         * Because pic can be reassigned, two entries that are equal now may differ later. An entry
         * held in a HashSet or used as a HashMap key should not have pic changed while stored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is PicDetail) {
                return false
            }
            if (height != other.height) {
                return false
            }
            if (jump_id != other.jump_id) {
                return false
            }
            if (jump_path != other.jump_path) {
                return false
            }
            if (jump_type != other.jump_type) {
                return false
            }
            if (jump_url != other.jump_url) {
                return false
            }
            if (pic != other.pic) {
                return false
            }
            if (width != other.width) {
                return false
            }
            return true
        }

        /**
         * Each step adds one field hash, or 0 for null, and multiplies by 31. Example: height = 2
         * with all other fields null gives 62, then 1922, 59582, 1847042, 57258302, 1775007362,
         * and then plus 0 for width. Larger values wrap silently in Int arithmetic.
         */
        override fun hashCode(): Int {
            var result = (height?.hashCode() ?: 0) * 31
            result = (result + (jump_id?.hashCode() ?: 0)) * 31
            result = (result + (jump_path?.hashCode() ?: 0)) * 31
            result = (result + (jump_type?.hashCode() ?: 0)) * 31
            result = (result + (jump_url?.hashCode() ?: 0)) * 31
            result = (result + (pic?.hashCode() ?: 0)) * 31
            return result + (width?.hashCode() ?: 0)
        }

        /**
         * Fields appear in constructor order, and nulls print as null.
         */
        override fun toString(): String {
            return "PicDetail(height=" + height + ", jump_id=" + jump_id + ", jump_path=" + jump_path +
                    ", jump_type=" + jump_type + ", jump_url=" + jump_url + ", pic=" + pic +
                    ", width=" + width + ")"
        }
    }
}
