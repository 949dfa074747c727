/*
 * Account web page that closes itself when a user-info-modified broadcast arrives and ignores
 * titles the page tries to set. onCreate runs the parent setup first, so webFragment is already
 * decided. It then registers the receiver on the app context and swaps in a title delegate whose
 * setTitle does nothing. onDestroy unregisters the receiver after the parent teardown.
 */
package com.zaltatro.android.app.flexowebview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;

public class KGFlexoWebForAccountActivity extends KGFlexoWebActivity {

    /**
     * Finishes the activity only for the user-info-modify-success action; any other intent that
     * reaches it is ignored.
     */
    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 11218454744075L).isSupported)
                return;
            if ("com.zaltatro.android.action.ACTION_USERINFO_MODIFY_SUCCESS".equals(intent.getAction())) {
                finish();
            }
        }
    };


    private void registerUserInfoReceiver() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12262131812366L).isSupported) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.action.ACTION_USERINFO_MODIFY_SUCCESS");

        AppContext.registerReceiver(userInfoReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 12257836845069L).isSupported) return;

        super.onCreate(savedInstanceState);

        // Registered after super.onCreate and removed in onDestroy; without that removal, the app
        // context would keep a receiver that holds this activity.
        registerUserInfoReceiver();

        if (webFragment != null) {
            webFragment.setExtraTitleDelegate(new ExtraTitleDelegate(webFragment));
        }
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12266426779663L).isSupported) return;
        super.onDestroy();
        AppContext.unregisterReceiver(userInfoReceiver);
    }

    /**
     * setTitle has no body past the proxy guard, so titles pushed by the web page are dropped and
     * the title bar keeps what it had.
     */
    static class ExtraTitleDelegate extends TitleDelegate {

        public ExtraTitleDelegate(DelegateFragment fragment) {
            super(fragment);
        }

        @Override
        public void setTitle(CharSequence text) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 17678085653515L).isSupported) return;
        }

    }

}
