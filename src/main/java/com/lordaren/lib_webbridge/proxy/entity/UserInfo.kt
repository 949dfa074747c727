/*
 * Mutable user profile holder whose fields all have defaults, allowing construction with no
 * arguments.
 */
package com.lordaren.lib_webbridge.proxy.entity

/**
 * String fields are nullable but start as empty strings, so they are null only if assigned null.
 */
data class UserInfo(
        var nickName:String? = "",
        var avatarUrl:String? = "",
        var uid:Int = 0,
        var gender:Int = 0,
        var province:String? = "",
        var country:String? = "",
        var city:String? = "",
        var age:Int = 0,
        var userLevel:Int = 0,
        var moneyLevel:Int = 0
        ) {
}
