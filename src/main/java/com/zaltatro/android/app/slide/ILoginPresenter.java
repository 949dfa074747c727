package com.zaltatro.android.app.slide;

/**
 * Marker interface with no members.
 */
public interface ILoginPresenter {
}
