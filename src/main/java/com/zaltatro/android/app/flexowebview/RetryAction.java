/*
 * Rx action that handleLoadError schedules on the main thread when no network is connected. When
 * called, it asks the presenter's bound view to reload the page.
 */
package com.zaltatro.android.app.flexowebview;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.functions.Action0;

class RetryAction implements Action0 {
    final FlexWebPresenter presenter;

    RetryAction(FlexWebPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 17686675588109L).isSupported) {
            return;
        }
        FlexWebPresenter.getView(presenter).reloadPage();
    }
}
