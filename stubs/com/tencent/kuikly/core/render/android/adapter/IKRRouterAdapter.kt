// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): how a page opens
// another page or closes its own. Only what the app's adapter implements.
package com.tencent.kuikly.core.render.android.adapter

import android.content.Context
import org.json.JSONObject

interface IKRRouterAdapter {
    fun openPage(context: Context, pageName: String, pageData: JSONObject, hotReloadIp: String)
    fun close(context: Context)
}
