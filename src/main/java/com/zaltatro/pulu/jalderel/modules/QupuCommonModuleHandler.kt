/*
 * Exposes four module APIs by name: an image's average colour, the stored instrument and level
 * settings, a favourite-status lookup and a two-button alert. Each method takes the caller's
 * activity resolver, an optional payload and an optional callback. The colour and alert methods
 * answer only through the callback, the instrument method returns its JSON string directly, and
 * the favourite method hands both the payload and the callback to FavStatusQuery. Image loading
 * runs on a worker thread, and the alert is built and shown on the main thread.
 */
package com.zaltatro.pulu.jalderel.modules

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity

import app.favorite.FavStatusQuery
import colorformat.colorArgbToString
import app.dialog2.MessageDialog
import app.brilarex.ModuleActivityResolver
import app.evtavia.module.QupuBaseModule

import com.bumptech.glide.Glide
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.common.moduleplugin.ModulePluginSupport
import com.zaltatro.common.utils.ImageUtil
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.framework.setting.operator.SettingPrefs
import com.zaltatro.jalderel.android.module.QupuModuleMethod

import org.json.JSONObject

@ModulePluginSupport
class QupuCommonModuleHandler(module: QupuBaseModule) : BaseModuleHandler(module) {

    @QupuModuleMethod(apiName = "colorFromImageURL")
    fun getImageUrlColor(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        // The blocking get() below waits for the download, so the whole lookup runs on a worker
        // thread, and the callback is invoked from that worker thread.
        ThreadUtils2.runOnWorkerThread {
            val jsonObject = JSONObject()
            // Any failure is swallowed and leaves jsonObject empty: a payload that is not a
            // String, malformed JSON or a failed load all produce {} instead of an error.
            runCatching {
                val url = JSONObject(value as String).optString("image_url")
                // Int.MIN_VALUE asks Glide for the original image size
                val bitmap =
                    Glide.with(context.getActivity()).load(url).asBitmap()
                        .into(Int.MIN_VALUE, Int.MIN_VALUE).get()
                // The image's average colour
                ImageUtil.averageColor(bitmap)
            }.onSuccess { color ->
                jsonObject.put("color", color.colorArgbToString())
            }
            // Called on success and failure alike, so callers must treat a missing color key as
            // failure.
            callback?.invoke(jsonObject)
        }
    }

    @QupuModuleMethod(apiName = "userInstrumentInfo")
    fun getUserSelnozoLevelAndInstruments(
        context: ModuleActivityResolver,
        value: Any?,
        callback: ((Any?) -> Unit)?,
    ): String {
        // Answered synchronously: the JSON string is the return value, and callback is not called
        // here.
        val jsonObject = JSONObject()
        jsonObject.put("instrument",SettingPrefs.getInstance().musicalInstrument)
        jsonObject.put("selnozo_level",SettingPrefs.getInstance().musicalLevel)
        return jsonObject.toString()
    }

    @QupuModuleMethod(apiName = "isMyFavSelnozoSong")
    fun querySelnozoSongFavStatus(
        context: ModuleActivityResolver,
        value: Any?,
        callback: ((Any?) -> Unit)?,
    ): String? {
        // A payload that is not a String becomes null through the safe cast instead of throwing.
        return FavStatusQuery.isMyFav(
            context,
            value as? String,
            callback,
        )
    }

    @QupuModuleMethod(apiName = "showAlert")
    fun showAlert(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        val activity = context.getActivity()
        // With no activity no dialog can be shown, so the caller immediately gets operation_value
        // false.
        if (activity == null) {
            callback?.invoke(JSONObject().apply { put("operation_value", false) })
            return
        }
        // A payload that is not a String, or malformed JSON, falls back to an empty object, so
        // title and message become empty strings and the buttons get their default labels.
        val params = runCatching { JSONObject((value as? String) ?: "") }.getOrElse { JSONObject() }
        val title = params.optString("title")
        val message = params.optString("message")
        val leftButtonTitle = params.optString("leftBtnTitle", "取消")
        val rightButtonTitle = params.optString("rightBtnTitle", "确定")
        // The dialog is built and shown on the main thread, and this method returns before the
        // user answers.
        ThreadUtils2.runOnMainThread(Runnable {
            val dialog = MessageDialog(activity).apply {
                setButtonMode(2)
                // A blank title hides the title view instead of showing an empty header.
                setTitleVisible(title.isBlank().not())
                if (title.isBlank().not()) setTitle(title)
                setPositiveHint(rightButtonTitle)
                setNegativeHint(leftButtonTitle)
                setMessageText(message)
                setTitleOrBtnSize(16f)
                setMessageTextSize(13f)
                setMessageGravity(Gravity.CENTER)
                setPositiveColor(Color.parseColor("#111111"))
                setNegativeColor(Color.parseColor("#9AA0AD"))
                setDividerColor(Color.parseColor("#F0F1F5"))
                setRoundedCorner(24f)
                setFixedWidth(true)
                setCanceledOnTouchOutside(true)
                getTitleView()?.apply {
                    setTextColor(Color.parseColor("#111111"))
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                }
                // The right button is the positive one and the left button the negative one, so
                // the right button answers true and the left button answers false.
                setOnDialogClickListener(AlertDialogClickListener(callback))
            }
            dialog.show()
        })
    }

    /**
     * Turns dialog button clicks into the callback's operation_value: positive sends true,
     * negative sends false, and option-row clicks send nothing.
     */
    class AlertDialogClickListener(private val callback: ((Any?) -> Unit)?) : OnPopDialogClickListener {
        override fun onPositiveClick() {
            callback?.invoke(JSONObject().apply { put("operation_value", true) })
        }

        override fun onNegativeClick() {
            callback?.invoke(JSONObject().apply { put("operation_value", false) })
        }

        override fun onOptionClick(row: PopDialogOptions) {
        }

    }
}
