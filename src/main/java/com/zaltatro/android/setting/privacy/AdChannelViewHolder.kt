/*
 * Shows one settings row whose label and target page come from remote config, with built-in
 * defaults as fallback, and opens that page in an in-app web fragment when tapped. bind reads the
 * config, stores the result in title and jumpUrl, and installs a throttled click listener.
 * openAdList reads those fields later, so it depends on bind having run.
 */
package com.zaltatro.android.setting.privacy

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ThrottledClickListener
import com.zaltatro.android.R
import com.zaltatro.android.app.config.KGConfigKeysBase
import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment
import com.zaltatro.common.base.AgreementPageLauncher
import config3.ConfigManager2
import org.json.JSONException
import org.json.JSONObject

class AdChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val adContentView: TextView = itemView.findViewById(R.id.ad_content)
    private var title: String? = null
    private var jumpUrl: String? = null

    fun bind() {
        var tips = "广告渠道应用下载清单"
        var jmpUrl = "https://ad.qq.com/atlas/tool/apppublicity"
        val config = ConfigManager2.getInstance().getConfig(KGConfigKeysBase.settingAdList)
        try {
            // If the config is not valid JSON, the JSONException leaves both defaults in place; a
            // missing key also gets its default through optString.
            tips = JSONObject(config).optString("text", "广告渠道应用下载清单")
            jmpUrl = JSONObject(config).optString("jumpUrl", "https://ad.qq.com/atlas/tool/apppublicity")
        }catch (e: JSONException) {
            e.printStackTrace()
        }
        title = tips
        jumpUrl = jmpUrl
        adContentView.text = tips
        itemView.setOnClickListener(null)
        itemView.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                openAdList()
            }
        })
    }

    companion object

    private fun openAdList() {

        val args = Bundle()
        args.putBoolean("felxo_fragment_has_playing_bar", false)
        args.putBoolean("felxo_fragment_dont_check_html", true)
        KGFelxoWebFragment.jumpToUrl(
            AgreementPageLauncher.getCurrentFragment(),
            title ?: "广告渠道应用下载清单",
            jumpUrl ?: "https://ad.qq.com/atlas/tool/apppublicity", args
        )
    }
}
