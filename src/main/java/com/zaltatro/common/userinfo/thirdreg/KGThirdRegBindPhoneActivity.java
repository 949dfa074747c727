/*
 * Activity that hosts the bind-phone step. handleNewThirdReg starts it only for entities whose
 * extra is 97 or 98, and launchThirdReg merges the caller's bundle into the launch extras. The
 * createArgs helpers build the argument bundle that callers pass in. On create, the activity asks
 * LoginPresenter for the one-click phone info with a two-second timeout and shows a progress
 * dialog while waiting. On success it switches to a KGThirdRegBindMobileFragment whose arguments
 * carry the returned mobile type and number. On any error, timeout included, it switches to the
 * same fragment with only the intent extras. onDestroy unsubscribes the query and releases
 * OneClickManager.
 */
package com.zaltatro.common.userinfo.thirdreg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import carrier.OneClickManager;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.zaltatro.common.userinfo.BindPhoneDummyFragment;
import com.zaltatro.fanxing.pro.base.GsonUtil2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.TimeUnit;

import logging2.AppLogger;

import login.LoginPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.util6.SubscriptionUtils;

@PageInfoAnnotation(id = 102133551)
public  class KGThirdRegBindPhoneActivity extends CommonBaseAccountActivity {
    /**
     * Same as createArgsWithAutoCheck with autoCheck set to false.
     */
    public static Bundle createArgs(boolean fromGuide, boolean fromVip, String clickId, String source_type) {
        // When switches2 is set and the proxy supports this key, its result replaces the body, as
        // in every guarded method here.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(fromGuide, fromVip, clickId, source_type, null, 113206748138517L);
            if (result.isSupported) {
                return (Bundle) result.result;
            }
        }
        return createArgsWithAutoCheck(fromGuide, fromVip, clickId, source_type, false);
    }

    public static Bundle createArgsWithAutoCheck(boolean fromGuide, boolean fromVip, String clickId, String source_type, boolean autoCheck) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(fromGuide, fromVip, clickId, source_type, autoCheck, null, 113211043105814L);
            if (result.isSupported) {
                return (Bundle) result.result;
            }
        }
        // clickId is stored under EXTRA_KEY_SOURCE, source_type under EXTRA_KEY_SOURCETYPE and
        // autoCheck under extra_auto_check.
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_KEY_FROM_GUIDE", fromGuide);
        bundle.putBoolean("EXTRA_KEY_FROM_VIP", fromVip);
        bundle.putString("EXTRA_KEY_SOURCE", clickId);
        bundle.putString("EXTRA_KEY_SOURCETYPE", source_type);
        bundle.putBoolean("extra_auto_check", autoCheck);
        return bundle;
    }

    public static boolean handleNewThirdReg(Context context, ThirdBindAccountPresenter.SimpleThirdEntity simpleThirdEntity, Bundle bundle, boolean needCheckLocalHistory) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(context, simpleThirdEntity, bundle, needCheckLocalHistory, null, 113232517942803L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Returns true only when the activity was started. A null entity returns false without
        // logging.
        boolean launched = false;
        if (simpleThirdEntity != null) {
            int extra = simpleThirdEntity.getExtra();
            boolean isNewThirdRegHit;
            // Only extra values 98 and 97 launch the page. An extra of 96, for example, returns
            // false but is still logged.
            if (extra == 98 || extra == 97) {
                isNewThirdRegHit = true;
            } else {
                isNewThirdRegHit = false;
            }

            if (isNewThirdRegHit) {
                launchThirdReg(context, simpleThirdEntity, bundle);
                launched = true;
            }

            // The placeholders are filled in order with needCheckLocalHistory, the hit flag and
            // the entity as JSON. needCheckLocalHistory affects only this log.
            StringBuilder sb = new StringBuilder();
            sb.append("handleNewThirdReg ");
            sb.append("needCheckLocalHistory:%b, ");
            sb.append("isNewThirdRegHit:%b, ");
            sb.append("simpleThirdEntity:%s ");
            ThirdRegHelper.logAsync("ThirdRegBindPhoneActivity", sb.toString(), needCheckLocalHistory, isNewThirdRegHit, GsonUtil2.toJson(simpleThirdEntity));
        }
        return launched;
    }

    private void queryPhoneInfo() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113215338073111L).isSupported) {
            return;
        }
        AppLogger.debug("ThirdRegBindPhoneActivity", "queryPhoneInfo");
        // The progress dialog is closed in both the success handler and the error handler.
        showProgressDefaultDialog();
        // The query runs on the io scheduler, and results come back on the main thread. With no
        // answer in 2 seconds, timeout raises an error and the page falls back to the plain bind
        // fragment. The subscription is kept so onDestroy can cancel it.
        loadSubscription =
                LoginPresenter.queryOneClickPhoneInfo(this).timeout(2L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((p) -> onPhoneInfoReceived(p), (e) -> onPhoneInfoError(e));
    }

    private void onPhoneInfoReceived(Pair<String, String> p) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(p, this, 113249697811991L).isSupported) {
            return;
        }
        dismissProgressDialog();
        showOneClickBindPhoneUi(p);
    }

    private void onPhoneInfoError(Throwable e) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(e, this, 113245402844694L).isSupported) {
            return;
        }
        AppLogger.errorWithThrowable("ThirdRegBindPhoneActivity", e, "queryOneClickPhoneInfo err");
        dismissProgressDialog();
        showBindPhoneFragment();
    }

    private void showOneClickBindPhoneUi(Pair<String, String> p) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(p, this, 113219633040912L).isSupported) {
            return;
        }
        AppLogger.debug("ThirdRegBindPhoneActivity", "showOneClickBindPhoneUi:%s", p);
        Bundle args = getIntentArgs();
        // Adds the pair's first value as the mobile type and its second as the number to the
        // arguments.
        args.putString("extra_key_one_click_mobile_type", p.first);
        args.putString("extra_key_one_click_phone_number", p.second);

        KGThirdRegBindMobileFragment f = new KGThirdRegBindMobileFragment();
        f.setArguments(args);
        switchFragment(f);
    }

    private void showBindPhoneFragment() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113223928008209L).isSupported) {
            return;
        }
        KGThirdRegBindMobileFragment f = new KGThirdRegBindMobileFragment();
        f.setArguments(getIntentArgs());
        switchFragment(f);
    }

    @Override
    public boolean canSwipeBack() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 113202453171220L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Swipe-back is disabled for this page.
        return false;
    }

    private static void launchThirdReg(Context context, ThirdBindAccountPresenter.SimpleThirdEntity simpleThirdEntity, Bundle bundle) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy3Arg(context, simpleThirdEntity, bundle, null, 113236812910100L).isSupported) {
            return;
        }
        Intent intent = new Intent(context, KGThirdRegBindPhoneActivity.class);
        // The fixed markers and entity are put first, so a caller bundle with the same keys
        // overrides them through putAll.
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("is_jump_once", true);
        bundle2.putString("is_from", "is_from_third_first_login");
        bundle2.putParcelable("EXTRA_KEY_SIMPLETHIRDENTITY", simpleThirdEntity);

        if (bundle != null) {
            bundle2.putAll(bundle);
        }
        intent.putExtras(bundle2);
        // NEW_TASK allows a start from a non-Activity context. CLEAR_TOP with SINGLE_TOP reuses an
        // existing instance instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bundle, this, 113198158203923L).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The bind fragment is chosen only after this query succeeds or fails.
        queryPhoneInfo();
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113241107877397L).isSupported) {
            return;
        }
        super.onDestroy();
        // Stops a pending query so its handlers do not run on a destroyed activity, then releases
        // OneClickManager.
        SubscriptionUtils.unsubscribeAll(this.loadSubscription);
        OneClickManager.release();
    }

    @Override
    public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 113193863236626L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        // This is the initial fragment. The bind fragment replaces it later through
        // switchFragment.
        return new BindPhoneDummyFragment();
    }

    @NonNull
    private Bundle getIntentArgs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 113228222975506L);
            if (result.isSupported) {
                return (Bundle) result.result;
            }
        }
        // A launch with no extras gets an empty Bundle, so callers can put values into it without
        // a null check.
        Bundle intentArgs = getIntent().getExtras();
        return intentArgs != null ? intentArgs : new Bundle();
    }

    private Subscription loadSubscription = null;
}
