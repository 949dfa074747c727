/*
 * Carries leak thresholds with built-in defaults. Gson maps each field from the JSON key named in
 * its SerializedName, so a key missing from the JSON keeps the default shown here.
 */
package com.lordaren.fireeye.memory.common

import com.google.gson.annotations.SerializedName

class MemoryThresholdConfig {

    /**
     * fd 泄漏，>1000为危险情况
     */
    @SerializedName("fd")
    var fd: Int = 1000

    /**
     * 线程泄漏，>450为危险情况
     */
    @SerializedName("thread")
    var thread: Int = 450

    /**
     * java heap泄漏，>80为危险情况
     */
    @SerializedName("dalvik")
    var dalvik: Int = 80

    /**
     * native heap泄漏，>100为危险情况
     */
    @SerializedName("native")
    var native: Int = 100

    /**
     * vm 泄漏阈值
     */
    @SerializedName("vm")
    var vm32: Long = 0xed80_0000

    /**
     * pss 泄漏 >1024M危险
     */
    @SerializedName("pss")
    var pss: Long = 0x4000_0000

    /**
     * 5MB大小，bitmap阈值
     */
    @SerializedName("big_bitmap")
    var bigBitmap: Int = 0x50_0000

    @SerializedName("exceed_bitmap")
    var exceedBitmap: Float = 1.5f

    /**
     * The default 500 * 1024 evaluates to 512000.
     */
    @SerializedName("exceed_invisible_bitmap")
    var exceedInvisibleBitmapSize: Int = 500 * 1024

    /**
     * The trailing mark asks for a fraction between 0 and 1, unlike the integer thresholds around
     * it.
     */
    @SerializedName("invisible_view")
    var invisibleView: Float = 0.5f//(0~1)

    /**
     * The default is the same value as bigBitmap, which its comment gives as 5MB.
     */
    @SerializedName("big_object")
    var bigObject: Int = 0x50_0000

    /**
     * 20MB
     */
    @SerializedName("big_object_path")
    var bigObjectPath : Int = 0x140_0000
}
