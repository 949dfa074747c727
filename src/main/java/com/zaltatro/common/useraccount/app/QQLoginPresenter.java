/*
 * Drives QQ third-party login for a view. The constructor builds a QqLoginHelper with this
 * presenter as its callback and the view's activity. start begins the login and sends a source
 * trace, stop asks the helper for user info, handleActivityResult forwards activity results, and
 * destroy logs out. When the helper reports that auth has finished, a please-wait toast is shown.
 */
package com.zaltatro.common.useraccount.app;

import android.content.Intent;

import app.AppState;
import app.trace.TraceStatistics;

import com.zaltatro.common.R;
import com.zaltatro.common.statistics.easytrace.task.SourceTask;
import com.zaltatro.common.useraccount.app.thirdautho.QQAuthInterface;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import login3.QqLoginHelper;

public class QQLoginPresenter implements QQAuthInterface {

    private QqLoginHelper qqAuth;
    private ThirdLoginViewInterface loginView;
    private String fromPage;

    public QQLoginPresenter(ThirdLoginViewInterface loginView, String fromPage) {
        this.loginView = loginView;
        this.fromPage = fromPage;
        // The view's activity is fetched at construction time, so the view must already be able to
        // supply it.
        this.qqAuth = new QqLoginHelper(this, loginView.getAttachActivity());
    }

    @Override
    public void onQqAuthFinished() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97354025148938L).isSupported) {
            return;
        }
        ToastUtil.showToast(AppState.getContext(), R.string.v8_kg_logining_wait);
    }

    public void start() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97341140246543L).isSupported) {
            return;
        }
        if (qqAuth != null) {
            qqAuth.login();
        }
        // The source trace, with value 1, is sent even when no helper exists.
        TraceStatistics.report(new SourceTask(AppState.getContext(), 1));
    }

    public void stop() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97345435214344L).isSupported) {
            return;
        }
        if (qqAuth != null) {
            qqAuth.fetchUserInfo();
        }
    }

    /**
     * Unlike the other methods, this one has no proxy check; the null check on the helper is its
     * only guard.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (qqAuth != null) {
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("ThirdQQLoginPresenter", " onActivityResult: requestCode :" + requestCode + " resultCode " + resultCode);
            }
            qqAuth.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void destroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97349730181641L).isSupported) {
            return;
        }
        if (qqAuth != null) {
            // The helper is logged out but kept, so later calls still reach the same helper.
            qqAuth.logout();
        }
    }
}
