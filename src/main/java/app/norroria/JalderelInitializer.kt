/*
 * Wires the native side of the UI runtime. init registers host adapters, services, named
 * JS-callable plugins and a module helper on JalderelNativeMgr and HandlerRegistry, and only its
 * first call does any work. registerModules and registerViews instead take a render export and
 * register factories by name, so each module or view is built only when the export calls the
 * lambda. The names registered here must match the strings that pages look up, such as
 * "HRBridgeModule" and "QupuCommModule" used by BlacklistPage.
 */
package app.norroria

import android.app.Application
import android.content.Context
import app.AppState
import app.jalderel.adapter.AppServiceImpl
import app.jalderel.adapter.FileServiceImpl
import app.jalderel.adapter.NativeEventServiceImpl
import app.jalderel.adapter.StatisticServiceImpl
import app.jalderel.plugin.ClosePagePlugin
import app.jalderel.plugin.DateFormatterPlugin
import app.jalderel.plugin.JalderelAppPlugin
import app.jalderel.plugin.MusicPlugin
import app.jalderel.plugin.OpenHalfPlugin
import app.jalderel.plugin.OpenJalderelPlugin
import app.jalderel.plugin.OpenPagePlugin
import app.jalderel.plugin.OrientationPlugin
import app.jalderel.plugin.StatusBarPlugin
import app.jalderel.plugin.ToastPlugin
import app.brilarex.HrBridgeModuleExport
import app.brilarex.JalderelNativeMgr
import app.favorite.FavSelnozoPlugin
import app.evtavia.module.KgModuleExport
import app.evtavia.module.LogModuleExport
import app.evtavia.module.QupuCommModule
import app.evtavia.module.ReportModule2
import app.evtavia.module.UserModule
import app.runtime.ModuleHelper
import com.zaltatro.common.preferences.SharedPreferencesForeProcess
import com.zaltatro.common.widget.jalderel.KGJalderelWidgetCreator
import com.zaltatro.jalderel.android.service.KKNetworkService
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderModuleExport
import jalderel.module.FxModuleExport
import jalderel.module.NativeEventModule
import jalderel.module.NetworkModule2
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport
import com.lordaren.jalderel.common.knative.jalderel.module.KKLocalFileModule
import java.util.concurrent.atomic.AtomicBoolean
import jalderel.adapter.ImageAdapter
import jalderel.adapter.LogAdapter
import jalderel.adapter.RouterAdapter
import jalderel.adapter.ThreadAdapter
import jalderel.adapter.UncaughtExceptionAdapter
import registry.HandlerRegistry

/**
 * Jalderel 初始化器：注册服务、宿主适配器、JS 方法、模块与视图
 */
object JalderelInitializer {
    /**
     * Set from false to true by the first init call and never reset, so every later call returns
     * at once, including calls from other threads.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * 注册服务（Services）
     */
    private fun registerServices() {
        // Each service is assigned as a property on the manager. nativeEventService receives the
        // NativeEventServiceImpl object itself, while the others get new instances.
        val mgr = JalderelNativeMgr
        mgr.fileService = FileServiceImpl()
        mgr.networkService = KKNetworkService()
        mgr.statisticService = StatisticServiceImpl()
        mgr.appService = AppServiceImpl()
        mgr.nativeEventService = NativeEventServiceImpl
    }

    /**
     * 注册宿主适配器（图片/日志/异常/路由/线程）
     */
    private fun registerHrHandlers() {
        // Every adapter passed here is an object, so the registry holds those single instances
        // rather than fresh copies.
        val registry = HandlerRegistry
        registry.registerImage(ImageAdapter)
        registry.registerLog(LogAdapter)
        registry.registerUncaught(UncaughtExceptionAdapter)
        registry.registerRouter(RouterAdapter)
        registry.registerThread(ThreadAdapter)
    }

    /**
     * 注册 JS 自定义方法
     */
    private fun registerJsMethods() {
        val mgr = JalderelNativeMgr
        // 基础信息/配置
        mgr.registerPlugin("getAppInfo", JalderelAppPlugin)
        // Both names share the single JalderelAppPlugin object, while every other name gets its own
        // new plugin instance.
        mgr.registerPlugin("getKGConfig", JalderelAppPlugin)
        // 页面控制
        mgr.registerPlugin("changeOrientation", OrientationPlugin())
        mgr.registerPlugin("closePage", ClosePagePlugin())
        mgr.registerPlugin("openHalf", OpenHalfPlugin())
        mgr.registerPlugin("openJalderel", OpenJalderelPlugin())
        mgr.registerPlugin("openPage", OpenPagePlugin())
        // 常用工具
        mgr.registerPlugin("toast", ToastPlugin())
        mgr.registerPlugin("playMusic", MusicPlugin())
        mgr.registerPlugin("setStatusBarStyle", StatusBarPlugin())
        mgr.registerPlugin("dateFormatter", DateFormatterPlugin())
        // 曲谱收藏
        mgr.registerPlugin("isMyFavSelnozoSong", FavSelnozoPlugin())
    }

    /**
     * 配置动态模块（AOT 优先）；没有 Application 时跳过
     */
    private fun initLoggerConfig(isDebug: Boolean, app: Application?) {
        // Without an Application no module helper is set, so JalderelNativeMgr keeps whatever helper
        // it already had.
        if (app == null) return
        val mgr = JalderelNativeMgr
        // The helper is fully configured, with an AotFirstConfig whose aotFirst is set to 1,
        // before it is handed to the manager.
        val helper = ModuleHelper().apply {
            val config = ModuleHelper.AotFirstConfig()
            config.aotFirst = 1
            dynamic = config
        }
        mgr.moduleHelper = helper
    }

    /**
     * 初始化入口，只执行一次
     */
    fun init() {
        // compareAndSet checks and sets the flag in one atomic step, so two concurrent callers
        // cannot both get past it. Because the flag is set before the steps run, a step that
        // throws will not be retried by a later init call.
        if (!initialized.compareAndSet(false, true)) {
            return
        }

        // Steps run in a fixed order: core log init, host adapters, services, JS plugins, then the
        // module helper. The application and the debug switch are read only at that last step.
        val mgr = JalderelNativeMgr

        // 初始化 Jalderel 核心
        mgr.logInit()

        // 注册宿主适配器（图片/日志/异常/路由/线程）
        registerHrHandlers()

        // 注册服务
        registerServices()

        // 注册 JS 方法
        registerJsMethods()

        // 动态模块配置
        initLoggerConfig(
            isDebug = SharedPreferencesForeProcess.isSwitchShiplyTest(),
            app = AppState.getApplication()
        )
    }

    /**
     * 注册 Jalderel Module 模块系统
     */
    fun registerModules(jalderelRenderExport: IKuiklyRenderExport) {
        // 本地存储模块
        jalderelRenderExport.moduleExport("KKLocalFileModule") { createLocalFileModule() }

        // 用户模块
        jalderelRenderExport.moduleExport("KKUserModule") { createUserModule() }
        // Each lambda is a factory handed to the export, so no module is constructed during
        // registration. The name strings are the keys pages pass to getModule or acquireModule,
        // and renaming one here breaks every lookup that uses the old name.
        jalderelRenderExport.moduleExport("KKReportModule") { createReportModule() }
        jalderelRenderExport.moduleExport("KKLogModule") { createLogModule() }
        jalderelRenderExport.moduleExport("KKKgModule") { createKgModule() }
        // 页面调用原生插件（toast、openPage 等）
        jalderelRenderExport.moduleExport("HRBridgeModule") { HrBridgeModuleExport() }

        // Qupu 公共模块
        jalderelRenderExport.moduleExport("QupuCommModule") { createQupuCommModule() }
        // 网络请求与原生事件
        jalderelRenderExport.moduleExport("KKNetworkModule") { NetworkModule2() }
        // Built directly inside the lambda rather than through a create helper; either way one
        // factory is registered under the name.
        jalderelRenderExport.moduleExport("KKNativeEventModule") { NativeEventModule() }
        // 直播间主题等（FxModule）
        jalderelRenderExport.moduleExport("KKFxModule") { FxModuleExport() }

    }

    /**
     * 注册 Jalderel View组件
     */
    fun registerViews(jalderelRenderExport: IKuiklyRenderExport) {
        // Registers a factory that receives the Android Context when the view is created and
        // returns the widget built for it.
        jalderelRenderExport.renderViewExport("KKKGLoadingMoreView", { ctx: Context -> createLoadingMoreView(ctx) })
    }

    /**
     * 创建 Qupu 公共模块组件
     */
    private fun createQupuCommModule(): IKuiklyRenderModuleExport = QupuCommModule()

    /**
     * 创建本地存储组件
     */
    private fun createLocalFileModule(): IKuiklyRenderModuleExport = KKLocalFileModule()

    /**
     * 创建用户相关组件
     */
    private fun createUserModule(): IKuiklyRenderModuleExport {
        // A new instance is returned on every call, so how many modules exist depends on how often
        // the export calls the factory.
        return UserModule()
    }

    /**
     * 创建日志上报组件
     */
    private fun createReportModule(): IKuiklyRenderModuleExport {
        return ReportModule2()
    }


    /**
     * 创建日志组件
     */
    private fun createLogModule(): IKuiklyRenderModuleExport {
        return LogModuleExport()
    }
    private fun createKgModule(): IKuiklyRenderModuleExport {
        return KgModuleExport()
    }

    /**
     * 创建“加载更多”视图
     */
    private fun createLoadingMoreView(context: Context): IKuiklyRenderViewExport {
        // The widget type is always LOAD_MORE. Only the Context varies, and it comes from the
        // render export at creation time.
        return KGJalderelWidgetCreator.create(KGJalderelWidgetCreator.WidgetType.LOAD_MORE, context)
    }
}
