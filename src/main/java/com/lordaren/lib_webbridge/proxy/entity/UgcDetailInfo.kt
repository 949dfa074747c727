/*
 * Mutable data holder with a default for every property, so an instance can be built with no
 * arguments.
 */
package com.lordaren.lib_webbridge.proxy.entity

data class UgcDetailInfo (
    var ugcId:String = "",
    var ugcUid:Long = 0,
    var uid:Long = 0,
    var songName:String = "",
    var nickName:String = "",
    var songMid:String = "",
    var albumId:String = ""
)
