package com.zaltatro.android.app.flexowebview

/**
 * Receives the outcome of each height check and the single-tap close request.
 */
interface KGWebAdaptiveChangeListener {
    fun onClose()

    /**
     * 可用高度小于目标高度时回调。
     * @param available 当前可用高度
     * @param target 当前目标高度
     * @param maxOffset 偏移量
     */
    fun onLowHeight(available: Int, target: Int, maxOffset: Int)

    /**
     * 可用高度不小于目标高度时回调。
     * @param available 当前可用高度
     * @param target 当前目标高度
     * @param maxOffset 偏移量
     */
    fun onFullHeight(available: Int, target: Int, maxOffset: Int)
}
