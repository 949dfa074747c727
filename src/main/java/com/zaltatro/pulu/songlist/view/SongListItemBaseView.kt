/*
 * Constraint-layout list item that inflates a fixed layout into itself, then wires pluggable
 * components to its direct children by view ID. bindComponents must run first: it creates
 * components through the subclass, hands each the host business, binds those whose ID matches a
 * ViewGroup child, and styles them. dispatchSong then pushes a song only to components that were
 * bound, so unmatched ones never see data.
 */
package com.zaltatro.pulu.songlist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.android.R
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.component.IPuluSongComponent
import com.zaltatro.pulu.songlist.entity.IPuluSong
import com.zaltatro.uilib.widget.layout.constraintLayout.KGUIConstraintLayout
import pw.AdapterElement
import app.zalnelor.SongItemStyle

/**
 * 简版列表视图,拼搭方式较为灵活
 */
abstract class SongListItemBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : KGUIConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Holds only components bound to a ViewGroup child; a component matching two children appears
     * twice and receives each song twice.
     */
    private val viewBinders = mutableListOf<IPuluSongComponent>()

    init {
        LayoutInflater.from(context).inflate(R.layout.pulu_song_liste_common_item, this)
    }

    fun getViewBinders(): List<IPuluSongComponent> {
        return viewBinders
    }

    /**
     * 创建组件实例
     *
     * @param classes 需要实例化的组件类
     * @return 创建的组件实例列表
     */
    abstract fun createComponents(classes: List<Class<out AdapterElement>>): List<IPuluSongComponent>

    /**
     * 绑定组件
     *
     * @param classes 要绑定的组件类
     * @param config 列表项样式配置
     * @param business 宿主业务组件
     */
    fun bindComponents(
        classes: List<Class<out AdapterElement>>,
        config: SongItemStyle,
        business: IHostBusiness
    ) {
        val components = createComponents(classes)
        // 将宿主业务组件附着到各组件上
        components.forEach { it.attachBusiness(business) }

        // 为每个子View绑定对应的组件
        for (i in 0 until childCount) {
            val child = getChildAt(i)

            // 查找匹配当前子View ID的所有组件
            val bindersToBind = components.filter { it.getViewId() == child.id }

            // 将匹配的组件绑定到子View上,子View不是ViewGroup时跳过
            bindersToBind.forEach {
                // A failed cast skips the child silently, but exceptions from bindView run outside
                // runCatching and propagate.
                runCatching { child as ViewGroup }.onSuccess { parent ->
                    it.bindView(parent, business)
                    viewBinders.add(it)
                }
            }
        }
        // 应用列表项样式配置
        viewBinders.forEach { it.applyConfig(config) }

    }

    /**
     * 将歌曲数据分发给已绑定的组件
     */
    fun dispatchSong(song: IPuluSong) {
        viewBinders.forEach { it.bindSong(song) }
    }
}
