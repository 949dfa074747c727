/*
 * Lifecycle callbacks shared by MVP layouts and presenters, so a layout can forward each one to
 * its presenter.
 */
package com.zaltatro.common.base.mvp;

public interface IBaseMVPViewLifeCycle {

    public void onDestroy();

    public void onFragmentPause();

    public void onFragmentResume();

    public void onPause();

    public void onResume();

    public void onStart();

    public void onStop();
}
