/*
 * Refreshes a RecyclerView adapter. One adapter class, matched by its exact runtime class name,
 * gets its no-argument simpleNotifyItemRangeChanged called through reflection. Every other adapter
 * gets notifyDataSetChanged, and any exception also falls back to notifyDataSetChanged.
 */
package app.adapter

import android.util.Log
import androidx.recyclerview.widget.RecyclerView

/**
 * 统一处理 RecyclerView.Adapter 刷新逻辑：
 * - 针对特定类通过反射调用 simpleNotifyItemRangeChanged 方法
 * - 失败回退 notifyDataSetChanged
 */
object AdapterRefresher {
    fun refreshAdapter(adapter: RecyclerView.Adapter<*>) {
        try {
            val adapterClassName = adapter.javaClass.name
            Log.i("check_fav_notify", "adapter.javaClass.name : $adapterClassName")
            // This compares against a different class name than the branch below, and its outcome
            // is only logged, so it never affects which refresh runs.
            val result = "com.zaltatro.android.mymusic.playlist.KGMusicRecyclerAdapter" == adapterClassName
            Log.i("check_fav_notify", "result : $result")
            if ("com.zaltatro.android.mymusic.playlist.KGMusicRecyclerKeepAdapter" == adapterClassName) {
                Log.i("check_fav_notify", "adapter执行1")
                // getMethod finds only public methods, inherited ones included, so a private
                // method or one with parameters throws and lands in the catch. A subclass has
                // another name and takes the else branch.
                val notifyMethod = adapter.javaClass.getMethod("simpleNotifyItemRangeChanged")
                notifyMethod.invoke(adapter)
                Log.i("check_fav_notify", "adapter执行2")
            } else {
                adapter.notifyDataSetChanged()
                Log.i("check_fav_notify", "adapter执行3")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A second throw here is not caught and leaves refreshAdapter.
            adapter.notifyDataSetChanged()
            Log.i("check_fav_notify", "adapter执行4 msg ： " + e.message)
        }
    }
}
