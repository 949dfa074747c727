/*
 * Builds a trace event that records message badge state and sends it at once. report and
 * reportWithViews both go through sendReport with isClicked false. sendReport checks a config
 * switch, encodes eight fields into one #-separated string and passes it to EasyTraceReporter. Any
 * exception thrown while doing this is swallowed, so a failed report never reaches the caller.
 */
package com.zaltatro.common.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.AppState
import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.msgcenter.utils.MsgUnreadUtil
import com.zaltatro.common.setting.DefaultPrefs
import com.zaltatro.framework.statistics.easytrace.FunctionPart1
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import config3.ConfigManager2
import statistics.EasyTraceReporter

/**
 * 徽标展示上报工具类
 */
object BadgeReporter {
    
    /**
     * 上报徽标展示信息
     * 
     * @param redBTypeTemp 红点类型
     * @param hasUnread 是否有未读消息
     * @param msgNum 未读消息数量
     */
    fun report(redBTypeTemp: Int, hasUnread: Boolean, msgNum: Int) {
        // With no views passed, both visibility fields are reported as "-1".
        reportWithViews(redBTypeTemp, hasUnread, msgNum, null, null)
    }
    
    /**
     * 上报徽标展示信息（带View可见性）
     * 
     * @param redBTypeTemp 红点类型
     * @param hasUnread 是否有未读消息
     * @param msgNum 未读消息数量
     * @param dotView 红点View (可以为null)
     * @param cornerView 角标View (可以为null)
     */
    fun reportWithViews(
        redBTypeTemp: Int,
        hasUnread: Boolean,
        msgNum: Int,
        dotView: ImageView?,
        cornerView: TextView?
    ) {
        // A click flag of "1" can only come from calling sendReport directly.
        sendReport(redBTypeTemp, hasUnread, msgNum, dotView, cornerView, false)
    }
    
    fun sendReport(
        redBTypeTemp: Int,
        hasUnread: Boolean,
        msgNum: Int,
        dotView: ImageView?,
        cornerView: TextView?,
        isClicked: Boolean
    ) {
        try {
            val biEnable = ConfigManager2.getInstance().getInt(CommonConfigKeys.messageShortcutBiEnable, 1)
            // The default of 1 means reporting stays on when the key is missing. Any other
            // configured value suppresses it.
            if (biEnable != 1) return
            
            val statIsOpen = if (MsgUnreadUtil.enabled) "1" else "0"
            val isUseRedDot = if (DefaultPrefs.getInstance().isMsgReddotNotify()) "1" else "0"
            val msgType = redBTypeTemp.toString()
            val msgUnread = if (hasUnread) "1" else "0"
            val msgUnreadNum = Integer.valueOf(msgNum).toString()
            
            // The field has three states: "-1" means no view was given, "1" means VISIBLE, and "0"
            // covers both INVISIBLE and GONE. The corner field below follows the same rule.
            val dotViewVisible = when {
                dotView == null -> "-1"
                dotView.visibility == View.VISIBLE -> "1"
                else -> "0"
            }
            
            val cornerViewVisible = when {
                cornerView == null -> "-1"
                cornerView.visibility == View.VISIBLE -> "1"
                else -> "0"
            }
            
            val clickFlag = if (isClicked) "1" else "0"
            
            // The field order is fixed. For example, stats on, red dot on, type 3, unread with 5
            // messages, dot visible, no corner view and not clicked gives "1#1#3#1#5#1#-1#0".
            val svar = "$statIsOpen#$isUseRedDot#$msgType#$msgUnread#$msgUnreadNum#$dotViewVisible#$cornerViewVisible#$clickFlag"
            
            EasyTraceReporter.reportImmediate(
                BaseTraceTask(AppState.getContext(), FunctionPart1.ye).setSvar1(svar)
            )
        } catch (e: Exception) {
            // 忽略上报异常
        }
    }
}
