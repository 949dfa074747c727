/*
 * Lets callers check whether a window is showing and close it.
 */
package com.zaltatro.modulesv.syvenor.delegate;

public interface IFunWindowVisibility{

    /**
     * window 是否正在显示
     */
    boolean isShowing();

    /**
     * 关闭window
     */
    void hide();

}
