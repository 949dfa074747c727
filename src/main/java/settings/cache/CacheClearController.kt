/*
 * Drives a settings row that shows the app's cache size and clears the cache after the user
 * confirms. Construction finds the row and size label in rootView, wires the click handler and
 * starts a size scan on an IO thread. The result, in megabytes, reaches cacheSizeMb and the label
 * on the main thread. A click is traced and throttled before it opens a confirm dialog. Confirming
 * deletes the cache dirs in the background only when cacheSizeMb is positive, and otherwise shows
 * a toast. Most methods first offer the call to SwordProxy and return early when the proxy reports
 * support.
 */
package settings.cache

import android.view.View
import android.widget.TextView

import com.zaltatro.android.R
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.common.utils.FileUtil
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

import app.AppState
import app.dialog2.MessageDialog
import app.throttle2.Throttle

import java.io.File

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CacheClearController(
    private val fragment: DelegateFragment,
    private val rootView: View
) {
    private var clearButton: View = rootView.findViewById(R.id.ll_clear_cache)
    private var cacheSizeText: TextView = rootView.findViewById(R.id.tv_cache_size)
    /**
     * Stays at -1 until a positive size is measured, and remains -1 when the scan fails or finds
     * nothing, so confirming then shows the no-cache toast instead of deleting.
     */
    private var cacheSizeMb = -1f

    init {
        // The click is routed to the companion's onClearClick with this controller, so tracing and
        // throttling run before any dialog appears.
        clearButton.setOnClickListener { view -> onClearClick(this, view) }
        // The size scan starts during construction; the label changes only once the background
        // work has returned a positive total.
        loadCacheSize()
    }

    private fun showClearDialog() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 9972914209801L).isSupported) {
            return
        }
        val dialog = MessageDialog(fragment.getContext())
        dialog.setButtonMode(2)
        dialog.setTitleVisible(false)
        dialog.setPositiveHint("确认")
        dialog.setNegativeHint("取消")
        dialog.setMessageText("是否清除缓存？")
        dialog.setMessageTextSize(16f)
        dialog.setPrimaryText(true)
        dialog.setFixedWidth(true)
        dialog.setOnDialogClickListener(object : OnPopDialogClickListener {
            override fun onPositiveClick() {
                // Deletion is attempted only after a positive measured size; both -1 (not
                // measured, or the scan failed) and 0 (already cleared) fall through to the toast.
                if (cacheSizeMb > 0f) {
                    clearCache()
                    return
                }
                getFragment().showToast("暂时无缓存可清理")
            }

            override fun onNegativeClick() {
                // The cancel and option callbacks do nothing besides offering the call to the
                // proxy.
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 9960029307406L).isSupported) {
                    return
                }
            }

            override fun onOptionClick(row: PopDialogOptions) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(row, this, 9955734340109L).isSupported) {
                    return
                }
            }
        })
        dialog.show()
    }

    /**
     * The dialog's positive branch reaches the fragment through this accessor, so a proxy result
     * can replace the fragment used for that toast.
     */
    fun getFragment(): DelegateFragment {
        if (SwordSwitches.switches1 != null) {
            val proxyOneArg = SwordProxy.proxy0Arg(this, 9964324274703L)
            if (proxyOneArg.isSupported) {
                return proxyOneArg.result as DelegateFragment
            }
        }
        return fragment
    }

    private fun loadCacheSize() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 9981504144395L).isSupported) {
            return
        }
        // The empty string only seeds the chain: map runs computeCacheSizeMb on an IO thread, and
        // the subscriber gets the total on the main thread, where it can touch views.
        Observable.just("").subscribeOn(Schedulers.io()).map { task ->
            computeCacheSizeMb(task)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ sizeMb ->
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(this, sizeMb, null, 10020158850572L).isSupported) {
                return@subscribe
            }
            // A total of zero or less leaves both the field and the label untouched; for example,
            // 3,670,016 bytes arrives as 3.5 and is shown as 3.50 MB.
            if (sizeMb > 0) {
                cacheSizeMb = sizeMb
                cacheSizeText.text = String.format("%.2f MB", sizeMb)
            }
        }, { throwable ->
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(throwable, null, 10028748785166L).isSupported) {
                return@subscribe
            }
        })
    }

    private fun clearCache() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 9977209177098L).isSupported) {
            return
        }
        // The progress dialog opens before the IO work, and both the success and the error handler
        // dismiss it, so it closes either way.
        fragment.showProgressDialog()
        Observable.just("").subscribeOn(Schedulers.io()).map { task ->
            deleteCacheFiles(task)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ deleted ->
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(this, deleted, null, 9998684013583L).isSupported) {
                return@subscribe
            }
            fragment.dismissProgressDialog()
            fragment.showToast("已清理缓存")
            // Success resets the label and the field to zero whatever Boolean? deleteCacheFiles
            // returned; the size is measured only in init, so later confirms from this controller
            // show the toast.
            cacheSizeText.text = "0 MB"
            cacheSizeMb = 0f
        }, { throwable ->
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(this, throwable, null, 10007273948681L).isSupported) {
                return@subscribe
            }
            // On failure only the progress dialog closes, and the label and cacheSizeMb keep the
            // previous size.
            fragment.dismissProgressDialog()
        })
    }

    companion object {
        /**
         * Adds up the byte sizes of the external cache dir, the internal cache dir and an
         * app_webview dir that sits beside the cache dir under its parent, then divides by 1024
         * twice to get megabytes.
         */
        private fun computeCacheSizeMb(task: String): Float {
            if (SwordSwitches.switches1 != null) {
                val proxyOneArg = SwordProxy.proxy1Arg(task, null, 10011568915978L)
                if (proxyOneArg.isSupported) {
                    return (proxyOneArg.result as Float)
                }
            }
            var total = 0f
            val externalCacheDir = AppState.getContext().externalCacheDir
            if (externalCacheDir != null) {
                // If there is no external cache dir, it adds nothing to the total.
                total = 0f + FileUtil.getDirSize(externalCacheDir.path)
            }
            val cacheDir = AppState.getContext().cacheDir
            if (cacheDir != null) {
                total += FileUtil.getDirSize(cacheDir.path)
                // app_webview is counted only when cacheDir is non-null, because its path is built
                // from cacheDir.parentFile.
                total += FileUtil.getDirSize(File(cacheDir.parentFile, "app_webview").path)
            }
            // For example, 2,097,152 bytes in total returns 2.0.
            return total / 1024f / 1024f
        }

        /**
         * Deletes the same three directories that computeCacheSizeMb measures.
         */
        private fun deleteCacheFiles(task: String): Boolean? {
            if (SwordSwitches.switches1 != null) {
                val proxyOneArg = SwordProxy.proxy1Arg(task, null, 9990094078989L)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as Boolean?
                }
            }
            val externalCacheDir = AppState.getContext().externalCacheDir
            if (externalCacheDir != null) {
                FileUtil.deleteDir(externalCacheDir.path)
            }
            val cacheDir = AppState.getContext().cacheDir
            if (cacheDir != null) {
                FileUtil.deleteDir(cacheDir.path)
                // Only the result of the app_webview deletion is returned; the results of the two
                // earlier deletions are discarded.
                return FileUtil.deleteDir(File(cacheDir.parentFile, "app_webview").path)
            }
            // A null cacheDir gives null, even when the external cache dir was deleted.
            return null
        }

        private fun onClearClick(cacheClearController: CacheClearController, view: View?) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(cacheClearController, view, null, 9985799111692L).isSupported) {
                return
            }
            // The click is traced before the throttle check, so rapid repeat taps are still
            // recorded even though they open no dialog.
            StarlinkTrace.trace(StarlinkEvent.create("element_click").setField("page_sn", "set").setField("element_id", "btn_set").setField("name", "清除缓存"))
            // Taps that Throttle.isRapidTap flags for the argument 500 return here without opening
            // a dialog.
            if (Throttle.isRapidTap(500)) {
                return
            }
            cacheClearController.showClearDialog()
        }
    }
}
