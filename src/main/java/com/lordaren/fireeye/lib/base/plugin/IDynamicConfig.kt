package com.lordaren.fireeye.lib.base.plugin

import org.json.JSONObject

/** A plug-in's settings that the server's config may change. */
interface IDynamicConfig {
    /**
     * The config may be null, so each implementation must cope without one.
     */
    fun updateConfig(json: JSONObject?)
}
