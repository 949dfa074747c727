/*
 * Presenter contract in which attachView hands the presenter its view, typed by T.
 */
package com.zaltatro.android.app.common.base;

public interface BasePresenter<T extends BaseView> {
    void attachView(T t);
}
