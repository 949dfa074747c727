package com.zaltatro.android.app.slide;

/**
 * A login presenter: checkAutoLogin starts the automatic login when it is due.
 */
public interface ILoginPresenter {
    void checkAutoLogin();
}
