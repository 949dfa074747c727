/*
 * Shows a row of up to five login entries and runs third-party login for the partner paths,
 * numbered by partnerId (1, 3, 36, 95). Clicks pass the agreement gates in onLoginClick, record a
 * partnerId and timestamps, and hand off to a per-partner presenter. Presenters call back through
 * UserLogin.ThirdLoginListener: onLoginError starts the server login, and onNeedBindAccount,
 * onThirdRegister, onLoginInfo and onLoginResult queue messages 5, 7 and 51 on LoginHandler. The
 * dispatcher in loginCallback forwards results to the caller's handler and may start a
 * phone-binding flow. The owning fragment and activity are weak references, so each step gives up
 * quietly once either is gone.
 */
package com.zaltatro.common.useraccount.app;

import account.IndexedName;
import account.RankedName;
import account.SongDetail;
import account.UserInfoChangedEvent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import abtest.FeatureFlag;
import app.AppState;
import carrier.OneClickManager;
import privacy.AgreementGuard;
import app.loadinfo.LoadInfo;
import ralridex.SoInstallChecker;
import app.stats2.StatEvent;
import statistics.EasyTraceReporter;
import app.mivaria.AuthSession;
import app.ui.toast.CustomToast;
import app.trace.TraceStatistics;
import app.event.tracking.WebEventTracker;
import user.EnvManager;
import user.GlobalValueStore;

import com.zaltatro.common.R;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zalnelor.common.useraccount.login.UserLoginAndRegFragment;
import com.zaltatro.common.useraccount.AccountLoginPresenter;
import com.zaltatro.common.useraccount.PhoneBindingChecker;
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter;
import com.zaltatro.common.useraccount.entity.BindLocalAccountActivity;
import com.zaltatro.common.useraccount.entity.OnActivityResult;
import com.zaltatro.common.useraccount.entity.UpdateUserInfo;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.GetBindPhoneProtocol;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.protocol.UpdateUserInfoProtocol;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.userinfo.SetOrBindPhoneActivity;
import com.zaltatro.common.userinfo.thirdreg.KGThirdRegBindPhoneActivity;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2;
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import javax.annotation.Nullable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Hosts the entry row and acts as the listener for the partner presenters, which is why the
 * presenters receive this view in initView.
 */
public class ThirdLoginViewV3 extends LinearLayout implements View.OnClickListener, ThirdLoginViewInterface, UserLogin.ThirdLoginListener {

    // ==================== 常量与内部类 ====================

    public @interface LoginPage {}

    /**
     * Asked while message 51 builds bind-phone arguments; a null checker counts as unchecked.
     */
    public interface LoginPrivacyChecker {
        boolean isPrivacyChecked();
    }

    /**
     * Called from onLoginStart, which the login flow fires when a third-party login begins.
     */
    public interface OnLoginCancelListener {
        void onCancel();
    }

    /**
     * Receives the entries this view does not log in by itself: qrcode, kg and phone clicks are
     * forwarded here by onLoginClick.
     */
    public interface LoginClickListener {
        void onQrCodeClick();
        void onAccountClick();
        void onPhoneClick();
    }

    public interface OnCompleteInfoListener {

    }

    /**
     * Gets the platform key ("qq" or "wechat") and the click trace task before
     * TraceStatistics.report, so a host can add fields to the task first.
     */
    public interface TraceInterceptor {
        void intercept(String platformKey, FunctionTask task);
    }

    /**
     * One login option: name is the key that onLoginClick switches on, and the two resource ids
     * choose the label and icon. The fields are public and mutable, and the constructor rewrites
     * iconResId on the shared static instances.
     */
    public static class ThirdLoginEntry {
        public String name;
        public int textResId;
        public int iconResId;

        /**
         * nameResId is stored as textResId; no check is made that either id is valid.
         */
        public ThirdLoginEntry(String name, int nameResId, int iconResId) {
            this.name = name;
            this.textResId = nameResId;
            this.iconResId = iconResId;
        }
    }

    /**
     * Fallback runner for message 51's profile update when the fragment has no work looper; a null
     * task makes run a no-op.
     */
    private static class TaskThread extends Thread {
        private Runnable task;

        public TaskThread(Runnable target, String name) {
            super(name);
            task = target;
        }

        @Override
        public void run() {
            if (task != null) {
                task.run();
            }
        }
    }

    /**
     * Runs on the activity's main looper. Each message first requires both weak references to
     * still resolve, so messages that arrive after the screen is gone are dropped.
     */
    public class LoginHandler extends SafeHandler {
        public LoginHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Reads the outer view's weak references, so the handler keeps no fragment alive by
            // itself.
            CommonBaseAccountFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // Message 5, sent by onThirdRegister and onNeedBindAccount, does its work on a
                // pool thread and checks the references again there, because they may clear
                // between posting and running.
                case 5:
                    // The task reads needBindPhone, isLoggedIn and partnerId from the outer view
                    // at run time, not at post time.
                    ThreadPoolManager.getInstance().executeTask(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentRef.get() == null) {
                                return;
                            }
                            if (activityRef.get() == null) {
                                return;
                            }
                            // Records partnerId as the last-used platform before the early return,
                            // so it is saved even when no partner step runs.
                            CommonSettingPrefs.getInstance().setLoginThirdPlatform(partnerId);
                            // Goes on only when a bind is pending, the view is marked logged in,
                            // or the two stored names match. For example, needBindPhone true with
                            // different names still proceeds.
                            if (!(needBindPhone || isLoggedIn ||
                                    CommonSettingPrefs.getInstance().getLoveLoginNickName().equals(
                                            CommonSettingPrefs.getInstance().getLoveUsername())))
                                return;

                            // The step depends on partnerId: 1 also enables notifications, 3 and
                            // 36 call their presenters, and any other id does nothing.
                            if (partnerId == 1) {
                                EnvManager.setNotificationEnabled(true);

                                if (qqLoginHelper != null) {
                                    qqLoginHelper.stop();
                                }
                            } else if (partnerId == 3) {
                                weiboLoginHelper.fetchUserInfo();
                            } else if (partnerId == 36) {
                                wechatLoginHelper.startAuth();
                            }
                        }
                    });
                    break;
                // Message 7 carries a head-image URL from onLoginInfo; a non-String obj is
                // ignored.
                case 7:
                    Object obj = msg.obj;
                    if ((obj instanceof String)) {
                        String headImgUrl = (String) obj;
                        // Logged out, the URL is only parked in GlobalValueStore under key 147;
                        // logged in, it is applied to the profile at once.
                        if (!EnvManager.isLoggedIn())
                            GlobalValueStore.getInstance().putString(147, headImgUrl);
                        else {
                            String loginHeadImg = EnvManager.getUserImage();
                            // Overwrites the user image only when none is set or it equals one
                            // fixed image URL, so an image the user already has is kept.
                            if ((TextUtils.isEmpty(loginHeadImg)) || (loginHeadImg.equals("http://images.example/icon/165/20160113/20160113180717663307.jpg"))) {
                                CommonSettingPrefs.getInstance().saveUserImage(headImgUrl);
                                EnvManager.setUserImage(headImgUrl);
                                CommonSettingPrefs.getInstance().set3rdLoginHeadPhoto("" + EnvManager.getUserId(), headImgUrl);
                            }
                        }
                    }
                    break;
                // Message 51 carries the login result from onLoginResult. It reports a first login
                // to the web page, then updates the profile, then may start the bind flow.
                case 51:
                    // The title comes from the activity's intent extra, so a missing extra passes
                    // null to onShare.
                    if ((activity.getIntent() != null) && (isFromFlexoWeb)) {
                        if (DebugLog.loggingActive) {
                            DebugLog.logDebugWithPrefix("FlexoLogin", "内嵌页第三方首次登录");
                        }

                        flexoWebEvent.onShare(activity.getIntent()
                                .getStringExtra("title_from_flexoweb_key"));
                    }

                    // The defaults stay in place when obj is none of the three known types: an
                    // empty nickname, which UserInfoUpdateTask skips, and 1 for the sex value.
                    String nickName = "";
                    int sex = 1;
                    Object nameHolder = msg.obj;
                    // Each result type has its own getters. For example, a RankedName gives its
                    // name and index, while a SongDetail gives its file URL and duration.
                    if ((nameHolder instanceof RankedName)) {
                        RankedName name = (RankedName) nameHolder;
                        nickName = name.getName();
                        sex = name.getIndex();
                    } else if ((nameHolder instanceof SongDetail)) {
                        SongDetail name = (SongDetail) nameHolder;
                        nickName = name.getFileUrl();
                        sex = name.getDuration();
                    } else if ((nameHolder instanceof IndexedName)) {
                        IndexedName name = (IndexedName) nameHolder;
                        nickName = name.getName();
                        sex = name.getIndex();
                    }

                    // The profile update makes a network call, so it must not run on this
                    // main-looper handler.
                    UserInfoUpdateTask mUserInfoUpdateTask = new UserInfoUpdateTask(nickName, sex);
                    // Uses the fragment's work looper when there is one; otherwise a one-off
                    // thread is started for this task.
                    if (fragment.getWorkLooper() == null)
                        new TaskThread(mUserInfoUpdateTask, "cloud_login_temp").start();
                    else {
                        new SafeHandler(fragment.getWorkLooper()).post(mUserInfoUpdateTask);
                    }

                    // Both fields are set by onNeedBindAccount. Without a pending entry, message
                    // 51 ends after the profile update.
                    if ((needBindPhone) && (pendingEntry != null)) {
                        pendingEntry.setHeadImgUrl(nickName);
                        pendingEntry.setSex(sex);

                        // The last argument is true only when a privacy checker exists and reports
                        // checked.
                        Bundle bundle = KGThirdRegBindPhoneActivity.createArgsWithAutoCheck(
                                fromGuide, fromVipFragment, source, fromPage,
                                (privacyChecker != null) && (privacyChecker.isPrivacyChecked()));

                        // The new registration flow takes priority. When handleNewThirdReg returns
                        // false, the older bind-local-account screen opens with request code 5678.
                        if ((KGThirdRegBindPhoneActivity.handleNewThirdReg(activityRef.get(), pendingEntry, bundle, true))) {
                            dismissProgress();
                            if (DebugLog.isDebugEnabled()) {
                                DebugLog.logDebug("ThirdLoginHandler: handleNewThirdReg,跳转到新的注册绑定流程");
                            }
                        } else {
                            // setBindParams is static and must be called before
                            // startBindLocalAccount so the screen sees this view's flags.
                            BindLocalAccountActivity.setBindParams(fromGuide, fromVipFragment, source,
                                    fromPage, fromLocalAccount);
                            BindLocalAccountActivity.startBindLocalAccount(activityRef.get(), partnerId, pendingEntry,
                                    5678);
                        }
                        // Clears both fields so that a later message 51 does not start the bind
                        // flow again for the same entry.
                        needBindPhone = false;
                        pendingEntry = null;
                    }
                    break;
            }
        }
    }

    /**
     * Pushes a nickname and an int to the profile service for the logged-in user and posts
     * UserInfoChangedEvent on success. It makes a blocking call and belongs off the main thread.
     */
    private static class UserInfoUpdateTask implements Runnable {
        private String nickname;
        private int loginType;

        public UserInfoUpdateTask(String nickname, int loginType) {
            this.nickname = nickname;
            this.loginType = loginType;
        }

        @Override
        public void run() {
            // Does nothing when logged out, because the request needs the current user id.
            if (!EnvManager.isLoggedIn()) {
                return;
            }

            UpdateUserInfoProtocol protocol = new UpdateUserInfoProtocol();
            UpdateUserInfo userInfo = new UpdateUserInfo();
            // An empty nickname leaves the field unset, so the server value is kept; the int is
            // always sent as the sex value.
            if (!TextUtils.isEmpty(nickname))
                userInfo.setNickName(nickname);
            userInfo.setSex(String.valueOf(loginType));

            // The local sex setting is saved before the request and is not rolled back if the
            // request fails.
            CommonSettingPrefs.getInstance().setUserSex(loginType);

            // Only status 1 counts as success; any other status is just logged.
            boolean result = protocol.updateProfile(String.valueOf(EnvManager.getUserId()), userInfo).status == 1;
            if (result) {
                if (DebugLog.loggingActive) {
                    DebugLog.logErrorWithTag("login_by_openlat", "UserInfoModifyProtocol--success" + nickname);
                }
                // Listeners are told about the change only after the server accepts it.
                EventBus.getDefault().post(new UserInfoChangedEvent(2, nickname));
            } else {
                if (DebugLog.loggingActive) {
                    DebugLog.logErrorWithTag("login_by_openlat", "UserInfoModifyProtocol--failded" + nickname);
                }
            }
        }
    }

    // ==================== 静态实例 ====================

    private static boolean useNewLoginIcons = LoginOneClickAb.INSTANCE.isOneClickLoginEnabled();
    /**
     * These shared entries pick their icon at class load: one set for the default style, else a
     * new or older set depending on useNewLoginIcons. The constructor recomputes all icons except
     * qrcode's.
     */
    public static final ThirdLoginEntry weiboEntry = new ThirdLoginEntry("weibo", R.string.str_weibo, LoginOneClickAb.INSTANCE.isDefaultStyle() ? R.drawable.login_btn_tencent_wb
            : useNewLoginIcons ? R.drawable.ic_login_weibo : R.drawable.ic_login_weibo_2);

    public static final ThirdLoginEntry qqEntry = new ThirdLoginEntry("qq", R.string.str_qq, LoginOneClickAb.INSTANCE.isDefaultStyle() ? R.drawable.login_btn_tencent_qq
            : useNewLoginIcons ? R.drawable.ic_login_qq : R.drawable.ic_login_qq_2);

    public static final ThirdLoginEntry wechatEntry = new ThirdLoginEntry("wechat", R.string.str_wechat, LoginOneClickAb.INSTANCE.isDefaultStyle() ? R.drawable.login_btn_tencent_wx
            : useNewLoginIcons ? R.drawable.ic_login_wechat : R.drawable.ic_login_wechat_2);

    public static final ThirdLoginEntry phoneEntry = new ThirdLoginEntry("phone",
            LoginOneClickAb.INSTANCE.isDefaultStyle() ? R.string.str_phone_num : R.string.str_phone_msg,
            LoginOneClickAb.INSTANCE.isDefaultStyle() ? R.drawable.login_btn_tencent_phone
                    : useNewLoginIcons ? R.drawable.ic_login_cellphone : R.drawable.ic_login_cellphone_2);

    public static final ThirdLoginEntry kgEntry = new ThirdLoginEntry("kg", R.string.str_kg_account, LoginOneClickAb.INSTANCE.isDefaultStyle() ? R.drawable.login_btn_kugou_v2
            : useNewLoginIcons ? R.drawable.ic_login_account : R.drawable.ic_login_account_2);

    /**
     * The only entry whose icon does not depend on the A/B style.
     */
    public static final ThirdLoginEntry qrcodeEntry = new ThirdLoginEntry("qrcode", R.string.str_qr_scan, R.drawable.login_btn_qr_scan);

    // ==================== 视图引用 ====================

    private View leftContainer, middleContainer, rightContainer, fourContainer, fiveContainer;
    /**
     * Five slots, filled left to right by bindEntries. The four and five views may be absent from
     * the inflated layout.
     */
    private TextView leftLabel, middleLabel, rightLabel, fourLabel, fiveLabel;
    private ImageButton leftIcon, middleIcon, rightIcon, fourIcon, fiveIcon;
    private TextView titleView;
    private View leftLine, rightLine;
    private View leftIndicator, middleIndicator, rightIndicator,
            fourIndicator, fiveIndicator;

    // ==================== 第三方助手 ====================

    private QQLoginPresenter qqLoginHelper;
    /**
     * Each presenter receives this view at creation and reports back through the listener methods.
     */
    private WeChatLoginPresenter wechatLoginHelper;
    private QQMusicLoginAuthHelper phoneLoginHelper;
    private SinaLoginPresenter weiboLoginHelper;
    private IKGFlexoWebEvent flexoWebEvent;

    // ==================== 状态字段 ====================

    private OnActivityResult activityResultHandler;
    /**
     * Holds the error code string from the most recent onLoginFailed, or "" when userData was
     * null.
     */
    private String accountId = "";
    /**
     * Chooses the style of the no-network toast in isNetworkBlocked: page 2 uses the icon toast.
     */
    private int currentPage = 0;
    /**
     * Set to true only by onThirdRegister for a first login; nothing in this class clears it, and
     * isLoginInProgress returns it.
     */
    private boolean isLoggedIn = false;
    /**
     * Created in initView. A method that uses it before initView has run, or after initView
     * returned early, has no handler.
     */
    private LoginHandler uiHandler;
    /**
     * Weak, so this view does not keep the fragment alive; almost every path checks for null
     * first.
     */
    private WeakReference<CommonBaseAccountFragment> fragmentRef;
    private WeakReference<FragmentActivity> activityRef;
    /**
     * When true, message 51 fires the web event's onShare with the intent title.
     */
    private boolean isFromFlexoWeb = false;
    private AccountLoginPresenter loginDialogHelper;
    private String fromPage;
    private String source;
    /**
     * Passed to UserLogin as the quick-login flag and to the bind screens.
     */
    private boolean fromVipFragment = false;
    /**
     * A retry of the last third-party login, set by onLoginError and run by the cooling dialog's
     * positive button.
     */
    private Runnable pendingAction = null;

    /**
     * The caller's handler. The loginCallback dispatcher forwards to it, and every forwarding path
     * skips the call when it is null.
     */
    private UserLogin.LoginResultHandler loginResultHandler;
    // 1: QQ，3: 微博，36: 微信
    private int partnerId = 0;
    /**
     * When false, onLoginSucceed skips the phone-bind guide. initView sets it false for one
     * fromPage value.
     */
    private boolean checkBindAfterLogin = true;

    private LoginPrivacyChecker privacyChecker;
    private ThirdLoginEntry[] entries;
    private boolean bindEnabled;
    private boolean showTitle;
    /**
     * The dispatcher given to each UserLogin. It wraps loginResultHandler and adds dialogs and
     * phone-binding checks.
     */
    private UserLogin.LoginResultHandler loginCallback;
    /**
     * Set on a worker thread by onNeedBindAccount and cleared by message 51 on the main thread,
     * with no synchronization in between.
     */
    private boolean needBindPhone;
    /**
     * The partner entity to bind. It must be kept until message 51 arrives, then both fields are
     * cleared together.
     */
    private ThirdBindAccountPresenter.SimpleThirdEntity pendingEntry;
    /**
     * Reset to false by the qq, weibo and wechat click paths, and passed to UserLogin and the bind
     * screen.
     */
    private boolean fromLocalAccount;
    @Nullable
    private LoginClickListener loginClickListener;

    /**
     * Notified from onLoginStart.
     */
    private OnLoginCancelListener loginCancelListener;
    ClickTraceListener clickTraceListener;// 点击埋点监听，统计登录所选择的点击方式
    /**
     * Maps to the svar1 trace label in getLoginPageSvar: 0, 1 and 2 have labels, any other value
     * gives "".
     */
    private int loginPage;

    /**
     * Optional and package-visible; only the qq and wechat click paths call it.
     */
    TraceInterceptor traceInterceptor;

    /**
     * Passed to UserLogin as setFromAccountFirst and to the bind-phone arguments.
     */
    private boolean fromGuide;
    /**
     * elapsedRealtime at the click, compared later with requestTimestamp inside loginByThird.
     */
    private long clickTimestamp;
    /**
     * elapsedRealtime when onLoginError starts the server login, after the partner authorization
     * has come back.
     */
    private long requestTimestamp;

    // ==================== 构造方法 ====================

    public ThirdLoginViewV3(CommonBaseAccountFragment fragment, UserLogin.LoginResultHandler loginCallback,
                      String tag, String fromPage, ThirdLoginEntry... entries) {
        // The fragment must already have a context, since the view is inflated right away in
        // initView.
        super(fragment.getContext());
        // Recomputed here because the flag may differ from its value at class load.
        useNewLoginIcons = LoginOneClickAb.INSTANCE.isOneClickLoginEnabled();
        // The entries are static, so these writes change the icons for every instance, including
        // ones already shown, whenever a new view is built.
        weiboEntry.iconResId = LoginOneClickAb.INSTANCE.isDefaultStyle() ? R.drawable.login_btn_tencent_wb : useNewLoginIcons ? R.drawable.ic_login_weibo : R.drawable.ic_login_weibo_2;
        qqEntry.iconResId = LoginOneClickAb.INSTANCE.isDefaultStyle() ? R.drawable.login_btn_tencent_qq : useNewLoginIcons ? R.drawable.ic_login_qq : R.drawable.ic_login_qq_2;
        wechatEntry.iconResId = LoginOneClickAb.INSTANCE.isDefaultStyle() ? R.drawable.login_btn_tencent_wx : useNewLoginIcons ? R.drawable.ic_login_wechat : R.drawable.ic_login_wechat_2;
        phoneEntry.iconResId = LoginOneClickAb.INSTANCE.isDefaultStyle() ? R.drawable.login_btn_tencent_phone : useNewLoginIcons ? R.drawable.ic_login_cellphone : R.drawable.ic_login_cellphone_2;
        kgEntry.iconResId = LoginOneClickAb.INSTANCE.isDefaultStyle() ? R.drawable.login_btn_kugou_v2 : useNewLoginIcons ? R.drawable.ic_login_account : R.drawable.ic_login_account_2;
        // The default entries used when the constructor's varargs are empty; initView replaces
        // them otherwise.
        this.entries = new ThirdLoginEntry[]{weiboEntry, qqEntry, wechatEntry};
        // Replaced with true right after the dispatcher is built, so every constructed view
        // enables the WeChat binding check in onLoginSucceed.
        this.bindEnabled = false;
        // Only the default style shows the title row in bindViews.
        this.showTitle = LoginOneClickAb.INSTANCE.isDefaultStyle();
        // The dispatcher reads partnerId, pendingAction and the weak references from the outer
        // view at callback time, so it sees the latest login attempt.
        this.loginCallback = new LoginResultDispatcher() {
            private String getPartnerKey() {
                // This guard, repeated in many methods here, returns the SwordProxy result (or
                // returns at once) when the switch is set and the proxy reports the call
                // supported; otherwise the normal body runs.
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 96765614620681L);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                // The key given to the blocked dialog: 1 gives "qq", 36 gives "wx", and any other
                // partnerId, including 3, gives "other".
                if (partnerId == 1) {
                    return "qq";
                }
                if (partnerId == 36) {
                    return "wx";
                }
                return "other";
            }

            // Same mapping as getPartnerKey, but returns display text for the cooling dialog.
            private String getPartnerName() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 96769909587978L);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                if (partnerId == 1) {
                    return "QQ";
                }
                if (partnerId == 36) {
                    return "微信";
                }
                return "其他";
            }

            // Shows the blocked-account dialog with the partner key. onDeletedAccountLoginError
            // posts this to the main looper.
            private void showLoginBlockedDialog(Activity activity) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 96782794489869L).isSupported) {
                    return;
                }
                LoginBlockedDialog dialog = new LoginBlockedDialog(activity);
                dialog.setLoginType(getPartnerKey());
                dialog.askShow();
            }

            // The cooling dialog's negative action, so a cancelled retry cannot run later.
            private void clearPendingAction() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96791384424463L).isSupported) {
                    return;
                }
                pendingAction = null;
            }

            // Confirming re-runs pendingAction, the login that onLoginError stored, while
            // cancelling drops it. The dialog is built on getCurrentActivity, which may be null by
            // then.
            private void showAccountCoolingDialog() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96787089457166L).isSupported) {
                    return;
                }
                AccountCoolingDialog dialog = new AccountCoolingDialog(
                        getCurrentActivity());
                dialog.setExtraValue(getPartnerName());
                // pendingAction is read when the dialog is built, so a later login attempt does
                // not change this dialog's retry.
                dialog.setPositiveAction(pendingAction);
                dialog.setNegativeAction(() -> clearPendingAction());
                dialog.askShow();
            }

            // Called on the thread that delivered the failure; the dialog is posted to the main
            // looper, and no dialog is shown without an activity.
            private void onDeletedAccountLoginError() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96761319653384L).isSupported) {
                    return;
                }
                Activity activity = getCurrentActivity();
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("ThirdLoginView_DELETEACC", "onDeletedAccountLoginError, activity:" + activity);
                }
                // The null check comes after logging, so a missing activity still leaves a trace
                // in the log.
                if (activity == null) {
                    return;
                }
                new SafeHandler(Looper.getMainLooper()).post(() -> showLoginBlockedDialog(
                        activity));
            }

            // Resets AuthSession before anything else, so the session is cleared even when the
            // fragment is gone and the method returns early.
            @Override
            public void onLoginFailed(UserData userData, LoadInfo loadInfo) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy2Arg(userData, loadInfo, this, 96757024685583L).isSupported) {
                    return;
                }
                AuthSession.getInstance().reset();
                CommonBaseAccountFragment fragment = fragmentRef.get();
                if (fragment == null || loginResultHandler == null) {
                    return;
                }
                // A null userData gives "", which matches neither special code, so only the plain
                // failure is forwarded.
                String userCodeStr = userData == null ? "" : String.valueOf(userData.getErrorCode());
                fragment.dismissProgressDialog();
                // The forward to the caller happens before the special dialogs, so the caller
                // learns of the failure first.
                accountId = userCodeStr;
                loginResultHandler.onLoginFailed(userData, loadInfo);
                // Code 34351 leads to the blocked dialog and 34373 to the cooling dialog with
                // retry; other codes show nothing extra.
                if ("34351".equals(userCodeStr)) {
                    onDeletedAccountLoginError();
                } else if ("34373".equals(userCodeStr)) {
                    new SafeHandler(Looper.getMainLooper()).post(() -> {
                        showAccountCoolingDialog();
                    });
                }
            }

            // Like onLoginFailed but without an error code: reset, dismiss progress, forward.
            @Override
            public void onLoginError(LoadInfo loadInfo) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loadInfo, this, 96774204555275L).isSupported) {
                    return;
                }
                AuthSession.getInstance().reset();
                CommonBaseAccountFragment fragment = fragmentRef.get();
                if (fragment == null || loginResultHandler == null) {
                    return;
                }
                fragment.dismissProgressDialog();
                loginResultHandler.onLoginError(loadInfo);
            }

            // The partnerId parameter here shadows the view's field; the forwarded value is the
            // one the login result carries.
            @Override
            public void onLoginSucceed(UserData userData, int partnerId, LoadInfo loadInfo) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy3Arg(userData, partnerId, loadInfo, this, 96748434750989L).isSupported) {
                    return;
                }
                // Looks up the bind status on the io scheduler and acts on the result on the main
                // thread. The caller is told of success only after this lookup, in the subscriber.
                Observable.just(null)
                        .map(new Func1<Object, Boolean>() {
                            @Override
                            public Boolean call(Object ignored) {
                                if (SwordSwitches.switches1 != null) {
                                    SwordProxyResult result = SwordProxy.proxy1Arg(ignored, this, 97328255344652L);
                                    if (result.isSupported) {
                                        return (Boolean) result.result;
                                    }
                                }
                                // Without an activity the lookup cannot run, and true counts as
                                // bound, so no bind guide is started.
                                FragmentActivity activity = activityRef.get();
                                if (activity == null) {
                                    return true;
                                }
                                // A blocking network query, which is why the map runs on
                                // Schedulers.io().
                                return new GetBindPhoneProtocol()
                                        .queryBindStatus(activity)
                                        .bindMobile;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isPhoneBound) {
                                if (SwordSwitches.switches1 != null
                                        && SwordProxy.proxy1Arg(isPhoneBound, this, 99574523273743L).isSupported) {
                                    return;
                                }
                                // The fragment is checked again because it may have gone away
                                // during the io step.
                                CommonBaseAccountFragment fragment = fragmentRef.get();
                                if (fragment == null || loginResultHandler == null) {
                                    return;
                                }
                                // The bind checks apply only when the login result has no mobile
                                // number and checkBindAfterLogin is on; otherwise the result goes
                                // straight to the caller.
                                if ((userData == null || TextUtils.isEmpty(
                                        userData.getMobile())) &&
                                        checkBindAfterLogin) {
                                    // The server says no phone is bound. The guide starts only
                                    // when OneClickManager allows it and the FeatureFlag is off.
                                    if (!isPhoneBound) {
                                        if (OneClickManager.isBindPhoneGuideEnabled() &&
                                                !FeatureFlag.INSTANCE.isEnabled()) {
                                            // A first-login flag of 1 starts the plain bind flow. Any
                                            // other state, or null userData, starts the
                                            // set-or-bind flow tagged as coming from third-party
                                            // login.
                                            if (userData != null && 1 == userData.getFirstLogin()) {
                                                SetOrBindPhoneActivity.startThirdFirstLogin(
                                                        fragment.getContext(), true, true);
                                            } else {
                                                SetOrBindPhoneActivity.start(
                                                        fragment.getContext(), true, "is_from_third_login");
                                            }
                                        }
                                    } else if (bindEnabled) {
                                        // The server reports a bound phone but the login result
                                        // carried none, so the WeChat binding check runs when
                                        // bindEnabled is set.
                                        PhoneBindingChecker.checkWeChatBinding(
                                                fragment.getContext(), true);
                                    }
                                }
                                // Runs on every path that reaches here, after any bind screen has
                                // been started.
                                fragment.dismissProgressDialog();
                                loginResultHandler.onLoginSucceed(userData, partnerId, loadInfo);
                            }
                        });

                // Runs right after subscribing, before the io lookup completes, so the session is
                // cleared before the caller hears of success.
                AuthSession.getInstance().reset();
            }

            // Ends the progress state without telling the caller; all arguments are ignored apart
            // from the guard.
            public void onNeedVerify(boolean isQqMusic, String accessToken, String mobile,
                                     String registerDate, String originalKgSign, LoadInfo loadInfo) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy6Arg(isQqMusic, accessToken, mobile, registerDate, originalKgSign, loadInfo,
                        this, 96752729718286L).isSupported) {
                    return;
                }
                AuthSession.getInstance().reset();
                CommonBaseAccountFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                fragment.dismissProgressDialog();
            }

            // Resolves through getAttachActivity, so it returns null once the activity reference
            // clears.
            @Override
            public Activity getCurrentActivity() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 96778499522572L);
                    if (result.isSupported) {
                        return (Activity) result.result;
                    }
                }
                return getAttachActivity();
            }
        };
        // Set after the dispatcher is built; the dispatcher only reads the field when
        // onLoginSucceed runs, so it sees true.
        this.bindEnabled = true;

        // Finishes setup; the constructor's loginCallback parameter becomes loginResultHandler,
        // not the dispatcher field.
        initView(fragment, loginCallback, tag, fromPage, entries);
    }

    // ==================== 内部工具方法 ====================

    private boolean isThirdPartyType(String type) {
        // Returns true for qq, wechat, weibo and qrcode. phone, kg and unknown keys return false
        // and skip the user-agreement gate in onLoginClick.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 97130686845966L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return TextUtils.equals(type, "qq") || TextUtils.equals(type, "wechat") ||
                TextUtils.equals(type, "weibo") || TextUtils.equals(type, "qrcode");
    }

    /**
     * Must run after inflation; both layouts are looked up through the same ids.
     */
    private void bindViews() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97104917042184L).isSupported) {
            return;
        }
        // Hidden when not in the default style, so titleView and the line views are looked up but
        // not shown.
        findViewById(R.id.title_root_layout)
                .setVisibility(showTitle ? View.VISIBLE : View.GONE);
        leftContainer = findViewById(R.id.left_login_container);
        middleContainer = findViewById(R.id.middle_login_container);
        rightContainer = findViewById(R.id.right_login_container);
        // findViewById returns null when the layout has no such slot, which is why bindEntries
        // checks the four and five views.
        fourContainer = findViewById(R.id.four_login_container);
        fiveContainer = findViewById(R.id.five_login_container);
        leftLabel = (TextView) findViewById(R.id.comm_login_third_left);
        middleLabel = (TextView) findViewById(R.id.comm_login_third_middle);
        rightLabel = (TextView) findViewById(R.id.comm_login_third_right);
        fourLabel = (TextView) findViewById(R.id.comm_login_third_four);
        fiveLabel = (TextView) findViewById(R.id.comm_login_third_five);
        leftIcon = (ImageButton) findViewById(R.id.comm_login_third_left_src);
        middleIcon = (ImageButton) findViewById(R.id.comm_login_third_middle_src);
        rightIcon = (ImageButton) findViewById(R.id.comm_login_third_right_src);
        fourIcon = (ImageButton) findViewById(R.id.comm_login_third_four_src);
        fiveIcon = (ImageButton) findViewById(R.id.comm_login_third_five_src);
        titleView = (TextView) findViewById(R.id.third_login_title);
        leftLine = findViewById(R.id.third_login_left_line);
        rightLine = findViewById(R.id.third_login_right_line);
        leftIndicator = findViewById(R.id.iv_indicator_left);
        middleIndicator = findViewById(R.id.iv_third_indicator_middle);
        rightIndicator = findViewById(R.id.iv_third_indicator_right);
        fourIndicator = findViewById(R.id.iv_third_indicator_four);
        fiveIndicator = findViewById(R.id.iv_third_indicator_five);
    }

    /**
     * Builds the view after the constructor has set showTitle and the default entries. If the
     * fragment reference is null, it returns before anything below is created.
     */
    private void initView(CommonBaseAccountFragment fragment, UserLogin.LoginResultHandler loginCallback,
                          String tag, String fromPage, @androidx.annotation.Nullable ThirdLoginEntry[] entries) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy5Arg(fragment, loginCallback, tag, fromPage, entries, this, 97100622074383L).isSupported) {
            return;
        }
        // Stored weakly before the check, so a fragment collected right away leaves the view
        // uninflated.
        fragmentRef = new WeakReference<>(fragment);
        // An early return here leaves uiHandler, the presenters and activityResultHandler null.
        if (fragmentRef.get() == null) {
            return;
        }

        this.fromPage = fromPage;
        // Uses the fragment's current activity; it must be attached, because getMainLooper is
        // called on it below.
        activityRef = new WeakReference<>(fragmentRef.get().getActivity());
        loginResultHandler = loginCallback;
        // The layout follows the same A/B style as the icons and title, so both layouts must
        // provide the ids used in bindViews.
        int layout = LoginOneClickAb.INSTANCE.isDefaultStyle() ?
                R.layout.comm_login_third_layout : R.layout.comm_login_third_layout_v2;
        LayoutInflater.from(getContext()).inflate(layout, this);
        bindViews();
        // A null or empty argument keeps the three default entries from the constructor.
        if (entries != null && entries.length > 0) {
            this.entries = entries;
        }
        bindEntries();
        // This cast requires the fragment to be a UserLoginAndRegFragment. Any other
        // CommonBaseAccountFragment throws a ClassCastException here.
        this.loginDialogHelper = new AccountLoginPresenter((UserLoginAndRegFragment) fragment);
        // The handler runs on the main looper, so messages sent from worker callbacks are handled
        // on the UI thread.
        this.uiHandler = new LoginHandler(activityRef.get().getMainLooper());
        // The presenters are created after the views and handler are set up, because they call
        // back into this view.
        qqLoginHelper = new QQLoginPresenter(this, this.fromPage);
        phoneLoginHelper = new QQMusicLoginAuthHelper(this, this.fromPage);
        wechatLoginHelper = new WeChatLoginPresenter(this, this.fromPage);
        weiboLoginHelper = new SinaLoginPresenter(this, this.fromPage);
        // For this fromPage value the phone-bind checks in onLoginSucceed are turned off.
        if ("免费模式登录弹窗"
                .equals(this.fromPage)) {
            setCheckBindAfterLogin(false);
        }
        // The host must forward activity results here through getOnActivityResult. Routing is by
        // the partnerId of the attempt in progress, so results for other ids are dropped.
        activityResultHandler = new OnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // For partnerId 1 every result is passed on, whatever its request code.
                if (partnerId == 1) {
                    qqLoginHelper.handleActivityResult(requestCode, resultCode, data);
                } else if ((partnerId == 3) && (requestCode == 32973)) {
                    // For partnerId 3 only request code 32973 reaches the presenter.
                    weiboLoginHelper.handleActivityResult(requestCode, resultCode, data);
                }
            }
        };
    }

    /**
     * The retry body held by pendingAction: it reuses the same UserLogin and original timestamps,
     * and sets supportCalm first.
     */
    private void doLogin(UserLogin userLogin, String openId, int partnerId, String accessToken)
    {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(userLogin, openId, partnerId, accessToken, this, 97311075475464L).isSupported) {
            return;
        }
        // Only this retry path sets supportCalm; the first attempt in onLoginError does not.
        userLogin.setSupportCalm(true);
        userLogin.loginByThird(false, openId, partnerId, accessToken, AppState.getContext(), this.clickTimestamp, this.requestTimestamp);
    }

    /**
     * Posted by startSinaLoginIfSoReady through ThreadUtils2, once the native library check has
     * passed.
     */
    private void startSinaLogin(){
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97315370442761L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logFormatted("ThirdLoginView_DELETEACC", "start loginSina. tid: %s", new Object[]{Thread.currentThread().getName()});
        }
        // Set before login so that activity results and message 5 route to the presenter for
        // partnerId 3.
        this.partnerId = 3;
        this.weiboLoginHelper.login();
        CommonBaseAccountFragment fragment = (CommonBaseAccountFragment) this.fragmentRef.get();
        if (fragment != null) {
            fragment.isNavigatedAway = true;
        }
    }

    private void loginAfterCmccAgreement(CommonBaseAccountFragment fragment, String type)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fragment, type, this, 97323960377355L).isSupported) {
            return;
        }
        // If the flag were set after onLoginClick, the gate would prompt again and the login would
        // never start.
        fragment.setCmccAgreementChecked(true);
        onLoginClick(type);
    }

    /**
     * Same pattern as loginAfterCmccAgreement, for the user-agreement gate used when quick login
     * is hidden.
     */
    private void loginAfterUserAgreement(CommonBaseAccountFragment fragment, String type)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fragment, type, this, 97319665410058L).isSupported) {
            return;
        }
        // Sets the flag first so the re-entered onLoginClick passes the gate.
        fragment.setUserAgreementChecked(true);
        onLoginClick(type);
    }

    /**
     * Returns true when the login should not start. A missing fragment or activity also counts as
     * blocked, without a toast.
     */
    private boolean isNetworkBlocked() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 97216586193418L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The reference checks come before the network check, so a gone screen never shows a
        // toast.
        CommonBaseAccountFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return true;
        }
        FragmentActivity activity = activityRef.get();
        if (activity == null) {
            return true;
        }
        // Offline shows a toast and returns true; online returns false with no side effects.
        boolean isOnline = SystemUtils.isNetworkAvailable(activity);
        if (!isOnline) {
            try {
                // On page 2 the icon toast is used; any other page uses ToastUtil.
                if (currentPage == 2) {
                    CustomToast.makeIconToastFromResId(AppState.getContext(), -1,
                            R.string.kg_no_network, 1).show();
                } else {
                    ToastUtil.showToast(AppState.getContext(), R.string.kg_no_network);
                }
            } catch (Throwable t) {
                DebugLog.logErrorFormatted("loginPre", t, "toast err");
            }
        }
        // Any exception from the toast is logged and swallowed, so the result still reflects only
        // the network state.
        return !isOnline;
    }

    /**
     * Sets partnerId before starting so activity results route to qqLoginHelper; a null helper
     * leaves the id set but starts nothing.
     */
    private void startQqLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97199406323726L).isSupported) {
            return;
        }
        // Set even when the helper is null, so later callbacks still see 1.
        partnerId = 1;
        if (qqLoginHelper != null) {
            qqLoginHelper.start();
            CommonBaseAccountFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.isNavigatedAway = true;
            }
        }
    }

    /**
     * Records partnerId 95 and marks the fragment as navigated away once the presenter call
     * returns.
     */
    private void startQqMusicAuth() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97195111356429L).isSupported) {
            return;
        }
        // activityResultHandler has no branch for 95, so activity results during this attempt are
        // not routed.
        partnerId = 95;
        if (phoneLoginHelper != null) {
            phoneLoginHelper.cancelAuth();
            CommonBaseAccountFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.isNavigatedAway = true;
            }
        }
    }

    /**
     * The library check happens on the calling thread; when it fails, nothing happens and no
     * message is shown.
     */
    private void startSinaLoginIfSoReady() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97203701291023L).isSupported) {
            return;
        }
        // The login starts only after ensureSoInstalled reports success.
        boolean isSoOk = SoInstallChecker.ensureSoInstalled();
        if (isSoOk) {
            // Posted rather than called, so startSinaLogin runs on the thread ThreadUtils2
            // targets.
            ThreadUtils2.post(() -> startSinaLogin());
        }
    }

    /**
     * Trace label for the current page: 0 gives the account login page, 1 the one-click page, 2
     * the phone-number page, and anything else "".
     */
    private String getLoginPageSvar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 97302485540366L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (this.loginPage == 0) {
            return "账号登录页";
        }
        if (this.loginPage == 1) {
            return "一键登录页";
        }
        if (this.loginPage == 2) {
            return "手机号登录页";
        }
        return "";
    }

    /**
     * Display name for partnerId 1, 3 or 36; other ids, such as 95, give "".
     */
    private String getPartneridString() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 97306780507663L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (this.partnerId == 1) {
            return "QQ";
        }
        if (this.partnerId == 3) {
            return "微博";
        }
        if (this.partnerId == 36) {
            return "微信";
        }
        return "";
    }

    /**
     * Converts dp to pixels with DisplayUtils.dip2px and writes only the width; the view must
     * already have layout params.
     */
    private void setViewWidthDp(View view, int widthDp) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, widthDp, this, 97117801944075L).isSupported) {
            return;
        }
        // The conversion depends on the current display metrics.
        int widthPx = DisplayUtils.dip2px(getContext(), widthDp);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = widthPx;
        view.setLayoutParams(lp);
    }

    /**
     * Hides every slot and then shows one slot for each entry in order, for up to five entries.
     * Extra entries, and entries for slots the layout lacks, are not shown.
     */
    private void bindEntries() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97109212009481L).isSupported) {
            return;
        }
        // Everything is hidden first, so fewer entries than before, for example going from three
        // to two, leaves the old right slot hidden.
        leftContainer.setVisibility(View.GONE);
        rightContainer.setVisibility(View.GONE);
        middleContainer.setVisibility(View.GONE);
        if (fourContainer != null) {
            fourContainer.setVisibility(View.GONE);
        }
        if (fiveContainer != null) {
            fiveContainer.setVisibility(View.GONE);
        }
        // Slots are filled by position, not by entry name. With {qq, wechat}, qq goes left and
        // wechat in the middle.
        if (entries.length > 0) {
            bindEntry(entries[0], leftContainer, leftIcon, leftLabel);
            leftContainer.setVisibility(View.VISIBLE);
        }
        if (entries.length > 1) {
            bindEntry(entries[1], middleContainer, middleIcon, middleLabel);
            middleContainer.setVisibility(View.VISIBLE);
        }
        if (entries.length > 2) {
            bindEntry(entries[2], rightContainer, rightIcon, rightLabel);
            rightContainer.setVisibility(View.VISIBLE);
        }
        // The fourth and fifth entries are dropped when the layout has no container for them.
        if (entries.length > 3 && fourContainer != null) {
            bindEntry(entries[3], fourContainer, fourIcon, fourLabel);
            fourContainer.setVisibility(View.VISIBLE);
        }
        if (entries.length > 4 && fiveContainer != null) {
            bindEntry(entries[4], fiveContainer, fiveIcon, fiveLabel);
            fiveContainer.setVisibility(View.VISIBLE);
        }
        // Always asks for 90dp; applyEntryWidth decides whether it applies.
        applyEntryWidth(90);
    }

    private void bindEntry(ThirdLoginEntry entry, View container, ImageButton icon, TextView label) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(entry, container, icon, label, this, 97122096911372L).isSupported) {
            return;
        }
    }

    /**
     * Only in the non-default style with exactly two entries do the left and middle slots get the
     * width; other counts keep the layout's widths.
     */
    private void applyEntryWidth(int widthDp) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(widthDp, this, 97113506976778L).isSupported) {
            return;
        }
        // Reads entries.length, so it depends on bindEntries running with the current array.
        if (!LoginOneClickAb.INSTANCE.isDefaultStyle() && entries.length == 2) {
            setViewWidthDp(leftContainer, widthDp);
            setViewWidthDp(middleContainer, widthDp);
        }
    }

    /**
     * Presenter callback with the partner's openId and token. It starts the server login with a
     * fresh UserLogin set up from this view's flags, and stores a retry first.
     */
    @Override
    public void onLoginError(int partnerId, String openId, String accessToken) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(partnerId, openId, accessToken, this, 97233766062606L).isSupported) {
            return;
        }
        // Overwrites the id from the click with the one the presenter reports.
        this.partnerId = partnerId;
        // Taken before building UserLogin; loginByThird receives both this and the click
        // timestamp.
        this.requestTimestamp = SystemClock.elapsedRealtime();
        // A new UserLogin on each call, so a retry through pendingAction uses this instance and
        // not a later one.
        UserLogin mUserLogin = new UserLogin(this.fromPage);
        mUserLogin.setFragment(this.fragmentRef.get());
        mUserLogin.setLoginResultHandler(this.loginCallback);
        mUserLogin.setThirdLoginListener(this);
        mUserLogin.setQuickLogin(this.fromVipFragment);
        mUserLogin.setFromAccountFirst(this.fromGuide);
        mUserLogin.setThirdBind(this.fromLocalAccount);
        mUserLogin.setTraceThirdLogin(true);
        if (!TextUtils
                .isEmpty(this.source)) {
            mUserLogin.setSourceTag(this.source);
        }

        // With no activity, the method returns here: the UserLogin was configured but no login is
        // sent and no retry is stored.
        FragmentActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }

        // Stored before the request so a cooling failure from this request can retry it. The
        // lambda captures the parameters, not the fields.
        this.pendingAction = () -> doLogin(
                mUserLogin, openId, partnerId, accessToken);

        // The first attempt goes directly and without supportCalm; only the retry goes through
        // doLogin.
        mUserLogin.loginByThird(false, openId, partnerId, accessToken, AppState.getContext(),
                this.clickTimestamp, this.requestTimestamp);
    }

    /**
     * Forwards a head-image URL to message 7 on the main looper.
     */
    @Override
    public void onLoginInfo(String info) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(info, this, 97242355997704L).isSupported) {
            return;
        }
        // Removes any unsent message 7 first, so two quick calls apply only the latest URL.
        this.uiHandler.removeMessages(7);
        Message message = Message.obtain();
        message.what = 7;
        message.obj = info;
        this.uiHandler.sendMessage(message);
    }

    public void refresh() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97152161682955L).isSupported) {
            return;
        }
    }

    /**
     * Public entry into the partnerId 36 path; loginWithWeChat calls it after its checks, and
     * startLoginByType calls it directly.
     */
    public void startWeChatLogin(){
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97207996258824L).isSupported) {
            return;
        }
        // Set before the presenter call so onWeChatReturn and message 5 see 36.
        this.partnerId = 36;
        this.wechatLoginHelper.stopAuth();
        CommonBaseAccountFragment fragment = (CommonBaseAccountFragment) this.fragmentRef.get();
        if (fragment != null) {
            fragment.isNavigatedAway = true;
        }
    }

    /**
     * userData must not be null, because its first-login flag is read. Only a flag of 1 has any
     * effect beyond recording partnerId.
     */
    @Override
    public void onThirdRegister(UserData userData, int partnerId) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(userData, partnerId, this, 97268125801486L).isSupported) {
            return;
        }
        // Recorded even when the flag is not 1, so later routing follows this partner.
        this.partnerId = partnerId;
        // Only a first-login flag of 1 marks the view as logged in and triggers message 5. Other states
        // leave isLoggedIn false, so message 5 may then stop at its early-return check.
        if (userData.getFirstLogin() == 1) {
            this.isLoggedIn = true;
            this.uiHandler.removeMessages(5);
            this.uiHandler.sendEmptyMessage(5);
        }
    }

    /**
     * Call when the host goes away: it drops every queued message and callback, then tears down
     * the presenters and closes the progress dialog.
     */
    public void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97212291226121L).isSupported) {
            return;
        }
        // A null argument removes all messages and callbacks, including pending 5, 7 and 51.
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
        }
        if (this.qqLoginHelper != null) {
            this.qqLoginHelper.destroy();
        }

        if (phoneLoginHelper != null) {
            phoneLoginHelper.checkProxySupport();
        }

        if (wechatLoginHelper != null) {
            wechatLoginHelper.release();
        }
        // Reaches the fragment through its weak reference, so nothing happens if it is already
        // gone.
        dismissProgress();
    }

    /**
     * Ends the progress state when the user comes back while a partnerId 36 login is in progress.
     * It reads wechatLoginHelper directly, so it needs initView to have completed.
     */
    public void onWeChatReturn() {
        if (wechatLoginHelper.isLoggingIn() && partnerId == 36) {
            dismissProgress();
        }
    }

    /**
     * Closes the fragment's progress dialog if the fragment is still reachable.
     */
    @Override
    public void dismissProgress() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97225176128012L).isSupported) {
            return;
        }
        if (this.fragmentRef.get() != null) {
            this.fragmentRef.get().dismissProgressDialog();
        }
    }

    /**
     * Runs on a worker thread. It only records the bind request and posts message 5; the bind
     * screen itself is opened later by message 51.
     */
    @WorkerThread
    @Override
    public void onNeedBindAccount(UserData userData, int partnerId, ThirdBindAccountPresenter.SimpleThirdEntity entity,
                                 boolean fromLocalAccount) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(userData, partnerId, entity, fromLocalAccount, this, 97263830834189L).isSupported) {
            return;
        }
        // Logs at debug level only.
        Log.d("LoginTrace", "onAccountNotRegistered() called with: userData = [" + userData + "]");
        // These four fields must be set before message 5 is sent, because message 5 reads
        // needBindPhone and message 51 reads pendingEntry.
        this.needBindPhone = true;
        this.partnerId = partnerId;
        this.pendingEntry = entity;
        this.fromLocalAccount = fromLocalAccount;
        // Removes an earlier unsent message 5 so the partner step runs once for the latest
        // request.
        this.uiHandler.removeMessages(5);
        this.uiHandler.sendEmptyMessage(5);
    }

    /**
     * Starts a login from a type string. It uses the keys "qq", "sina" and "weixin", not the entry
     * names that onLoginClick uses.
     */
    public void startLoginByType(String type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(type, this, 97190816389132L).isSupported) {
            return;
        }
        // Offline or a gone screen stops here, before any partnerId is changed.
        if (isNetworkBlocked()) {
            return;
        }
        // An unknown type starts nothing, but the fragment is still marked as navigated away
        // below.
        if ("qq".equals(type)) {
            startQqLogin();
        } else if ("sina".equals(type)) {
            startSinaLoginIfSoReady();
        } else if ("weixin".equals(type)) {
            startWeChatLogin();
        }
        // Repeats what each start method already did, and also covers the unknown-type case.
        CommonBaseAccountFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.isNavigatedAway = true;
        }
    }

    /**
     * Also used by the dispatcher's getCurrentActivity; returns null once the activity is
     * collected.
     */
    @Override
    public FragmentActivity getAttachActivity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 97250945932298L);
            if (result.isSupported) {
                return (FragmentActivity) result.result;
            }
        }
        return activityRef.get();
    }

    /**
     * The host passes activity results to this handler; it is null if initView returned early.
     */
    public OnActivityResult getOnActivityResult() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 97173636519944L);
            if (result.isSupported) {
                return (OnActivityResult) result.result;
            }
        }
        return activityResultHandler;
    }

    /**
     * The partner of the current or last attempt, or 0 before any.
     */
    public int getPartnerid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 97165046584846L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.partnerId;
    }

    /**
     * Uses the LinearLayout default unless the proxy supplies a value.
     */
    @Override
    public float getTopFadingEdgeStrength() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 97229471095309L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        return super.getTopFadingEdgeStrength();
    }

    /**
     * Creates a WebEventTracker on first use when setFromFlexoWeb supplied none; it is not rebuilt
     * if the activity changes.
     */
    public IKGFlexoWebEvent getmIKGFlexoWebEvent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 97177931487241L);
            if (result.isSupported) {
                return (IKGFlexoWebEvent) result.result;
            }
        }
        // Built on the current activityRef value, which may be null.
        if (this.flexoWebEvent == null) {
            this.flexoWebEvent = new WebEventTracker(this.activityRef.get());
        }
        return this.flexoWebEvent;
    }

    /**
     * The source tag that onLoginError passes to UserLogin when it is not empty.
     */
    public String getmSource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 97272420768783L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.source;
    }

    /**
     * Both values feed message 51: the flag turns the onShare call on and the event receives it.
     */
    public void setFromFlexoWeb(boolean isFromFlexoWeb, IKGFlexoWebEvent flexoWebEvent) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(isFromFlexoWeb, flexoWebEvent, this, 97182226454538L).isSupported) {
            return;
        }
        this.isFromFlexoWeb = isFromFlexoWeb;
        this.flexoWebEvent = flexoWebEvent;
    }

    /**
     * Click path for the qq entry. It passes the agreement guard, reports the trace (after the
     * interceptor may adjust it), records the platform and click time, and then starts the login.
     */
    public void loginWithQq() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97143571748361L).isSupported) {
            return;
        }
        FragmentActivity activity = activityRef.get();
        // A true result means the guard took over, so no trace, timestamp or login happens.
        if (AgreementGuard.interceptIfNeeded(activity, false)) {
            return;
        }
        // svar1 is the page label from loginPage; the abs svar3 field carries fromPage.
        FunctionTask task = new KeywordEasyTraceTask(activity,
                StatEvent.QQ_LOGIN_CLICK).setSvar1(getLoginPageSvar()).setAbsSvar3(this.fromPage);
        // The interceptor sees the task before it is reported, so changes it makes are included.
        if (traceInterceptor != null) {
            traceInterceptor.intercept("qq", task);
        }
        // 记录用户使用的登录类型
        CommonSettingPrefs.getInstance().setLoginThirdPlatform(1);
        TraceStatistics.report(task);
        // The click time is taken just before startQqLogin, so it excludes the trace reporting
        // above.
        clickTimestamp = SystemClock.elapsedRealtime();
        startQqLogin();
    }

    /**
     * Same as loginWithQq but with no trace task, and it records platform 95.
     */
    public void loginWithQqMusic() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97134981813263L).isSupported) {
            return;
        }
        FragmentActivity activity = activityRef.get();
        if (AgreementGuard.interceptIfNeeded(activity, false)) {
            return;
        }
        // 记录用户使用的登录类型
        CommonSettingPrefs.getInstance().setLoginThirdPlatform(95);
        clickTimestamp = SystemClock.elapsedRealtime();
        startQqMusicAuth();
    }

    /**
     * Shared click handler for every entry key. It applies the agreement gates, marks the fragment
     * as navigated away, and then dispatches by key.
     */
    public void onLoginClick(String type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(type, this, 97126391878669L).isSupported) {
            return;
        }
        CommonBaseAccountFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // kg skips both gates. Other keys need the carrier agreement while quick login is visible,
        // and otherwise need the user agreement when they are third-party keys.
        if (!"kg".equals(type)) {
            // While quick login is visible the carrier agreement applies to every non-kg key,
            // phone included.
            if (fragment.isQuickLoginVisible()) {
                if (!fragment.isCmccAgreementChecked()) {
                    fragment.askCopyrightConfirm(() -> loginAfterCmccAgreement(
                            fragment, type));
                    return;
                }
            } else if (isThirdPartyType(type)) {
                // When quick login is hidden, phone and unknown keys pass without a check.
                if (!fragment.isUserAgreementChecked()) {
                    fragment.askCopyrightConfirm(() -> loginAfterUserAgreement(
                            fragment, type));
                    return;
                }
            }
        }
        // Set only after the gates pass; a deferred click sets it when loginAfter... re-enters
        // this method.
        fragment.isNavigatedAway = true;
        // Each partner case resets fromLocalAccount, starts the login and reports a trace event.
        // phone, kg and qrcode only notify the listeners, and an unknown key does nothing.
        switch (type) {
            case "qq":
                fromLocalAccount = false;
                loginWithQq();
                EasyTraceReporter.reportDefault(new ZtcMarkTask(
                        EasyTraceEvents2.EVENT_128365).setFt("QQ授权成功"));
                if (clickTraceListener != null) {
                    clickTraceListener.onLoginTypeClick(type);
                }
                break;
            case "weibo":
                fromLocalAccount = false;
                loginWithWeibo();
                EasyTraceReporter.reportDefault(new ZtcMarkTask(
                        EasyTraceEvents2.EVENT_128363).setFt("点击微博登录"));
                EasyTraceReporter.reportDefault(new ZtcMarkTask(
                        EasyTraceEvents2.EVENT_128365).setFt("微博授权成功"));
                if (clickTraceListener != null) {
                    clickTraceListener.onLoginTypeClick(type);
                }
                break;
            case "wechat":
                fromLocalAccount = false;
                loginWithWeChat();
                EasyTraceReporter.reportDefault(new ZtcMarkTask(
                        EasyTraceEvents2.EVENT_128365).setFt("微信授权成功"));
                if (clickTraceListener != null) {
                    clickTraceListener.onLoginTypeClick(type);
                }
                break;

            // phone is not logged in here; the host handles it through onPhoneClick.
            case "phone":
                if (loginClickListener != null) {
                    loginClickListener.onPhoneClick();
                }
                if (clickTraceListener != null) {
                    clickTraceListener.onLoginTypeClick(type);
                }
                break;

            case "kg":
                if (loginClickListener != null) {
                    loginClickListener.onAccountClick();
                }
                if (clickTraceListener != null) {
                    clickTraceListener.onLoginTypeClick(type);
                }
                EasyTraceReporter.reportDefault(new ZtcMarkTask(EasyTraceEvents2.EVENT_128363).setFt("点击账号密码登录"));
                break;

            case "qrcode":
                if (loginClickListener != null) {
                    loginClickListener.onQrCodeClick();
                }
                if (clickTraceListener != null) {
                    clickTraceListener.onLoginTypeClick(type);
                }
                break;
        }
    }

    /**
     * View click handler; the entry key is read from the view's tag, and only weibo is handled
     * here. The user agreement must already be checked, or a toast is shown.
     */
    @Override
    public void onClick(View clickedView) {
        // The cast fails if a clicked view has a tag that is not a String; a null tag matches no
        // key.
        String type = (String) clickedView.getTag();
        FragmentActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (AgreementGuard.interceptIfNeeded(activity, false)) {
            return;
        }
        CommonBaseAccountFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // Unlike onLoginClick, this shows a toast instead of a confirm dialog.
        if (!fragment.isUserAgreementChecked()) {
            ToastUtil.showToast(activity, R.string.login_enable_kugou_new_copyright);
            return;
        }
        // Records platform 3 and the click time before the library check, so both are kept even if
        // the login does not start.
        if ("weibo".equals(type)) {
            CommonSettingPrefs.getInstance().setLoginThirdPlatform(3);
            TraceStatistics.report(new KeywordEasyTraceTask(activity,
                    StatEvent.WEIBO_LOGIN_CLICK).setAbsSvar3(this.fromPage));
            clickTimestamp = SystemClock.elapsedRealtime();
            startSinaLoginIfSoReady();
        }
    }

    /**
     * Click path for wechat, in the same order as loginWithQq: guard, platform, trace with
     * interceptor, timestamp, start.
     */
    public void loginWithWeChat() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97139276781064L).isSupported) {
            return;
        }
        FragmentActivity activity = activityRef.get();
        if (AgreementGuard.interceptIfNeeded(activity, false)) {
            return;
        }
        CommonSettingPrefs.getInstance().setLoginThirdPlatform(36);
        FunctionTask task = new KeywordEasyTraceTask(activity,
                StatEvent.WECHAT_LOGIN_CLICK).setSvar1(getLoginPageSvar()).setAbsSvar3(this.fromPage);
        if (traceInterceptor != null) {
            traceInterceptor.intercept("wechat", task);
        }
        TraceStatistics.report(task);
        clickTimestamp = SystemClock.elapsedRealtime();
        startWeChatLogin();
    }

    /**
     * Click path for weibo. It has no interceptor hook, and the start is async because
     * startSinaLoginIfSoReady posts it.
     */
    public void loginWithWeibo() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97147866715658L).isSupported) {
            return;
        }
        FragmentActivity activity = activityRef.get();
        if (AgreementGuard.interceptIfNeeded(activity, false)) {
            return;
        }
        CommonSettingPrefs.getInstance().setLoginThirdPlatform(3);
        TraceStatistics.report(new KeywordEasyTraceTask(activity,
                StatEvent.WEIBO_LOGIN_CLICK).setSvar1(getLoginPageSvar()).setAbsSvar3(this.fromPage));
        clickTimestamp = SystemClock.elapsedRealtime();
        startSinaLoginIfSoReady();
    }

    /**
     * Read in onLoginSucceed at callback time, so a change takes effect for logins already under
     * way.
     */
    public void setCheckBindAfterLogin(boolean checkBindAfterLogin) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(checkBindAfterLogin, this, 97293895605772L).isSupported) {
            return;
        }
        this.checkBindAfterLogin = checkBindAfterLogin;
    }

    /**
     * Only affects the style of the no-network toast.
     */
    public void setCurrentPage(int currentPage) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(currentPage, this, 97160751617549L).isSupported) {
            return;
        }
        this.currentPage = currentPage;
    }

    /**
     * Rebinds at once, so it needs bindViews to have run. The array must not be null, because
     * bindEntries reads its length.
     */
    public void setEntries(ThirdLoginEntry... entries) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entries, this, 97289600638475L).isSupported) {
            return;
        }
        this.entries = entries;
        bindEntries();
    }

    /**
     * Read when UserLogin is built and when bind-phone arguments are built, so it must be set
     * before the click.
     */
    public void setFromGuide(boolean fromGuide) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fromGuide, this, 97156456650252L).isSupported) {
            return;
        }
        this.fromGuide = fromGuide;
    }

    public void setFromLocalAccount(boolean fromLocalAccount) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(fromLocalAccount, this, 97096327107086L).isSupported) {
            return;
        }
        this.fromLocalAccount = fromLocalAccount;
    }

    public void setIsFromVIPFragment(boolean isFromVIPFragment) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(isFromVIPFragment, this, 97186521421835L).isSupported) {
            return;
        }
        this.fromVipFragment = isFromVIPFragment;
    }

    public void setLoginCancelListener(OnLoginCancelListener loginCancelListener) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(loginCancelListener, this, 97285305671178L).isSupported) {
            return;
        }
        this.loginCancelListener = loginCancelListener;
    }

    public void setLoginClickListener(LoginClickListener loginClickListener) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(loginClickListener, this, 97281010703881L).isSupported) {
            return;
        }
        this.loginClickListener = loginClickListener;
    }

    /**
     * Values 0, 1 and 2 get labels in getLoginPageSvar; others give an empty label.
     */
    public void setLoginPage(@LoginPage int loginPage) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loginPage, this, 97298190573069L).isSupported) {
            return;
        }
        this.loginPage = loginPage;
    }

    /**
     * Read only when message 51 starts the bind-phone flow.
     */
    public void setLoginPrivacyChecker(LoginPrivacyChecker privacyChecker) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(privacyChecker, this, 97087737172492L).isSupported) {
            return;
        }
        this.privacyChecker = privacyChecker;
    }

    /**
     * Overrides the current partner, and with it how activity results and message 5 are routed.
     */
    public void setPartnerid(int partnerId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(partnerId, this, 97169341552143L).isSupported) {
            return;
        }
        this.partnerId = partnerId;
    }

    /**
     * An empty or null value is not sent to UserLogin.
     */
    public void setmSource(String source) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(source, this, 97276715736584L).isSupported) {
            return;
        }
        this.source = source;
    }

    /**
     * Forwards to the fragment when it is still reachable; otherwise nothing is shown.
     */
    @Override
    public void showKGProgressDialog(int messageId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(messageId, this, 97220881160715L).isSupported) {
            return;
        }
        if (this.fragmentRef.get() != null) {
            this.fragmentRef.get().showKGProgressDialog(messageId);
        }
    }

    /**
     * Forwards the login result to message 51 on the main looper, after removing any unsent one so
     * only the latest result is handled.
     */
    @Override
    public void onLoginResult(Object result) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 97246650965001L).isSupported) {
            return;
        }
        // The obj type decides how message 51 reads the nickname and int.
        this.uiHandler.removeMessages(51);
        Message message = Message.obtain();
        message.what = 51;
        message.obj = result;
        this.uiHandler.sendMessage(message);
    }

    /**
     * Returns isLoggedIn, which only onThirdRegister sets to true for a first login.
     */
    @Override
    public boolean isLoginInProgress() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 97238061029903L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.isLoggedIn;
    }

    /**
     * The listener is notified each time the login flow reports a start; there is no listener by
     * default.
     */
    @Override
    public void onLoginStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97259535866892L).isSupported) {
            return;
        }
        if (this.loginCancelListener != null) {
            this.loginCancelListener.onCancel();
        }
    }

    /**
     * Told the entry key after a dispatched click in onLoginClick; package-visible and set through
     * the field directly.
     */
    interface ClickTraceListener {
        void onLoginTypeClick(String type);
    }
}
