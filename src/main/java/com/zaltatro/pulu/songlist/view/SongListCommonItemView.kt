/*
 * Concrete item view that builds components reflectively from their classes through each class's
 * public no-argument constructor.
 */
package com.zaltatro.pulu.songlist.view

import android.content.Context
import android.util.AttributeSet
import com.zaltatro.pulu.songlist.component.IPuluSongComponent
import pw.AdapterElement

class SongListCommonItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SongListItemBaseView(context, attrs, defStyleAttr) {

    /**
     * 根据传入的组件类列表创建组件实例列表,实例化失败的类被跳过
     *
     * @param classes 需要实例化的组件类列表
     * @return 创建的组件实例列表
     */
    override fun createComponents(classes: List<Class<out AdapterElement>>): List<IPuluSongComponent> {
        // Order follows the input list; a class without a public no-argument constructor, or whose
        // constructor throws, is dropped instead of failing the whole list.
        return classes.mapNotNull { clazz ->
            runCatching {
                clazz.getConstructor().newInstance()
            }.getOrNull()
        }
    }
}
