/*
 * Hosts a Kuikly-rendered page in an Activity and forwards lifecycle, render callbacks, key
 * events, configuration changes and state restoration to a JalderelRenderActivityDelegate built
 * with this Activity. The companion launchers build an Intent that carries either a
 * Gson-serialized JalderelRouterInfo or a raw URL, plus an optional immersive flag, and then start
 * the Activity. onCreate reads that flag first, because the theme and window setup must come
 * before super.onCreate. It then inflates the layout, binds the container views, ties the loading
 * indicator to the delegate's loading state and finally hands the root container to the delegate.
 */
package com.zaltatro.jalderel.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.RequiresApi
import app.norroria.JalderelInitializer
import com.google.gson.Gson
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.common.R
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.widget.KGLoadingViewHelper
import com.zaltatro.jalderel.android.widget.ContainerLayout
import com.google.gson.JsonParser
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegatorDelegate
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import com.lordaren.jalderel.common.knative.jalderel.delegate.JalderelRenderActivityDelegate
import org.json.JSONObject

@PageInfoAnnotation(id = 931041716)
class KGJalderelRenderActivity : AbsBaseActivity(), KuiklyRenderViewDelegatorDelegate {


    private val delegate = JalderelRenderActivityDelegate(this)

    private var hrContainer: ViewGroup? = null

    /**
     * True only while the persistable restore overload runs its super call, so the single-argument
     * overload can tell that it was reached from there.
     */
    private var restoringPersistentState = false

    /**
     * These lateinit views are assigned in onCreate after setContentView; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var krRootContainerView: ViewGroup
    private lateinit var loadingView: ViewGroup
    private var errorView: View? = null

    // 指定页面启用沉浸式透明状态栏
    private fun applyImmersiveWindow() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // 显式设置 systemUiVisibility
        var uiVisibility = window.decorView.systemUiVisibility
        // OR-ing into the current flags keeps any system UI flags already set and only adds the
        // two layout flags.
        uiVisibility = uiVisibility or (0
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  // 0x400 - 页面内容延伸到系统栏下方
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE  // 0x100 - 保持布局稳定
                )
        window.decorView.systemUiVisibility = uiVisibility
    }

    /**
     * Window.statusBarColor, used by applyImmersiveWindow, needs API 21, which is why the
     * annotation is here.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        // 检查是否需要设置为全屏沉浸式页面
        val needImmersive = intent.getBooleanExtra(immersiveKey, false)

        if (needImmersive) {
            // 在 super.onCreate() 之前设置 Activity 主题为透明 + Edge-to-Edge
            setTheme(R.style.fa_AppTheme_Immersive)

            // 初始化 ContainerLayout
            val containerLayout = ContainerLayout(this)
            containerLayout.attachToActivityDecor(this)
            containerLayout.fitsSystemWindows = true
            applyImmersiveWindow()
        }
        // super.onCreate and setContentView run only after the optional theme and window changes
        // above.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jalderel_render_hr)
        // 初始化视图字段
        krRootContainerView = findViewById(R.id.kr_root_container)
        hrContainer = findViewById(R.id.hr_container)
        loadingView = findViewById(R.id.hr_loading)
        errorView = findViewById(R.id.hr_error)

        // Must follow the findViewById calls, because it uses the lateinit loadingView.
        setupLoadingObserver()

        // The delegate gets the root container last, after the loading observer exists.
        delegate.onCreate(savedInstanceState, krRootContainerView)
    }

    override fun registerExternalRenderView(jalderelRenderExport: IKuiklyRenderExport) {
        // The base registrations run first, then the project's own views are added to the same
        // export.
        super.registerExternalRenderView(jalderelRenderExport)
        JalderelInitializer.registerViews(jalderelRenderExport)
    }

    override fun registerExternalModule(jalderelRenderExport: IKuiklyRenderExport) {
        super.registerExternalModule(jalderelRenderExport)
        JalderelInitializer.registerModules(jalderelRenderExport)
    }

    companion object {
        private val immersiveKey = "key_router_immersive"

        init {
            // Kotlin runs this as a static initializer of the Activity class. Initialization
            // therefore happens once per process, before any instance or static launcher here
            // runs.
            JalderelInitializer.init()
        }

        @JvmStatic
        fun openPage(
            context: Context,
            pageName: String,
            pageData: JSONObject,
            hotReloadIp: String
        ) {
            // context must be an Activity, or the cast throws ClassCastException. pageData is
            // turned into a string and re-parsed as a Gson JsonObject to fill params.
            openWithRouterInfo(
                context as Activity,
                JalderelRouterInfo().apply {
                    this.pageName = pageName
                    params = JsonParser.parseString(pageData.toString()).asJsonObject
                }
            )
        }

        @JvmStatic
        fun openWithRouterInfo(
            context: Activity,
            routerInfo: JalderelRouterInfo
        ) {
            // Always launches without the immersive flag.
            launchActivity(context, routerInfo, false)
        }

        @JvmStatic
        fun launchActivity(
            context: Activity,
            routerInfo: JalderelRouterInfo,
            isImmersive: Boolean
        ) {
            val intent = Intent(context, KGJalderelRenderActivity::class.java).apply {
                // The whole router info travels as a JSON string under this key, so the receiving
                // side has to read the same key.
                putExtra("Key.JalderelRouterInfo", Gson().toJson(routerInfo))
                if (isImmersive) {
                    // The extra is only written when true; onCreate's default of false covers its
                    // absence.
                    putExtra(immersiveKey, isImmersive)
                }
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openUrl(context: Activity, pageUrl: String) {
            // Passes a raw page URL under its own key instead of a serialized JalderelRouterInfo.
            val intent = Intent(context, KGJalderelRenderActivity::class.java).apply {
                // No immersive extra is added here, so pages opened by URL always use the normal
                // theme.
                putExtra("Key.JalderelRouterUrl", pageUrl)
            }
            context.startActivity(intent)
        }
    }

    private fun setupLoadingObserver() {
        loadingView.setBackgroundColor(Color.WHITE)
        loadingView.addView(KGLoadingViewHelper.createLoadingView(this))

        // The Activity is the lifecycle owner, and each emitted loading value toggles the overlay.
        delegate.loadingState().observe(this) { isLoading ->
            setLoadingVisible(isLoading)
        }
    }

    private fun setLoadingVisible(isLoading: Boolean) {
        if (isLoading) {
            loadingView.visibility = View.VISIBLE
        } else {
            // GONE instead of INVISIBLE, so the hidden overlay takes up no layout space.
            loadingView.visibility = View.GONE
        }
    }

    override fun onKuiklyRenderContentViewCreated() {
        super.onKuiklyRenderContentViewCreated()
        delegate.onRenderContentViewCreated()
    }

    override fun onKuiklyRenderViewCreated() {
        super.onKuiklyRenderViewCreated()
        delegate.onRenderViewCreated()
    }

    /**
     * 恢复Activity状态
     *
     * @param savedInstanceState 保存的实例状态
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // The flag stays set during super, so if the framework forwards to the single-argument
        // overload, the delegate is not restored twice.
        restoringPersistentState = true
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        restoringPersistentState = false
        // Here the delegate gets both bundles, and the persistent one may be null.
        delegate.onRestoreInstanceState(savedInstanceState, persistentState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Only restores when called directly by the framework, passing null for the persistent
        // state.
        if (!restoringPersistentState) {
            delegate.onRestoreInstanceState(savedInstanceState, null)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // super.onKeyDown is not called, so the delegate's return value alone decides whether the
        // key is consumed.
        return delegate.onKeyDown(keyCode, event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The delegate is told about the change after the base class has handled it.
        delegate.onConfigurationChanged(newConfig)
    }

}
