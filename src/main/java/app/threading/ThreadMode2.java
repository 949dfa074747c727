package app.threading;

/**
 * ThreadMode 线程模式
 *
 */
public enum ThreadMode2 {
    /**
     * Choice of thread on which work runs.
     */
    Current /** 当前线程 */,
    Async /** 异步线程 */,
    MainThread /** UI线程 */,
    // 新开的线程
    NewThread /** 新线程 */
}
