/*
 * Lets a loading view hand over itself and a callback, and asks whether it sits off screen.
 */
package com.zaltatro.common.widget.loading;

import com.zaltatro.common.widget.XCommonLoadingView;

public interface ILoadingPresenter {
    void setCallback(LoadingPresenter.LoadingCallback callback);

    boolean isOutOfBounds();

    void setView(XCommonLoadingView view);
}
