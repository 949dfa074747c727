package app.report

import com.zaltatro.multireport.api.IMultiReportInjector

/**
 * 崩溃/异常上报入口，实际上报交给注入的 [IMultiReportInjector] 完成。
 */
object CrashReporter {

    private lateinit var injector: IMultiReportInjector

    /** app 層設定上報注入器。後設會覆蓋先設。 */
    fun setInjector(injector: IMultiReportInjector) {
        this.injector = injector
    }

    /**
     * 上报异常。未设置注入器时抛出 UninitializedPropertyAccessException。
     *
     * @param throwable 捕获到的异常。
     * @param message   上报时拼的上下文消息。
     */
    fun reportException(throwable: Throwable, message: String) {
        // Throws UninitializedPropertyAccessException if setInjector was never called, because the
        // lateinit property has no fallback.
        injector.report(throwable, message)
    }
}
