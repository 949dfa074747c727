package jalderel.adapter

import android.app.Activity
import android.content.Context
import com.zaltatro.jalderel.android.KGJalderelRenderActivity
import com.tencent.kuikly.core.render.android.adapter.IKRRouterAdapter
import org.json.JSONObject

object RouterAdapter : IKRRouterAdapter {
    /**
     * Only Activity contexts are finished; any other Context is ignored silently.
     */
    override fun close(context: Context) {
        (context as? Activity)?.finish()
    }

    /**
     * Every page opens in a new KGJalderelRenderActivity, carrying the page data and hot-reload
     * address.
     */
    override fun openPage(context: Context, pageName: String, pageData: JSONObject, hotReloadIp: String) {
        KGJalderelRenderActivity.openPage(context, pageName, pageData, hotReloadIp)
    }
}
