/*
 * Decides whether screens are shown desaturated, using three remote config strings: a JSON info
 * with ratio, time window, type and oneScreen, a minimum API level, and a comma-separated device
 * model blacklist. loadConfig reads these and marks them dirty only when one changed.
 * onStateChanged then either reparses them or, when nothing changed, just rechecks the time
 * window, and it reports a trace event when the mode code changes. The object's init runs both
 * once, so the state is ready on first access. Callers ask shouldGray and apply the answer with
 * clearGray, restoreColor or setGrayLevel, which put a saturation filter on a view's hardware
 * layer.
 */
package app.grayscale

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Build
import android.text.TextUtils
import android.view.View

import com.zaltatro.common.R
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.base.MainFragmentContainer
import com.zaltatro.common.config.ConfigMiniManager
import com.zaltatro.common.statistics.easytrace.task.FunctionTask
import com.zaltatro.common.utils.KGLog
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents

import lazyinit.LazyFactory

import org.json.JSONObject

import statistics.EasyTraceReporter

import user.EnvManager

object GrayModeManager {
    private var grayEnabled = false
    private var hasConfig = false
    private var grayType = 0
    private var startTime = 0L
    private var endTime = 0L
    private var oneScreenChanged = false
    private var configDirty = false  // 表示配置项发生变化
    private var forceGray = false  // 如果 forceGray == true， 开启灰色。如果 forceGray == false，消除灰色。
    private var grayModeInfo: String = ""
    private var minApiLevel: String = ""
    private var blacklist: String = ""
    private var oneScreen: Boolean = true
    /**
     * This holds the mode code from the last report; a different code on the next reparse triggers
     * a new trace event.
     */
    private var lastMode = "0"

    private var cachedLevel = -1
    private val tagCache by LazyFactory.create { createTagCache() }

    init {
        // 启动时加载配置
        loadConfig()
        onStateChanged("重启")
    }

    /**
     * Type 0 maps to "1" and type 1 maps to "2"; a disabled state or any other type gives "0".
     */
    private fun currentMode() = when {
        isGrayAll() -> "1"
        isGrayOn() -> "2"
        else -> "0"
    }

    @JvmStatic
    fun isGrayOn(): Boolean {
        return grayEnabled && grayType == 1
    }

    @JvmStatic
    fun isGrayEnabled(): Boolean {
        return grayEnabled
    }

    @JvmStatic
    fun shouldGray(): Boolean {
        return when {
            !isGrayEnabled() -> false
            isGrayOn() -> true
            isGrayAll() -> {
                // Type 0 only grays while the ting tab is current; in one-screen mode it also
                // needs forceGray.
                if (isOnTingTab()) {
                    if (isOneScreenMode()) {
                        isForceGray()
                    } else {
                        true
                    }
                } else {
                    false
                }
            }
            else -> {
                false
            }
        }
    }

    private fun isOnTingTab(): Boolean {
        // Any main fragment that is not a MainFragmentContainer, null included, counts as being
        // off the tab.
        val mainFragment = AgreementPageLauncher.getMainFragment()
        return if (mainFragment is MainFragmentContainer) {
            mainFragment.getCurrentTabTag() == "ting"
        } else {
            false
        }
    }

    @JvmStatic
    fun isForceGray(): Boolean {
        return forceGray
    }

    @JvmStatic
    fun isOneScreenMode(): Boolean {
        return isGrayAll() && oneScreen
    }

    @JvmStatic
    fun isGrayAll(): Boolean {
        return grayEnabled && grayType == 0
    }

    @JvmStatic
    fun clearGray(view: View?) {
        // 无色彩等级
        setGrayLevel(view, 0f)
    }

    @JvmStatic
    fun restoreColor(view: View?) {
        // 正常色彩等级
        setGrayLevel(view, 1f)
    }

    private fun createTagCache(): HashMap<Any?, Any?> {
        return HashMap()
    }

    @JvmStatic
    fun setGrayLevel(view: View?, dstLevel: Float) {
        if (view == null) {
            return
        }
        val tagLevel = view.getTag(R.id.gray_saturation)
        // The tag holds the saturation last applied, so repeated levels return early, and an
        // untagged view counts as full color. For example, restoreColor on a view that was never
        // grayed does nothing.
        if (tagLevel == dstLevel
            || (tagLevel == null && dstLevel == 1f)
        ) {
            // 无需修改
            return
        }
        // 设置饱和度
        val paint = Paint()
        val colorMatrix = ColorMatrix()
        // 当前色彩效果
        val level = if (grayEnabled) {
            dstLevel
        } else {
            1f
        }
        colorMatrix.setSaturation(level)
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        // The color filter sits on the layer's paint, so it applies to the whole composited view
        // and its children.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        view.setTag(R.id.gray_saturation, level)
    }

    @JvmStatic
    fun loadConfig() {
        // 加载 ui_gray_mode_info，包含 startTime,endTime,ratio,type
        val info = ConfigMiniManager.getInstance()
            .getString("listen.switchparam.ui_gray_mode_info") ?: ""
        // 加载 ui_gray_mode_min_api_level
        val level = ConfigMiniManager.getInstance()
            .getString("listen.switchparam.ui_gray_mode_min_api_level") ?: ""
        // 加载 ui_gray_mode_blacklist
        val blacklist = ConfigMiniManager.getInstance()
            .getString("listen.switchparam.ui_gray_mode_blacklist") ?: ""
        if (grayModeInfo != info || minApiLevel != level || this.blacklist != blacklist) {
            // 配置项改变，需要重新解析
            grayModeInfo = info
            minApiLevel = level
            this.blacklist = blacklist

            configDirty = true
        }
    }

    @JvmStatic
    fun onStateChanged(from: String?) {
        // 重启时 lastMode 为空则初始化
        if (from == "重启" && lastMode.isEmpty()) {
            lastMode = "0"
        }
            // hasConfig is only set after the ratio, API level and blacklist checks have passed,
            // so the time window is all that needs rechecking here. If both times are 0,
            // grayEnabled keeps its value.
            if (configDirty == false) {
                // 配置项没有发生变化，只需要改变灰色状态
                if (hasConfig) {
                    if (startTime > 0L || endTime > 0L) {
                        val curTime = System.currentTimeMillis() / 1000
                        grayEnabled = curTime <= endTime && startTime <= curTime
                    }
                } else {
                    grayEnabled = false
                }
                // Returning here skips the trace report, so only reparses can report a mode
                // change.
                return
            }

            // 配置项改变了，需要重新解析
            configDirty = false
            // The reset runs before parsing, so invalid JSON or a zero ratio leaves gray off with
            // no time window.
            hasConfig = false
            grayType = 0
            startTime = 0L
            endTime = 0L
            var ratio = 0
            // 解析grayModeInfo，包含 startTime,endTime,ratio,type
            if (grayModeInfo.isNotEmpty()) {
                try {
                    val json = JSONObject(grayModeInfo)
                    ratio = json.optInt("ratio")
                    // Times, type and oneScreen are read only when ratio is positive; otherwise
                    // they keep their reset or earlier values.
                    if (ratio > 0) {
                        startTime = json.optLong("startTime")
                        endTime = json.optLong("endTime")
                        grayType = json.optInt("type")

                        val isOneScreen = json.optInt("oneScreen") > 0

                        if (isOneScreen && !oneScreen) {
                            oneScreenChanged = false
                        }

                        oneScreen = isOneScreen
                    }
                } catch (e: Exception) {
                    KGLog.logException(e)
                }
            }

            // 初始化灰色状态：如果ratio能被100整除，表示全局开启或者全局关闭
            grayEnabled =
                ratio != 0 && (ratio == 100 || EnvManager.getUserId() % 100 < ratio)

            if (grayEnabled) {
                // 黑名单，版本要求：排除一些型号或系统版本
                var grayMinLevel = 0
                // An unparsable level is logged and stays 0, and no SDK_INT is below 0, so it
                // never disables gray.
                if (minApiLevel.isNotEmpty()) {
                    try {
                        grayMinLevel = minApiLevel.toInt()
                    } catch (e: Exception) {
                        KGLog.logException(e)
                    }
                }
                if (Build.VERSION.SDK_INT < grayMinLevel) {
                    grayEnabled = false
                }
                if (grayEnabled && blacklist.isNotEmpty()) {
                    // Each comma-separated entry is compared exactly with Build.MODEL, and the
                    // first match disables gray.
                    val models = blacklist.split(",".toRegex())
                        .toTypedArray()
                    val model = Build.MODEL
                    for (blackModel in models) {
                        if (TextUtils.equals(blackModel, model)) {
                            grayEnabled = false
                            break
                        }
                    }
                }
            }

        // Times are in seconds and the window includes both ends. With startTime 100 and endTime
        // 200, now 150 keeps gray on, while now 201 turns it off but leaves hasConfig true for
        // later rechecks.
        if (grayEnabled) {
            hasConfig = true
            val curTime = System.currentTimeMillis() / 1000
            if (curTime < startTime || curTime > endTime) {
                grayEnabled = false
            }
        }

        val currentMode = currentMode()
        // The trigger, the old code and the new code are reported together, and only then is the
        // new code stored.
        if (lastMode != currentMode) {
            EasyTraceReporter.reportDefault(
                FunctionTask(EasyTraceEvents.EVENT_20127)
                    .setSvar1(if (from == null) "后台转前台" else from)
                    .setSvar2(lastMode)
                    .setAbsSvar3(currentMode)
            )
            lastMode = currentMode
        }
    }
}
