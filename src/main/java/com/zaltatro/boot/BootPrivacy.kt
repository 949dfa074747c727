package com.zaltatro.boot

import android.content.Context
import android.content.Intent

/**
 * 隐私协议记录器
 */
object BootPrivacy {
    interface IOperator {
        /**
         * 用户是否接受“隐私协议”
         *
         * @return 返回用户是否接受启动隐藏弹窗
         */
        val isAccepted: Boolean

        /**
         * 启动隐私弹窗
         *
         * @param context: 启动上下文
         * @param appStartIntent: 启动应用的目标
         */
        fun launch(context: Context, appStartIntent: Intent)
    }

    /**
     * Set once through setImpl before isAccepted or launch is called; until then either call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var impl: IOperator

    /**
     * 设置接口实现类
     *
     * @param impl: 实现类
     */
    fun setImpl(impl: IOperator) {
        this.impl = impl
    }

    fun isAccepted(): Boolean {
        return impl.isAccepted
    }

    fun launch(context: Context, appStartIntent: Intent) {
        impl.launch(context, appStartIntent)
    }
}
