package com.zaltatro.common.useraccount.app;

import account.ItemInfo;
import account.UserInfoChangedEvent;
import account.SongDetail;
import account.UserAccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.util6.AccountCodec;
import app.util6.AgeUtil;
import app.util6.StringUtils2;
import app.util6.TextCheckUtil;
import app.trace.TraceStatistics;
import app.AppState;
import app.AppContext;
import config3.ConfigManager2;
import app.model2.LabeledPriority;
import app.passwordinput.KeyboardTouchListener;
import app.loadinfo.LoadInfo;
import app.loadinfo.LoadInfoManager;
import logging2.AppLogger;
import login.ErrorInfo;
import skin.SkinManager;
import app.ui.config.SkinColorKey;
import statistics.EasyTraceReporter;
import app.stats2.StatEvent;
import app.login.third.QQAuthorizingLogin;
import app.login.third.WeChatSimpleLogin;
import ee.RegisterTraceTask;
import user.EnvManager;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.vo.RegisterEvent;
import com.zaltatro.common.dialog8.OnDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.statistics.easytrace.task.RegisterEasyTraceTask;
import com.zaltatro.common.useraccount.app.presenter.MobileQuickClickManager;
import com.zaltatro.common.useraccount.app.thirdbind.unlogin.UnLoginThirdLoginViewInterface;
import com.zaltatro.common.useraccount.entity.LoginExtraEntity;
import com.zaltatro.common.useraccount.entity.UpdateUserInfo;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.keyboard.KeyboardUtil;
import com.zaltatro.common.useraccount.protocol.AvatarUploadManager;
import com.zaltatro.common.useraccount.protocol.CheckPwdProtocol;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.protocol.UpdateUserInfoProtocol;
import com.zaltatro.common.useraccount.protocol.UserImageUploadProtocol;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.useraccount.widget.BirthdayPickerDialog;
import com.zaltatro.common.useraccount.widget.UserSexCheckbox;
import app.accessibility.AccessibilityUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.TakingUserImageUtil;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutionException;

/**
 * 手机注册完善信息
 */
public class RegByMobileCompleteFragment extends CommonBaseAccountFragment implements View.OnClickListener, IUpdateAvatarPresenter, UnLoginThirdLoginViewInterface {

    /**
     * Argument key whose boolean initViews copies into isThirdLoginUpdate. When it is true the
     * page edits an already logged-in account: the password box is hidden, the current nickname
     * and avatar are preloaded, hasPassword counts as met, and submitNext sends everything through
     * submitProfileUpdate instead of a registration login.
     */
    public static String KEY_THIRD_LOGIN_UPDATE_INFO = "key_third_login_update_info";
    /**
     * Argument key whose boolean initViews copies into forceRegByMobileCode; a missing key reads
     * as false.
     */
    public static String ARG_FORCE_REG_BY_MOBILE_CODE = "_arg_force_reg_by_mobile_code";
    private static final IKGFlexoWebEvent flexoWebEvent = null;

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new SafeHandler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The success toast prefers the current account's nickname and falls back to
                    // its user name when the nickname is empty; the "" + prefix turns a null name
                    // into the text "null" instead of failing.
                    if (TextUtils.isEmpty(CurrentAccount.currentUser.getNickname())) {
                        ToastUtil.showLong(AppState.getContext(), "" + CurrentAccount.currentUser.getUserName());
                    } else {
                        ToastUtil.showLong(AppState.getContext(), "" + CurrentAccount.currentUser.getNickname());
                    }
                    hideSoftInput(findViewById(R.id.common_title_bar_text));
                    // Announces the registration with the new user id and the mobile number from
                    // the launch arguments; the cast expects the Long stored in msg.obj by
                    // onLoginSucceedCallback, so any other object type fails here with a
                    // ClassCastException.
                    Intent i = new KGIntent(RegBaseFragment.REGISTER_SUCCESS_ACTION);
                    long userId = ((Long) msg.obj).longValue();
                    i.putExtra("param_userid", userId);
                    i.putExtra("param_phone", mobile);
                    AppContext.sendBroadcast(i);
                    break;
                case 1:
                    // Codes 1, 2, 13, 16, 20, 21 and 102 show an empty message; showErrorMessage
                    // hands it to loginDialogHelper.reportFail when a LoadInfo exists, otherwise
                    // to a toast.
                    showErrorMessage("");
                    break;
                case 2:
                    showErrorMessage("");
                    break;
                case 9:
                    // Sent by onLoginFailed for server codes 30710 and 30501 when AccountCodec has
                    // no text for them.
                    showErrorMessage("\u8be5\u8d26\u53f7\u5df2\u6ce8\u518c");
                    break;
                case 13:
                    showErrorMessage("");
                    break;
                case 15:
                    // Sent for server code 30715 when AccountCodec has no text for it.
                    showErrorMessage("\u6ce8\u518c\u6b21\u6570\u592a\u591a");
                    break;
                case 16:
                    showErrorMessage("");
                    break;
                case 19:
                    showErrorMessage("");
                    // Sent for server code 20020; besides the message it also counts a
                    // REGISTER_FAILED keyword event.
                    TraceStatistics.report(new KeywordEasyTraceTask(getApplicationContext(), StatEvent.REGISTER_FAILED));
                    break;
                case 20:
                    showErrorMessage("");
                    break;
                case 21:
                    showErrorMessage("");
                    break;
                case 102:
                    showErrorMessage("");
                    break;
                case 101:
                    // Carries the server's own error text; onLoginFailed sends this code only when
                    // that text is non-empty, so msg.obj is not null here.
                    showErrorMessage(msg.obj.toString());
                    break;
                case 14:
                    // Sent for codes 30712 and 20010; that sender posts with new Message and
                    // without removeMessages, so repeated failures can queue more than one of
                    // these.
                    showErrorMessage("\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
                    break;
                // MSG_SHOW_ERROR carries AccountCodec's message for the error code; a non-String
                // obj is ignored and nothing is shown.
                case 1002:
                    if (msg.obj instanceof String) {
                        showErrorMessage((String) msg.obj);
                    }
                    break;
            }
        }

    };
    /**
     * The view fields below are looked up in initViews, so any access before onActivityCreated has
     * run it meets null.
     */
    View avatarContainer;
    KGInputEditText nickNameEdit;
    KGInputEditText passwordEdit;

    UserSexCheckbox manCheckBox;
    UserSexCheckbox womanCheckBox;
    private TextView manTextView;
    private TextView womanTextView;
    private RelativeLayout manLayout;
    private RelativeLayout womanLayout;

    Button completeButton;
    /**
     * updateSubmitButton and buildTrackCode treat only 0 and 1 as chosen; onThirdUserInfo copies
     * only those two values, and a skipped registration puts 2 back before the request is built.
     */
    int sexType = 2;// 2 是可以去选择,0-女，1-男
    /**
     * Extra stat value set to "" whenever a sex box is checked or third-party info arrives;
     * submitRegistration reports it through String.valueOf, so it appears as "null" when no sex
     * was ever chosen.
     */
    String sexTypeSvar;
    ImageView avatarImageView;
    private TextView birthdayTextView;

    ///////////////////// Color Resource /////////////////////
    int commonWidgetColor;
    int secondaryTextColor;
    private boolean isThirdLoginUpdate;

    /**
     * Mobile number and code from the launch arguments, passed unchanged to
     * loginByMobileWithPassword; mobile also goes into the success broadcast.
     */
    String mobile;
    String mobileCode;
    /**
     * Starts as the EXTRA_REG_PASSWORD argument (empty when absent) and pre-fills the password
     * box. validateFormInput overwrites it with the box's current text; the skip path does not, so
     * there the argument value is sent. Both login paths encode it with xorString and
     * passwordType.
     */
    private String password;
    /**
     * EXTRA_FROM_QUICK_LOGIN flag; when true, submitRegistration logs in with the tele-security
     * values through MobileQuickClickManager instead of login(), and onLoginSucceedCallback does
     * not pass the avatar file to saveUserData.
     */
    private boolean isFromInnerPage2;
    /**
     * EXTRA_FROM_SHORTMSG_LOGIN flag; like isFromInnerPage2 it stops onLoginSucceedCallback from
     * handing the local avatar file to saveUserData.
     */
    private boolean isFromThirdPage2;
    /**
     * Current birthday picker; a new dialog is built on each open, and this reference lets
     * showBirthdayDialog ignore a second open while one is showing.
     */
    private BirthdayPickerDialog birthdayDialog;
    private boolean isTaskFlexo = false;
    /**
     * Holds the birthday string picked in the dialog, not a photo address: updateBirthday,
     * submitProfileUpdate and buildTrackCode read it as the birthday, and AgeUtil derives the age
     * from it. Null or empty means no birthday was chosen.
     */
    private String photoUrl;
    /**
     * Set by the skip button, cleared by validateFormInput and onThirdUserInfo. While true,
     * registration sends an empty nickname and sex 2, uploadHeadImage returns "", and the login
     * success paths skip the avatar and birthday follow-ups; in update mode it makes
     * submitProfileUpdate just finish.
     */
    private boolean isSkipped2;
    /**
     * Trimmed nickname for the registration request, or the third-party nickname from
     * onThirdUserInfo that fillFormData puts into the edit box.
     */
    private String nickName;
    boolean forceRegByMobileCode;
    private String loginSourceType;
    /**
     * Avatar picker helper; its pendingUpload flag is what this class reads as "a local avatar was
     * picked and still needs uploading", and picked images reach the page through the
     * IUpdateAvatarPresenter method setAvatarBitmap.
     */
    AvatarPickerHelper avatarSelector;
    /**
     * Recomputed by updateSubmitButton on each input change; the complete click reports them as
     * they stood after the last refresh.
     */
    boolean hasAvatar = false;
    boolean hasNickName = false;
    boolean hasSex = false;
    boolean hasPassword = false;
    private boolean isFromGuide2;
    /**
     * Text shown by showNickNameTip; initViews seeds it with error_1, and the special-character
     * and illegal-character checks replace it with error_4 or error_3. The width check does not
     * set it, so a width failure shows whichever text was stored last.
     */
    private String nickNameError;
    private String passwordError;
    public final int MSG_SHOW_TIP = 1001;
    /**
     * what code used by onLoginFailed for AccountCodec's message and handled by the 1002 case of
     * messageHandler.
     */
    public final int MSG_SHOW_ERROR = 1002;
    /**
     * Server name of the last uploaded local avatar, letting uploadHeadImage return it without
     * uploading again; setAvatarBitmap clears it whenever a new picture is shown, and third-party
     * avatars never fill it.
     */
    private String uploadPhotoFileName = "";
    /**
     * EXTRA_REG_SERVER_TIME argument handed to the birthday picker through setServerTime.
     */
    private String serverTime;
    /**
     * Quick-login values from the launch arguments, passed to
     * MobileQuickClickManager.loginWithCredentials when isFromInnerPage2 is true.
     */
    private String teleSecurityUrl;
    private String teleSecurityCode;
    /**
     * LoadInfo used by showErrorMessage: while it is non-null, failures go to its reportFail
     * instead of a toast. login() creates one on the main thread, the dispatcher's failure
     * callbacks replace it with their tag, and onDestroy detaches it.
     */
    LoadInfo loginDialogHelper;
    /**
     * True once third-party user info has arrived through onThirdUserInfo; it switches
     * uploadHeadImage to downloading thirdAvatarUrl and adds the third-party key string to the
     * registration item. The skip button clears it.
     */
    private boolean isUseThirdInfo;
    private CheckPwdProtocol checkPwdProtocol;
    private String thirdAvatarUrl;
    private WeChatSimpleLogin wechatLoginHelper;
    private QQAuthorizingLogin qqLoginHelper;
    /**
     * 97 makes submitRegistration build the wechat_ key string and the success path report
     * WECHAT_REGISTER; 98 builds the qq_ string and reports QQ_REGISTER. onThirdUserInfo sets 97.
     */
    private int thirdPlatformType;
    private String wechatCode;
    private String qqOpenId;
    private String wechatAppId;
    private String qqToken;
    private LoginExtraEntity.TeleSecurityParam teleSecurityParam;
    private String teleSecurityToken;
    private int secureType;
    private boolean isFromRegister;
    private MobileQuickClickManager quickClickManager;
    /**
     * Passed with the password to setPwdKey and to every xor helper; encoding and checking must
     * use the same value.
     */
    private int passwordType;
    /**
     * Set to false in initViews when the registUserinfoNeedHead config is off, in which case the
     * avatar row is hidden.
     */
    private boolean avatarEnabled = true;
    /**
     * Last error reported through onLoginError by the third-party login flow.
     */
    private int loginErrorCode;
    private String loginErrorMsg;
    private String loginErrorUrl;

    private View wechatContainer;
    private View qqContainer;

    /**
     * 控制提交按钮是否可用
     */
    private void updateSubmitButton() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96353297754121L).isSupported) {
            return;
        }
        // 1.头像
        hasAvatar = !(TextUtils.isEmpty(EnvManager.getAvatarUrl())
                && !avatarSelector.pendingUpload
                && TextUtils.isEmpty(thirdAvatarUrl));
        // 2.昵称
        hasNickName = !nickNameEdit.getText().isEmpty();
        // 3.性别
        hasSex = sexType == 1 || sexType == 0;
        // 4.密码
        hasPassword = isThirdLoginUpdate || !passwordEdit.getText().isEmpty();

        // hasAvatar is true when any of these holds: the account already has an avatar URL, a
        // local pick is pending, or a third-party avatar URL is set. hasPassword counts as met in
        // update mode because the box is hidden, so in that mode the button is enabled whenever
        // this runs. Otherwise any single filled item enables it: with only a birthday picked the
        // label is non-empty and the button turns on; with everything empty and sexType 2 it stays
        // off.
        boolean enableCompleteBtn;
        if (hasAvatar
                || hasNickName
                || hasSex
                || !birthdayTextView.getText().toString().isEmpty()
                || hasPassword) {
            enableCompleteBtn = true;
        } else {
            enableCompleteBtn = false;
        }
        completeButton.setEnabled(enableCompleteBtn);
    }

    /**
     * 提交完善信息
     */
    private void submitNext() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96430607166475L).isSupported) {
            return;
        }
        AppLogger.debug("RegByMobileCompleteTAG", "doNext");
        // Update mode sends a profile-update request; otherwise the profile rides along with a
        // registration login.
        if (isThirdLoginUpdate) {
            submitProfileUpdate();
        } else {
            submitRegistration();
        }
    }

    private void submitRegistration() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96443492068366L).isSupported) {
            return;
        }
        // The whole body runs on a pool thread because uploadHeadImage, called while filling the
        // item, can download and upload an image and blocks until done; the login request is then
        // issued from that same thread.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                showProgressMessage(getString(R.string.register_loading));
                // A skipped registration sends an empty nickname and resets the sex to 2 before
                // the item is built.
                if (isSkipped(RegByMobileCompleteFragment.this)) {
                    setNickName(RegByMobileCompleteFragment.this, "");
                    sexType = 2;
                } else {
                    // The nickname is trimmed before use, so "  Ann " becomes "Ann"; an empty box
                    // stays empty and skips the trim.
                    setNickName(RegByMobileCompleteFragment.this,
                            nickNameEdit.getText());
                    if (!TextUtils.isEmpty(getNickName(RegByMobileCompleteFragment.this))) {
                        setNickName(RegByMobileCompleteFragment.this,
                                getNickName(RegByMobileCompleteFragment.this).trim());
                    }
                }
                // ItemInfo carries the profile in generic fields: name is the nickname, type the
                // sex, id the uploaded avatar name ("" when none), selected whether third-party
                // info is used, and count the platform type.
                final ItemInfo item = new ItemInfo();
                item.name = getNickName(RegByMobileCompleteFragment.this);
                item.type = sexType;
                item.id = getUploadedAvatar(RegByMobileCompleteFragment.this);
                item.selected = isUsingThirdInfo(RegByMobileCompleteFragment.this);
                item.count = getThirdPlatformType(RegByMobileCompleteFragment.this);
                // Example for type 97 with wechatAppId "" and wechatCode "c1":
                // "wechat_token=-;wechat_openid=-;wechat_appid=;wechat_code=c1". Type 98 sends
                // qqToken, qqOpenId and wechatAppId as qq_clientid; any other case leaves item.url
                // unset.
                if (isUsingThirdInfo(RegByMobileCompleteFragment.this) && getThirdPlatformType(RegByMobileCompleteFragment.this) == 97) {
                    item.url = "wechat_token=" + "-" + ";" + "wechat_openid=" + "-" + ";" + "wechat_appid=" + getWechatAppId(RegByMobileCompleteFragment.this) + ";" + "wechat_code=" + getWechatCode(RegByMobileCompleteFragment.this);
                } else if (isUsingThirdInfo(RegByMobileCompleteFragment.this) && getThirdPlatformType(RegByMobileCompleteFragment.this) == 98) {
                    item.url = "qq_token=" + getQqToken(RegByMobileCompleteFragment.this) + ";" + "qq_openid=" + getQqOpenId(RegByMobileCompleteFragment.this) + ";" + "qq_clientid=" + getWechatAppId(RegByMobileCompleteFragment.this);
                }
                // String.valueOf turns a null sexTypeSvar into "null" in this report.
                EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.REGISTER_SUBMIT).setSvar1(sexType == 0 ? "" : sexType == 1 ? "" : "").setSvar2(String.valueOf(sexTypeSvar)));
                // Quick-login arrivals log in with the tele-security credentials and the profile
                // item through a fresh MobileQuickClickManager; everyone else goes through
                // login(item) with mobile, code and password.
                if (isFromInnerPage(RegByMobileCompleteFragment.this)) {
                    AccountTraceReporter.reportState("40026", 2);
                    // Each submit replaces the manager; onDestroy releases only the one held last.
                    setQuickClickManager(RegByMobileCompleteFragment.this,
                            new MobileQuickClickManager(RegByMobileCompleteFragment.this,
                                    getLoginSourceType(RegByMobileCompleteFragment.this)));
                    getQuickClickManager(RegByMobileCompleteFragment.this).setAutoLogin(true);
                    // Only onLoginSucceed does work; the failure and SSO callbacks stop after
                    // their proxy check, so this handler shows nothing for failures on this path.
                    getQuickClickManager(RegByMobileCompleteFragment.this).setLoginResultHandler(new UserLogin.LoginResultHandler() {

                        @Override
                        public void onLoginFailed(UserData loginUserData, LoadInfo tag) {
                            if (SwordSwitches.switches1 != null
                                    && SwordProxy.proxy2Arg(loginUserData, tag, this, 98737004638732L).isSupported) {
                                return;
                            }
                        }

                        @Override
                        public void onLoginError(LoadInfo tag) {
                            if (SwordSwitches.switches1 != null
                                    && SwordProxy.proxy1Arg(tag, this, 98749889540623L).isSupported) {
                                return;
                            }
                        }

                        @Override
                        public void onLoginSucceed(UserData loginUserData,
                                                   int state, LoadInfo tag) {
                            if (SwordSwitches.switches1 != null
                                    && SwordProxy.proxy3Arg(loginUserData,
                                    state,
                                    tag,
                                    this,
                                    98741299606029L).isSupported) {
                                return;
                            }
                            // With an uploaded avatar name it is saved and announced with a
                            // LabeledPriority event; with none, updateAvatar tries the upload
                            // again now that login has succeeded. A chosen birthday is then sent
                            // and handleProfileSubmitted runs, as in login()'s success callback.
                            if (!isSkipped(RegByMobileCompleteFragment.this)) {
                                if (!TextUtils.isEmpty(item.id)) {
                                    CommonSettingPrefs.getInstance().saveUserImage(item.id);
                                    EventBus.getDefault()
                                            .post(new LabeledPriority(item.id, 0));
                                } else {
                                    AppLogger.info("RegByMobileCompleteTAG",
                                            "onLoginSucceed photo empty, updateAvatar");
                                    updateAvatar(RegByMobileCompleteFragment.this);
                                }
                                updateBirthdayAsync(RegByMobileCompleteFragment.this,
                                        loginUserData);
                                onProfileSubmitted(RegByMobileCompleteFragment.this,
                                        getPhotoUrl(RegByMobileCompleteFragment.this),
                                        sexType);
                            }
                        }

                        @Override
                        public void onLoginSucceedForSSO(
                                boolean hasMessage,
                                String activityUrl,
                                String activityId,
                                String specialPackage,
                                String resourcePackageId,
                                LoadInfo tag) {
                            if (SwordSwitches.switches1 != null
                                    && SwordProxy.proxy6Arg(hasMessage,
                                    activityUrl,
                                    activityId,
                                    specialPackage,
                                    resourcePackageId,
                                    tag,
                                    this,
                                    98745594573326L).isSupported) {
                                return;
                            }
                        }
                    });
                    // The password is encoded by xorString with passwordType, the same way login()
                    // encodes it.
                    getQuickClickManager(RegByMobileCompleteFragment.this)
                            .loginWithCredentials(getTeleSecurityUrl(RegByMobileCompleteFragment.this), null, getTeleSecurityParam(RegByMobileCompleteFragment.this),
                                    getTeleSecurityCode(RegByMobileCompleteFragment.this), getSecureType(RegByMobileCompleteFragment.this),
                                    getTeleSecurityToken(RegByMobileCompleteFragment.this), item,
                                    xorString(getPassword(RegByMobileCompleteFragment.this), getPasswordType(RegByMobileCompleteFragment.this)));
                } else {
                    login(item);
                }
            }
        });
    }

    private void disableViewBriefly(final View view) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(view, this, 96396247427595L).isSupported) {
            return;
        }
        // Disables the view for 400 ms to absorb repeated taps; the re-enable runs through the
        // view's postDelayed, and a null view is ignored.
        if (null != view) {
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 400L);
        }
    }

    private String buildTrackCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96349002786824L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Builds the stat string from 0/1 flags in this order: avatar, nickname, sex, then the
        // birthday flag when the birthday row is visible, then the password part outside update
        // mode; the separators appended between them are empty. Example: in update mode with a
        // picked avatar, a nickname, no sex and the birthday row hidden, the result is "110".
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // The avatar counts when a local pick is pending, when thirdAvatarUrl is non-null (even if
        // empty, since this is a null test), or, in update mode, when the account already has an
        // avatar.
        sb.append((avatarSelector.pendingUpload || thirdAvatarUrl != null ||
                (isThirdLoginUpdate && !TextUtils.isEmpty(EnvManager.getAvatarUrl()))) ? "1" : "0");
        sb.append("");// 0-未填写，1-已填写：
        sb.append(TextUtils.isEmpty(nickNameEdit.getText()) ? "0" : "1");
        // 0-未选择，1-已选择
        sb.append("");
        sb.append((sexType == 1 || sexType == 0) ? "1" : "0");
        if (isBirthdayVisible()) {
            sb.append("");
            // The birthday flag tests photoUrl, which holds the chosen birthday.
            sb.append(TextUtils.isEmpty(photoUrl) ? "0" : "1");
        }
        if (!isThirdLoginUpdate) {
            sb.append("");
            sb.append(TextUtils.isEmpty(passwordEdit.getText()) ? "0" : "");
        }
        return sb.toString();
    }

    private String uploadHeadImage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96366182656012L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns the server name of the avatar to send with the profile, or "" when there is
        // nothing to send or a step fails; callers treat "" as "no avatar yet". It blocks on a
        // download and an upload, and submitRegistration and uploadAvatar call it from pool or
        // background threads.
        AppLogger.info("RegByMobileCompleteTAG",
                "getUploadImageHeadUrl,login=%b,isSkip=%b,useThirdInfo=%b,uploadPhotoFileName=%s",
                EnvManager.isLoggedIn(), isSkipped2, isUseThirdInfo, this.uploadPhotoFileName);
        // 没有头像需要上传
        if (isSkipped2) {
            return "";
        }
        // 头像虽然有，但是已经上传
        if (!isUseThirdInfo && !TextUtils.isEmpty(this.uploadPhotoFileName)) {
            // A local avatar already uploaded since the last pick returns its cached name;
            // third-party mode downloads again on each call.
            return this.uploadPhotoFileName;
        }
        FileUtil.prepareFile(TakingUserImageUtil.REG_USER_UPLOAD_IMAGE_PATH);
        Bitmap bitmap;
        if (isUseThirdInfo) {
            try {
                // Downloads the third-party avatar synchronously; Integer.MIN_VALUE for both sizes
                // asks Glide for the original size. An interrupted or failed load leaves bitmap
                // null.
                bitmap = com.bumptech.glide.Glide.with(hostContext)
                        .load(this.thirdAvatarUrl)
                        .asBitmap()
                        .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
            } catch (InterruptedException e) {
                e.printStackTrace();
                bitmap = null;
            } catch (ExecutionException e) {
                e.printStackTrace();
                bitmap = null;
            }
        } else {
            try {
                // Local mode reads the bitmap back from the image view; an empty view, a drawable
                // of any other kind or an exception yields "".
                Drawable drawable = avatarImageView.getDrawable();
                if (drawable == null) {
                    return "";
                }
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else if (drawable instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) {
                    bitmap = ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) drawable).getBitmap();
                } else {
                    return "";
                }
            } catch (Exception e) {
                return "";
            }
        }
        String upLoadPic = TakingUserImageUtil.REG_USER_UPLOAD_IMAGE_PATH;
        // The bitmap is written as JPEG to REG_USER_UPLOAD_IMAGE_PATH and uploaded from that file.
        ImageUtil.saveBitmap(bitmap, upLoadPic, Bitmap.CompressFormat.JPEG);
        // Uploads only for a logged-in account; before the registration login completes this
        // returns "", and the login success handlers then call updateAvatar to upload afterwards.
        if (EnvManager.isLoggedIn()) {
            UserImageUploadProtocol upload = new UserImageUploadProtocol();
            UserAccount result = upload.uploadFilePath(upLoadPic);
            // The upload counts only when the result is non-null, isVip() is true and
            // getUserName() is non-empty; that user name is used as the avatar's server name.
            if (result == null || !result.isVip() ||
                    TextUtils.isEmpty(result.getUserName())) {
                return "";
            }
            // Only local picks are cached; a third-party result is returned without being kept.
            if (!isUseThirdInfo) {
                this.uploadPhotoFileName = result.getUserName();
            }
            return result.getUserName();
        }
        return "";
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initKeyboard() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96327527949835L).isSupported) {
            return;
        }
        // Requires the inflated view: the root must be a LinearLayout containing R.id.scroll_view,
        // so onActivityCreated calls this after initViews. The nickname field is bound to
        // KeyboardUtil, and touching the password field opens its keyboard with the same
        // arguments, 6 and -1, that the password focus listener uses.
        LinearLayout root = (LinearLayout) getView();
        ScrollView sv = (ScrollView) getView().findViewById(R.id.scroll_view);
        keyboardUtil = new KeyboardUtil(getContext(), root, sv);
        keyboardUtil.bindEditText(nickNameEdit.getEditText());
        keyboardUtil.setPwdKey(passwordType);
        passwordEdit.getEditText().setOnTouchListener(
                new KeyboardTouchListener(keyboardUtil, 6, -1, null));
    }

    /**
     * Static pass-through; this and the accessors further down expose private fields and methods
     * to the anonymous listeners, Runnables and callbacks in this class.
     */
    static BirthdayPickerDialog getBirthdayDialog(RegByMobileCompleteFragment fragment) {
        return fragment.birthdayDialog;
    }

    /**
     * Reads the launch arguments into fields, looks up the views, applies update-mode and
     * config-driven visibility, and wires the listeners; it must run before initKeyboard and
     * before any listener fires, which onActivityCreated ensures by calling it first.
     */
    private void initViews() {
        setTile("\u8ba9\u5927\u5bb6\u66f4\u597d\u7684\u8ba4\u8bc6\u4f60");

        initBackButton();

        // 资源准备
        nickNameError = hostContext.getString(R.string.v8_kg_user_nick_name_error_1);

        // With no arguments bundle every field here keeps its Java default: null strings, false
        // flags and secureType 0; with a bundle lacking the key, secureType falls back to 1 and
        // password and serverTime to "".
        Bundle args = getArguments();
        if (args != null) {
            mobile = getArguments().getString(RegBaseFragment.EXTRA_REG_MOBILE);
            mobileCode = getArguments().getString(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE);
            password = getArguments().getString(RegBaseFragment.EXTRA_REG_PASSWORD, "");
            isFromGuide2 = getArguments().getBoolean("from_guide", false);
            serverTime = getArguments().getString(RegBaseFragment.EXTRA_REG_SERVER_TIME, "");
            teleSecurityUrl = getArguments().getString(RegBaseFragment.EXTRA_QUICK_LOGIN_MOBILE);
            teleSecurityCode = getArguments().getString(RegBaseFragment.EXTRA_QUICK_LOGIN_ACCESS_TOKEN);
            secureType = getArguments().getInt(RegBaseFragment.EXTRA_QUICK_LOGIN_OPERATOR_TYPE, 1);
            isFromInnerPage2 = getArguments().getBoolean(RegBaseFragment.EXTRA_FROM_QUICK_LOGIN, false);
            teleSecurityToken = getArguments().getString(RegBaseFragment.EXTRA_QUICK_LOGIN_ACCESS_KEY);
            teleSecurityParam = getArguments().getParcelable(RegBaseFragment.EXTRA_QUICK_LOGIN_SECURITY_PARAM);
            isFromThirdPage2 = getArguments().getBoolean(RegBaseFragment.EXTRA_FROM_SHORTMSG_LOGIN, false);
            forceRegByMobileCode = getArguments().getBoolean(ARG_FORCE_REG_BY_MOBILE_CODE);
            loginSourceType = getArguments().getString("login_source_type", "");
            isThirdLoginUpdate = getArguments().getBoolean(KEY_THIRD_LOGIN_UPDATE_INFO, false);
            isFromRegister = getArguments().getBoolean("is_from_register", false);
        }

        nickNameEdit = (KGInputEditText) findViewById(R.id.kg_reg_mobile_nickname);

        manCheckBox = (UserSexCheckbox) findViewById(R.id.kg_reg_complete_man);
        womanCheckBox = (UserSexCheckbox) findViewById(R.id.kg_reg_complete_woman);
        manTextView = (TextView) findViewById(R.id.kg_reg_tv_man);
        womanTextView = (TextView) findViewById(R.id.kg_reg_tv_woman);
        manLayout = (RelativeLayout) findViewById(R.id.kg_reg_man_layout);
        womanLayout = (RelativeLayout) findViewById(R.id.kg_reg_woman_layout);

        completeButton = (Button) findViewById(R.id.kg_reg_complete);

        avatarContainer = findViewById(R.id.reg_user_avatar_container);

        avatarImageView = (ImageView) findViewById(R.id.reg_user_avatar_image_view);
        avatarImageView.setFocusable(true);

        passwordEdit = (KGInputEditText) findViewById(R.id.kg_reg_mobile_pwd);
        // Pre-fills the box with the password passed in, so a password entered on an earlier page
        // is kept.
        passwordEdit.setText(password);

        birthdayTextView = (TextView) findViewById(R.id.modify_user_tv_birthday);

        if (isThirdLoginUpdate) { // 第三方登录完善资料隐藏密码输入框
            passwordEdit.setVisibility(View.GONE);
            // In update mode the stored avatar is loaded with Glide only when EnvManager has one,
            // and the nickname box is filled with the current nickname.
            if (!TextUtils.isEmpty(EnvManager.getUserImage())) {
                com.bumptech.glide.Glide.with(getActivity()).load(EnvManager.getUserImage()).into(avatarImageView);
            }
            nickNameEdit.setText(EnvManager.getUserNickname());
        }

        findViewById(R.id.modify_user_birthday_container).setOnClickListener(this);
        // The skip button is hidden here, though its click listener is still wired below.
        View btnSkip = findViewById(R.id.btn_skip);
        btnSkip.setVisibility(View.GONE);

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate as the complete button: with no network a toast is shown, with a
                // network that EnvManager.isNetworkOk rejects the offline dialog opens, and in
                // both cases nothing is submitted.
                if (NetworkUtils.isNetworkAvailable(hostContext)) {
                    if (!EnvManager.isNetworkOk()) {
                        SystemUtils.showOfflineDialog(hostContext);
                        return;
                    }
                } else {
                    showToast(R.string.kg_no_network);
                    return;
                }
                // Skipping drops any third-party info and calls submitNext directly, without
                // validateFormInput.
                isUseThirdInfo = false;
                isSkipped2 = true;
                AccountTraceReporter.reportEnd("40026");
                submitNext();
                EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.SKIP_CLICK).setSvar1(getStatSvar()));
            }
        });

        // The button starts disabled; updateSubmitButton enables it once any item is filled.
        completeButton.setEnabled(false);
        // Checking this box unchecks the other and sets sexType 1; the other box's listener
        // mirrors this with 0, so the pair acts as a single choice. An uncheck event only hides
        // the keyboard and refreshes the button, leaving sexType unchanged.
        manCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(arg0, checked, this, 97736277243915L).isSupported) {
                    return;
                }
                nickNameEdit.clearFocus();
                if (checked) {
                    TraceStatistics.report(new KeywordEasyTraceTask(getApplicationContext(), StatEvent.MALE_CHECKED));
                    if (nickNameEdit.hasFocus()) {
                        checkNickName(RegByMobileCompleteFragment.this);
                    }
                    // setChecked(false) on the other box fires its listener with checked false,
                    // which only hides the keyboard and refreshes the button.
                    womanCheckBox.setChecked(!checked);
                    sexType = 1;
                    sexTypeSvar = "";
                }
                hideSoftInput(manCheckBox);
                updateSubmitButton();
            }
        });
        // Tapping the row only checks an unchecked box, so tapping the selected side keeps it
        // selected; both rows then get their accessibility checked state refreshed.
        manLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!manCheckBox.isChecked()) {
                    manCheckBox.toggle();
                }
                AccessibilityUtils.setCheckedDescription(getManLayout(RegByMobileCompleteFragment.this), manCheckBox.isChecked(), "");
                AccessibilityUtils.setCheckedDescription(getWomanLayout(RegByMobileCompleteFragment.this), womanCheckBox.isChecked(), "");

            }
        });
        womanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!womanCheckBox.isChecked()) {
                    womanCheckBox.toggle();
                }
                AccessibilityUtils.setCheckedDescription(getManLayout(RegByMobileCompleteFragment.this), manCheckBox.isChecked(), "");
                AccessibilityUtils.setCheckedDescription(getWomanLayout(RegByMobileCompleteFragment.this), womanCheckBox.isChecked(), "");
            }
        });
        womanCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(arg0, checked, this, 96838629065738L).isSupported) {
                    return;
                }
                nickNameEdit.clearFocus();
                if (checked) {
                    TraceStatistics.report(new KeywordEasyTraceTask(getApplicationContext(), StatEvent.FEMALE_CHECKED));
                    if (nickNameEdit.hasFocus()) {
                        checkNickName(RegByMobileCompleteFragment.this);
                    }
                    manCheckBox.setChecked(!checked);
                    sexType = 0;
                    sexTypeSvar = "";
                }
                hideSoftInput(womanCheckBox);
                updateSubmitButton();
            }
        });
        // Complete click: the network gate, then a keyword stat built from the has* flags of the
        // last updateSubmitButton run, then validation, which submits only if the inputs pass.
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(hostContext)) {
                    if (!EnvManager.isNetworkOk()) {
                        SystemUtils.showOfflineDialog(hostContext);
                        return;
                    }
                } else {
                    showToast(R.string.kg_no_network);
                    return;
                }
                // svar3 stays "" in every branch.
                String svar1 = hasAvatar ? "1" : "0";
                String svar2 = hasNickName ? "1" : "0";
                String svar3 = "";
                if (hasSex) {
                    if (sexType == 0) {
                        svar3 = "";
                    } else if (sexType == 1) {
                        svar3 = "";
                    }
                }
                TraceStatistics.report(new KeywordEasyTraceTask(getApplicationContext(), StatEvent.COMPLETE_CLICK)
                        .setSvar1(svar1).setSvar2(svar2).setAbsSvar3(svar3));

                AccountTraceReporter.reportEnd("40026");
                validateFormInput();
            }
        });
        // Tapping the nickname field re-shows the tip only while the error icon is displayed.
        nickNameEdit.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nickNameEdit.isShowTipIcon()) {
                    showNickNameTip();
                }

            }
        });
        // Re-validates the nickname on every focus change, gain or loss, in the order display
        // width, special characters, illegal characters, stopping at the first failure. Example: a
        // nickname whose getDisplayWidth is 25 shows the tip; one of width 24 goes on to the
        // character checks.
        nickNameEdit.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(v, hasFocus, this, 100867308449292L).isSupported) {
                    return;
                }
                if (hasFocus && nickNameEdit.isShowTipIcon()) {
                    showNickNameTip();
                }
                if (!TextUtils.isEmpty(nickNameEdit.getText())) {
                    if (StringUtils2.getDisplayWidth(nickNameEdit.getText()) > 24 || StringUtils2.getDisplayWidth(nickNameEdit.getText()) < 1) {
                        nickNameEdit.setShowTipIcon(true);
                        showNickNameTip();
                    } else if (TextCheckUtil.containsSpecialChar(nickNameEdit.getText())) {
                        nickNameEdit.setShowTipIcon(true);
                        nickNameError = hostContext.getString(R.string.v8_kg_user_nick_name_error_4);
                        showNickNameTip();
                    } else if (TextCheckUtil.hasIllegalChar(nickNameEdit.getText())) {
                        nickNameEdit.setShowTipIcon(true);
                        nickNameError = hostContext.getString(R.string.v8_kg_user_nick_name_error_3);
                        showNickNameTip();
                    } else if (!nickNameEdit.isShowTipIcon()) {
                        nickNameEdit.setShowTipIcon(false);
                    }
                } else {
                    // An empty box leaves the icon state as it is.
                    nickNameEdit.isShowTipIcon();
                }
            }
        });
        // Refreshes the button first so it tracks every keystroke, then flags special or illegal
        // characters as they are typed. Width limits are not flagged here; a clean text within
        // width 1 to 24 clears an earlier tip, and clearing the box clears it too.
        nickNameEdit.setOnTextChanged(new KGInputEditText.OnTextChanged() {
            @Override
            public void onTextChanged2(String text) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 99578818241544L).isSupported) {
                    return;
                }
                updateSubmitButton();
                if (!TextUtils.isEmpty(text)) {
                    if (TextCheckUtil.containsSpecialChar(nickNameEdit.getText())) {
                        nickNameEdit.setShowTipIcon(true);
                        nickNameError = hostContext.getString(R.string.v8_kg_user_nick_name_error_4);
                        showNickNameTip();
                    } else if (TextCheckUtil.hasIllegalChar(text)) {
                        nickNameEdit.setShowTipIcon(true);
                        nickNameError = hostContext.getString(R.string.v8_kg_user_nick_name_error_3);
                        showNickNameTip();
                    } else if (!(StringUtils2.getDisplayWidth(text) > 24) && !(StringUtils2.getDisplayWidth(text) < 1)
                            && nickNameEdit.isShowTipIcon()) {
                        nickNameEdit.setShowTipIcon(false);
                        dismissTip();
                    }
                } else {
                    if (nickNameEdit.isShowTipIcon()) {
                        nickNameEdit.setShowTipIcon(false);
                        dismissTip();
                    }
                }
            }
        });
        // Typing a password only affects the button state; its rules are checked on submit.
        passwordEdit.setOnTextChanged(new KGInputEditText.OnTextChanged() {
            @Override
            public void onTextChanged2(String text) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 96795679392264L).isSupported) {
                    return;
                }
                updateSubmitButton();
            }
        });
        // Focus changes are ignored while the fragment is hidden. Gaining focus swaps the system
        // keyboard for KeyboardUtil's keyboard and sets FLAG_SECURE on the window, keeping its
        // content out of screenshots and non-secure displays; losing focus hides and resets that
        // keyboard and clears the flag again.
        passwordEdit.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
            @Override
            public void onFocusChanged(View arg0, boolean arg1) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(arg0, arg1, this, 97534413777932L).isSupported) {
                    return;
                }
                if (isHidden()) {
                    return;
                }
                if (arg1 && passwordEdit.isShowTipIcon()) {
                    showPasswordTip();
                }

                if (arg1) {
                    hideSoftInput();
                    if (keyboardUtil != null) {
                        keyboardUtil.showKeyboard(passwordEdit.getEditText(), 6, -1);
                    }
                    getContext().getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    if (keyboardUtil != null) {
                        keyboardUtil.hideKeyboard();
                        keyboardUtil.resetKeyboard();
                        keyboardUtil.hideKeyboardPopup();
                    }
                    getContext().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_SECURE);
                }

            }
        });

        // The avatar row opens the picker through onClick; AvatarPickerHelper gets this fragment
        // as its presenter, and the picked image comes back through setAvatarBitmap.
        avatarContainer.setOnClickListener(this);
        avatarSelector = new AvatarPickerHelper();
        avatarSelector.attachPresenter(this);

        // The WeChat and QQ rows start their third-party flows in onClick.
        wechatContainer = findViewById(R.id.kg_reg_wechat_ly_container);
        qqContainer = findViewById(R.id.kg_reg_qq_ly_container);
        wechatContainer.setOnClickListener(this);
        qqContainer.setOnClickListener(this);


        // When the registUserinfoNeedHead config is false the avatar row is removed and the top
        // spacer height is set to 32dp.
        if (!ConfigManager2.getInstance().getBoolean(CommonConfigKeys.registUserinfoNeedHead)) {
            avatarEnabled = false;
            avatarContainer.setVisibility(View.GONE);
            findViewById(R.id.reg_user_top_space).getLayoutParams().height = SystemUtils.dip2px(32.0F);
        }

        // The birthday row follows isBirthdayVisible, the same test buildTrackCode uses.
        if (!isBirthdayVisible()) {
            findViewById(R.id.modify_user_birthday_container).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the chosen birthday string held in photoUrl.
     */
    static String getPhotoUrl(RegByMobileCompleteFragment fragment) {
        return fragment.photoUrl;
    }

    private void fillFormData() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96452082003464L).isSupported) {
            return;
        }
        // Copies third-party info into the form on the UI thread: checking a box runs its
        // listener, which sets sexType again and unchecks the other, while sexType 2 leaves both
        // boxes as they are. The avatar view is loaded only when a third-party URL exists, and the
        // final refresh makes the button reflect the new values.
        nickNameEdit.setText(nickName);
        if (sexType == 1) {
            manCheckBox.setChecked(true);
        } else if (sexType == 0) {
            womanCheckBox.setChecked(true);
        }
        if (!TextUtils.isEmpty(thirdAvatarUrl)) {
            com.bumptech.glide.Glide.with(getActivity()).load(thirdAvatarUrl).into(avatarImageView);
        }
        updateSubmitButton(); // 刷新按钮状态
    }

    static TextView getBirthdayTextView(RegByMobileCompleteFragment fragment) {
        return fragment.birthdayTextView;
    }

    private static void emptyTask() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(null, 96464966905355L).isSupported;
        }
    }

    static boolean isFromInnerPage(RegByMobileCompleteFragment fragment) {
        return fragment.isFromInnerPage2;
    }

    /**
     * 更新生日
     *
     * @param loginUserData
     */
    private void updateBirthday(UserData loginUserData) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(loginUserData, this, 96460671938058L).isSupported) {
            return;
        }
        // Sends the chosen birthday with an age computed locally by AgeUtil (needCalculate false)
        // for the given user id; it runs on the background thread started by
        // updateBirthdayIfNeeded. Success stores the birthday in settings; failure toasts
        // AccountCodec's text, or a fixed message when it has none.
        UpdateUserInfoProtocol updateUserInfoProtocol = new UpdateUserInfoProtocol();
        UpdateUserInfo updateUserInfo = new UpdateUserInfo();
        updateUserInfo.setBirthday(photoUrl);
        updateUserInfo.setNeedCalculate(false);
        updateUserInfo.setAge(String.valueOf(AgeUtil.getAge(photoUrl)));
        UpdateUserInfoProtocol.UpdateResult result = updateUserInfoProtocol.updateExtraProfile(String.valueOf(loginUserData.getUserid()), updateUserInfo);
        if (result.status == 1) {
            CommonSettingPrefs.getInstance().setUserBirthday(photoUrl);
        } else {
            String msg = AccountCodec.getAccountErrorMessage(result.errorCode, result.data);
            ToastUtil.show(AppState.getContext(), TextUtils.isEmpty(msg) ? "\u4fee\u6539\u751f\u65e5\u5931\u8d25" : msg);
        }
    }

    static boolean isFromThirdPage(RegByMobileCompleteFragment fragment) {
        return fragment.isFromThirdPage2;
    }

    static boolean isTaskFlexoField(RegByMobileCompleteFragment fragment) {
        return fragment.isTaskFlexo;
    }

    private void handleProfileSubmitted(String birthday, int sex) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(birthday, sex, this, 96340412851726L).isSupported) {
            return;
        }
        ThreadUtils2.runInBackground(() -> emptyTask());
    }

    // 跳过了注册
    static boolean isSkipped(RegByMobileCompleteFragment fragment) {
        return fragment.isSkipped2;
    }

    private String getAvatarFilePath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96370477623309L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Writes the image view's current picture as JPEG to REG_USER_UPLOAD_TEMP_IMAGE_PATH and
        // returns that path, or null when saving fails; onLoginSucceedCallback hands it to
        // saveUserData when a local pick is pending. The cast requires the view's drawable to be a
        // BitmapDrawable.
        String path = TakingUserImageUtil.REG_USER_UPLOAD_TEMP_IMAGE_PATH;
        FileUtil.prepareFile(path);
        boolean success = ImageUtil.saveBitmap(((BitmapDrawable) avatarImageView.getDrawable()).getBitmap(), path, Bitmap.CompressFormat.JPEG);
        if (!success) {
            return null;
        }
        return path;
    }

    static boolean isFromGuide(RegByMobileCompleteFragment fragment) {
        return fragment.isFromGuide2;
    }

    private void showBirthdayDialog() {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy0Arg(this, 96391952460298L).isSupported) {
            return;
        }
        // A second tap while the picker is showing is ignored, and nothing opens without
        // hostContext.
        if (birthdayDialog != null && birthdayDialog.isShowing()) {
            return;
        }
        if (hostContext == null) {
            return;
        }
        // A fresh dialog is built each time, seeded with the server time and the current birthday
        // label so its date and age start from the previous choice.
        birthdayDialog = new BirthdayPickerDialog(hostContext);
        birthdayDialog.addOptionRow("");
        birthdayDialog.setCanceledOnTouchOutside(true);
        birthdayDialog.setServerTime(serverTime);
        birthdayDialog.updateAgeText(birthdayTextView.getText().toString());
        birthdayDialog.setBirthday(birthdayTextView.getText().toString());
        final OnDialogClickListener callback = new OnDialogClickListener() {

            private void applyBirthday(final String selected) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy1Arg(selected, this, 96812859261452L).isSupported) {
                    return;
                }
                getBirthdayTextView(RegByMobileCompleteFragment.this).setText(selected);
                getBirthdayTextView(RegByMobileCompleteFragment.this).setTextColor(
                        SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT));
            }

            @Override
            public void onOptionClick(PopDialogOptions option) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(option, this, 96804269326858L).isSupported) {
                    return;
                }
                // Reads the date before dismissing, stores it in photoUrl as the birthday, then
                // updates the label on the UI thread in the secondary text color.
                final String selected = getBirthdayDialog(RegByMobileCompleteFragment.this).getDateString();
                getBirthdayDialog(RegByMobileCompleteFragment.this).dismiss();
                setPhotoUrl(RegByMobileCompleteFragment.this, selected);
                getActivity().runOnUiThread(() -> applyBirthday(selected));
            }

            @Override
            public void onNegativeClick() {
                // Cancelling changes nothing, so a previous choice stays.
                if (SwordSwitches.switches1 != null) {
                    boolean isSupported = SwordProxy.proxy0Arg(this, 96808564294155L).isSupported;
                }
            }
        };
        birthdayDialog.setClickListener(callback);
        birthdayDialog.askShow();
    }

    static String getNickName(RegByMobileCompleteFragment fragment) {
        return fragment.nickName;
    }

    private boolean isBirthdayVisible() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96336117884429L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The birthday row shows only when the completeInfoBirthday config is 0, which is also its
        // default when unset; any other value, such as 1, hides the row and drops the birthday
        // flag from buildTrackCode.
        return 0 == ConfigManager2.getInstance().getInt(KGConfigKeysBase.completeInfoBirthday, 0);
    }

    static String getLoginSourceType(RegByMobileCompleteFragment fragment) {
        return fragment.loginSourceType;
    }

    static String getThirdAvatarUrl(RegByMobileCompleteFragment fragment) {
        return fragment.thirdAvatarUrl;
    }

    static RelativeLayout getManLayout(RegByMobileCompleteFragment fragment) {
        return fragment.manLayout;
    }

    static MobileQuickClickManager getQuickClickManager(RegByMobileCompleteFragment fragment) {
        return fragment.quickClickManager;
    }

    private void uploadAvatar() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96439197101069L).isSupported) {
            return;
        }
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Runs on a background thread: getUploadedAvatar may itself download and upload
                // the image, then the returned name is written to the current account's profile.
                // The progress dialog is dismissed before the result is checked, and a failure
                // other than code 34236 toasts its message and returns without finishing.
                UpdateUserInfoProtocol protocol = new UpdateUserInfoProtocol();
                UpdateUserInfo info = new UpdateUserInfo();
                info.setAvatarUrl(getUploadedAvatar(RegByMobileCompleteFragment.this));
                UpdateUserInfoProtocol.UpdateResult result = protocol.updateProfile(String.valueOf(EnvManager.getUserId()), info);
                dismissProgressDialog();
                if (result.status != 1) {
                    if (34236 != result.errorCode) {
                        String msg = AccountCodec.getAccountErrorMessage(result.errorCode, result.data);
                        ToastUtil.show(AppState.getContext(), TextUtils.isEmpty(msg) ? "" : msg);
                        return;
                    }
                }
                String photo;
                // A value already starting with "http", compared case-insensitively, is kept as
                // the URL; a bare name is turned into one by AvatarUploadManager.getAvatarUrl. For
                // example a value beginning "HTTPS:" is kept as is, while "a.jpg" is resolved.
                if (info.getAvatarUrl().toLowerCase().startsWith("http")) {
                    photo = info.getAvatarUrl();
                } else {
                    photo = AvatarUploadManager.getAvatarUrl(info.getAvatarUrl());
                }
                AppLogger.info("RegByMobileCompleteTAG",
                        "updateAvatar, getPhoto:%s, picUrl:%s",
                        info.getAvatarUrl(), photo);
                // The photo is stored in settings and announced through EventBus together with two
                // UserInfoChangedEvents, the type 2 one carrying the current nickname.
                CommonSettingPrefs.getInstance().saveUserImage(photo);
                EventBus.getDefault().post(new UserInfoChangedEvent(2, nickNameEdit.getText()));
                EventBus.getDefault().post(new UserInfoChangedEvent(1));
                EventBus.getDefault().post(new LabeledPriority(photo, 0));
                // Code 34236 is treated as success here, but its toast shows the server's
                // result.data instead of the fixed text; either way the fragment then finishes.
                ToastUtil.show(AppState.getContext(), 34236 == result.errorCode
                        ? result.data
                        : "\u5934\u50cf\u66f4\u65b0\u6210\u529f");
                finish();
            }
        });
    }

    static int getSecureType(RegByMobileCompleteFragment fragment) {
        return fragment.secureType;
    }

    private void updateBirthdayIfNeeded(UserData loginUserData) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(loginUserData, this, 96379067557903L).isSupported) {
            return;
        }
        // Only a chosen birthday is sent, and the network call runs on a background thread.
        if (photoUrl != null && !photoUrl.isEmpty()) {
            ThreadUtils2.runInBackground(() -> updateBirthday(loginUserData));
        }
    }

    static String getPassword(RegByMobileCompleteFragment fragment) {
        return fragment.password;
    }

    private void submitProfileUpdate() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96434902133772L).isSupported) {
            return;
        }
        // In update mode skipping just closes the page without any request.
        if (isSkipped2) {
            finish();
        } else {
            showKGProgressDialog(R.string.kg_loading_tips);
            ThreadUtils2.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Sends the sex as text ("2" when none was chosen), the nickname, the birthday
                    // and a locally computed age for the logged-in user id in one request.
                    UpdateUserInfoProtocol protocol = new UpdateUserInfoProtocol();
                    UpdateUserInfo info = new UpdateUserInfo();
                    info.setSex(String.valueOf(sexType));
                    info.setNickName(nickNameEdit.getText());
                    info.setBirthday(getPhotoUrl(RegByMobileCompleteFragment.this));
                    info.setNeedCalculate(false);
                    info.setAge(String.valueOf(AgeUtil.getAge(getPhotoUrl(RegByMobileCompleteFragment.this))));
                    UpdateUserInfoProtocol.UpdateResult result = protocol.updateProfile(String.valueOf(EnvManager.getUserId()), info);
                    // On success the birthday and nickname are stored locally and announced. If an
                    // avatar is pending or a third-party URL exists, uploadAvatar takes over and
                    // itself dismisses the progress and finishes; otherwise both happen here.
                    if (result.status == 1) {
                        CommonSettingPrefs.getInstance().setUserBirthday(getPhotoUrl(RegByMobileCompleteFragment.this));
                        EnvManager.setNickname(nickNameEdit.getText());
                        CommonSettingPrefs.getInstance().setLoveLoginNickName(nickNameEdit.getText());
                        EventBus.getDefault().post(new UserInfoChangedEvent(2, nickNameEdit.getText()));
                        onProfileSubmitted(RegByMobileCompleteFragment.this,
                                getPhotoUrl(RegByMobileCompleteFragment.this),
                                sexType);
                        ToastUtil.show(AppState.getContext(), "");
                        if (avatarSelector.pendingUpload
                                || !TextUtils.isEmpty(getThirdAvatarUrl(RegByMobileCompleteFragment.this))) {
                            updateAvatar(RegByMobileCompleteFragment.this);
                        } else {
                            dismissProgressDialog();
                            finish();
                        }
                    } else {
                        // On failure the progress is dismissed and the page stays open with the
                        // error toasted.
                        dismissProgressDialog();
                        String msg = AccountCodec.getAccountErrorMessage(result.errorCode, result.data);
                        ToastUtil.show(AppState.getContext(), TextUtils.isEmpty(msg) ? "" : msg);
                    }
                }
            });
        }
    }

    static int getPasswordType(RegByMobileCompleteFragment fragment) {
        return fragment.passwordType;
    }

    static String getTeleSecurityUrl(RegByMobileCompleteFragment fragment) {
        return fragment.teleSecurityUrl;
    }

    static String getTeleSecurityCode(RegByMobileCompleteFragment fragment) {
        return fragment.teleSecurityCode;
    }

    static LoginExtraEntity.TeleSecurityParam getTeleSecurityParam(RegByMobileCompleteFragment fragment) {
        return fragment.teleSecurityParam;
    }

    static String getTeleSecurityToken(RegByMobileCompleteFragment fragment) {
        return fragment.teleSecurityToken;
    }

    static String getWechatAppId(RegByMobileCompleteFragment fragment) {
        return fragment.wechatAppId;
    }

    static int getThirdPlatformType(RegByMobileCompleteFragment fragment) {
        return fragment.thirdPlatformType;
    }

    static String getQqToken(RegByMobileCompleteFragment fragment) {
        return fragment.qqToken;
    }

    static String getWechatCode(RegByMobileCompleteFragment fragment) {
        return fragment.wechatCode;
    }

    static String getQqOpenId(RegByMobileCompleteFragment fragment) {
        return fragment.qqOpenId;
    }

    static boolean isUsingThirdInfo(RegByMobileCompleteFragment fragment) {
        return fragment.isUseThirdInfo;
    }

    static RelativeLayout getWomanLayout(RegByMobileCompleteFragment fragment) {
        return fragment.womanLayout;
    }

    /**
     * Stores the birthday picked in the dialog into photoUrl.
     */
    static void setPhotoUrl(RegByMobileCompleteFragment fragment, String photoUrl) {
        fragment.photoUrl = photoUrl;
    }

    static void setSkipped(RegByMobileCompleteFragment fragment, boolean isSkipped) {
        fragment.isSkipped2 = isSkipped;
    }

    static void setNickName(RegByMobileCompleteFragment fragment, String nickName) {
        fragment.nickName = nickName;
    }

    static void setQuickClickManager(RegByMobileCompleteFragment fragment, MobileQuickClickManager quickClickManager) {
        fragment.quickClickManager = quickClickManager;
    }

    static void setUseThirdInfo(RegByMobileCompleteFragment fragment, boolean isUseThirdInfo) {
        fragment.isUseThirdInfo = isUseThirdInfo;
    }

    static void setNickNameError(RegByMobileCompleteFragment fragment, String nickNameError) {
        fragment.nickNameError = nickNameError;
    }

    static void updateSubmitState(RegByMobileCompleteFragment fragment) {
        fragment.updateSubmitButton();
    }

    static void validateAndSubmit(RegByMobileCompleteFragment fragment) {
        fragment.validateFormInput();
    }

    static void checkNickName(RegByMobileCompleteFragment fragment) {
        fragment.checkNickNameInput();
    }

    static void submitWithNext(RegByMobileCompleteFragment fragment) {
        fragment.submitNext();
    }

    /**
     * Not a plain getter: runs uploadHeadImage, which can block on a download and an upload.
     */
    static String getUploadedAvatar(RegByMobileCompleteFragment fragment) {
        return fragment.uploadHeadImage();
    }

    static void onProfileSubmitted(RegByMobileCompleteFragment fragment, String birthday, int sex) {
        fragment.handleProfileSubmitted(birthday, sex);
    }

    /**
     * Writes the avatar image to a temp file and returns its path, or null.
     */
    static String getAvatarPath(RegByMobileCompleteFragment fragment) {
        return fragment.getAvatarFilePath();
    }

    /**
     * Starts the background avatar upload, which finishes the fragment when it succeeds.
     */
    static void updateAvatar(RegByMobileCompleteFragment fragment) {
        fragment.uploadAvatar();
    }

    static void updateBirthdayAsync(RegByMobileCompleteFragment fragment, UserData loginUserData) {
        fragment.updateBirthdayIfNeeded(loginUserData);
    }

    static IKGFlexoWebEvent getFlexoWebEvent() {
        return flexoWebEvent;
    }

    /**
     * 校验昵称和密码后提交
     */
    private void validateFormInput() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96344707819023L).isSupported) {
            return;
        }
        // Every check sits inside the non-blank nickname branch: a nickname that is empty or only
        // spaces goes straight to submission, password checks included. The first failing check
        // marks its field, shows the tip and stops.
        String username = nickNameEdit.getText();
        // Stores the box's current text in password, which login() and the quick-login path then
        // encode.
        password = passwordEdit.getText();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(username.trim())) {
            if (StringUtils2.getDisplayWidth(username) > 24 ||
                    StringUtils2.getDisplayWidth(username) < 1) {
                nickNameEdit.setShowTipIcon(true);
                showNickNameTip();
                return;
            }
            if (TextCheckUtil.containsSpecialChar(nickNameEdit.getText())) {
                nickNameEdit.setShowTipIcon(true);
                nickNameError = hostContext.getString(R.string.v8_kg_user_nick_name_error_4);
                showNickNameTip();
                return;
            }
            if (TextCheckUtil.hasIllegalChar(username)) {
                nickNameEdit.setShowTipIcon(true);
                nickNameError = hostContext.getString(R.string.v8_kg_user_nick_name_error_3);
                showNickNameTip();
                return;
            }
            // 从第三方登录那边跳转过来的界面不需要设置密码
            if (!isThirdLoginUpdate && !TextUtils.isEmpty(password)) {
                // Password rules, checked in order: length 8 to 16 on the stored text and no
                // Chinese in its decodeXorString form, then isNonBlankAfterXor, then
                // isNotEmptyAfterXor, each with its own message. A 7-character password fails the
                // first rule; an empty password skips all of them.
                if (password.length() < 8 || password.length() > 16
                        || StringUtils2.containsChinese(decodeXorString(password, passwordType))) {
                    passwordEdit.setShowTipIcon(true);
                    passwordError = hostContext.getString(R.string.kg_reg_toast_pwd_err);
                    showPasswordTip();
                    return;
                }
                if (isNonBlankAfterXor(password, passwordType)) {
                    passwordEdit.setShowTipIcon(true);
                    passwordError = hostContext.getString(R.string.kg_reg_toast_pws_err_chart);
                    showPasswordTip();
                    return;
                }
                if (isNotEmptyAfterXor(password, passwordType)) {
                    passwordEdit.setShowTipIcon(true);
                    passwordError = hostContext.getString(R.string.kg_userinfo_modify_pwd_err_new);
                    showPasswordTip();
                    return;
                }
            }
        }
        // Passing validation clears the skip flag so the entered profile is sent, then submits and
        // reports the track code and the click stat.
        isSkipped2 = false;
        submitNext();
        EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceEvents.COMPLETE_INFO_SUBMIT).setSvar1(buildTrackCode()));
        EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.COMPLETE_CLICK).setSvar1(getStatSvar()));

    }

    private void checkNickNameInput() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96387657493001L).isSupported) {
            return;
        }
        // Same nickname checks as the focus listener, run when a sex box is checked: an empty
        // nickname is accepted, and a failure only shows the tip without blocking anything.
        if (TextUtils.isEmpty(nickNameEdit.getText())) {
            return;
        } else if (StringUtils2.getDisplayWidth(nickNameEdit.getText()) > 24 ||
                StringUtils2.getDisplayWidth(nickNameEdit.getText()) < 1) {
            nickNameEdit.setShowTipIcon(true);
            showNickNameTip();
            return;
        } else if (TextCheckUtil.containsSpecialChar(nickNameEdit.getText())) {
            nickNameEdit.setShowTipIcon(true);
            nickNameError = hostContext.getString(R.string.v8_kg_user_nick_name_error_4);
            showNickNameTip();
            return;
        } else if (TextCheckUtil.hasIllegalChar(nickNameEdit.getText())) {
            nickNameEdit.setShowTipIcon(true);
            nickNameError = hostContext.getString(R.string.v8_kg_user_nick_name_error_3);
            showNickNameTip();
            return;
        }
    }

    @Override
    public void onLoginError(int errCode, String errMsg, String errUrl) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(errCode, errMsg, errUrl, this, 96413427296783L).isSupported) {
            return;
        }
        // Keeps the last error from the UnLoginThirdLoginViewInterface callback.
        loginErrorCode = errCode;
        loginErrorMsg = errMsg;
        loginErrorUrl = errUrl;
    }

    /**
     * Registers by logging in with the mobile number, code and encoded password, passing the
     * profile item as login extra data; result handling lives in the dispatcher below. In this
     * class it is called from the pool thread in submitRegistration.
     */
    public void login(final ItemInfo item) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 96374772590606L).isSupported) {
            return;
        }
        // The LoadInfo is created later on the main thread, so right after this call
        // showErrorMessage may still fall back to a toast.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loginDialogHelper = LoadInfoManager.newBuilder().setFragment(RegByMobileCompleteFragment.this).build();
            }
        });
        // errorInfo is shared by the success and failure trace reports; failure adds the server
        // error code as retryCount.
        final ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setErrorMessage(KgUserLoginAndRegActivity.activityPath);
        errorInfo.setErrorCode(2);
        LoginResultDispatcher dispatcher = new LoginResultDispatcher() {

            // Not dialog mode, and the current activity is the fragment's host.
            @Override
            public boolean isDialogMode() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 98651105291784L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                return false;
            }

            @Override
            public Activity getCurrentActivity() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 98663990193675L);
                    if (result.isSupported) {
                        return (Activity) result.result;
                    }
                }
                return RegByMobileCompleteFragment.this.getActivity();
            }

            @Override
            public void finishLoginError(LoadInfo tag) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy1Arg(tag, this, 98659695226378L).isSupported) {
                    return;
                }
                // A login finished with an error keeps its tag for showErrorMessage, posts what 2
                // with its empty message and dismisses the progress dialog.
                loginDialogHelper = tag;
                messageHandler.removeMessages(2);
                messageHandler.sendEmptyMessage(2);
                RegByMobileCompleteFragment.this.dismissProgressDialog();
            }

            @Override
            public void onLoginSucceedCallback(final UserData userData, final int errorStatus) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy2Arg(userData, errorStatus, this, 98646810323983L).isSupported) {
                    return;
                }
                // The base callback runs first; the user data is then saved with the local avatar
                // file only when a pick is pending and the page was not opened from quick or
                // short-message login, otherwise with null.
                super.onLoginSucceedCallback(userData, errorStatus);
                RegByMobileCompleteFragment.this.saveUserData(userData,
                        (avatarSelector.pendingUpload
                                && !isFromInnerPage(RegByMobileCompleteFragment.this)
                                && !isFromThirdPage(RegByMobileCompleteFragment.this))
                                ? getAvatarPath(RegByMobileCompleteFragment.this)
                                : null);
                // Posts what 0 with the user id, which shows the name toast and broadcasts
                // REGISTER_SUCCESS_ACTION.
                messageHandler.removeMessages(0);
                // Records a phone-registration classify event under the user's collect id.
                DataCollector.getForeCollector().onClassifyEvent(userData.getCollectId(),
                        RegisterEvent.RegisterClassify.CLASSIFY_PHONE_RESISTER, true);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = userData.getUserid();
                messageHandler.sendMessage(msg);

                if (RegByMobileCompleteFragment.this.getActivity() != null
                        && RegByMobileCompleteFragment.this.getActivity().getIntent() != null
                        && isTaskFlexoField(RegByMobileCompleteFragment.this)
                        && RegByMobileCompleteFragment.getFlexoWebEvent() != null) {
                    if (DebugLog.isDebug) {
                        DebugLog.e("", "\u5185\u5d4c\u9875\u6ce8\u518c\u6210\u529f");
                    }
                    getFlexoWebEvent().onTitleChanged(RegByMobileCompleteFragment.this.getActivity().getIntent().getStringExtra("title_from_flexoweb_key"));
                }
                // Same follow-up as the quick-login path's onLoginSucceed; a skipped registration
                // sends no profile afterwards.
                if (!isSkipped(RegByMobileCompleteFragment.this)) {
                    if (!TextUtils.isEmpty(item.id)) {
                        CommonSettingPrefs.getInstance().saveUserImage(item.id);
                        EventBus.getDefault().post(new LabeledPriority(item.id, 0));
                    } else {
                        AppLogger.info("RegByMobileCompleteTAG",
                                "onSuccessExtra photo empty, updateAvatar");
                        updateAvatar(RegByMobileCompleteFragment.this);
                    }
                    updateBirthdayAsync(RegByMobileCompleteFragment.this, userData);
                    onProfileSubmitted(RegByMobileCompleteFragment.this,
                            getPhotoUrl(RegByMobileCompleteFragment.this),
                            sexType);
                }
                // Success traces reuse errorInfo with code 2 and the activity path.
                EasyTraceReporter.reportDefault(
                        new RegisterEasyTraceTask(RegByMobileCompleteFragment.this.getActivity(), errorInfo));
                EasyTraceReporter.reportTask(
                        new RegisterTraceTask(RegByMobileCompleteFragment.this.getActivity(), errorInfo));

                if (isFromGuide(RegByMobileCompleteFragment.this)) {
                    EasyTraceReporter.reportDefault(
                            new BaseTraceTask(Function2Part1.GUIDE_REGISTER_SUCCESS));
                }
                // One registration stat per kind: platform 97 or 98 when third-party info was
                // used, otherwise the mobile stat.
                if (isUsingThirdInfo(RegByMobileCompleteFragment.this)) {
                    if (getThirdPlatformType(RegByMobileCompleteFragment.this) == 97) {
                        EasyTraceReporter.reportDefault(
                                new BaseTraceTask(EasyTraceIds.WECHAT_REGISTER).setSvar1(""));
                    } else if (getThirdPlatformType(RegByMobileCompleteFragment.this) == 98) {
                        EasyTraceReporter.reportDefault(
                                new BaseTraceTask(EasyTraceIds.QQ_REGISTER).setSvar1(""));
                    }
                } else {
                    EasyTraceReporter.reportDefault(
                            new BaseTraceTask(EasyTraceIds.MOBILE_REGISTER).setSvar1(""));
                }
            }

            @Override
            public void onLoginFailed(UserData data, LoadInfo tag) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy2Arg(data, tag, this, 98655400259081L).isSupported) {
                    return;
                }
                loginDialogHelper = tag;
                // AccountCodec's default text wins when it exists; otherwise each listed server
                // code maps to its own messageHandler code, codes 20028 and 34123 show nothing,
                // and any other code shows the server's message as what 101 or, without one, the
                // empty what 1. Example: 30711 with no codec text posts what 13.
                String errStr = AccountCodec.getErrorMessageOrDefault(data.getErrorCode(), null);
                if (!TextUtils.isEmpty(errStr)) {
                    messageHandler.removeMessages(MSG_SHOW_ERROR);
                    Message msg = Message.obtain();
                    msg.what = MSG_SHOW_ERROR;
                    msg.obj = errStr;
                    messageHandler.sendMessage(msg);
                } else if (data.getErrorCode() == 30710 || data.getErrorCode() == 30501) {
                    messageHandler.removeMessages(9);
                    messageHandler.sendEmptyMessage(9);
                } else if (data.getErrorCode() == 30711) {
                    messageHandler.removeMessages(13);
                    messageHandler.sendEmptyMessage(13);
                } else if (data.getErrorCode() == 30712 || data.getErrorCode() == 20010) {
                    Message msg = new Message();
                    msg.what = 14;
                    msg.obj = mobile;
                    messageHandler.sendMessage(msg);
                } else if (data.getErrorCode() == 30713) {
                    messageHandler.removeMessages(102);
                    messageHandler.sendEmptyMessage(102);
                } else if (data.getErrorCode() == 20020) {
                    messageHandler.removeMessages(19);
                    messageHandler.sendEmptyMessage(19);
                } else if (data.getErrorCode() == 20021) {
                    messageHandler.removeMessages(21);
                    messageHandler.sendEmptyMessage(21);
                } else if (data.getErrorCode() == 30714) {
                    messageHandler.removeMessages(16);
                    messageHandler.sendEmptyMessage(16);
                } else if (data.getErrorCode() == 30715) {
                    messageHandler.removeMessages(15);
                    messageHandler.sendEmptyMessage(15);
                } else if (data.getErrorCode() == 20022) {
                    messageHandler.removeMessages(20);
                    messageHandler.sendEmptyMessage(20);
                } else if (data.getErrorCode() == 20028 || data.getErrorCode() == 34123) {
                    // 这两个错误码不提示
                } else {
                    if (TextUtils.isEmpty(data.getErrorMessage())) {
                        messageHandler.removeMessages(1);
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.obtainMessage(101, data.getErrorMessage()).sendToTarget();
                    }
                }
                // Progress is dismissed and the failure is traced with the server code stored as
                // retryCount.
                RegByMobileCompleteFragment.this.dismissProgressDialog();
                errorInfo.setErrorMessage(KgUserLoginAndRegActivity.activityPath);
                errorInfo.setRetryCount(data.getErrorCode());
                EasyTraceReporter.reportDefault(
                        new RegisterEasyTraceTask(RegByMobileCompleteFragment.this.getActivity(), errorInfo));
                EasyTraceReporter.reportTask(
                        new RegisterTraceTask(RegByMobileCompleteFragment.this.getActivity(), errorInfo));
            }
        };
        // UserLogin carries the source type, fragment, guide and register flags, forced login, and
        // the extra that holds the profile item.
        UserLogin login = new UserLogin(loginSourceType);
        login.setFragment(this);
        login.setFromAccountFirst(isFromGuide2);
        login.setFromRegister(isFromRegister);
        login.setLoginResultHandler(dispatcher);
        LoginExtraEntity extra = new LoginExtraEntity();
        extra.setExtraInfo(item);
        login.setLoginExtra(extra);
        login.setForceLogin(true);
        // Encoded with the same passwordType used during validation.
        String pwd = xorString(password, passwordType);
        login.loginByMobileWithPassword(mobile, mobileCode, getContext(), pwd);
    }

    public String getStatSvar() {
        if (isFromInnerPage2) {
            return "";
        } else {
            return "";
        }
    }

    public void showErrorMessage(String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msg, this, 96383362525704L).isSupported) {
            return;
        }
        // While a LoadInfo is held the message goes to its reportFail; otherwise a toast shows it,
        // empty messages included.
        if (loginDialogHelper != null) {
            loginDialogHelper.reportFail(msg);
        } else {
            showToast(msg);
        }
    }

    public void showNickNameTip() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96357592721418L).isSupported) {
            return;
        }
        // Gives the tip icon a 15dp left padding, keeping its top and bottom padding, then shows
        // nickNameError 2dp from the field.
        nickNameEdit.getTipIcon().setPadding(SystemUtils.dip2px(15.0F), nickNameEdit.getTipIcon().getPaddingTop(),
                0, nickNameEdit.getTipIcon().getPaddingBottom());
        showTipAtOffset(nickNameEdit, nickNameError, SystemUtils.dip2px(2.0F));
    }

    public void showPasswordTip() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96361887688715L).isSupported) {
            return;
        }
        // Same layout as the nickname tip, showing passwordError.
        passwordEdit.getTipIcon().setPadding(SystemUtils.dip2px(15.0F), passwordEdit.getTipIcon().getPaddingTop(),
                0, passwordEdit.getTipIcon().getPaddingBottom());
        showTipAtOffset(passwordEdit, passwordError, SystemUtils.dip2px(2.0F));
    }

    @Override
    public Activity getHostActivity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96404837362189L);
            if (result.isSupported) {
                return (Activity) result.result;
            }
        }
        return getActivity();
    }

    @Override
    public void finish() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96447787035663L).isSupported) {
            return;
        }
        super.finish();
    }

    @Override
    public FragmentActivity getAttachActivity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96426312199178L);
            if (result.isSupported) {
                return (FragmentActivity) result.result;
            }
        }
        return getActivity();
    }

    @Override
    @Nullable
    public KeyboardUtil getKeyboardUtil() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96331822917132L);
            if (result.isSupported) {
                return (KeyboardUtil) result.result;
            }
        }
        // Null until initKeyboard has run.
        return keyboardUtil;
    }

    @Override
    public void onThirdUserInfo(SongDetail info) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(info, this, 96422017231881L).isSupported) {
            return;
        }
        // Third-party info marks the profile as third-party with platform type 97 and undoes any
        // skip, so the next submission sends it.
        isUseThirdInfo = true;
        thirdPlatformType = 97;
        isSkipped2 = false;

        // WeChatLoginHelper fills the info: nickname in fileUrl, gender in duration, avatar in
        // coverUrl, access token in title, openId in artist and the auth code in album.
        nickName = info.getFileUrl();
        // Only 0 or 1 is taken as the sex; any other duration keeps the current choice.
        if (info.getDuration() == 1 || info.getDuration() == 0) {
            sexType = info.getDuration();
        }
        sexTypeSvar = "";
        thirdAvatarUrl = info.getCoverUrl();
        // With type 97, submitRegistration reads only wechatCode and wechatAppId from these
        // values; qqToken and qqOpenId are read by its 98 branch.
        qqToken = info.getTitle();

        qqOpenId = info.getArtist();
        wechatAppId = "";
        wechatCode = info.getAlbum();

        // View updates go to the UI thread whichever thread delivers this callback.
        getActivity().runOnUiThread(() -> fillFormData());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs first because the back button, keyboard and listeners set up below rely
        // on the views and fields it fills.
        initViews();

        // 颜色
        commonWidgetColor = SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET);
        secondaryTextColor = SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT);

        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(nickNameEdit.getEditText());
                finish();
            }
        });

        hideSoftInput(nickNameEdit.getEditText());

        isAccountPage = true;
        accountPageType = 0;

        checkPwdProtocol = new CheckPwdProtocol();
        TraceStatistics.report(new KeywordEasyTraceTask(getApplicationContext(), StatEvent.PAGE_SHOW));
        // 广播消息
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.android.user_login_success");
        intentFilter.addAction("com.zaltatro.android.login_faild");
        // The receiver registered here must stay paired with the unregisterReceiver call in
        // onDestroy.
        AppContext.registerReceiver(loginStatusReceiver, intentFilter);

        // 统计部分开始
        EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.PAGE_SHOW).setSvar1(getStatSvar()));
        initKeyboard();
        onInitFinished();

        // setTile("") replaces the title set in initViews.
        setTile("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (DebugLog.isDebug) {
            DebugLog.v("", "onActivityResult requestCode:" + requestCode + "resultCode:" + resultCode);
        }
        // Results go to the avatar helper first; the QQ helper gets them too once a tap has
        // created it.
        avatarSelector.handleActivityResult(requestCode, resultCode, data);
        if (qqLoginHelper != null) {
            qqLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Avatar row: clears nickname focus, which runs its checks, blocks repeat taps for 400 ms,
        // hides the keyboard and opens the picker.
        if (id == R.id.reg_user_avatar_container) {
            nickNameEdit.clearFocus();
            disableViewBriefly(avatarContainer);
            hideSoftInput(nickNameEdit.getEditText());
            avatarSelector.showPickerDialog();
        } else if (id == R.id.kg_reg_wechat_ly_container) {
            ToastUtil.showText("");
            disableViewBriefly(wechatContainer);
            // Third-party helpers are created on the first tap and reused afterwards.
            if (wechatLoginHelper == null) {
                wechatLoginHelper = new WeChatSimpleLogin(this);
            }
            wechatLoginHelper.cancelAuth();
            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.WECHAT_CLICK).setSvar1(getStatSvar()));
        } else if (id == R.id.kg_reg_qq_ly_container) {
            disableViewBriefly(qqContainer);
            if (qqLoginHelper == null) {
                qqLoginHelper = new QQAuthorizingLogin(this);
            }
            qqLoginHelper.startLogin();
            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.QQ_CLICK).setSvar1(getStatSvar()));
        } else if (id == R.id.modify_user_birthday_container) {
            nickNameEdit.clearFocus();
            showBirthdayDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater,
                    container,
                    savedInstanceState,
                    this,
                    96323232982538L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        return inflater.inflate(R.layout.kg_reg_mobile_complete_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96409132329486L).isSupported) {
            return;
        }
        // Tears down what onActivityCreated and the login paths set up: the picker, the receiver,
        // the quick-login manager and the LoadInfo view.
        super.onDestroy();
        avatarSelector.detach();
        AppContext.unregisterReceiver(loginStatusReceiver);
        if (quickClickManager != null) {
            quickClickManager.releaseLogin();
        }
        if (loginDialogHelper != null) {
            loginDialogHelper.detachView();
        }
    }

    @Override
    public void setAvatarBitmap(Bitmap bitmap) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(bitmap, this, 96400542394892L).isSupported) {
            return;
        }
        // A new picture invalidates the cached upload name so uploadHeadImage uploads it again;
        // the button refresh reads pendingUpload, not the bitmap itself.
        uploadPhotoFileName = "";
        avatarImageView.setImageBitmap(bitmap);
        updateSubmitButton();
    }

    /**
     * Listens for the app-wide login result broadcasts: success dismisses progress and finishes
     * the page 300 ms later through messageHandler, failure only dismisses progress. It is
     * registered in onActivityCreated.
     */
    private BroadcastReceiver loginStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy2Arg(context, intent, this, 99226630917646L).isSupported) {
                return;
            }
            String action = intent.getAction();
            if ("com.zaltatro.android.user_login_success".equals(action)) {
                dismissProgressDialog();
                messageHandler.postDelayed(() -> finishFragment(), 300L);
            } else if ("com.zaltatro.android.login_faild".equals(action)) {
                dismissProgressDialog();
            }
        }

        private void finishFragment() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99230925884943L).isSupported) {
                return;
            }
            AppLogger.info("RegByMobileCompleteTAG", "onReceive, finish");
            finish();
        }
    };
}
