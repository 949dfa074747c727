/*
 * Defines the host contract that gives list code a fragment, a context, a Glide RequestManager, a
 * playback controller and a registry of lazily created repositories keyed by class. It also brings
 * in the favourite and try-listen callbacks.
 */
package com.zaltatro.pulu.songlist.adapter

import android.content.Context
import app.zalnelor.SongItemStyle
import com.bumptech.glide.RequestManager
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.pulu.songlist.bussiness.IBaseRepository

/**
 * 宿主业务抽象接口。
 *
 * 提供宿主的 Fragment、Context、图片加载与仓库访问，
 * 并继承 [FavCallBack]、[TryListenCallBack] 回调。
 */
interface IHostBusiness : FavCallBack, TryListenCallBack {
    val fragment: DelegateFragment
    val context: Context
    val imageLoader: RequestManager

    fun getPlaybackController(): SongItemStyle

    fun <T : IBaseRepository> getRepository(clazz: Class<T>): T? {
        // This returns null when the class has no entry, and reading value creates the repository
        // on first lookup.
        return getRepositories()[clazz]?.value as? T
    }

    fun getRepositories(): Map<Class<out IBaseRepository>, Lazy<IBaseRepository>>

    /**
     * 释放业务持有的资源：对已初始化的仓库逐个调用 refresh()。
     */
    fun release() {
        // Checking isInitialized refreshes only repositories already created, so release never
        // creates one.
        getRepositories().forEach { (_, v) ->
            if (v.isInitialized()) v.value.refresh()
        }
    }
}
