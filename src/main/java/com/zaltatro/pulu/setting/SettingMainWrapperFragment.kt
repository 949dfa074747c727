/*
 * Hosts the settings page by inflating a layout whose fl_content container receives a child
 * fragment picked from this fragment's arguments, falling back to SettingMainFragment.
 * openWithContent packs a class name and its arguments into a Bundle that loadContentFragment
 * reads back in onViewCreated, while openFromFragment passes no arguments, so the default page
 * loads. createContentView must run before getContentRootView, because it stores the container
 * view that the latter returns. Both the back key and onClose first offer the event to the content
 * through consumeBackPress, and only a KGFelxoWebFragment content can consume it.
 */
package com.zaltatro.pulu.setting

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zaltatro.android.R
import com.zaltatro.android.app.DelegateAllowHalfScreenFragment
import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.base.uiframe.AnimationAccelerate

/**
 * 设置主页 wrapper Fragment
 *
 * 内容显示和交互逻辑委托给 contentFragment（默认 [SettingMainFragment]）。
 *
 * ## 使用方式
 *
 * ```
 * // 默认加载 SettingMainFragment
 * SettingMainWrapperFragment.openFromFragment(fragment)
 *
 * // 自定义内容 Fragment
 * SettingMainWrapperFragment.openWithContent(fragment, MyFragment::class.java, null)
 * ```
 */
@AnimationAccelerate(viewType = 29)
class SettingMainWrapperFragment : DelegateAllowHalfScreenFragment() {

    /** contentRootView 引用，在 createContentView 中赋值，通过 getContentRootView() 返回 */
    private var contentRootView: View? = null

    /** 内容 Fragment 实例（默认 SettingMainFragment，可通过 openWithContent 自定义） */
    private var contentFragment: Fragment? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to the caller; the whole layout is returned, but
        // only its fl_content child is kept as the content root.
        val root = inflater.inflate(
            R.layout.pulu_setting_wrapper_content_only,
            container,
            false
        )
        contentRootView = root.findViewById(R.id.fl_content)
        return root
    }

    override fun getContentRootView(): View {
        // error() throws IllegalStateException when this runs before createContentView has
        // assigned the container.
        return contentRootView ?: error("getContentRootView() called before crateRootView()")
    }

    override fun hasPlayingBar(): Boolean = false

    override fun setStatusBarColor(
        i: Int,
        from: Int,
        navigationBarColorFrom: Int
    ) {
        // 忽略传入的第三个颜色参数，改用资源中的固定颜色
        super.setStatusBarColor(i, from, resources.getColor(com.zaltatro.common.R.color.black))
    }

    // region 业务逻辑

    /**
     * 加载内容 Fragment 到容器中。
     *
     * 优先通过 arguments 中的类名反射创建自定义 Fragment，
     * 失败或未指定时回退到 [SettingMainFragment]。
     */
    private fun loadContentFragment() {
        // Both values are null when there are no arguments, as with openFromFragment, so the
        // default page is used.
        val className = arguments?.getString(KEY_CONTENT_FRAGMENT_CLASS)
        val contentArgs = arguments?.getBundle(KEY_CONTENT_FRAGMENT_ARGS)

        // An empty class name is handled like a missing one.
        val fragment: Fragment = if (!className.isNullOrEmpty()) {
            try {
                // asSubclass throws ClassCastException for a class that is not a Fragment, and the
                // catch below turns that into the default page.
                val clazz = Class.forName(className)
                    .asSubclass(Fragment::class.java)
                // This needs a no-argument constructor, and a failure here is caught below as
                // well.
                val instance = clazz.getDeclaredConstructor().newInstance()
                if (contentArgs != null) {
                    instance.arguments = contentArgs
                }
                instance
            } catch (e: Exception) {
                // A bad class name is logged instead of crashing, and the settings page is shown
                // in its place.
                Log.e(TAG, "Failed to instantiate content fragment: $className", e)
                SettingMainFragment()
            }
        } else {
            SettingMainFragment()
        }

        // The field is set before the asynchronous commit, so consumeBackPress can see the content
        // even before the transaction has run.
        contentFragment = fragment
        childFragmentManager.beginTransaction()
            .add(R.id.fl_content, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    /**
     * 统一处理返回键：优先让内容 Fragment 消费（如 WebView 回退），
     * 无法消费则返回 false，由调用方决定是否关闭容器。
     */
    private fun consumeBackPress(): Boolean {
        // The value is copied to a local so that the smart cast in the when branch applies to the
        // mutable property.
        val content = contentFragment
        return when (content) {
            is KGFelxoWebFragment -> content.goBackOrCallback()
            else -> false
        }
    }

    // endregion

    // region 生命周期

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 父类处理完成后再加载内容 Fragment
        val existing = childFragmentManager.findFragmentById(R.id.fl_content)
        // After recreation the child fragment manager restores the old content into fl_content, so
        // it is reused rather than added a second time.
        if (existing != null) {
            contentFragment = existing
        } else {
            loadContentFragment()
        }
    }

    // endregion

    companion object {
        private const val TAG = "SettingWrapper"

        /** Bundle key：内容 Fragment 的全限定类名 */
        private const val KEY_CONTENT_FRAGMENT_CLASS = "content_fragment_class"

        /** Bundle key：传递给内容 Fragment 的 arguments */
        private const val KEY_CONTENT_FRAGMENT_ARGS = "content_fragment_args"

        /**
         * 从任意 [DelegateFragment] 打开设置主页。
         *
         * @param from     来源 Fragment，为空时不做处理。
         */
        fun openFromFragment(from: DelegateFragment?) {
            // A null source opens nothing.
            from ?: return
            from.startFragment(
                SettingMainWrapperFragment::class.java,
                null
            )
        }

        /**
         * 打开设置主页并指定自定义内容 Fragment。
         *
         * @param from        来源 Fragment。
         * @param contentClass 自定义内容 Fragment 类，将在 content 容器中加载。
         * @param contentArgs  传递给内容 Fragment 的 arguments。
         */
        fun openWithContent(
            from: DelegateFragment?,
            contentClass: Class<out Fragment>,
            contentArgs: Bundle?
        ) {
            // These keys are the ones loadContentFragment reads, and a null contentArgs makes
            // getBundle return null there, so the content keeps no arguments.
            val arguments = Bundle().apply {
                putString(KEY_CONTENT_FRAGMENT_CLASS, contentClass.name)
                putBundle(KEY_CONTENT_FRAGMENT_ARGS, contentArgs)
                putBoolean("flag_new_instance", true)
            }
            AgreementPageLauncher.startFragment(
                SettingMainWrapperFragment::class.java,
                arguments
            )
        }
    }

    override fun onClose() {
        // The container closes only when the content does not consume the event, for example when
        // a web page cannot go back.
        if (!consumeBackPress()) {
            super.onClose()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Because && short-circuits, consumeBackPress runs only for the back key, and every other
        // key or an unconsumed back press goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && consumeBackPress()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
