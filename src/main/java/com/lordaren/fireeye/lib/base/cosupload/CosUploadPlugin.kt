/*
 * Plugin whose only work is turning a JSON config into a CosUpload.Config and passing it to
 * CosUpload. Enable, disable and destroy do nothing, and enable reports an empty list.
 */
package com.lordaren.fireeye.lib.base.cosupload

import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.plugin.Plugin
import org.json.JSONObject

class CosUploadPlugin : Plugin() {

  override fun disable() {
  }

  override fun enable(): List<String> {
    return emptyList()
  }

  override fun pluginName(): String {
    return NAME
  }

  /**
   * A null json leaves the current config unchanged, and a missing string key yields an empty
   * string rather than null.
   */
  override fun updateConfig(json: JSONObject?) {
    if (json != null) {
      try {
        // Each call builds a fresh Config, so fields absent from this json are reset to defaults
        // rather than merged with earlier values.
        CosUpload.updateConfig(
          CosUpload.Config(
            enable = json.optBoolean("enable", false),
            region = json.optString("region"),
            secretId = json.optString("secret_id"),
            secretKey = json.optString("secret_key"),
            bucket = json.optString("bucket")
          )
        )
      } catch (t: Throwable) {
        FireEyeLog.e(TAG, "[updateConfig] fail", t)
      }
    }
  }

  override fun destroy() {
  }

  companion object {
    const val NAME = "CosUploadPlugin"

    const val TAG = NAME
  }
}
