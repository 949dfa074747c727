/*
 * Attaches a global-layout listener to each activity decor view and fragment view that
 * MemoryLifecycleOwner reports, keyed in detectListenerMap by the view's hashCode. About one
 * second after layout settles, the listener's handler on the monitor thread walks the view tree
 * depth-first. It passes each view to every registered IDetector, bracketed by beforeDetect and
 * endDetect calls. Fragment views are tracked weakly in fragmentViews, so a walk from an enclosing
 * root stops at them and each fragment gets its own walk. init must run before lifecycle callbacks
 * arrive, while detectors can be added or removed at any time.
 */
package com.lordaren.fireeye.memory.viewdetect

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.lordaren.fireeye.memory.lifecycle.MemoryLifecycleListener
import com.lordaren.fireeye.memory.lifecycle.MemoryLifecycleOwner
import com.lordaren.fireeye.memory.util.ClassUtil
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.util.monitorThread

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object RootViewDetect : MemoryLifecycleListener {
    private const val TAG = "RootViewDetect"
    /**
     * Keyed by the view's hashCode so the destroy callbacks can find the listener they must
     * detach.
     */
    private val detectListenerMap = SparseArray<RootViewDetectListener>()
    /**
     * Weak references to live fragment root views, guarded by their own lock because tree walks on
     * the monitor thread read them.
     */
    private val fragmentViews = ArrayList<WeakReference<View>>()

    /** Walked on the monitor thread while the plug-in registers and removes detectors. */
    private val detectorList = CopyOnWriteArrayList<IDetector>()

    fun destroy() {
        MemoryLifecycleOwner.unregisterLifecycleListener(this)
    }

    fun init() {
        MemoryLifecycleOwner.registerLifecycleListener(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val actName = ClassUtil.getClassName(activity, null)
        val decorView = activity.window.decorView
        MLog.i(TAG, "[onActivityCreated] actName:$actName, decorView:$decorView")
        val viewTreeObserver = decorView.viewTreeObserver
        val rootViewDetectListener = RootViewDetectListener(actName, decorView)
        viewTreeObserver.addOnGlobalLayoutListener(rootViewDetectListener)
        detectListenerMap.put(decorView.hashCode(), rootViewDetectListener)
    }

    override fun onActivityDestroyed(activity: Activity) {
        val actName = ClassUtil.getClassName(activity, null)
        MLog.i(TAG, "[onActivityDestroyed] actName:$actName")
        val decorView = activity.window.decorView
        val viewTreeObserver = decorView.viewTreeObserver
        // Only detaches the layout listener, so a walk that is already queued still runs if the
        // view has not been collected.
        detectListenerMap.get(decorView.hashCode())?.let {
            viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        val fragmentName = ClassUtil.getClassName(f, null)
        MLog.i(TAG, "[onFragmentCreated] fragmentName:$fragmentName")
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        val fragmentName = f::class.java.simpleName
        MLog.i(TAG, "[onFragmentDestroyed] fragmentName:$fragmentName")
    }

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        val fragmentName = ClassUtil.getClassName(f, null)
        MLog.i(TAG, "[onFragmentViewCreated] fragmentName:$fragmentName, view:$v")
        val viewTreeObserver = v.viewTreeObserver
        val fragmentViewDetectListener = RootViewDetectListener(fragmentName, v)
        viewTreeObserver.addOnGlobalLayoutListener(fragmentViewDetectListener)
        detectListenerMap.put(v.hashCode(), fragmentViewDetectListener)
        // Recorded so that a walk starting from an enclosing activity or fragment root skips this
        // subtree, which this fragment's own listener walks.
        synchronized(fragmentViews) {
            fragmentViews.add(WeakReference(v))
        }
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        val fragmentName = ClassUtil.getClassName(f, null)
        MLog.i(TAG, "[onFragmentViewDestroyed] fragmentName:$fragmentName")
        val v = f.view
        if (v != null) {
            val viewTreeObserver = v.viewTreeObserver
            detectListenerMap.get(v.hashCode())?.let {
                viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
            synchronized(fragmentViews) {
                // the last matching reference is the one removed
                var finder: WeakReference<View>? = null
                fragmentViews.forEach {
                    // A cleared reference never equals v, so such entries stay in the list.
                    if (it.get() == v) {
                        finder = it
                    }
                }
                if (finder != null) {
                    fragmentViews.remove(finder)
                }
            }
        }
    }

    fun registerDetector(detector: IDetector) {
        synchronized(detectorList) {
            detectorList.add(detector)
        }
    }

    fun unregisterDetector(detector: IDetector) {
        // Holding the lock makes the contains check and the removal a single step with respect to
        // registerDetector.
        synchronized(detectorList) {
            if (detectorList.contains(detector)) {
                detectorList.remove(detector)
            }
        }
    }

    /**
     * Per-root listener that debounces layout passes and then walks the root's tree on the monitor
     * thread, holding the root only through a WeakReference.
     */
    class RootViewDetectListener(private val pageName: String, view: View) :
        ViewTreeObserver.OnGlobalLayoutListener {
        private var rootViewRef: WeakReference<View>? = null
        private val DETECT_DELAY: Long = 1000
        /**
         * Every message this handler sends uses this what value, so removeMessages clears any
         * pending walk.
         */
        private var MSG_GLOBAL_LAYOUT_CHANGED: Int = 0
        /**
         * Counts the views visited in the current walk; zero marks the root, which is the only
         * view exempt from the fragment-view check.
         */
        private var recursionIndex: Int = 0

        init {
            rootViewRef = WeakReference<View>(view)
        }

        /**
         * Bound to the monitor thread's looper, so the tree walk and all detector calls run there
         * rather than on the main thread.
         */
        private val handler = object : Handler(monitorThread.looper) {
            override fun handleMessage(msg: Message) {
                val view = rootViewRef?.get()
                if (view != null) {
                    // Roots that are not ViewGroups are ignored, so a fragment whose root is a
                    // single leaf view is never walked.
                    if (view is ViewGroup) {
                        MLog.i(TAG, "onGlobalLayout:$view")
                        // Reset before each walk so the root passes the fragment check at the
                        // start of detectView.
                        recursionIndex = 0
                        detectorList.forEach { it.beforeDetect() }
                        detectView(ClassUtil.getClassName(view, null), view)
                        detectorList.forEach { it.endDetect() }
                    }
                }
            }
        }

        /**
         * Pre-order walk in which each view goes to every detector before its children, and
         * viewChain gains one line per level, built from the child's class name and index.
         */
        private fun detectView(viewChain: String, view: View?) {
            if (view == null) {
                return
            }
            // Any non-root view that is itself a tracked fragment root ends this branch, because
            // that fragment's own listener walks it.
            if (recursionIndex != 0) {
                synchronized(fragmentViews) {
                    val find = fragmentViews.find { it.get() == view }
                    if (find != null) {
                        MLog.i(TAG, "[detectView]find fragment view, just return.")
                        return
                    }
                }
            }
            recursionIndex++
            detectorList.forEach { it.detect(pageName, viewChain, view) }
            if (view is ViewGroup && view.childCount > 0) {
                var index = 0
                val count = view.childCount
                while (index < count) {
                    // getChildAt returns null for an out-of-range index, which can happen if
                    // children are removed while this walk runs off the main thread.
                    val childView = view.getChildAt(index)
                    if (childView != null) {
                        val className = ClassUtil.getClassName(childView, index)
                        detectView("$viewChain \n $className", childView)
                    }
                    index++
                }
            }
        }

        /**
         * Debounces layout: passes arriving 300 ms apart keep pushing the walk back, and it runs
         * only 1000 ms after the last pass.
         */
        override fun onGlobalLayout() {
            handler.removeMessages(MSG_GLOBAL_LAYOUT_CHANGED)
            handler.sendEmptyMessageDelayed(MSG_GLOBAL_LAYOUT_CHANGED, DETECT_DELAY)
        }
    }

}
