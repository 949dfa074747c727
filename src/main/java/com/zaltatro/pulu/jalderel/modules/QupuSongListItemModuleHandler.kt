/*
 * Lets script code query and toggle a song's favorite state through a lazily created
 * SongListFavoritePresenter. Changes are pushed back as events through the module's context. The
 * presenter is built on first use with a notifier that holds this handler, and that notifier sends
 * the per-song and global change events. onRelease refreshes the presenter only if it was ever
 * created.
 */
package com.zaltatro.pulu.jalderel.modules

import app.collect.sync.CollectSyncManager
import com.zaltatro.common.moduleplugin.ModulePluginSupport
import com.zaltatro.jalderel.android.module.QupuModuleMethod
import com.zaltatro.pulu.songlist.adapter.FavCallBack
import event.EventSender
import app.zalnelor.detail.SongListFavoritePresenter
import app.evtavia.module.QupuBaseModule
import org.json.JSONObject
import app.brilarex.ModuleActivityResolver

@ModulePluginSupport
class QupuSongListItemModuleHandler(
    module: QupuBaseModule
) : BaseModuleHandler(module) {

    /**
     * Kept as a Lazy so onRelease can check isInitialized and avoid building a presenter just to
     * refresh it.
     */
    private val favRepositoryImpl: Lazy<SongListFavoritePresenter> = lazy {
        SongListFavoritePresenter(FavChangeNotifier(this@QupuSongListItemModuleHandler))
    }

    override fun onRelease() {
        super.onRelease()
        if (favRepositoryImpl.isInitialized()) {
            favRepositoryImpl.value.refresh()
        }
    }


    @QupuModuleMethod(apiName = "isMyFavSelnozoSong")
    @Suppress("UNCHECKED_CAST")
    fun querySelnozoSongFavStatus(
        context: ModuleActivityResolver,
        param: Any?,
        callback: ((Any?) -> Unit)?
    ): String? {
        // A non-String param or bad JSON falls back to an empty id.
        val key_selnozo_id = runCatching {
            JSONObject(param as String)
        }.map { it.optString("key_selnozo_id") }.getOrDefault("")
        return if (favRepositoryImpl.value.isFavorite(key_selnozo_id)) "1" else "0"
    }


    @QupuModuleMethod(apiName = "toggle_Favorite")
    @Suppress("UNCHECKED_CAST")
    fun toggleFavorite(
        context: ModuleActivityResolver,
        param: Any?,
        callback: ((Any?) -> Unit)?
    ): String? {
        val key_selnozo_id = runCatching {
            JSONObject(param as String)
        }.map { it.optString("key_selnozo_id") }.getOrDefault("")
        // The lambda receives a Result. Only a success invokes the callback, passing the triple's
        // id, operation and result values; a failure produces no callback.
        favRepositoryImpl.value.toggleFavorite(key_selnozo_id) {
            it.onSuccess { triple ->
                callback?.invoke(JSONObject().apply {
                    put("key_selnozo_id", triple.first)
                    put("operation_value", triple.second)
                    put("result_value", triple.third)
                })
            }
        }
        // Returns "1" regardless of the toggle's outcome, which is reported only through the
        // callback.
        return "1"
    }

    ///NOTIFY_QUPU_FAV_SONG_CHANGE_EVENT key_selnozo_id
    class FavChangeNotifier(
        private val handler: QupuSongListItemModuleHandler
    ) : FavCallBack {
        override fun onFavResult(selnozoId: String) {

            // Nothing is sent when the module has no context.
            handler.baseModule.context?.apply {
                EventSender.send(
                    this,
                    "NOTIFY_QUPU_FAV_SONG_CHANGE_EVENT", JSONObject().apply {
                        put("key_selnozo_id", selnozoId)
                        // result_value carries CollectSyncManager's sync state for this id.
                        put("result_value", CollectSyncManager.getInstance().isFileSynced(selnozoId))
                    })
            }
        }
///NOTIFY_QUPU_FAV_SONG_ALL_CHANGE_EVENT
        override fun onFavStateChanged() {

            handler.baseModule.context?.apply {
                EventSender.send(
                    this,
                    "NOTIFY_QUPU_FAV_SONG_ALL_CHANGE_EVENT", JSONObject())
            }
        }
    }
}
