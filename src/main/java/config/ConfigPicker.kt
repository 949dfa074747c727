/*
 * Decides whether this device falls inside a percentage rollout stored under one ConfigKey by
 * hashing its uuid into one of bucketCount buckets.
 */
package config

import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.utils.DebugLog
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

import config3.ConfigManager2

class ConfigPicker(private val key: ConfigKey, private val bucketCount: Int) {

    // Places the device in a bucket by its uuid hash and compares the bucket's share with the configured percentage.
    fun isPicked(): Boolean {
        // When SwordSwitches.switches1 is set and the proxy reports support, the proxy's Boolean
        // is returned instead of the computed one.
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy0Arg(this, 47068547297806L)
            if (proxyResult.isSupported) {
                return (proxyResult.result as Boolean)
            }
        }
        val deviceUuid = CommonSettingPrefs.getInstance().getDeviceUuid()
        // A null uuid lands in bucket 0, and abs keeps the bucket in 0 until bucketCount minus 1;
        // for example, hash 57 with bucketCount 100 gives bucket 57 and bucketPercent 0.57.
        val bucket = Math.abs((if (deviceUuid == null) 0 else deviceUuid.hashCode()) % bucketCount)
        val bucketPercent = bucket.toFloat() / bucketCount
        val configPercent = ConfigManager2.getInstance().getFloat(key, -1f)
        // A missing key yields -1, so anything at or below zero picks no device, while 1 or more
        // picks every device; with 0.3 and 100 buckets, buckets 0 to 29 are picked.
        val picked = if (configPercent <= 0f) {
            false
        } else {
            bucketPercent < configPercent || configPercent >= 1f
        }
        if (DebugLog.isDebug) {
            DebugLog.v("ConfigPicker", "configPercent:$configPercent uuidPercent:$bucketPercent isPicked:$picked")
        }
        return picked
    }
}
