/*
 * Holds one bottom-bar tab's settings: type key, label, view id, normal and selected icons, theme
 * kind, animation path, version and bound ad id. Identity rests on type alone, so equals and
 * hashCode agree and collections treat tabs sharing a type as one tab.
 */
package com.zaltatro.common.base.entity

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.RequiresApi
import com.zaltatro.fanxing.base.entity.PtcBaseEntity
import theme.ThemeType
import java.util.Objects

/**
 * Every parameter except type and name has a default: zero, an empty string, or
 * ThemeType.Kind.TING.
 */
class BottomTabEntity constructor(type: String,name: String, @IdRes id: Int = 0, @DrawableRes defaultIcon : Int = 0, @DrawableRes defaultSelectIcon : Int = 0,themeType: ThemeType.Kind = ThemeType.Kind.TING, animationResPath: String = "", version: String = "", adId: Int = 0) : PtcBaseEntity {
    val type: String
    var name: String
    var id = 0
    var defaultIcon = 0

    var defaultSelectIcon = 0

    var themeType: ThemeType.Kind

    var animationResPath: String

    var version: String

    /**
     * 当前底bar需要绑定的广告的Id
     */
    var adId = 0

    init {
        this.name = name
        this.type = type
        this.id = id
        this.defaultIcon = defaultIcon
        this.defaultSelectIcon = defaultSelectIcon
        this.themeType = themeType
        this.animationResPath = animationResPath
        this.version = version
        this.adId = adId
    }


    /**
     * Only type is compared, so tabs with the same type but different names or icons are equal;
     * the exact class check stops subclasses from matching.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || BottomTabEntity::class.java != other.javaClass) return false
        val entity = other as BottomTabEntity

        return  type == entity.type
    }

    /**
     * Objects.hash needs API 19, hence the KITKAT requirement; hashing only type keeps it
     * consistent with equals.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    override fun hashCode(): Int {
        return Objects.hash( type)
    }
}
