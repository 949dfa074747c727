/*
 * Base fragment that forwards Android fragment lifecycle callbacks to up to three optional
 * helpers: a title helper, a swipe helper and an Rx lifecycle helper. Subclasses switch each
 * helper on with its enable method. Each helper stays null until enabled, and every forwarding
 * call checks for null, so only enabled helpers receive events. Most methods first ask SwordProxy,
 * when SwordSwitches.switches2 is set, whether it takes over the call; if the result is supported,
 * the method returns that result or skips its own body. The class also builds a slash-separated
 * identifier path under "key_identifier" that each fragment hands to the fragments it starts.
 */
package com.zaltatro.common.module.deletate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.obririo.ObriRioViewManager;
import app.lifecycle.FragmentLifecycleEvent;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.framework.rxlifecycle.LifecycleTransformer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * A helper only sees callbacks that fire after it is enabled; for example, enableRxLifeDelegate
 * must run before onAttach for the lifecycle helper to be told of the attach.
 */
public abstract class ModuleDelegateFragment extends ModuleAbsBaseFragment {

    // Set once the fragment became visible while no swipe delegate was present
    private boolean userVisibleOnce;
    /**
     * Created by enableTitleDelegate; supplies the title used by getIdentifier and getSourcePath,
     * and is called on resume, skin change and view destruction.
     */
    private ModuleTitleDelegate titleDelegate;
    /**
     * Created by enableSwipeDelegate; receives first start, visibility hints and view destruction.
     */
    private ModuleSwipeDelegate swipeDelegate;
    /**
     * Created at most once by enableRxLifeDelegate; receives every forwarded lifecycle callback
     * and backs bindUntilEvent.
     */
    private ModuleLifecycleDelegate lifecycleDelegate;

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentLifecycleEvent fragmentLifecycleEvent) {
        // When the switch is set and the proxy reports the call as supported, the proxy's result
        // replaces the normal path; the same check opens most methods in this class.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(fragmentLifecycleEvent, this, 114817360898580L);
            if (proxy1Arg.isSupported) {
                return (LifecycleTransformer) proxy1Arg.result;
            }
        }
        // Binding goes through the lifecycle helper, so enableRxLifeDelegate must have been called
        // before this.
        if (this.lifecycleDelegate != null) {
            return this.lifecycleDelegate.bindUntilEvent(fragmentLifecycleEvent);
        }
        // Without the helper, the failure is reported through CommonUtils.failWithMessage.
        CommonUtils.failWithMessage("lifecycle:rxLifeDelegate was not inited");
        return null;
    }

    public void enableRxLifeDelegate() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114757231355414L).isSupported) {
            // The null guard keeps an existing helper, so repeated calls do not replace it or lose
            // its state.
            if (this.lifecycleDelegate == null) {
                this.lifecycleDelegate = new ModuleLifecycleDelegate(this);
            }
        }
    }

    public void enableTitleDelegate() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114727166583831L).isSupported) {
            // Unlike enableRxLifeDelegate, there is no null guard here, so each call replaces the
            // previous title helper.
            this.titleDelegate = new ModuleTitleDelegate(this);
        }
    }

    public String getIdentifier() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 114795886061591L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        // Without a title helper, the fixed fallback string is returned, so the result is empty
        // only when the title itself is empty.
        return this.titleDelegate != null ? this.titleDelegate.getTitle() : "未知来源";
    }

    @Override
    public String getSourcePath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 114800181029392L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        if (this.titleDelegate == null) {
            return "未知来源";
        }
        // Arguments are dereferenced directly, so the fragment must have them once a title helper
        // exists. Example: key_identifier "home/list" and title "detail" give "home/list/detail";
        // a missing key gives "/detail".
        String string = getArguments().getString("key_identifier");
        if (string == null) {
            string = "";
        }
        return string + "/" + this.titleDelegate.getTitle();
    }

    /**
     * No callback in this class calls this, so a subclass must call it itself once its views
     * exist, after enabling the helpers it wants.
     */
    public void initDelegates() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114761526322711L).isSupported) {
            if (this.titleDelegate != null) {
                this.titleDelegate.initViews();
            }
            if (this.swipeDelegate != null) {
                this.swipeDelegate.initViews();
            }
            if (this.lifecycleDelegate != null) {
                this.lifecycleDelegate.onActivityCreated();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(activity, this, 114821655865877L).isSupported) {
            // The superclass runs first, so the helper is told only after the fragment is
            // attached; the other lifecycle methods keep the same order.
            super.onAttach(activity);
            if (this.lifecycleDelegate != null) {
                this.lifecycleDelegate.onAttach();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(bundle, this, 114825950833174L).isSupported) {
            super.onCreate(bundle);
            if (this.lifecycleDelegate != null) {
                this.lifecycleDelegate.onCreate();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114838835735569L).isSupported) {
            super.onDestroy();
            if (this.lifecycleDelegate != null) {
                this.lifecycleDelegate.onDestroy();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114778706192403L).isSupported) {
            super.onDestroyView();
            // On view destruction, title unread state is cleared and the swipe helper released
            // before the lifecycle helper is told.
            if (this.titleDelegate != null) {
                this.titleDelegate.clearUnread();
            }
            if (this.swipeDelegate != null) {
                this.swipeDelegate.onDestroyView();
            }
            if (this.lifecycleDelegate != null) {
                this.lifecycleDelegate.onDestroyView();
            }
        }
    }

    @Override
    public void onDetach() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114843130702866L).isSupported) {
            super.onDetach();
            if (this.lifecycleDelegate != null) {
                this.lifecycleDelegate.onDetach();
            }
        }
    }

    @Override
    public void onFragmentFirstStart() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114787296126997L).isSupported) {
            super.onFragmentFirstStart();
            if (this.swipeDelegate != null) {
                // The swipe helper hears only the first start, not later ones.
                this.swipeDelegate.onFragmentFirstStart();
            }
        }
    }

    @Override
    public void onFragmentPause() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114774411225106L).isSupported) {
            super.onFragmentPause();
            // The soft keyboard is hidden on every pause, and likewise on each screen state
            // change.
            hideSoftInput();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is the back key
        if (i == 4 && ObriRioViewManager.shouldHandleBack() && ObriRioViewManager.getInstance().hasCallupTag(this)) {
            ObriRioViewManager.getInstance().jump2Target(getActivity());
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114830245800471L).isSupported) {
            super.onPause();
            if (this.lifecycleDelegate != null) {
                this.lifecycleDelegate.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        // This runs without the proxy check, and the title helper's onAttached is called on every
        // resume, not just the first.
        super.onResume();
        if (this.titleDelegate != null) {
            this.titleDelegate.onAttached();
        }
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onResume();
        }
    }

    @Override
    public void onScreenStateChanged(int i) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(i, this, 114770116257809L).isSupported) {
            super.onScreenStateChanged(i);
            hideSoftInput();
        }
    }

    @Override
    public void onSkinColorChanged() {
        // Skin changes refresh the title theme; this method also skips the proxy check.
        super.onSkinColorChanged();
        if (this.titleDelegate != null) {
            this.titleDelegate.refreshTheme();
        }
    }

    @Override
    public void onStart() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114804475996689L).isSupported) {
            super.onStart();
            if (this.lifecycleDelegate != null) {
                this.lifecycleDelegate.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114834540768272L).isSupported) {
            super.onStop();
            if (this.lifecycleDelegate != null) {
                this.lifecycleDelegate.onStop();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The lifecycle helper gets its onCreateView signal here, once the view already exists.
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onCreateView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(z, this, 114783001159700L).isSupported) {
            super.setUserVisibleHint(z);
            // With a swipe helper, all hints go to it. Otherwise a false hint never resets the
            // flag, so it stays set after the first true hint.
            if (this.swipeDelegate != null) {
                this.swipeDelegate.setUserVisibleHint(z);
            } else if (!this.userVisibleOnce && z) {
                this.userVisibleOnce = true;
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // When the proxy handles the call, no activity is started here.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(intent, this, 114765821290512L).isSupported) {
            return;
        }
        super.startActivity(intent);
    }

    @Override
    public void startFragmentOnUIThread(Class<? extends Fragment> cls, Bundle bundle, boolean animate, boolean clearTop, boolean fromMenu) {
        String customIdentifier;
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy5Arg(cls, bundle, Boolean.valueOf(animate), Boolean.valueOf(clearTop), Boolean.valueOf(fromMenu), this, 114791591094294L).isSupported) {
            // The bundle is copied, or created when null, so adding key_identifier never changes
            // the caller's bundle.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            // Example: parent "home", getIdentifier() "list" and custom "tab2" give the child
            // "home/list/tab2". An empty getIdentifier() drops the parent part, giving "/tab2".
            // With no custom identifier either, the child gets "".
            String parentIdentifier = getArguments().getString("key_identifier");
            if (parentIdentifier == null) {
                parentIdentifier = "";
            }
            String customIdentifierArg = getArguments().getString("key_custom_identifier");
            if (customIdentifierArg == null) {
                customIdentifier = "";
            } else {
                customIdentifier = customIdentifierArg;
            }
            StringBuilder sb = new StringBuilder();
            if (!getIdentifier().equals("")) {
                sb.append(parentIdentifier);
                sb.append("/");
                sb.append(getIdentifier());
            }
            if (!TextUtils.isEmpty(customIdentifier)) {
                sb.append("/");
                sb.append(customIdentifier);
                // The custom identifier is removed from this fragment's own arguments, so it is
                // appended only for the next fragment started, not for later ones.
                getArguments().remove("key_custom_identifier");
            }
            bundle.putString("key_identifier", sb.toString());
            super.startFragmentOnUIThread(cls, bundle, animate, clearTop, fromMenu);
        }
    }

    public void enableSwipeDelegate(ModuleSwipeDelegate.OnSwipeTabSelectedListener listener) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(listener, this, 114735756518929L).isSupported) {
            // Each call replaces the swipe helper with one bound to the given listener.
            this.swipeDelegate = new ModuleSwipeDelegate(this, listener);
        }
    }

    public ModuleSwipeDelegate getSwipeDelegate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 114752936388117L);
            if (proxy0Arg.isSupported) {
                return (ModuleSwipeDelegate) proxy0Arg.result;
            }
        }
        // Null until enableSwipeDelegate has run, unless the proxy supplies a value.
        return this.swipeDelegate;
    }

    public ModuleTitleDelegate getTitleDelegate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 114748641420820L);
            if (proxy0Arg.isSupported) {
                return (ModuleTitleDelegate) proxy0Arg.result;
            }
        }
        // Null until enableTitleDelegate has run, unless the proxy supplies a value.
        return this.titleDelegate;
    }
}
