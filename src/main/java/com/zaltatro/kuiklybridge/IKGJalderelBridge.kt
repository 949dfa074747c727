package com.zaltatro.kuiklybridge

import com.zaltatro.android.common.delegate.DelegateFragment
import org.json.JSONObject

/**
 * Host-side entry points for Jalderel pages; each Boolean reports whether the call was handled. The
 * DelegateFragment may be null.
 */
interface IKGJalderelBridge: IKGBridge{
    /**
     * 根据pageName 打开不同的kuikly页面.
     **/
    fun openJalderelPage(
        pageName: String,
        delegateFragment: DelegateFragment?,
        title: String,
        url: String,
        params: JSONObject?
    ): Boolean

    /**
     * 根据params打开kuikly页面.
     **/
    fun openJalderelView(delegateFragment: DelegateFragment?, params: JSONObject?): Boolean

    /**
     * 根据url判断是否是kuikly页面
     **/
    fun isJalderelPage(url:String):Boolean

    /**
     * 关闭页面.
     **/
    fun closeJalderelPage(pageName: String, delegateFragment: DelegateFragment?):Boolean

    /**
     * 处理 jalderel bridge 事件
     **/
    fun handleJalderelEvent(
        eventType: Int,
        delegateFragment: DelegateFragment?,
        pageName: String,
        params: JSONObject?
    ): Boolean
}
