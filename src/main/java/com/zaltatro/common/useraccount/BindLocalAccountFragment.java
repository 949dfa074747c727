/*
 * Lets the user pick one of up to three accounts stored on the device and either log in with it or
 * create a new account, then ends the page with a result for the host activity. onCreate reads a
 * mode byte from the arguments and picks a presenter, and onActivityCreated builds the title and
 * the account tiles. The chosen tile's index lives in lastIndex, which tile clicks update and
 * saved state keeps. Logging in slides the chosen tile to the centre and then calls UserLogin,
 * whose outcome comes back through loginCallback: failures cancel the page and successes go to the
 * presenter. Most methods first offer the call to SwordProxy and return early when it is handled.
 */
package com.zaltatro.common.useraccount;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.dialog2.MessageDialog;
import app.loadinfo.LoadInfo;
import statistics.EasyTraceReporter;

import com.zaltatro.common.R;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment;
import com.zaltatro.common.useraccount.app.RegByMobileCompleteActivity;
import com.zaltatro.common.useraccount.app.thirdbind.ThirdBindingViewInterface;
import com.zaltatro.common.useraccount.entity.BindLocalAccountActivity;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.event.RecoverAccountEvent;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.userinfo.thirdreg.KGCommLoginActionReceiver;
import com.zaltatro.common.userinfo.thirdreg.KGThirdRegBindPhoneActivity;
import com.zaltatro.common.userinfo.thirdreg.ThirdRegHelper;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@PageInfoAnnotation(id = 430711936)
@Deprecated
public class BindLocalAccountFragment extends CommonBaseAccountFragment implements View.OnClickListener, ThirdBindingViewInterface {
    private View loginAccountView;
    private View createAccountView;
    /**
     * Read from the "key_mode" argument in onCreate: 0 uses the third-party bind presenter, 1 the
     * phone bind presenter, and 2 runs with no presenter.
     */
    private byte mode;
    private KGCommLoginActionReceiver loginActionReceiver;
    private String loginSourceType;
    private LinearLayout accountContainer;
    /**
     * Index into both accountList and accountViews. It is restored from saved state in onCreate
     * and range-checked in initAccountViews and animateSelectedAndRun before it is used.
     */
    private int lastIndex = 0;
    private List<String> accountList;
    /**
     * Filled in the same order as accountList, so position i holds the tile for
     * accountList.get(i). The capacity of 3 matches the limit passed when the list is loaded.
     */
    private List<AccountSelectableView> accountViews = new ArrayList<>(3);
    /**
     * Null in mode 2. In that mode, create-account opens a registration activity instead, and the
     * login callback skips the hand-off.
     */
    private ThirdBindBasePresenter presenter;
    /**
     * Receives the outcome of performLogin. Failure and error both mark any LoadInfo as failed,
     * set RESULT_CANCELED and close the page.
     */
    private LoginResultDispatcher loginCallback = new LoginResultDispatcher() {
        @Override
        public void onLoginFailed(UserData loginResult, LoadInfo loadInfo) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(loginResult, loadInfo, this, 90112710179852L).isSupported) {
                return;
            }
            Log.d("BindLocalAccountFragmen", "onLoginFailed() called with: loginResult = [" + loginResult + "]");
            if (loadInfo != null) {
                loadInfo.failAndRun(null);
            }

            getActivity().setResult(Activity.RESULT_CANCELED);
            finish();
        }

        @Override
        public void onLoginError(LoadInfo loadInfo) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loadInfo, this, 90117005147149L).isSupported) {
                return;
            }
            Log.d("BindLocalAccountFragmen", "onLoginError() called");
            if (loadInfo != null) {
                loadInfo.failAndRun(null);
            }

            getActivity().setResult(Activity.RESULT_CANCELED);
            finish();
        }

        @Override
        @WorkerThread
        public void onLoginSucceed(UserData loginResult, int source, LoadInfo loadInfo) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(loginResult, source, loadInfo, this, 90108415212555L).isSupported) {
                return;
            }
            if (loadInfo != null) {
                loadInfo.reportSuccess();
            }
            // A result that lacks a user id (0), a token or a user name is treated like a failure.
            // The page ends with RESULT_CANCELED and the presenter is never told, even though
            // success was already reported to loadInfo above.
            if (loginResult == null || loginResult.getUserid() == 0 || TextUtils.isEmpty(loginResult.getToken()) || TextUtils.isEmpty(loginResult.getUserName())) {
                getActivity().setResult(Activity.RESULT_CANCELED);
                finish();
                return;
            }
            if (presenter != null) {
                presenter.handleLoginResult(loginResult, source);
            }

        }

        @Override
        public Activity getCurrentActivity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 90121300114446L);
                if (result.isSupported) {
                    return (Activity) result.result;
                }
            }
            return getActivity();
        }
    };

    /**
     * Builds one tile per stored account, at most three, and tags tile i with i so the click
     * handler can recover its index. Every tile but the last gets a 44dp right margin, so gaps
     * fall only between tiles. The cast after addView needs accountContainer to give its children
     * LinearLayout params, and accountContainer must already be looked up.
     */
    private void initAccountViews() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101666172378126L).isSupported) {
            return;
        }
        accountList = LoginHelper.getInstance().getLoginUserListWithLimit(3, -1);
        int accountNum = accountList.size();
        for (int i = 0; i < accountNum; i++) {
            AccountSelectableView accountSelectableView = new AccountSelectableView(getActivity());
            accountSelectableView.setAccountName(accountList.get(i));
            accountSelectableView.showLoginType(LoginHelper.getInstance().getLoginTypeByName(accountList.get(i)));
            accountSelectableView.loadAvatar(this, LoginHelper.getInstance().getUserImgByName(accountList.get(i)));
            accountSelectableView.setTag(i);
            accountContainer.addView(accountSelectableView);
            accountViews.add(accountSelectableView);
            if (i < accountNum - 1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) accountSelectableView.getLayoutParams();
                layoutParams.rightMargin = SystemUtils.dip2px(44f);
                accountSelectableView.setLayoutParams(layoutParams);
            }
            accountSelectableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view instanceof AccountSelectableView) {
                        AccountSelectableView accountSelectableView = (AccountSelectableView) view;
                        // Clicking the tile that is already chosen does nothing. Otherwise every
                        // tile is cleared first, so exactly one tile stays chosen.
                        if (!accountSelectableView.isChosen()) {
                            clearChoices();
                            accountSelectableView.setChosen(true);
                            lastIndex = (int) view.getTag();
                        }
                    }
                }
            });
        }
        // lastIndex may come from saved state. If the stored list shrank, it falls back to the
        // first tile.
        if (!accountViews.isEmpty()) {
            if (lastIndex < 0 || lastIndex >= accountViews.size()) {
                lastIndex = 0;
            }
            accountViews.get(lastIndex).setChosen(true);
        }
    }

    /**
     * Reads the account at lastIndex and its stored token. The caller must keep lastIndex in
     * range, which holds when this runs as the action of animateSelectedAndRun.
     */
    private void loginWithSelectedAccount() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101691942182412L).isSupported) {
            return;
        }
        String accout = accountList.get(lastIndex);
        String token = LoginHelper.getInstance().getUserTokenByName(accout);
        loginWithAccount(accout, token);
    }

    private void loginWithAccount(String account, String token) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(account, token, this, 101696237149709L).isSupported) {
            return;
        }
        performLogin(account, token, getActivity());
    }

    /**
     * Writes the mode into the caller's Bundle, so args must not be null, and that same Bundle
     * becomes the fragment's arguments for onCreate to read back.
     */
    public static BindLocalAccountFragment newInstance(byte mode, Bundle args) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(mode, args, null, 101679057280521L);
            if (result.isSupported) {
                return (BindLocalAccountFragment) result.result;
            }
        }
        BindLocalAccountFragment fragment = new BindLocalAccountFragment();
        args.putByte("key_mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Configures UserLogin from static flags on BindLocalAccountActivity, and sets the source tag
     * only when bindAccount is non-empty. Appending to an empty string turns whatever
     * getUserIdByName returns into its text form, so an id of 12345 is passed as "12345".
     */
    private void performLogin(String account, String token, Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(account, token, activity, this, 101700532117006L).isSupported) {
            return;
        }
        UserLogin userLogin = new UserLogin(loginSourceType);
        userLogin.setFragment(this);
        userLogin.setLoginResultHandler(loginCallback);
        userLogin.setSkipVipGift(BindLocalAccountActivity.isQuickLogin);
        userLogin.setFromAccountFirst(BindLocalAccountActivity.isPhoneBind);
        if (!TextUtils.isEmpty(BindLocalAccountActivity.bindAccount)) {
            userLogin.setSourceTag(BindLocalAccountActivity.bindAccount);
        }
        String uId = "";
        uId += LoginHelper.getInstance().getUserIdByName(account);
        userLogin.login(false, 2, account, uId, token, activity);
    }

    /**
     * Hides every other tile, slides the chosen tile horizontally for 500 ms, and runs action when
     * the animation ends, but only while isAlive() is true. When lastIndex is out of range it
     * returns at once and action never runs.
     */
    private void animateSelectedAndRun(Runnable action) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(action, this, 101687647215115L).isSupported) {
            return;
        }
        if (lastIndex < 0 || lastIndex >= accountViews.size()) {
            //超出索引
            return;
        }
        View goalView = accountViews.get(lastIndex);
        for (AccountSelectableView accountSelectableView : accountViews) {
            if (accountSelectableView != goalView) {
                accountSelectableView.setVisibility(View.INVISIBLE);
            }
        }
        Rect outRect = new Rect();
        goalView.getGlobalVisibleRect(outRect);
        Log.d("BindLocalAccountFragmen", "startAnimation: " + outRect);
        // Gives the offset from the tile's centre to the screen's centre: (width - right - left) /
        // 2 equals width/2 - (left + right)/2. On a 1080px screen, a tile spanning 100 to 300
        // gives (1080 - 300 - 100) / 2 = 340, which moves its centre from 200 to 540.
        int dest = (SystemUtils.getScreenWidth(getContext()) - outRect.right - outRect.left) / 2;
        goalView.animate()
                .translationX(dest)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(animation, this, 95971045659144L).isSupported) {
                            return;
                        }
                        super.onAnimationEnd(animation);
                        if (isAlive()) {
                            if (action != null) {
                                action.run();
                            }
                        }
                    }
                })
                .start();

    }

    private void clearChoices() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101674762313224L).isSupported) {
            return;
        }
        for (AccountSelectableView accountSelectableView : accountViews) {
            accountSelectableView.setChosen(false);
        }
    }

    @Override
    public void onBindResult2(boolean hasUserAccount, boolean needAlert, int partnerid, String nickname) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(hasUserAccount, needAlert, partnerid, nickname, this, 101709122052104L).isSupported) {
            return;
        }
        Log.d("BindLocalAccountFragmen", "onBindResult() called with: isSuc = [" + hasUserAccount + "], isForceBind = [" + needAlert + "], partnerid = [" + partnerid + "], nickName = [" + nickname + "]");
        // Partner ids 98 and 97 get a toast naming QQ or WeChat. Every call, whatever
        // hasUserAccount and needAlert hold, ends in onBindSuccess2.
        if (partnerid == 98) {
            showToast("已绑定 QQ，你可以通过 QQ 登录此账号");
        } else if (partnerid == 97) {
            showToast("已绑定微信，你可以通过微信登录此账号");
        }
        onBindSuccess2();
    }

    @Override
    public void onBindError(int partnerid, String nickname) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(partnerid, nickname, this, 101713417019401L).isSupported) {
            return;
        }
        // Only logs the failure, and the page stays open.
        Log.d("BindLocalAccountFragmen", "unBindSuc() called with: partnerid = [" + partnerid + "], nickName = [" + nickname + "]");

    }

    public void closeActivity() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101683352247818L).isSupported) {
            return;
        }
        getActivity().finish();
    }

    /**
     * Shared success exit, reached from onBindResult2 and showBindSuccess. It sets RESULT_OK
     * before closing.
     */
    public void onBindSuccess2() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101717711986698L).isSupported) {
            return;
        }
        Log.d("BindLocalAccountFragmen", "onBindSuccess() called");
        getActivity().setResult(Activity.RESULT_OK);
        finish();
    }

    public void showBindSuccess() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101722006953995L).isSupported) {
            return;
        }
        showToast("已成功绑定");
        onBindSuccess2();
    }

    @Override
    public Activity getAttachActivity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 101704827084303L);
            if (result.isSupported) {
                return (Activity) result.result;
            }
        }
        return getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returning here, before any lookup, lets the findViewById calls below rely on a non-null
        // view.
        if (getView() == null) return;
        initDelegates();
        accountContainer = getView().findViewById(R.id.account_container);
        getView().findViewById(R.id.kg_login_title_bar_btn_back).setOnClickListener(this);
        loginAccountView = findViewById(R.id.login_account);
        loginAccountView.setOnClickListener(this);
        createAccountView = findViewById(R.id.create_account);
        createAccountView.setOnClickListener(this);
        TextView titleTextView = getView().findViewById(R.id.common_title_bar_text);
        View dividerView = findViewById(R.id.divider);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
        // Makes the divider seven eighths of the screen width; for example, 1080px gives 945px.
        layoutParams.width = SystemUtils.getScreenWidth(getActivity()) * 7 / 8;
        dividerView.setLayoutParams(layoutParams);

        // In mode 0 the title follows the "partner_id" argument: 98 gives QQ, 97 gives WeChat, and
        // anything else gives the generic third-party title. Modes 1 and 2 show the phone-login
        // caption.
        if (mode == 0) {
            int parnterId = getArguments().getInt("partner_id");
            switch (parnterId) {
                case 98:
                    titleTextView.setText(R.string.qq_login);
                    break;
                case 97:
                    titleTextView.setText(R.string.wechat_login);
                    break;
                default:
                    titleTextView.setText(R.string.third_login);
                    break;
            }
        } else if (mode == 1 || mode == 2) {
            titleTextView.setText("手机号登录");
        }

        // The title bar sits under the status bar: padded down and grown by its height.
        SystemUtils.adjustForStatusBar(findViewById(R.id.kg_login_title_bar), getActivity(), true);

        // Must come after the accountContainer lookup above, because the tiles are added to that
        // container.
        initAccountViews();

        // 提示该账号已被解绑
        if (BindLocalAccountActivity.isBindSuccess) {
            // Shown only when the static isBindSuccess flag is set, and touching outside the
            // dialog does not dismiss it.
            new MessageDialog.MessageDialogBuilder(getActivity())
                    .setTitle("该账号已被解绑")
                    .message("该账号已被解绑或注销，请更换其他账号登录")
                    .setButtonMode(0)
                    .setNegativeHint("取消")
                    .setCanceledOnTouchOutside(false)
                    .setOnDialogClickListener(new OnPopDialogClickListener() {

                        @Override
                        public void onNegativeClick() {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 93411245112332L).isSupported) {
                                return;
                            }
                        }

                        @Override
                        public void onPositiveClick() {
                        }

                        @Override
                        public void onOptionClick(PopDialogOptions option) {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(option, this, 93406950145035L).isSupported) {
                                return;
                            }
                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_account) {
            EasyTraceReporter.reportLegacy(FunctionPart1.BIND_LOCAL_ACCOUNT_LOGIN_CLICK);

            // Disabled before the animation starts, so further taps cannot start a second
            // animation and login.
            loginAccountView.setEnabled(false);
            animateSelectedAndRun(new Runnable() {
                @Override
                public void run() {
                    String token = LoginHelper.getInstance().getUserTokenByName(accountList.get(lastIndex));
                    // An account with no saved token is not logged in here. Instead the page
                    // returns RESULT_CANCELED with extras that flag the empty token and carry the
                    // account's name.
                    if (TextUtils.isEmpty(token)) {
                        Intent intent = new Intent();
                        intent.putExtra("null_token", true);
                        intent.putExtra("from_first", true);
                        intent.putExtra("from_bind_view", true);
                        intent.putExtra("from_guide", false);
                        intent.putExtra("first_account", accountList.get(lastIndex));
                        getActivity().setResult(Activity.RESULT_CANCELED, intent);
                        finish();
                    } else {
                        loginWithSelectedAccount();
                    }
                }
            });
        } else if (view.getId() == R.id.create_account) {
            EasyTraceReporter.reportLegacy(FunctionPart1.BIND_LOCAL_ACCOUNT_CREATE_CLICK);

            // Mode 2 has no presenter, so create-account forwards all of this page's arguments to
            // the mobile registration activity and closes the page.
            if (mode == 2) {
                Intent intent = new Intent();
                intent.putExtras(getArguments());
                intent.setClass(getActivity(), RegByMobileCompleteActivity.class);
                startActivity(intent);
                finish();
            } else {
                // Reached only in modes 0 and 1, where onCreate has set presenter. If
                // handleNewThirdReg returns true, that flow has taken over and this page only
                // drops its progress dialog. Otherwise the presenter's own setup runs behind a
                // progress message, with the button disabled.
                Bundle bundle = KGThirdRegBindPhoneActivity.createArgs(BindLocalAccountActivity.isPhoneBind, BindLocalAccountActivity.isQuickLogin, BindLocalAccountActivity.bindAccount, BindLocalAccountActivity.bindToken);
                if (KGThirdRegBindPhoneActivity.handleNewThirdReg(getAttachActivity(), presenter.getThirdEntity(),
                        bundle, false)) {
                    dismissProgressDialog();
                    ThirdRegHelper.logAsync("BindLocalAccountFragmen", "BindLocalAccountFragment: onClick handleNewThirdReg 跳转到新注册绑定流程");
                    return;
                }

                createAccountView.setEnabled(false);
                showProgressMessage("注册中，请稍候");
                presenter.setup();
            }

        } else if (view.getId() == R.id.kg_login_title_bar_btn_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 101653287476235L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        EasyTraceReporter.reportLegacy(FunctionPart1.BIND_LOCAL_ACCOUNT_ENTER);

        // The arguments must hold "key_mode" as newInstance writes it. Any other mode finishes the
        // page and returns before the receiver and EventBus are registered.
        mode = getArguments().getByte("key_mode");
        loginSourceType = getArguments().getString("login_source_type");
        if (mode == 0) {
            presenter = new ThirdBindAccountPresenter(this, loginSourceType);
        } else if (mode == 1) {
            presenter = new PhoneBindAccountPresenter(this);
        } else if (mode == 2) {
            // 手机号登录，BindLocalAccountFragment
        } else {
            finish();
            return;
        }

        // Present only when the page is recreated, so a fresh page starts on tile 0.
        Bundle args = savedInstanceState;
        if (args != null) {
            lastIndex = args.getInt("key_last_index");
        }

        if (loginActionReceiver == null) {
            // When the receiver reports a login, the host activity is closed. A Throwable from
            // closeActivity, such as getActivity() returning null after detach, is swallowed so
            // the log line still runs.
            loginActionReceiver = KGCommLoginActionReceiver.register(new KGCommLoginActionReceiver.onLoginAction() {
                @Override
                public void onLogin() {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101541618325001L).isSupported) {
                        return;
                    }
                    try {
                        closeActivity();
                    } catch (Throwable ignored) {
                    }
                    ThirdRegHelper.logAsync("BindLocalAccountFragmen", "BindLocalAccountFragment: onClick handleNewThirdReg 注册或者登录成功，关闭页面");
                }

                @Override
                public void onLogout() {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101545913292298L).isSupported) {
                        return;
                    }
                }
            });
        }
        // Registering is what lets onEventMainThread receive events, and a failure here is
        // swallowed so the page still opens.
        try {
            EventBus.getDefault().register(this);
        } catch (Throwable throwable) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 101661877410829L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        return inflater.inflate(R.layout.fragment_bind_local_account, container, false);
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101726301921292L).isSupported) {
            return;
        }
        super.onDestroy();
        // Tears down what onCreate and the login set up: the login receiver, the login callback's
        // subscriptions, any progress dialog and the EventBus registration.
        KGCommLoginActionReceiver.unregister(loginActionReceiver);
        loginActionReceiver = null;
        if (loginCallback != null) {
            loginCallback.releaseSubscriptions();
        }
        dismissProgressDialog();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Throwable throwable) {
        }
    }

    /**
     * greenrobot EventBus delivers to this method on the main thread. Any non-null
     * RecoverAccountEvent closes the page.
     */
    public void onEventMainThread(RecoverAccountEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 101657582443532L).isSupported) {
            return;
        }
        if (event != null) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(outBundle, this, 101670467345423L).isSupported) {
            return;
        }
        super.onSaveInstanceState(outBundle);
        // Saved under the key that onCreate reads back, so a recreated page keeps the chosen tile.
        outBundle.putInt("key_last_index", lastIndex);
    }
}
