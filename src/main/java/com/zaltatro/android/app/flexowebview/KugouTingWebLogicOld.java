/*
 * Connects one hosted web page to native code. The page's numbered commands arrive through the two
 * superCall overloads. Each command is first offered to the WebBridgeManager built in the
 * constructor, and only commands the manager leaves unanswered reach this class's own nested
 * command table. Replies go back either as the returned string or as javascript: urls loaded
 * through the inherited callback. The lifecycle callbacks fan out to every bridge handler,
 * register and release broadcast receivers and Rx subscriptions, and tell the page when it moves
 * between foreground and background. Nearly every helper shares the fragment, context and callback
 * fields, so the constructor must have run with a non-null fragment before any command arrives.
 */
package com.zaltatro.android.app.flexowebview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.segue.MeldeRaListener;
import com.zaltatro.common.useraccount.app.RegBaseFragment;
import com.zaltatro.common.useraccount.app.presenter.MobileQuickClickManager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FaceVerifyRecorder;
import com.zaltatro.android.app.flexowebview.utils.WebViewBridgeCommands;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.web.BaseWebLogicCallback;
import com.zaltatro.common.web.IKugouWebLogicCallbackEx;
import com.zaltatro.framework.service.kgrecord.OnKGRecordListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import user.EnvManager;
import app.binding.AccountBindHelper;
import app.binding.MivaRiaPresenter;
import app.binding.ThirdLoginStatusReporter;
import rx.Subscription;
import android.os.Vibrator;
import android.text.TextUtils;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.account.AccountBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.account.H5CmdController;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.KGHttpVariables;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.framework.tasksys.CouponTaskRequester;
import com.tencent.qqmusic.sword.SwordProxyResult;
import app.AppState;
import webcall.WebCallRequest;
import app.AppContext;
import config3.ConfigManager2;
import app.loadinfo.LoadInfoSampler;
import org.json.JSONException;
import org.json.JSONObject;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.app.presenter.MobileOneClickBasePresenter;
import com.zaltatro.common.useraccount.app.thirdbind.verifylogin.KGFlexWebListener;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.NetworkUtil2;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.msgcenter.MsgCenterHelper;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import app.event.tracking.WebEventTracker;
import app.model6.TextWrapper;
import app.network.roam.RoamChecker;
import app.popup.PopupRecordStore;
import statistics.EasyTraceReporter;
import vd.SkinStateChecker;
import de.greenrobot.event.EventBus;
import java.io.File;
import java.util.Map;
import org.json.JSONArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.util13.Base64Codec;
import coin.CoinInfoLoader;
import com.zaltatro.android.app.flexowebview.utils.DimensionUtil;
import com.zaltatro.common.utils.AppInstallUtils;
import com.zaltatro.common.utils.BitmapUtil;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.FileNameSanitizer;
import com.zaltatro.common.utils.KGLog;
import app.model6.TextBundleHolder;
import skin.SkinManager;
import app.ui.config.SkinColorKey;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zalnelor.common.relation.entity.RelationActionEntity;
import com.zalnelor.common.relation.entity.RelationListEntity;
import com.zalnelor.common.relation.entity.RelationUserEntity;
import app.model6.NameHolder;
import app.model6.PlaceholderData;
import java.util.Iterator;
import java.util.concurrent.ConcurrentSkipListMap;
import app.data.Range;
import app.relation2.RelationApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import utils.ParseUtils;
import utils.SignUtils;
import android.util.Log;
import app.adapter.FileNameParser;
import app.zalvorix.EmptyChecks;
import app.feedback.FeedbackLogHelper;
import app.media.paths.MediaPaths;
import app.util6.ParamCrypto;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.framework.musicfees.utils.MusicPkgFeeUtilsV3;
import com.zaltatro.pulu.userinfo.fragment.UserInfoFragment;
import song.SongFileName;
import java.lang.ref.WeakReference;
import music.transform.MusicTransformRegistry;
import android.content.IntentFilter;
import com.google.gson.Gson;
import com.zaltatro.android.app.flexowebview.page.DialogKGFelxoWebFragment;
import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.pulu.setting.SettingMainWrapperFragment;
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import java.util.TreeMap;
import account.UserAccount;
import appinfo.AppInfo2;
import clientinfo.ClientInfo;
import patch.PatchUtil;
import player.PlayMode;
import soloader.LibraryId;
import soloader.SoManager;
import userdata.NullableText;
import app.network.CarrierUtils;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.common.business.chiannet.util.ChianNetProxyPrefs;
import com.zaltatro.common.business.chinamobile.ChinaMobileProxyPrefs;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.PreferenceUtils;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.service.util.WebShakeUtil;
import com.zaltatro.framework.statistics.easytrace.task.ReportTask;
import java.util.Collections;
import chinamobile.ChinaMobileOrder;
import app.traffic.BaseEntity2;
import userdata.UserReport;
import net.rallaro.TrafficCounter;
import net.rallaro.UnicomEnv;
import android.net.Uri;
import com.zaltatro.android.app.msgchat.image.entity.ImageEntry;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.setting.DefaultPrefs;
import java.io.ByteArrayOutputStream;
import app.dialog2.MessageDialog;
import app.model6.FlagHolder;
import app.meldera.MeldeRaNotifier;
import chinamobile.ChinaMobileEntity;
import com.zaltatro.common.business.chinamobile.ChinaMobileProxyManager;

/**
 * 酷狗听页面的web逻辑处理类
 */
@Deprecated
public class KugouTingWebLogicOld extends BaseWebLogicCallback implements IKugouWebLogicCallbackEx, MeldeRaListener {
    private static final String TAG = "KugouTingWebLogicOld";
    /**
     * Built last in the constructor. Both superCall overloads offer every command to it before the
     * local table. The lifecycle callbacks walk its handlers, and onPageLoaded keeps its url in
     * step with pageUrl.
     */
    public final WebBridgeManager bridgeManager;
    /**
     * Set by the constructor and replaced by onPageLoaded. The permission check, every
     * WebCallRequest and the user-info reply of command 101 all read it, so they follow the page
     * that was loaded last.
     */
    public String pageUrl;
    /**
     * Most helpers dereference this without a null check. It hosts the UI-thread posts, the title
     * delegate, activity launches and the source path that the error reports use, so it must stay
     * set for as long as commands can arrive.
     */
    public DelegateFragment fragment;
    /**
     * Assigned only by setCallbackHolder and exposed to bridge handlers through getLogic.
     * applyTitleStyle saves its current mode before changing it, and onDestroy restores that saved
     * mode. Every use is guarded, so a null holder only skips those steps.
     */
    private StatusBarTint helper;
    /**
     * Collects the Rx subscriptions started by the follow and follow-list requests. onDestroy
     * unsubscribes each one and then clears the list, so callbacks stop reaching the page after
     * the logic is destroyed.
     */
    private final List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Application context taken from the fragment in the constructor. The two-argument superCall
     * reads it again from the fragment if it has become null. Many helpers use it for toasts,
     * preferences and playback calls.
     */
    private Context context;
    /**
     * Loaded from the swing-accuracy preference by controlPlayback. While it is positive the
     * sensor event stays unregistered, and both a type 1 control call and onDestroy register the
     * sensor again.
     */
    private int retryCount;
    /**
     * Written by setSourceType from the page's KPI source code: -1 for single or empty, 24 for
     * album, 2 for special, 23 for rankList. parseSongList reads it to set list id, list name and
     * play source, and the purchase path of command 108 appends it to the page path.
     */
    public int sourceType = -1;
    /**
     * When true, loadTitleMenu never uses the single OK-button layout, even for a one-item menu,
     * and puts every item into the menu callback instead.
     */
    public boolean isActive = false;
    /**
     * dispatchState checks this to choose between handleStateCode and the plain hook calls.
     */
    protected boolean isLoaded = false;
    /**
     * onDestroy calls dispatchState only while this is true.
     */
    private boolean active = false;
    /**
     * Read only by handleStateCode. The initial -3 matches none of the codes that method acts on,
     * so nothing happens until another value is stored.
     */
    protected int errorCode = -3;
    private String callbackName = "";
    /**
     * Stored by registerPackageReceiver from the page's action field, together with the callback,
     * source and app name of the same call.
     */
    private String action;
    /**
     * Package-scheme receiver that registerPackageReceiver creates at most once, under the class
     * lock. unregisterLoginReceiver releases it under the same lock and resets it to null, so a
     * later registration can create it again.
     */
    private BroadcastReceiver loginReceiver;
    private String currentUrl;
    /**
     * Holds the file path resolved from the picked uri of request code 1. A request code 2 result
     * goes on only once this has been set.
     */
    private String currentUrl2;
    private String lastUrl;
    /**
     * Static, so every instance shares one back stack of urls. Always reach it through getHistory,
     * which creates it on first use. handleNavBarConfig pushes to it, and the back handlers pop
     * from it.
     */
    private static Stack<String> urlHistory;
    /**
     * When true, openUrl adds a fromsearchbanner flag to the url JSON before opening it.
     */
    private boolean fromSearchBanner = false;
    /**
     * Back handler that walks the shared history. Each click pops the newest url and loads it.
     * With an empty stack it closes only the fragment inside MediaActivity and the whole activity
     * anywhere else.
     */
    private TitleDelegate.OnBackClickCallback backClickListener = new TitleDelegate.OnBackClickCallback() {

        @Override
        public void onBackClick(View v) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(v, this, 11411728275464L).isSupported) {
                return;
            }
            // Each click consumes one entry, so urls pushed by handleNavBarConfig are replayed
            // newest first until the stack runs out.
            Stack<String> urlHistory = KugouTingWebLogicOld.getHistory();
            if (urlHistory != null && urlHistory.size() > 0) {
                String urlString = urlHistory.pop();
                callback.loadUrl(urlString);
                if (DebugLog.loggingActive) {
                    DebugLog.logInfo("cwt log 分类读取网址：" + urlString);
                }
            } else {
                // getActivity is used without a check in both branches below, so the fragment must
                // still be attached when the back button is pressed.
                Activity activity = fragment.getActivity();
                if (activity instanceof MediaActivity) {
                    fragment.finish();
                } else {
                    activity.finish();
                }
            }
        }
    };

    /**
     * Built in the constructor around the callback and the fragment. handleNavBarConfig sets its
     * dialog text, JS callback and back state and installs it on the title bar. The bridge context
     * exposes it to handlers as webLogic.
     */
    private WebBackClickHandler backClickCallback;
    /**
     * The back callback that getBackClickCallback returns. Bridge handlers set it through
     * setOnBackClickCallback. handleNavBarConfig keeps the title bar's previous callback here for
     * nav type 3 and clears it for every other type.
     */
    private TitleDelegate.OnBackClickCallback backClickCallback2;
    /**
     * Reporter that pushes the third-party login status to the page. startLoader creates it, and
     * command 885 without an argument reaches startLoader.
     */
    private ThirdLoginStatusReporter audioHelper;
    /**
     * Checked by the quick-login listener. While it is false, a timeout sets isFinishing and an
     * operator failure with a non-zero type is traced.
     */
    boolean isAuthorized = false;

    /**
     * Created by startQuickLogin for command 831. attachQuickClickView, reached by command 832,
     * does nothing until that has run, because it checks for null.
     */
    MobileQuickClickManager quickClickManager;

    /**
     * Bind helper created anew by each handleLoginAction call. onActivityResult forwards results
     * to it and onDestroy releases it, in both cases only when it is set.
     */
    private AccountBindHelper bridgeTask;
    /** The command a bridge handler is handing on to the command table (0: none). */
    private int forwardedCmd;

    /**
     * Holds the same tracker object as webEvent. startLogin reports the current page title through
     * it before opening a login screen.
     */
    private IKGFlexoWebEvent flexoWebEvent;
    /**
     * Activity passed to the constructor. The bind helper and the invalid-file toast use it
     * instead of the fragment's activity.
     */
    private Activity activity;

    /**
     * When set, it receives every activity result that reaches the end of onActivityResult and is
     * released in onDestroy.
     */
    private MivaRiaPresenter faceRecognizer;
    /**
     * Set to true by a quick-login timeout while the user is not yet authorized.
     */
    boolean isFinishing = false;
    /**
     * Callback name stored by registerPackageReceiver from the page's cb field.
     */
    private String callbackName2;
    /**
     * Starts as the constructor's type and is overwritten by each command 736. The posted
     * status-bar runnable reads the field only when it runs, so a second 736 arriving before the
     * first runnable runs decides what both runnables apply.
     */
    private int dataType;

    /**
     * Handed to the bridge context as cmdAuthorities, so the bridge handlers work with the map
     * this logic holds.
     */
    private HashMap<Integer, Integer> pageStateMap = new HashMap<>();
    private boolean destroyed = false;

    /**
     * When set, onDestroy clears it, stops the recording and detaches the playback service's
     * record listener.
     */
    private OnKGRecordListener recordListener;

    /**
     * registerActionReceiver, called from onStart, registers it, and unregisterLoginReceiver
     * releases it. Each broadcast it handles becomes a javascript: call, so the page learns about
     * login, logout, network changes and face-verification results.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(context, intent, this, 18511309321229L).isSupported) {
                // Only the actions tested below lead to a page call. Any other action in the
                // filter arrives here and passes through the chain with no effect.
                String action = intent.getAction();
                String jsonStr = null;
                if ("com.zaltatro.android.user_login_success".equals(action)) {
                    // The page gets status 201 with a JSON type of login. The verification token
                    // is concatenated into the script text exactly as received.
                    String loginCallback = getLoginEvent(1);
                    String sign = intent.getStringExtra("key_real_name_verity_token");
                    callback.loadUrl("javascript:KgWebMobileCall.userStatus(201," + loginCallback + ")");
                    callback.loadUrl("javascript:KgWebMobileCall.loginHandlerStatus(1," + sign + ")");
                } else if ("com.zaltatro.android.login_faild".equals(action)) {
                    String sign = intent.getStringExtra("key_real_name_verity_token");
                    // A missing count reads as 0, so a single failure only reports status 0 to the
                    // page. Closing, the toast and the cancel broadcast start at the tenth
                    // failure.
                    int loginNum = intent.getIntExtra("key_real_name_verity_num", 0);
                    callback.loadUrl("javascript:KgWebMobileCall.loginHandlerStatus(0," + sign + ")");
                    if (loginNum >= 10) {
                        closeWindow(null);
                        ToastUtil.show(context, "请求次数过多，请稍后再试");
                        AppContext.sendBroadcast(new KGIntent("real_name_verify_cancel"));
                    }
                } else if ("com.zaltatro.android.user_logout".equals(action)) {
                    String loginCallback = getLoginEvent(0);
                    callback.loadUrl("javascript:KgWebMobileCall.userStatus(201," + loginCallback + ")");

                } else if ("com.zaltatro.android.net_mode_changed_action".equals(action)) {
                    callback.onNetModeChanged();

                } else if (RegBaseFragment.REGISTER_SUCCESS_ACTION.equals(action)) {
                    String loginCallback = getLoginEvent(1);
                    callback.loadUrl("javascript:KgWebMobileCall.userStatus(201," + loginCallback + ")");
                } else if ("com.zaltatro.android.action.ksmodule.status".equals(action)) {
                    // Missing extras read as -1. KS_TYPE decides which page function is called:
                    // types 0 and 1 send only the status JSON, type 101 sends the full result from
                    // faceResultJson, and any other type sends nothing.
                    int KsModuleState = intent.getIntExtra("KS_STATUS", -1);
                    int KsModuleType = intent.getIntExtra("KS_TYPE", -1);
                    int errorCode = intent.getIntExtra("KS_ERR_CODE", -1);
                    String errorMsg = intent.getStringExtra("KS_ERR_MSG");
                    String data = intent.getStringExtra("KS_DATA");
                    String token = intent.getStringExtra("KS_TOKEN");
                    if (KsModuleType == 0) {
                        jsonStr = getIdentificationStatus(KsModuleState);
                        callback.loadUrl("javascript:KgWebMobileCall.faceIdentificationStatus(" + jsonStr + ")");
                        // Only type 0 also stores the status under the current user id, so a later
                        // face check for the same user can read it back.
                        FaceVerifyRecorder.getInstance(context).saveStatus(String.valueOf(EnvManager.getUserId()), KsModuleState);
                    } else if (KsModuleType == 1) {
                        jsonStr = getIdentificationStatus(KsModuleState);
                        callback.loadUrl("javascript:KgWebMobileCall.meetFaceIdentificationStatus(" + jsonStr + ")");
                    } else if (KsModuleType == 101) {
                        jsonStr = faceResultJson(KsModuleState, errorCode, errorMsg, data, token);
                        callback.loadUrl("javascript:KgWebMobileCall.megviiFaceCallback(" + jsonStr + ")");
                    }
                    // jsonStr is still null when the type matched none of the three branches, and
                    // the log then shows null.
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag(TAG, "jsonStr=" + jsonStr);
                    }
                }

            }
        }
    };

    /**
     * Handles a bridge call that carries a JSON argument. The steps run in this order: proxy hook,
     * permission check, bridge manager, then the numbered dispatch below. A rejected command gets
     * "no permission". Every other command gets its handler's string, or "" when the handler
     * returns nothing.
     */
    @Override
    public String superCall(int cmd, String tjson) {
        // When the proxy hook reports the call as supported, its result replaces everything below,
        // including the permission check.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(cmd, tjson, this, 17725330294286L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Checked before any handler runs, so a rejected command reaches neither the bridge
        // manager nor the command table. The page url is checked, as in the one-argument
        // overload, and so is the url that the JSON argument names.
        boolean illegal = H5CmdController.isIllegal(pageUrl, cmd) || H5CmdController.isIllegal(tjson, cmd);
        if (illegal) {
            return "no permission";
        }
        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag("weblogic", "KugouTingWebLogicOld-->superCall," + "cmd=" + cmd + "tjson=" + tjson);
        }
        // The bridge manager gets first claim on every command. A command it answers with a valid
        // result never reaches the switch below, so a case added here has no effect for such a
        // command.
        WebCallRequest baseDelegate = new WebCallRequest(cmd, tjson, pageUrl);
        // Comparing with forwardedCmd instead of a plain flag means that only the forwarded
        // command skips the manager. Any other command issued while a forward is in progress is
        // still offered to the bridge manager as usual.
        String invoke = cmd == forwardedCmd ? "RESULT_CAN_NOT_WORK" : bridgeManager.invoke(baseDelegate);
        if (bridgeManager.isValidResult(invoke)) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("webbridge", "mWebBridgeManager-->superCall," + "cmd=" + cmd + "tjson=" + tjson + " result " + invoke);
            }
            return invoke;
        } else {
            // From here on fragment must be non-null, because it is dereferenced without a check.
            if (this.context == null) {
                // Read once here, and every later call reuses the stored context.
                this.context = fragment.getApplicationContext();
            }

            if (DebugLog.loggingActive)
                DebugLog.logDebugWithPrefix("weblogic", "cmd: " + cmd);

            // Stays "" unless command 785 or 901 fills it. It is also the reply if building that
            // JSON fails.
            // Commands whose handler no file of the app holds are reported through reportErrorCode
            // as commands without a native handler, as the innermost default does, and answered
            // with "".
            String statusJson = "";
            // Command 107 skips every branch and ends at the final return with "". Commands 108,
            // 165 and 166 are handled at the bottom of these nested checks, not in the switch.
            if (cmd != 107) {
                if (cmd != 108) {
                    if (cmd != 165) {
                        if (cmd != 166) {
                            if (cmd == 173) {
                                // Command 173 replies with the signed parameter JSON from
                                // buildSignedParams, or with an empty string if signing throws.
                                return buildSignedParams(tjson);
                            }
                            if (cmd == 174) {
                                // Reported as a command with no native handler, using the
                                // fragment's source path as the payload, and then answered with
                                // "".
                                reportErrorCode(cmd, fragment.getSourcePath());
                                return "";
                            }
                            // Command 210 always answers with this fixed JSON once its handler has
                            // run.
                            if (cmd == 210) {
                                handleKgPublicStyle(tjson);
                                return "{\"isKgPublicStyle\":\"1\"}";
                            }
                            if (cmd == 211) {
                                // With an argument, command 211 is answered with "" and no report.
                                // The no-argument overload reports it instead.
                                return "";
                            }
                            // The label lets command 602 leave the whole switch and land on
                            // setTitleFromJson, sharing the path of command 166.
                            commands:
                            switch (cmd) {
                                case 101:
                                    // The reply carries the user info built for the current
                                    // carrier type and the current page url.
                                    return AccountBridgeHandler.sendUserInfoToWeb(CarrierUtils.getCarrierType(), pageUrl);
                                case 102: {
                                    // The reply is "" whatever startLogin does, because the login
                                    // screen is opened as an activity and its result reaches the
                                    // page later through broadcasts.
                                    startLogin(tjson);
                                    return "";
                                }
                                case 103:
                                    return "";
                                default:
                                    // These nested switches work as one table. A command that
                                    // reaches the innermost default is reported through
                                    // reportErrorCode with the page's source path.
                                    switch (cmd) {
                                        case 111:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        // Accepted, then answered with "" and no action.
                                        case 119:
                                        case 131:
                                        case 142:
                                        case 152:
                                        case 218:
                                        case 221:
                                        case 224:
                                        case 227:
                                        case 228:
                                        case 234:
                                        case 236:
                                        case 237:
                                        case 238:
                                        case 241:
                                        case 243:
                                        case 253:
                                        case 254:
                                        case 256:
                                        case 257:
                                        case 266:
                                        case 268:
                                        case 269:
                                        case 274:
                                        case 277:
                                        case 284:
                                        case 285:
                                        case 287:
                                        case 288:
                                        case 289:
                                        case 291:
                                        case 292:
                                        case 293:
                                        case 294:
                                        case 295:
                                        case 297:
                                        case 298:
                                        case 299:
                                        case 399:
                                        case 600:
                                        case 610:
                                        case 704:
                                        case 705:
                                        case 706:
                                        case 707:
                                        case 708:
                                        case 712:
                                        case 714:
                                        case 720:
                                        case 721:
                                        case 722:
                                        case 725:
                                        case 728:
                                        case 730:
                                        case 731:
                                        case 732:
                                        case 739:
                                        case 743:
                                        case 744:
                                        case 745:
                                        case 750:
                                        case 751:
                                        case 752:
                                        case 756:
                                        case 759:
                                        case 760:
                                        case 761:
                                        case 762:
                                        case 763:
                                        case 764:
                                        case 765:
                                        case 766:
                                        case 768:
                                        case 770:
                                        case 771:
                                        case 772:
                                        case 773:
                                        case 774:
                                        case 776:
                                        case 777:
                                        case 780:
                                        case 781:
                                        case 782:
                                        case 787:
                                        case 789:
                                        case 795:
                                        case 796:
                                        case 797:
                                        case 801:
                                        case 803:
                                        case 804:
                                        case 805:
                                        case 806:
                                        case 808:
                                        case 814:
                                        case 816:
                                        case 817:
                                        case 819:
                                        case 821:
                                        case 822:
                                        case 823:
                                        case 827:
                                        case 828:
                                        case 829:
                                        case 830:
                                        case 834:
                                        case 836:
                                        case 837:
                                        case 838:
                                        case 839:
                                        case 840:
                                        case 841:
                                        case 842:
                                        case 843:
                                        case 844:
                                        case 849:
                                        case 852:
                                        case 858:
                                        case 859:
                                        case 860:
                                        case 861:
                                        case 862:
                                        case 864:
                                        case 865:
                                        case 868:
                                        case 869:
                                        case 870:
                                        case 871:
                                        case 872:
                                        case 878:
                                        case 879:
                                        case 880:
                                        case 882:
                                        case 883:
                                        case 884:
                                        case 886:
                                        case 887:
                                        case 888:
                                        case 889:
                                        case 890:
                                        case 893:
                                        case 894:
                                        case 895:
                                        case 902:
                                        case 903:
                                        case 906:
                                        case 907:
                                        case 909:
                                        case 915:
                                        case 916:
                                        case 920:
                                        case 921:
                                        case 922:
                                        case 923:
                                        case 924:
                                        case 926:
                                        case 931:
                                        case 933:
                                        case 936:
                                        case 985:
                                        case 987:
                                        case 988:
                                        case 989:
                                        case 994:
                                        case 996:
                                        case 997:
                                        case 998:
                                        case 999:
                                        case 1001:
                                        case 1002:
                                        case 1003:
                                        case 1005:
                                        case 1007:
                                        case 1011:
                                        case 1012:
                                        case 1013:
                                        case 1017:
                                        case 1026:
                                        case 1028:
                                        case 1031:
                                        case 1032:
                                        case 1035:
                                        case 1039:
                                        case 1040:
                                        case 1043:
                                        case 1052:
                                        case 1053:
                                        case 1054:
                                        case 1060:
                                        case 1061:
                                        case 1064:
                                        case 1065:
                                        case 1067:
                                        case 1068:
                                        case 1071:
                                        case 1073:
                                        case 1074:
                                        case 1077:
                                        case 1078:
                                        case 1079:
                                        case 1084:
                                        case 1093:
                                        case 1098:
                                        case 1108:
                                        case 1121:
                                        case 1134:
                                        case 1149:
                                        case 1251:
                                        case 1269:
                                        case 1271:
                                        case 1272:
                                        case 1273:
                                        case 1302:
                                        case 1303:
                                        case 1304:
                                        case 1356:
                                        case 1367:
                                        case 1422:
                                        case 1484:
                                        case 1574:
                                        case 1583:
                                        case 1974:
                                            return "";
                                        case 122:
                                            return callback.getLastUrl();
                                        case 123:
                                            // Command 123 routes the raw argument by its browser
                                            // field. See dispatchBrowserCommand for the values.
                                            this.dispatchBrowserCommand(tjson);
                                            return "";
                                        case 124:
                                            // Command 124 returns the callback's local path
                                            // unchanged.
                                            return this.callback.getLocalPath();
                                        case 125:
                                        case 126:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 127:
                                            // Command 127 parses the song list and plays it, or
                                            // resumes it when the first song is already current.
                                            // The reply is "" even when nothing played.
                                            playMusic(tjson);
                                            return "";
                                        case 128:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 133:
                                            // Command 133 switches sensor registration through
                                            // controlPlayback and the retryCount field.
                                            controlPlayback(tjson);
                                            return "";
                                        case 138:
                                        case 170:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        // This break leaves only this inner switch. Command 158
                                        // therefore ends at the report below, the same as command
                                        // 150.
                                        case 158:
                                            break;
                                        case 177:
                                            // Command 177 asks the recorder to refresh the
                                            // fragment at reloadIndex.
                                            recordReload(tjson);
                                            return "";
                                        case 180:
                                            // The bridge answers command 180 (DeviceOprBridgeHandler.cheekLocationInfo: "" and no action).
                                            return "";
                                        case 182:
                                            // Command 182 opens the user info page for the userid
                                            // in the argument.
                                            this.openUserInfo(tjson);
                                            return "";
                                        case 198:
                                            resetState();
                                            return "";
                                        case 213:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 214:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 219:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        // Returns the marker "AndroidCallback" instead of data.
                                        // The work is handed to KugouWebUtils together with the
                                        // callback.
                                        case 225:
                                            KugouWebUtils.handleEncodedRequest(tjson, this.callback, true, pageUrl);
                                            return "AndroidCallback";
                                        case 230:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 232:
                                            // The reply is {"status":1} when every style key
                                            // applies, or "" if any step throws.
                                            return this.applyTitleStyle(tjson);
                                        case 245:
                                            // Command 245 opens the url in a new
                                            // KGFlexoWebActivity.
                                            return this.openWebPage(tjson);
                                        case 247:
                                            // Command 247 finishes the count most recent recorded
                                            // fragments.
                                            return this.handleRecentCount(tjson);
                                        case 248:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 249:
                                            // Command 249 brings back the recorded page at
                                            // resumeIndex, animated only when anim is 1.
                                            return this.restoreRecordPage(this.fragment, tjson);
                                        case 252:
                                            // Command 252 may store the ticket on the fragment,
                                            // and then always closes the page once the JSON
                                            // parses.
                                            handleTicketClose(tjson);
                                            return "";
                                        // Opens MediaActivity with an empty intent.
                                        // fragment.getActivity() must be non-null here.
                                        case 264: {
                                            KGIntent sendMessageIntent = new KGIntent();
                                            MediaActivity.startUp(fragment.getActivity(), sendMessageIntent);
                                            return "";
                                        }
                                        case 267:
                                            // Command 267 replies with the encrypted data field,
                                            // or with status "0" and empty data when there is
                                            // none.
                                            return encryptData(tjson);
                                        case 270:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 276:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 278:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 296:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 324:
                                        case 701:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 602:
                                            // continues with setTitleFromJson below
                                            break commands;
                                        case 629:
                                            // Command 629 stores or clears the short-video share
                                            // data and posts the visibility on the event bus.
                                            setShareVisibility(tjson);
                                            return "";
                                        case 702:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 703:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 709:
                                            // Command 709 stores title, content, picture url and
                                            // link url as one comma-joined preference, or clears
                                            // it when isShow is not 1.
                                            saveShareInfo(tjson);
                                            return "";
                                        case 710:
                                            // Command 710 updates the history stack, the title and
                                            // the back behaviour in one call. See
                                            // handleNavBarConfig.
                                            handleNavBarConfig(tjson);
                                            return "";
                                        case 711:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 719:
                                            if (DebugLog.isDebugEnabled()) {
                                                DebugLog.logInfoWithTag("inner_jump", "719\u7aef\u5185\u8df3\u8f6c\u8be6\u60c5\u9875");
                                            }

                                            return "";
                                        case 733:
                                            // Command 733 posts the swipe flag as a sticky event,
                                            // so a subscriber that registers later still sees it.
                                            postSwipeState(tjson);
                                            return "";
                                        case 734:
                                            // Command 734 hides or shows the title bar, and only
                                            // on an AbsBaseFlexoWebFragment.
                                            this.handleHideTitleBar(tjson);
                                            return "";
                                        // A "type" of 0 sets the status bar mode to true and a
                                        // type of 1 sets it to false. A missing type reads as 0,
                                        // and any other value changes nothing. Malformed JSON
                                        // returns "" with no change.
                                        case 736:
                                            try {
                                                // optInt also converts numeric text, so a type of
                                                // "1" given as a string behaves exactly like the
                                                // number 1.
                                                dataType = (new JSONObject(tjson)).optInt("type");
                                                // The change is posted to the UI thread, and
                                                // dataType is read only when the runnable runs.
                                                this.fragment.runOnUITread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        switch (dataType) {
                                                            case 0:
                                                                com.zaltatro.common.utils.statusbar.StatusBarUtils.applyStatusBarStyle(fragment.getActivity(), true);
                                                                break;
                                                            case 1:
                                                                com.zaltatro.common.utils.statusbar.StatusBarUtils.applyStatusBarStyle(fragment.getActivity(), false);
                                                                break;
                                                        }
                                                    }
                                                });
                                                return "";
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                return "";
                                            }
                                        case 741:
                                        case 746:
                                        case 747:
                                        case 754:
                                        case 767:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 757:
                                            // Command 757 posts the page's callback name on the
                                            // event bus, and only when it is non-empty.
                                            handleCallbackName(tjson);
                                            return "";
                                        case 758:
                                            // Command 758 shows or hides the title-bar red dot
                                            // with its text on the UI thread.
                                            setTitleRedDot(tjson);
                                            return "";
                                        case 769:
                                            // Command 769 stores the package details and registers
                                            // the package receiver when the given path exists.
                                            registerPackageReceiver(tjson);
                                            return "";
                                        case 775:
                                            // Command 775 answers later, through the page's own
                                            // callback on a pool thread, with the unread count.
                                            notifySingerQaCount(tjson);
                                            return "";
                                        case 778:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        // Both commands report {"status":1} whatever the argument
                                        // holds.
                                        case 785:
                                        case 901:
                                            try {
                                                statusJson = (new JSONObject()).put("status", 1).toString();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            return statusJson;
                                        case 786:
                                            // A missing "auth" field reads as 0. Its value is
                                            // broadcast as KS_STATUS with the h5face status
                                            // action. Malformed JSON is reported, and the call
                                            // still returns "".
                                            try {
                                                JSONObject json = new JSONObject(tjson);
                                                int status = json.optInt("auth", 0);
                                                KGIntent intent = new KGIntent("com.zaltatro.android.action.h5face.status");
                                                intent.putExtra("KS_STATUS", status);
                                                AppContext.sendBroadcast(intent);
                                            } catch (JSONException e) {
                                                DebugLog.reportError(e);
                                            }
                                            return "";
                                        case 788:
                                            // Command 788 returns the common request parameters,
                                            // token included.
                                            return getFeedbackInfo();
                                        case 794:
                                            // Command 794 passes the raw message to the fragment
                                            // and, when close_webview is 1, shows error_msg and
                                            // closes the page.
                                            this.handleWebResult(tjson);
                                            return "";
                                        case 811:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 812:
                                            // Command 812 uploads the app log, but only when the
                                            // auth token is accepted for the current url.
                                            uploadAppLog(tjson);
                                            return "";
                                        case 846:
                                        case 854:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 850:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 855:
                                            // Command 855 passes the raw argument to
                                            // CouponTaskRequester unchanged and answers "".
                                            CouponTaskRequester.saveTaskList(tjson);
                                            return "";
                                        case 876:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 891:
                                            // Command 891 updates the feedback data after the same
                                            // auth check as command 812.
                                            uploadFeedbackLog(tjson);
                                            return "";
                                        // Reads or writes a per-module setting named by "module".
                                        // A type of 0 returns {"value":n}. A type of 1 stores 1,
                                        // because type is exactly 1 on that branch. Any other
                                        // type, or an empty module, returns "".
                                        case 892:
                                            try {
                                                JSONObject object = new JSONObject(tjson);
                                                String module = object.optString("module");
                                                int type = object.optInt("type");
                                                if (!TextUtils.isEmpty(module)) {
                                                    if (type == 0) {
                                                        int value = SettingPrefs.getInstance().getModuleValue(module);
                                                        // Double-brace initialisation creates an anonymous
                                                        // HashMap subclass. value is captured from the
                                                        // enclosing scope, so it must stay effectively
                                                        // final.
                                                        return mapToJson(new HashMap<String, Object>() {
                                                            {
                                                                put("value", value);
                                                            }
                                                        });
                                                    }
                                                    if (type == 1) {
                                                        SettingPrefs.getInstance().setModuleValue(module, type);
                                                        return "";
                                                    }
                                                }
                                                return "";
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                return "";
                                            }
                                        case 925:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 990:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 995:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 1008:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 1024:
                                            // Command 1024 posts the raw argument, wrapped in a
                                            // TextWrapper, on the default event bus.
                                            postWebEvent(tjson);
                                            return "";
                                        case 1062:
                                            reportErrorCode(cmd, fragment.getSourcePath());
                                            return "";
                                        case 1063:
                                            return "";
                                        case 1069:
                                            // The reply is "" whether "status" is present,
                                            // non-integer or the JSON is malformed. Every
                                            // exception is swallowed.
                                            try {
                                                (new JSONObject(tjson)).getInt("status");
                                                return "";
                                            } catch (Exception e) {
                                                return "";
                                            }
                                        // Vibrates for 500 ms through the app-wide context, not
                                        // the fragment's. This needs the VIBRATE permission.
                                        case 1072:
                                            ((Vibrator) AppState.getContext().getSystemService("vibrator")).vibrate(500L);
                                            return "";
                                        default:
                                            switch (cmd) {
                                                case 114:
                                                    reportErrorCode(cmd, fragment.getSourcePath());
                                                    return "";
                                                case 115:
                                                case 116:
                                                case 117:
                                                    return "";
                                                default:
                                                    switch (cmd) {
                                                        case 146:
                                                            return "";
                                                        // Reported as a command without a handler. The break then
                                                        // leaves this switch, so the call returns getStatusBarInfo,
                                                        // the same reply as command 148.
                                                        case 147:
                                                            reportErrorCode(cmd, fragment.getSourcePath());
                                                            break;
                                                        case 148:
                                                            break;
                                                        case 149:
                                                            // Command 149 stores the menu show/hide bits and
                                                            // rebuilds the title-bar menu from them.
                                                            setShowHideFlags(tjson);
                                                            return "";
                                                        case 150:
                                                            reportErrorCode(cmd, fragment.getSourcePath());
                                                            return "";
                                                        default:
                                                            switch (cmd) {
                                                                case 186:
                                                                    // The AndroidCallback marker tells the page that the
                                                                    // real result will arrive later through the
                                                                    // callback.
                                                                    KugouWebUtils.requestAndCallback(tjson, this.callback, true);
                                                                    return "AndroidCallback";
                                                                case 187:
                                                                case 188:
                                                                    return "";
                                                                default:
                                                                    switch (cmd) {
                                                                        case 192:
                                                                            reportErrorCode(cmd, fragment.getSourcePath());
                                                                            return "";
                                                                        case 193:
                                                                            reportErrorCode(cmd, fragment.getSourcePath());
                                                                            return "";
                                                                        case 194:
                                                                            // Command 194 opens linkUrl in an external browser
                                                                            // using this.context.
                                                                            openLink(tjson);
                                                                            return "";
                                                                        case 195:
                                                                            // Command 195 shows the title bar's extra left
                                                                            // button when status is "1" and hides it otherwise.
                                                                            setTitleLeftAction(tjson);
                                                                            return "";
                                                                        default:
                                                                            reportErrorCode(cmd, fragment.getSourcePath());
                                                                            return "";
                                                                    }
                                                            }
                                                    }
                                                    // Reached only by commands 147 and 148, through the
                                                    // breaks in the switch above.
                                                    return getStatusBarInfo(tjson);
                                            }
                                    }
                                    // Reached only by command 158, through its break in the middle
                                    // switch.
                                    reportErrorCode(cmd, fragment.getSourcePath());
                                    return "";
                            }
                        }
                        // Reached by command 166 and by command 602 through the labelled break.
                        // Both then fall through to the final return "".
                        setTitleFromJson(tjson);
                    } else {
                        // Command 165 is only reported and then leaves through the shared empty
                        // reply at the end of the method.
                        reportErrorCode(cmd, fragment.getSourcePath());
                    }
                } else if (PlayNetMusicUtil.isNotRapidClick()) {
                    // For a KGFelxoWebFragment, the missing preparation step is reported and the
                    // call is retried once if it throws. The retry is not guarded, so a second
                    // failure propagates to the caller. Other fragments skip the report.
                    if (this.fragment instanceof KGFelxoWebFragment) {
                        reportErrorCode(cmd, fragment.getSourcePath());
                        try {
                            // The initiator path is the page path with sourceType appended, or the
                            // bare path while sourceType is still negative.
                            callback.launchPurchase(fragment.getContext(), fragment.getSourcePath(), this.createInitiator(getPagePathWithIndex(this.sourceType)), tjson, fragment.getContext().getMusicFeesDelegate());
                        } catch (Exception e) {
                            DebugLog.reportError(e);
                            callback.launchPurchase(fragment.getContext(), fragment.getSourcePath(), this.createInitiator(getPagePathWithIndex(this.sourceType)), tjson, fragment.getContext().getMusicFeesDelegate());
                        }

                    } else {
                        callback.launchPurchase(fragment.getContext(), fragment.getSourcePath(), this.createInitiator(getPagePathWithIndex(this.sourceType)), tjson, fragment.getContext().getMusicFeesDelegate());
                    }
                } else {
                    // On a rapid repeat the missing preparation step is still reported, and the
                    // page is answered through the JS callback.
                    reportErrorCode(cmd, fragment.getSourcePath());
                    PlayNetMusicUtil.invokeJsCallback(callback, tjson);
                }
            }
        }

        // Shared exit for commands 107, 108, 165, 166 and 602.
        return "";
    }

    /**
     * Handles a bridge call with no argument. The order matches the two-argument overload, with
     * two differences: the permission check is keyed on pageUrl alone, and the bridge manager gets a
     * null JSON argument. Handlers that normally take JSON are called with null.
     */
    @Override
    public String superCall(int cmd) {
        // When the proxy hook reports the call as supported, its result is returned before the
        // permission check.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(cmd, this, 18103287421966L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (H5CmdController.isIllegal(pageUrl, cmd)) {
            return "no permission";
        }
        // A valid bridge-manager result wins, and the switch below runs only for commands the
        // manager does not answer.
        String invoke = bridgeManager.invoke(new WebCallRequest(cmd, null, pageUrl));
        if (bridgeManager.isValidResult(invoke)) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("webbridge", "mWebBridgeManager-->superCall," + "cmd=" + cmd + "result=" + invoke);
            }
            return invoke;
        } else {
            String statusJson = "";
            switch (cmd) {
                case 101:
                    return AccountBridgeHandler.sendUserInfoToWeb(CarrierUtils.getCarrierType(), pageUrl);
                case 102: {
                    // Without an argument startLogin always takes the generic login entry, because
                    // the empty parameter check fails.
                    startLogin(null);
                    break;
                }
                // Accepted with no action. These commands end at the final return "".
                case 103:
                case 118:
                case 144:
                case 172:
                case 176:
                case 196:
                case 199:
                case 229:
                case 254:
                case 266:
                case 273:
                case 291:
                case 292:
                case 735:
                case 756:
                case 759:
                case 779:
                case 798:
                case 800:
                case 809:
                case 810:
                case 818:
                case 819:
                case 829:
                case 835:
                case 844:
                case 845:
                case 847:
                case 857:
                case 863:
                case 866:
                case 867:
                case 871:
                case 873:
                case 881:
                case 904:
                case 908:
                case 910:
                case 1001:
                case 1016:
                case 1017:
                case 1030:
                case 1045:
                case 1331:
                    break;
                case 122:
                    // Command 122 returns the callback's last url as the reply.
                    return callback.getLastUrl();
                case 124:
                    return this.callback.getLocalPath();
                case 129:
                    // Command 129 returns the callback's page name.
                    return this.callback.getPageName();
                case 130:
                    // Reported with the page's source path as a command without a native handler,
                    // then answered with "".
                    reportErrorCode(cmd, fragment.getSourcePath());
                    return "";
                case 137:
                case 139:
                    // Commands 137 and 139 report the login status and coin count. A logged-in
                    // user also starts a coin reload in the same call.
                    return getUserCoinStatus();
                case 145:
                case 151:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    return "";
                // Commands 157 and 158 share one case here, as in the two-argument overload.
                case 157:
                case 158:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    break;
                case 165:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    break;
                case 169:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    return "";
                case 180:
                    // The bridge answers command 180 (DeviceOprBridgeHandler.cheekLocationInfo: "" and no action).
                    break;
                case 189:
                    // Command 189 returns a play status code together with the hash of the current
                    // song.
                    return getPlayStatusJson();
                case 191:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    return "";
                case 211:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    break;
                case 231:
                    // Command 231 returns status bar and title bar heights in pixels and in dp,
                    // plus the display density.
                    return getTitleBarInfo();
                case 240:
                case 250:
                    // Commands 240 and 250 list the recorded web fragments that are still
                    // reachable.
                    return getFragmentListJson();
                case 259:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    return "";
                // Outside MediaActivity in main mode, the whole activity finishes. Otherwise only
                // the fragment is closed.
                case 260:
                case 272:
                    // Checks only the fragment's activity type and main mode. Either branch closes
                    // something, and the reply is always "".
                    if (!(fragment.getActivity() instanceof MediaActivity) && AgreementPageLauncher.isMainMode()) {
                        fragment.getActivity().finish();
                        break;
                    }
                    fragment.finish();
                    break;
                case 261:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    break;
                case 262:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    return "";
                case 264: {
                    KGIntent sendMessageIntent = new KGIntent();
                    // Opens MediaActivity with an empty intent, as command 264 does in the
                    // two-argument overload.
                    MediaActivity.startUp(fragment.getActivity(), sendMessageIntent);
                    break;
                }
                // Without an argument command 267 cannot run, so a fixed error text is returned.
                case 267:
                    return "wrong params\uff08\u53c2\u6570\u9519\u8bef\uff09";
                case 287:
                case 802:
                case 807:
                    // Commands 287, 802 and 807 reply with the username under the key token.
                    return getTokenJson();
                case 717:
                    // Command 717 replies with the flexo fragment's empty-state text, or "" for
                    // any other fragment.
                    return getTitleJson();
                case 729:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    return "";
                case 740:
                    // Command 740 replies with four 0/1 flags telling which store apps are
                    // installed.
                    return getShoppingAppsStatus();
                case 748:
                case 749:
                case 761:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    return "";
                case 760:
                case 788:
                    return getFeedbackInfo();
                case 815:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    return "";
                case 820:
                    // Command 820 replies with the connection type as decimal text.
                    return String.valueOf(KGHttpVariables.getInstance().getConnectionType());
                case 831:
                    // Command 831 starts one-click login. Command 832 then attaches the
                    // quick-click manager to the page.
                    startQuickLogin();
                    break;
                case 832:
                    attachQuickClickView();
                    break;
                // Reports {"isSupport":0}. The reply is "" only if building that JSON fails.
                case 833:
                case 1070:
                    try {
                        statusJson = (new JSONObject()).put("isSupport", 0).toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return statusJson;
                case 885:
                    // Command 885 creates a new login status reporter and pushes the status to the
                    // page at once.
                    startLoader();
                    break;
                // Reports {"status":1}. The reply is "" only if building that JSON fails.
                case 900:
                    try {
                        statusJson = (new JSONObject()).put("status", 1).toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return statusJson;
                case 925:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    break;
                // Uses this.context, which this overload never sets. It is null if no two-argument
                // call has yet reached the numbered dispatch.
                case 927:
                    return "" + LoadInfoSampler.getInstance(this.context).isSampled(null);
                // 1 is passed as the default when reading the command 935 config value.
                case 935:
                    try {
                        statusJson = (new JSONObject()).put("status", ConfigManager2.getInstance().getInt(CommonConfigKeys.userSecurityKeyboard, 1)).toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return statusJson;
                case 1010:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    return "";
                // Only a KGFelxoWebFragment has page flags to clear; any other fragment ignores
                // the command.
                case 1014: {
                    DelegateFragment current = fragment;
                    // The instanceof check also skips a null fragment, so this command never
                    // throws for lack of one.
                    if (current instanceof KGFelxoWebFragment) {
                        ((KGFelxoWebFragment) current).setPageFlags(false, false);
                    }
                    break;
                }
                case 1027:
                case 1048:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    return "";
                case 1046:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    return "";
                case 1055:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    break;
                case 1066:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    return "";
                // An unknown command is reported with the page's source path and answered with "".
                default:
                    reportErrorCode(cmd, fragment.getSourcePath());
                    break;
            }
            // Shared reply for every command above that breaks instead of returning.
            return "";
        }
    }
    private IKGFlexoWebEvent webEvent;

    /**
     * The fragment must be non-null, because its application context is read at once. The bridge
     * context is filled in completely before the manager is built, so the manager receives the
     * webLogic, command authorities, event tracker and callLogic already set.
     */
    public KugouTingWebLogicOld(int type, String pageUrl, Activity activity, IKugouBaseWebCallback webCallback, DelegateFragment fragment) {
        super(webCallback);
        this.pageUrl = pageUrl;
        this.activity = activity;
        this.dataType = type;
        this.fragment = fragment;
        Context applicationContext = fragment.getApplicationContext();
        this.context = applicationContext;
        // One tracker object serves both event fields, so events reported by startLogin and by the
        // bridge handlers reach the same tracker.
        this.webEvent = new WebEventTracker(applicationContext);
        this.flexoWebEvent = this.webEvent;
        // The back handler keeps the callback and fragment current at construction time.
        // handleNavBarConfig later configures it and installs it on the title bar.
        this.backClickCallback = new WebBackClickHandler(this.callback, this.fragment);
        final WebBridgeManager.WebBridgeContext webBridgeContext = new WebBridgeManager.WebBridgeContext();
        webBridgeContext.webLogic = this.backClickCallback;
        webBridgeContext.cmdAuthorities = this.pageStateMap;
        webBridgeContext.webEvent = this.webEvent;
        // callLogic is the way bridge handlers reach back into this logic: they forward commands
        // to the local table, install a back callback and read the status bar holder.
        webBridgeContext.callLogic = new WebBridgeManager.ICallWebLogic() {
            @Override
            public String invokeWebLogic(int type, String message) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(type, message, this, 14366665819144L);
                    if (proxy2Arg.isSupported) {
                        return (String) proxy2Arg.result;
                    }
                }
                // A bridge handler hands its command on to this page's own table: the bridge, which
                // sent it here, is not asked again (it would hand the command back to the handler).
                forwardedCmd = type;
                try {
                    // The try and finally make sure forwardedCmd returns to 0 even if the local
                    // handler throws, so later calls from the page reach the bridge manager again.
                    return KugouTingWebLogicOld.this.superCall(type, message);
                } finally {
                    forwardedCmd = 0;
                }
            }

            @Override
            public void setOnBackClickCallback(TitleDelegate.OnBackClickCallback onBackClickCallback) {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(onBackClickCallback, this, 14379550721035L).isSupported) {
                    // The handler's callback becomes the one that getBackClickCallback returns.
                    // This replaces any value that handleNavBarConfig stored.
                    KugouTingWebLogicOld.this.setBackClickCallback(onBackClickCallback);
                }
            }

            @Override
            public StatusBarTint getLogic() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 14388140655629L);
                    if (proxy0Arg.isSupported) {
                        return (StatusBarTint) proxy0Arg.result;
                    }
                }
                // helper stays null until setCallbackHolder runs, so handlers receive null before
                // that.
                return helper;
            }
        };
        // Constructed last, so it gets the fully prepared bridge context together with the type,
        // url, callback and fragment.
        this.bridgeManager = new WebBridgeManager(type, pageUrl, this.callback, this.fragment, webBridgeContext);
    }

    /**
     * Copies each map entry into a new JSONObject. A null or empty map gives "{}". An entry that
     * JSONObject rejects stops the copy, but the object still holds what was added before it.
     */
    private String mapToJson(HashMap<String, Object> hashMap) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(hashMap, this, 18476949582349L);
            if (proxy1Arg.isSupported) {
                return (String) proxy1Arg.result;
            }
        }
        JSONObject jsonObject = new JSONObject();
        if (hashMap != null) {
            try {
                if (hashMap.size() > 0) {
                    for (Map.Entry<String, Object> next : hashMap.entrySet()) {
                        jsonObject.put(next.getKey(), next.getValue());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * Builds the face result for the page. The error code goes in as text while status stays
     * numeric: status 1 with code 0 gives "status":1 and "err_code":"0". A null message, data or
     * token leaves out its key, because JSONObject.put removes the key for a null value.
     */
    private String faceResultJson(int status, int errCode, String errMsg, String megliveData, String bizToken) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy5Arg = SwordProxy.proxy5Arg(status, errCode, errMsg, megliveData, bizToken, this, 18360985463818L);
            if (proxy5Arg.isSupported) {
                return (String) proxy5Arg.result;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("err_code", String.valueOf(errCode));
            jsonObject.put("err_msg", errMsg);
            jsonObject.put("meglive_data", megliveData);
            jsonObject.put("biz_token", bizToken);
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return jsonObject.toString();
    }

    /**
     * Any subscriber on the default event bus receives the raw text, wrapped so that the event
     * type identifies it.
     */
    private void postWebEvent(String text) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(text, this, 18507014353932L).isSupported) {
            EventBus.getDefault().post(new TextWrapper(text));
        }
    }

    /**
     * Creates a new quick-click manager for the fragment each time and starts one-click login. The
     * listener below reports only timeouts and operator failures; attachQuickClickView connects
     * the manager to the page afterwards.
     */
    private void startQuickLogin() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 17815524609035L).isSupported) {
            this.quickClickManager = new MobileQuickClickManager(this.fragment, "其他");
            this.quickClickManager.startOneClickLogin(new MobileOneClickBasePresenter.MobileQuickLoginListener() {
                @Override
                public void onTimeout() {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 13567801889806L).isSupported) {
                        KugouTingWebLogicOld kugouTingWebLogicOld = KugouTingWebLogicOld.this;
                        if (!kugouTingWebLogicOld.isAuthorized) {
                            kugouTingWebLogicOld.isFinishing = true;
                        }
                    }
                }

                @Override
                public void onOperatorFailed(int operatorType) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(operatorType, this, 13576391824904L).isSupported) {
                        if (!KugouTingWebLogicOld.this.isAuthorized && operatorType != 0) {
                            // The trace records the operator type as text so that failures can be
                            // told apart by operator.
                            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.eventCode15765).setSvar1(String.valueOf(operatorType)).setSvar2("预授权失败"));
                        }
                        // Every operator failure, authorized or not, answers the page through
                        // commGetPhoneNumberCallback with an empty phone number and the converted
                        // operator type.
                        notifyPhoneNumber("", MobileOneClickBasePresenter.convertOperatorType(operatorType));
                    }
                }
            });
        }
    }

    /**
     * Null subscriptions are dropped here, so onDestroy only has to unsubscribe real ones.
     */
    private void addSubscription(Subscription subscription) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(subscription, this, 17776869902858L).isSupported) {
            if (subscription != null) {
                this.subscriptions.add(subscription);
            }
        }
    }

    /**
     * Builds the page path used by purchases. A negative index gives the bare path, and any other
     * index is appended after a comma: a path "a/b" with index 24 gives "a/b,24". Without a
     * fragment the fixed "82" is returned.
     */
    private String getPagePathWithIndex(int index) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(index, this, 18219251541001L);
            if (proxy1Arg.isSupported) {
                return (String) proxy1Arg.result;
            }
        }
        AbsFrameworkFragment delegateFragment = this.fragment;
        if (delegateFragment == null) {
            return "82";
        }
        String pagePath = delegateFragment.getPageKey().getPagePath();
        if (index < 0) {
            return pagePath;
        }
        return pagePath + "," + index;
    }

    /**
     * Does nothing until startQuickLogin has created the manager. After that, each call hands the
     * current callback to loginByWeb.
     */
    private void attachQuickClickView() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 17824114543629L).isSupported) {
            MobileQuickClickManager mobileQuickClickManager = this.quickClickManager;
            if (mobileQuickClickManager != null) {
                mobileQuickClickManager.loginByWeb(this.callback);
            }
        }
    }

    /**
     * Answers the page's phone-number request. If building the JSON fails part-way, the fields put
     * so far are still sent.
     */
    private void notifyPhoneNumber(String phone, int operatorType) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(phone, operatorType, this, 17819819576332L).isSupported) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phone", phone);
                jsonObject.put("comm_oper", operatorType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.callback.loadUrl("javascript:KgWebMobileCall.commGetPhoneNumberCallback(" + jsonObject.toString() + ")");
        }
    }

    /**
     * Reports a recording result to KgWebMobileCall.kgREC. The url key is added only for a
     * non-empty url, so a failure reaches the page as just {"status":0}.
     */
    private void notifyRecordResult(int status, String url) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(status, url, this, 18395345202698L).isSupported) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", status);
                if (!ImageUrlUtils.isEmpty(url)) {
                    jsonObject.put("url", url);
                }
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
            this.callback.loadUrl("javascript:KgWebMobileCall.kgREC(" + jsonObject.toString() + ")");
            if (status != 0) {
                return;
            }
            // A finished recording leaves no temporary video behind
            File file = new File(GlobalEnv.RECORD_CACHE_DIR, "temp.mp4");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Only type 1 sets playing; a missing or different type sets not playing. Nothing happens
     * unless the callback is an IKugouTingWebCallback, and the change is applied on the UI thread.
     */
    private void handleWebCallbackType(String json) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(json, this, 17901423955983L).isSupported) {
            try {
                final int type = new JSONObject(json).optInt("type");
                if (this.callback instanceof IKugouTingWebCallback) {
                    final IKugouTingWebCallback iKugouTingWebCallback = (IKugouTingWebCallback) this.callback;
                    this.fragment.runOnUITread(new Runnable() {
                        @Override
                        public void run() {
                            iKugouTingWebCallback.setPlaying(type == 1);
                        }
                    });
                }
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
        }
    }

    /**
     * Checks the states in a fixed order, and the first match wins: playing gives "1", buffering
     * "4", an enabled PopupRecordStore "3", an uninitialized service "5", and anything else "2".
     * Both branches use the same order, so a playing service never reports "4".
     */
    private String getPlayStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 18373870365709L);
            if (!proxy0Arg.isSupported) {
                return PlaybackServiceUtil.isPlaying() ? buildPlayStatus("1") : PlaybackServiceUtil.isBuffering() ? buildPlayStatus("4") : PopupRecordStore.isEnabled() ? buildPlayStatus("3") : !PlaybackServiceUtil.isInitialized() ? buildPlayStatus("5") : buildPlayStatus("2");
            }
            return (String) proxy0Arg.result;
        }
        if (PlaybackServiceUtil.isPlaying()) {
            return buildPlayStatus("1");
        }
        if (PlaybackServiceUtil.isBuffering()) {
            return buildPlayStatus("4");
        }
        if (PopupRecordStore.isEnabled()) {
            return buildPlayStatus("3");
        }
        return !PlaybackServiceUtil.isInitialized() ? buildPlayStatus("5") : buildPlayStatus("2");
    }

    /**
     * A loaded page goes through the error-code handling. Otherwise only the two hook calls run.
     */
    private void dispatchState() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 18309445855246L).isSupported) {
            if (this.isLoaded) {
                handleStateCode();
                return;
            }
            touchSwordSwitch();
            emptyHook();
        }
    }

    // Only the codes -2, -1 and 0 trigger an action
    private void handleStateCode() {
        // Code -2 probes, -1 resets and 0 releases, each after touchSwordSwitch.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 18313740822543L).isSupported) {
            int errorCode = this.errorCode;
            if (errorCode != -2) {
                if (errorCode != -1) {
                    if (errorCode == 0) {
                        touchSwordSwitch();
                        emptyReleaseHook();
                        return;
                    }
                    return;
                }
                touchSwordSwitch();
                emptyResetHook();
                return;
            }
            touchSwordSwitch();
            probeSwordSupport();
        }
    }

    /**
     * Each call builds a new bind helper that replaces bridgeTask. Type 1 starts phone binding, 2
     * third-party binding and 3 second binding. Any other type creates the helper without starting
     * it. The helper closes the window when its web flow finishes.
     */
    private void handleLoginAction(String json) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(json, this, 17871359184904L).isSupported) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int type = jsonObject.optInt("type");
                int isClose = jsonObject.optInt("isClose");
                this.bridgeTask = new AccountBindHelper(this.activity, this.callback, new KGFlexWebListener() {
                    @Override
                    public void onWebFinished() {
                        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 12717398352904L).isSupported) {
                            closeWindow(null);
                        }
                    }
                }, isClose);
                if (type != 1) {
                    if (type != 2) {
                        if (type == 3) {
                            this.bridgeTask.startSecondBind();
                        }
                    } else {
                        this.bridgeTask.startThirdBind();
                    }
                } else {
                    this.bridgeTask.startPhoneBind();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the fragment's page_init_data argument, or "" when the fragment has no arguments or
     * the key is absent.
     */
    private String getPageInitData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 18150532063241L);
            if (!proxy0Arg.isSupported) {
                return (this.fragment.getArguments() == null || !this.fragment.getArguments().containsKey("page_init_data")) ? "" : this.fragment.getArguments().getString("page_init_data");
            }
            return (String) proxy0Arg.result;
        } else if (this.fragment.getArguments() == null || !this.fragment.getArguments().containsKey("page_init_data")) {
            return "";
        } else {
            return this.fragment.getArguments().getString("page_init_data");
        }
    }

    /**
     * The work runs on a pool thread. The page names its own callback, and a missing callback
     * field makes getString throw, so nothing is sent back in that case.
     */
    private void notifySingerQaCount(final String json) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(json, this, 17978733368841L).isSupported) {
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        String callbackName = new JSONObject(json).getString("callback");
                        int unreadCount = MsgCenterHelper.getUnreadCount("singer_qa");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("count", unreadCount);
                        KugouTingWebLogicOld.this.callback.loadUrl("javascript:" + callbackName + "(" + jsonObject.toString() + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * A missing reloadIndex reads as 0. Malformed JSON is reported and nothing is refreshed. The
     * reply is always "".
     */
    private String recordReload(String json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(json, this, 17940078662664L);
            if (!proxy1Arg.isSupported) {
                try {
                    FlexoWebRecorder.getInstance().refreshFragment(new JSONObject(json).optInt("reloadIndex", 0));
                } catch (JSONException e) {
                    DebugLog.reportError(e);
                }
                return "";
            }
            return (String) proxy1Arg.result;
        }
        try {
            FlexoWebRecorder.getInstance().refreshFragment(new JSONObject(json).optInt("reloadIndex", 0));
        } catch (JSONException e2) {
            DebugLog.reportError(e2);
        }
        return "";
    }

    /**
     * true gives {"status":1} and false gives {"status":0}. copyToClipboard uses it for both of
     * its outcomes.
     */
    private String buildStatusJson(boolean status) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(status, this, 17867064217103L);
            if (!proxy1Arg.isSupported) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", status ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject.toString();
            }
            return (String) proxy1Arg.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status ? 1 : 0);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Builds {"status":...,"plat":...} from the strings as given. A null plat is left out of the
     * JSON, and the empty string is returned only if building throws.
     */
    private String buildStatusPlatJson(String status, String plat) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(status, plat, this, 18275086116366L);
            if (!proxy2Arg.isSupported) {
                JSONObject jsonObject = new JSONObject();
                String json = "";
                try {
                    jsonObject.put("status", status);
                    jsonObject.put("plat", plat);
                    json = jsonObject.toString();
                } catch (JSONException e) {
                    DebugLog.reportError(e);
                }
                return json;
            }
            return (String) proxy2Arg.result;
        }
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("status", status);
            jsonObject.put("plat", plat);
            json = jsonObject.toString();
        } catch (JSONException e2) {
            DebugLog.reportError(e2);
        }
        return json;
    }

    /**
     * A missing resumeIndex reads as 0. Animation is on only when anim is exactly 1. Malformed
     * JSON is reported and no fragment is notified.
     */
    private String restoreRecordPage(DelegateFragment delegateFragment, String json) {
        boolean anim = false;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(delegateFragment, json, this, 17935783694863L);
            if (!proxy2Arg.isSupported) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int resumeIndex = jsonObject.optInt("resumeIndex", 0);
                    if (jsonObject.optInt("anim", 0) == 1) {
                        anim = true;
                    }
                    FlexoWebRecorder.getInstance().notifyDelegateFragment(delegateFragment, resumeIndex, anim);
                } catch (JSONException e) {
                    DebugLog.reportError(e);
                }
                return "";
            }
            return (String) proxy2Arg.result;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            int resumeIndex = jsonObject.optInt("resumeIndex", 0);
            if (jsonObject.optInt("anim", 0) == 1) {
                anim = true;
            }
            FlexoWebRecorder.getInstance().notifyDelegateFragment(delegateFragment, resumeIndex, anim);
        } catch (JSONException e2) {
            DebugLog.reportError(e2);
        }
        return "";
    }

    /**
     * focusuid is sent as decimal text while status, type and error_code stay numbers. A null
     * error becomes an empty string, so the page always gets every key.
     */
    private void notifyFocusFriendStatus(int type, long focusUid, int status, int errorCode, String error) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy5Arg(type, focusUid, status, errorCode, error, this, 17763985000463L).isSupported) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", status);
                jsonObject.put("type", type);
                jsonObject.put("focusuid", String.valueOf(focusUid));
                jsonObject.put("error_code", errorCode);
                jsonObject.put("error", error == null ? "" : error);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callJs("KgWebMobileCall.focusFriendStatus", jsonObject.toString());
        }
    }

    /**
     * A null list sends "[]", and null ids are skipped, so the array holds only real user ids.
     */
    private void notifyFollowListStatus(List<Long> list) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(list, this, 17759690033166L).isSupported) {
            JSONArray jsonArray = new JSONArray();
            if (list != null) {
                for (Long l : list) {
                    if (l != null) {
                        jsonArray.put(l);
                    }
                }
            }
            callJs("KgWebMobileCall.getFollowListStatus", jsonArray.toString());
        }
    }

    /**
     * Skin type "0" takes its name from the current skin path, and any other type uses the stored
     * name of the skin in use. isOffic is the opposite of isCustomSkin.
     */
    private String getSkinInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 18116172324361L);
            if (!proxy0Arg.isSupported) {
                JSONObject jsonObject = new JSONObject();
                String skinPath = SkinStateChecker.getCurrentSkinPath();
                String skinType = SkinStateChecker.getSkinType(skinPath);
                try {
                    String skinName = "0".equals(skinType) ? SkinStateChecker.getSkinName(skinPath) : CommonSettingPrefs.getInstance().getUsedSkinName();
                    jsonObject.put("isOffic", !SkinStateChecker.isCustomSkin());
                    jsonObject.put("skinName", skinName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject.toString();
            }
            return (String) proxy0Arg.result;
        }
        JSONObject jsonObject = new JSONObject();
        String skinPath = SkinStateChecker.getCurrentSkinPath();
        String skinType = SkinStateChecker.getSkinType(skinPath);
        try {
            String skinName2 = "0".equals(skinType) ? SkinStateChecker.getSkinName(skinPath) : CommonSettingPrefs.getInstance().getUsedSkinName();
            jsonObject.put("isOffic", !SkinStateChecker.isCustomSkin());
            jsonObject.put("skinName", skinName2);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jsonObject.toString();
    }

    // Only consults the patch proxy; the method has no own work
    private void touchSwordSwitch() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 18330920692235L);
        }
    }

    /**
     * Builds the script as javascript:function(params). Nothing is sent when there is no callback
     * or the function name is empty. params is inserted verbatim, so it must already be valid
     * JavaScript such as JSON text.
     */
    private void callJs(String function, String params) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(function, params, this, 17768279968264L).isSupported) {
            if (this.callback != null && !TextUtils.isEmpty(function)) {
                this.callback.loadUrl("javascript:" + function + "(" + params + ")");
            }
        }
    }

    /**
     * Status bar height comes from the app-wide context and title bar height from this.context's
     * dimension resource. Both are also sent in dp, with the density. Any exception, including a
     * null context, returns "".
     */
    private String getTitleBarInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 18172006899726L);
            if (!proxy0Arg.isSupported) {
                String json = "";
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", 1);
                    int statusBarHeight = SystemUtils.getStatusBarHeight(AppState.getContext());
                    int dimensionPixelOffset = this.context.getResources().getDimensionPixelOffset(R.dimen.common_title_bar_height);
                    jsonObject.put("statusBarHeight", statusBarHeight);
                    jsonObject.put("titleBarHeight", dimensionPixelOffset);
                    jsonObject.put("dpStatusBarHeight", SystemUtils.px2dip(AppState.getContext(), statusBarHeight));
                    jsonObject.put("dpTitleBarHeight", SystemUtils.px2dip(AppState.getContext(), dimensionPixelOffset));
                    jsonObject.put("dp", AppState.getContext().getResources().getDisplayMetrics().density);
                    json = jsonObject.toString();
                } catch (Exception unused) {
                }
                return json;
            }
            return (String) proxy0Arg.result;
        }
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", 1);
            int statusBarHeight = SystemUtils.getStatusBarHeight(AppState.getContext());
            int dimensionPixelOffset2 = this.context.getResources().getDimensionPixelOffset(R.dimen.common_title_bar_height);
            jsonObject.put("statusBarHeight", statusBarHeight);
            jsonObject.put("titleBarHeight", dimensionPixelOffset2);
            jsonObject.put("dpStatusBarHeight", SystemUtils.px2dip(AppState.getContext(), statusBarHeight));
            jsonObject.put("dpTitleBarHeight", SystemUtils.px2dip(AppState.getContext(), dimensionPixelOffset2));
            jsonObject.put("dp", AppState.getContext().getResources().getDisplayMetrics().density);
            json = jsonObject.toString();
        } catch (Exception unused2) {
        }
        return json;
    }

    /**
     * Replies {"status":1} while RoamChecker reports roaming, and {"status":0} otherwise.
     */
    private String buildLoginStateJson() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 17733920229384L);
            if (!proxy0Arg.isSupported) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", RoamChecker.isRoaming() ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject.toString();
            }
            return (String) proxy0Arg.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", RoamChecker.isRoaming() ? 1 : 0);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Always replies with the fixed height 45 for both the swipe tab and the input bar.
     */
    private String getLayoutHeights() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 18120467291658L);
            if (!proxy0Arg.isSupported) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("swipeTabHeight", 45);
                    jsonObject.put("inputBarHeight", 45);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject.toString();
            }
            return (String) proxy0Arg.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("swipeTabHeight", 45);
            jsonObject.put("inputBarHeight", 45);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Parses the page's menu list on the calling thread and then updates the title bar on the UI
     * thread. Type 6 items carry their own icon and script; every other type goes through
     * createMenuItem. A single item on an inactive page becomes the title bar's OK button, and
     * otherwise all items go into the menu callback.
     */
    private void loadTitleMenu(String menuList) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(menuList, this, 17918603825675L).isSupported) {
            return;
        }
        final List<WebViewMenuFactory.MenuItemData> menus = new ArrayList<>();
        final WebViewMenuFactory.WebMenuHandler menuCallback = new WebViewMenuFactory().createMenu(fragment, callback, menus);
        try {
            // A missing list makes optJSONArray return null. The length call then throws, the
            // catch reports it, and the menu stays empty.
            JSONArray array = new JSONObject(menuList).optJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);
                int type = jsonObj.optInt("type");
                final String title = jsonObj.optString("title");
                Integer textColor = null;
                if (jsonObj.has("textColor")) {
                    String color = jsonObj.getString("textColor");
                    textColor = DimensionUtil.scaleDimension(Integer.valueOf(color, 16), 100f);
                }
                int size = jsonObj.optInt("title_size", 0);
                WebViewMenuFactory.MenuItemData data = null;
                if (type == 6) {
                    String icon = jsonObj.optString("icon");
                    if (!FileNameSanitizer.isEmpty(icon)) {
                        // A data-url prefix is stripped by keeping only the text after ";base64,",
                        // which is eight characters long. Text without that marker is decoded as
                        // it is.
                        int bi = icon.indexOf(";base64,");
                        icon = bi < 0 ? icon : icon.substring(bi + 8, icon.length());
                        byte[] iconBuf = Base64Codec.decode(icon);
                        Bitmap iconImg = BitmapFactory.decodeByteArray(iconBuf, 0, iconBuf.length);
                        int iconColorKey = jsonObj.optInt("iconColorKey");
                        // Only iconColorKey 1 tints the icon with the skin's title color. Any
                        // other value keeps the icon's own colors.
                        if (1 == iconColorKey) {
                            iconImg = BitmapUtil.tint(iconImg, SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR));
                        }
                        data = new WebViewMenuFactory.MenuItemData(7, title, iconImg, size, textColor);
                        data.setCallbackName(jsonObj.optString("callbackName"));
                    } else {
                        // Without an icon, a type 6 item uses the default report drawable and
                        // keeps its title.
                        data = new WebViewMenuFactory.MenuItemData(7, com.zaltatro.android.R.drawable.ic_title_menu_report_default,
                                title, size, textColor);
                    }
                    // The listener is keyed by the item's index in the page's list, so it matches
                    // the position that badgeCount records below.
                    menuCallback.setMenuClickListener(i, new WebViewMenuFactory.OnMenuClickListener() {

                        @Override
                        public boolean onMenuClick(int id, int menuId) {
                            if (SwordSwitches.switches1 != null) {
                                SwordProxyResult swordResult = SwordProxy.proxy2Arg(id, menuId, this, 19503446781452L);
                                if (swordResult.isSupported) {
                                    return ((Boolean) swordResult.result).booleanValue();
                                }
                            }
                            // Nothing is appended after the name, so the callbackName value itself
                            // is the script that runs.
                            callback.loadUrl("javascript:" + jsonObj.optString("callbackName"));
                            return true;
                        }
                    });
                } else {
                    data = createMenuItem(type, title);
                }
                if (data != null) {
                    data.setTag(jsonObj.optInt("is_red", 0) == 1, jsonObj.optString("red_text", ""));
                    data.badgeCount = i;
                    menus.add(data);
                }

            }

        } catch (Exception e) {
            KGLog.reportError(e);

        }
        // The UI step runs even when parsing failed part-way, so a bad list still clears the old
        // buttons and then shows only what was parsed.
        fragment.runOnUITread(new Runnable() {

            @Override
            public void run() {
                try {
                    fragment.getTitleDelegate().dismissPopup();
                    fragment.getTitleDelegate().setOkVisible(false);
                    fragment.getTitleDelegate().setMenuVisible(false);
                    if (menus.size() > 0) {
                        if (menus.size() == 1 && !isActive) {
                            final WebViewMenuFactory.MenuItemData item = menus.get(0);
                            if (item != null) {
                                fragment.getTitleDelegate().setOkVisible(true);
                                if (item.icon != null) {
                                    fragment.getTitleDelegate().getDoubtButton().setVisibility(View.VISIBLE);
                                    fragment.getTitleDelegate().getDoubtButton().setImageBitmap(item.icon);
                                    fragment.getTitleDelegate().getDoubtButton().setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            callback.loadUrl("javascript:" + item.callbackName);
                                        }
                                    });
                                    // An icon item with no title hides the text view and leaves
                                    // only the image button.
                                    if (FileNameSanitizer.isEmpty(item.titleText)) {
                                        fragment.getTitleDelegate().getOkView().setVisibility(View.GONE);
                                    }
                                }
                                if (!FileNameSanitizer.isEmpty(item.titleText)) {
                                    fragment.getTitleDelegate().getOkView().setText(item.titleText);
                                } else {
                                    fragment.getTitleDelegate().getOkView().setText(item.titleResId);
                                }
                                if (item.badgeValue != null) {
                                    fragment.getTitleDelegate().getOkView().setTextColor(item.badgeValue);
                                }
                                if (item.badgeCount > 0) {
                                    TextView badgeView = fragment.getTitleDelegate().getOkView();
                                    if (badgeView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) badgeView.getLayoutParams();
                                        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                                        params.rightMargin = DisplayUtils.toPixels(context, 18f);
                                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                        badgeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                        badgeView.setLayoutParams(params);
                                    }
                                    fragment.getTitleDelegate().getOkView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                            DisplayUtils.toPixels(context, item.badgeCount / 2));
                                }
                                fragment.getTitleDelegate().getOkView().setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        menuCallback.handleMenuItem(item);
                                    }
                                });
                            }
                        } else {
                            // Several items, or any items on an active page, go into the title
                            // bar's popup menu callback.
                            fragment.getTitleDelegate().setMenuCallback(menuCallback);
                        }
                    }
                } catch (Exception e) {
                    KGLog.reportError(e);
                }
            }
        });
    }

    private void handleKgPublicStyle(String key) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(key, this, 17927193760269L).isSupported) {
            try {
                JSONObject jsonObj = new JSONObject(key);
                int type = jsonObj.optInt("isKgPublicStyle", -1);
            } catch (JSONException e) {
                KGLog.reportError(e);
            }
        }
    }

    /**
     * Returns the type field, defaulting to 1 both when the field is missing and when the JSON
     * cannot be parsed.
     */
    private int getRequestType(String key) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(key, this, 17841294413321L);
            if (swordResult.isSupported) {
                return ((Integer) swordResult.result).intValue();
            }
        }
        try {
            JSONObject jsonObj = new JSONObject(key);
            return jsonObj.optInt("type", 1);
        } catch (Exception e) {

        }
        return 1;
    }

    /**
     * 标题栏右边的小红点显示以及相关的文案
     */
    private void setTitleRedDot(String data) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(data, this, 17987323303435L).isSupported) {
            try {
                JSONObject json = new JSONObject(data);
                // Only is_red 1 shows the dot. The callback name is stored on the dot view as its
                // tag, and only when it is non-empty.
                final boolean redFlag = json.optInt("is_red", 0) == 1;
                final String text = json.optString("red_text", "");
                final String tag = json.optString("callback");
                fragment.runOnUITread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.getTitleDelegate().showRedDot(redFlag, text);
                        View dotView = fragment.getTitleDelegate().getRedDotView();
                        if (dotView != null && !FileNameSanitizer.isEmpty(tag)) {
                            dotView.setTag(tag);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 动态修改Native标题栏样式
     */
    private String applyTitleStyle(String titleStylejson) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(titleStylejson, this, 17952963564555L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        // Every recognised key is applied in order, and a key missing from the JSON leaves that
        // part unchanged. Any exception stops the remaining keys and gives an empty reply,
        // although the keys already applied stay applied.
        String msg = "";
        try {
            JSONObject json = new JSONObject(titleStylejson);
            // isFullScreen 1 calls goBack2, and any other value calls reload, even when the key is
            // missing.
            if (json.optInt("isFullScreen", 0) == 1) {
                callback.goBack2();
            } else {
                callback.reload();
            }
            if (json.has("isHideTitleBar")) {
                callback.setLoadingState(json.optInt("isHideTitleBar", 0) == 1, json.optInt("isShowArrow", 0) == 1);
            }
            // colors are hex RGB; the opacity percentage becomes the alpha byte
            if (json.has("backgroundColor")) {
                String backgroundColor = json.optString("backgroundColor");
                int alpha = json.optInt("backgroundOpacity", 100);
                // An opacity of 50 gives (int)(50 * 255 / 100) = 127, so the color "ff0000"
                // becomes 0x7fff0000.
                alpha = (int) (alpha * 255f / 100);
                // Integer.valueOf with radix 16 throws on a leading "#" and on eight-digit values
                // above the int range, and the catch then gives the empty reply.
                callback.setLayoutMode(Integer.valueOf(backgroundColor, 16) & 0xFFFFFF | (alpha << 24));
            }
            if (json.has("fontColor")) {
                String fontColor = json.optString("fontColor");
                int alpha = json.optInt("fontOpacity", 100);
                alpha = (int) (alpha * 255f / 100);
                callback.setOrientation(Integer.valueOf(fontColor, 16) & 0xFFFFFF | (alpha << 24));
            }
            if (json.has("backBtnColor")) {
                String fontColor = json.optString("backBtnColor");
                int alpha = json.optInt("backBtnOpacity", 100);
                alpha = (int) (alpha * 255f / 100);
                callback.setFontSize(Integer.valueOf(fontColor, 16) & 0xFFFFFF | (alpha << 24));
            }
            if (json.has("statusBarMode")) {
                int statusBarMode = json.optInt("statusBarMode");
                // The current mode is saved before the change, so onDestroy can restore it through
                // restoreSavedMode.
                if (helper != null) helper.saveCurrentMode();
                callback.setRefreshEnabled(statusBarMode == 1);
                if (helper != null) {
                    // Mode 1 becomes pending mode 1, and every other value becomes pending mode 2.
                    helper.setPendingMode(statusBarMode == 1 ? (short) 1 : (short) 2);
                }
            }
            if (json.has("statusBarDefaultMode")) {
                int statusBarDefaultMode = json.optInt("statusBarDefaultMode");
                Integer volume = null;
                // Only default modes 0 to 3 are passed on. Other values leave volume null and
                // change nothing.
                switch (statusBarDefaultMode) {
                    case 0:
                        volume = Integer.valueOf(0);
                        break;
                    case 1:
                        volume = Integer.valueOf(1);
                        break;
                    case 2:
                        volume = Integer.valueOf(2);
                        break;
                    case 3:
                        volume = Integer.valueOf(3);
                        break;
                }
                if (volume != null && callback instanceof IKugouTingWebCallback) {
                    ((IKugouTingWebCallback) callback).setVolume(volume);
                }
            }
            // Resetting the background needs a fragment with a title delegate and resetTitleBg
            // exactly 1, and it runs on the UI thread.
            if (fragment != null && fragment.getTitleDelegate() != null && json.has("resetTitleBg")
                    && json.optInt("resetTitleBg", 0) == 1) {
                fragment.runOnUITread(new Runnable() {

                    @Override
                    public void run() {
                        fragment.getTitleDelegate().refreshBackground();
                    }
                });
            }
            JSONObject result = new JSONObject();
            result.put("status", 1);
            msg = result.toString();
        } catch (Exception e) {


        }
        return msg;
    }

    /**
     * Returns the frame at half of the duration metadata. If the uri, the metadata or the
     * extraction fails, it returns null instead.
     */
    private Bitmap getVideoThumbnail(Intent data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(data, this, 18399640169995L);
            if (swordResult.isSupported) {
                return (Bitmap) swordResult.result;
            }
        }
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(AppState.getContext(), data.getData());
            return retriever.getFrameAtTime(Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 2);
        } catch (Exception e2) {

            return null;
        }
    }

    /**
     * Shows up to three items in the left, center and right slots of the horizontal title layout,
     * and drops any further items. An icon that cannot be decoded falls back to the more-info
     * drawable. Clicking a slot loads that item's callbackName as script.
     */
    private void setTitleButtons(String title) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(title, this, 17995913238029L).isSupported) {
            return;
        }
        final List<WebViewMenuFactory.MenuItemData> menus = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(title).optJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);
                final String titleText = jsonObj.optString("title");
                String icon = jsonObj.optString("icon");
                // A color that cannot be parsed falls back to black.
                int titleColor = ColorUtils.parseColorOrDefault(jsonObj.optString("titleColor"), Color.BLACK);
                WebViewMenuFactory.MenuItemData data = null;
                if (!FileNameSanitizer.isEmpty(icon)) {
                    int bi = icon.indexOf(";base64,");
                    icon = bi < 0 ? icon : icon.substring(bi + 8, icon.length());
                    byte[] iconBuf = Base64Codec.decode(icon);
                    Bitmap iconImg = BitmapFactory.decodeByteArray(iconBuf, 0, iconBuf.length);
                    if (iconImg == null) {
                        iconImg = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.ic_1stnavigator_moreinfo);
                    }
                    data = new WebViewMenuFactory.MenuItemData(7, titleText, iconImg, 0, titleColor);
                } else {
                    data = new WebViewMenuFactory.MenuItemData(7, titleText, null, 0, titleColor);
                }
                data.setCallbackName(jsonObj.optString("callbackName"));
                menus.add(data);
            }
        } catch (Exception e) {
            KGLog.reportError(e);

        }
        fragment.runOnUITread(new Runnable() {

            @Override
            public void run() {
                try {
                    fragment.getTitleDelegate().dismissPopup();
                    fragment.getTitleDelegate().setOkVisible(false);
                    fragment.getTitleDelegate().setMenuVisible(false);
                    fragment.getTitleDelegate().getHorizontalLayout().setVisibility(View.GONE);
                    final View leftView = fragment.getTitleDelegate().getLeftView();
                    final View centerView = fragment.getTitleDelegate().getCenterView();
                    final View rightView = fragment.getTitleDelegate().getRightView();
                    // All three slots are hidden first, so a slot that gets no item, or an item
                    // with neither text nor icon, stays hidden.
                    leftView.setVisibility(View.GONE);
                    centerView.setVisibility(View.GONE);
                    rightView.setVisibility(View.GONE);
                    if (menus.size() > 0) {
                        int size = Math.min(menus.size(), 3);
                        for (int i = 0; i < size; i++) {
                            final WebViewMenuFactory.MenuItemData item = menus.get(i);
                            View view = null;
                            TextView titleView = null;
                            ImageView imgView = null;
                            switch (i) {
                                case 0:
                                    view = leftView;
                                    if (!TextUtils.isEmpty(item.titleText) || item.icon != null) {
                                        titleView = (TextView) view.findViewById(R.id.common_title_bar_horizontal_left_text);
                                        imgView = (ImageView) view.findViewById(R.id.common_title_bar_horizontal_left_image);
                                        view.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case 1:
                                    view = centerView;
                                    if (!TextUtils.isEmpty(item.titleText) || item.icon != null) {
                                        titleView = (TextView) view.findViewById(R.id.common_title_bar_horizontal_center_text);
                                        imgView = (ImageView) view.findViewById(R.id.common_title_bar_horizontal_center_image);
                                        view.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case 2:
                                    view = rightView;
                                    if (!TextUtils.isEmpty(item.titleText) || item.icon != null) {
                                        titleView = (TextView) view.findViewById(R.id.common_title_bar_horizontal_right_text);
                                        imgView = (ImageView) view.findViewById(R.id.common_title_bar_horizontal_right_image);
                                        view.setVisibility(View.VISIBLE);
                                    }
                                    break;
                            }
                            if (titleView != null) {
                                if (!TextUtils.isEmpty(item.titleText)) {
                                    titleView.setText(item.titleText);
                                    if (item.badgeValue != null) {
                                        titleView.setTextColor(item.badgeValue);
                                    }
                                    titleView.setVisibility(View.VISIBLE);
                                } else {
                                    titleView.setVisibility(View.GONE);
                                }
                            }
                            if (imgView != null) {
                                if (item.icon != null) {
                                    imgView.setImageBitmap(item.icon);
                                    imgView.setVisibility(View.VISIBLE);
                                } else {
                                    imgView.setVisibility(View.GONE);
                                }
                            }
                            if (view != null) {
                                view.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        callback.loadUrl("javascript:" + item.callbackName);
                                    }
                                });
                            }

                        }
                        // The horizontal layout becomes visible only after at least one item has
                        // been placed.
                        fragment.getTitleDelegate().getHorizontalLayout().setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    KGLog.reportError(e);
                }
            }
        });
    }

    /**
     * Posts closeSource in a TextBundleHolder. Malformed JSON or an empty value posts nothing.
     */
    private void postCloseEvent(String msg) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(msg, this, 17802639707144L).isSupported) {
            String idStr = "";
            try {
                JSONObject result = new JSONObject(msg);
                idStr = result.optString("closeSource");
            } catch (JSONException e2) {
            }
            if (!TextUtils.isEmpty(idStr)) {
                EventBus.getDefault().post(new TextBundleHolder(idStr));
            }
        }
    }

    /**
     * For a logged-in user the reply is status 1 with the current coin count, and a coin reload
     * starts in the same call. Otherwise it is status -1 and coin 0. The error field is always
     * empty, and any exception gives "".
     */
    private String getUserCoinStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 18193481736715L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        try {
            boolean isLogined = EnvManager.isLoggedIn();
            JSONObject result = new JSONObject();
            if (isLogined) {
                new CoinInfoLoader().load(context);
            }
            result.put("status", isLogined ? 1 : -1);
            result.put("coin", isLogined ? EnvManager.getCoinCount() : Integer.valueOf(0));
            result.put("error", ""); // error message
            return result.toString();
        } catch (Exception e2) {
            KGLog.reportError(e2);
        }
        return "";
    }

    /**
     * Replies status 1 when pkgName is installed and 0 otherwise. Malformed JSON gives "".
     */
    private String checkAppInstalled(String msg) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(msg, this, 17858474282509L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        String result = "";
        try {
            JSONObject jsonObj = new JSONObject(msg);
            JSONObject json = new JSONObject();
            if (AppInstallUtils.isInstalled(fragment.getActivity(), jsonObj.optString("pkgName")))
                json.put("status", 1);
            else
                json.put("status", 0);
            result = json.toString();
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("FeeInterceptWebFragment", "checkInstall:" + result);
            }
        } catch (Exception e2) {
            if (KGLog.loggingActive) {
                KGLog.reportError(e2);
            }
        }

        return result;
    }

    private String getSuccessStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 18137647160846L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        String result = "";
        try {
            JSONObject json = new JSONObject();
            json.put("status", 1);
            result = json.toString();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Without a network it shows a toast and returns false. If PopupRecordStore forbids a popup,
     * it shows the offline-mode dialog and returns false. Only when both checks pass does it
     * return true.
     */
    private boolean checkNetworkAvailable() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 18013093107721L);
            if (swordResult.isSupported) {
                return ((Boolean) swordResult.result).booleanValue();
            }
        }
        if (!SystemUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.showToast(R.string.no_network);
            return false;
        }
        if (!PopupRecordStore.canShowPopup()) {
            SystemUtils.showOfflineModeDialog(fragment.getActivity());
            return false;
        }
        return true;
    }

    private void setTitleLeftAction(String msg) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(msg, this, 18004503172623L).isSupported) {
            try {
                JSONObject json = new JSONObject(msg);
                // optString turns a numeric 1 into "1", so both forms show the button. The
                // button's click finishes the fragment.
                final String status = json.optString("status");
                fragment.runOnUITread(new Runnable() {

                    @Override
                    public void run() {
                        fragment.getTitleDelegate().setExtraLeftVisible("1".equals(status));
                        fragment.getTitleDelegate().setLeftExtraCallback(new TitleDelegate.OnLeftExtraClickCallback() {

                            @Override
                            public void onLeftExtraClick(View v) {
                                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(v, this, 14916421641224L).isSupported) {
                                    return;
                                }
                                fragment.finish();
                            }
                        });
                    }
                });
            } catch (JSONException e2) {
                if (KGLog.loggingActive) {
                    KGLog.reportError(e2);
                }
            }
        }
    }

    private String appName;

    protected int pageState = -3;

    private void resetState() {
        notifyStatus("");
    }


    private void notifyStartPlay() {
        if (callback instanceof IKugouTingWebCallback) {
            final IKugouTingWebCallback webCallback = (IKugouTingWebCallback) callback;
            // onStartPlay is always invoked on the UI thread, whatever thread reached here.
            fragment.runOnUITread(new Runnable() {
                @Override
                public void run() {
                    webCallback.onStartPlay();
                }
            });
        }
    }

    private void notifyStatus(final String status) {
    }

    /**
     * Static so that WebBackClickHandler can report a popped history url before loading it.
     */
    public static void returnStatus(IKugouBaseWebCallback callback, String url) {
        try {
            JSONObject object = new JSONObject();
            object.put("status", 1);
            object.put("url", url);
            // The status passed to the page is always 1, with the given url alongside it.
            callback.loadUrl("javascript:KgWebMobileCall.returnStatus(" + object.toString() + ")");
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(TAG, "javascript:KgWebMobileCall.returnStatus(" + object.toString() + ")");
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }


    /**
     * Merges the page's own parameters with fixed app and device fields and adds a signature
     * computed over all of them. The result is one JSON string.
     */
    private String buildSignedAppParams(String params) {
        int appId = ConfigManager2.getInstance().getInt(CommonConfigKeys.puluAppId);
        String token = EnvManager.getUsername();
        String imei = CommonSettingPrefs.getInstance().getFormattedUuid(145);
        Context applicationContext = AppState.getContext();
        try {
            // ConcurrentSkipListMap keeps the keys in sorted order, so the signature is computed
            // over entries in key order. It also rejects null values, so any field that resolves
            // to null throws and the method falls through to the catch.
            Map<String, Object> params0 = new ConcurrentSkipListMap<>();
            JSONObject paramsJson = new JSONObject(params);
            // JSONObject.opt never yields Java null for a key it lists, so page-supplied entries
            // always fit into the map.
            for (Iterator<String> iterator = paramsJson.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                params0.put(key, paramsJson.opt(key));
            }
            int platform = 1;
            // The fixed fields are put after the page's own keys, so a page key with the same name
            // (for example "appid" or "times") is overwritten here.
            params0.put("appid", appId);
            params0.put("token", token);
            params0.put("pid", ParseUtils.getInvalidLong());
            params0.put("version", String.valueOf(DisplayUtils.getVersionName(applicationContext)));
            params0.put("platform", platform);
            params0.put("device", imei);
            long currentTimes = System.currentTimeMillis();
            params0.put("times", currentTimes);
            params0.put("channel", SystemUtils.getChannel(applicationContext));
            params0.put("device2", EncryptUtils.md5(DisplayUtils.getMacAddress(applicationContext), "utf-8"));
            params0.put("mid", SystemUtils.getMid(applicationContext));
            params0.put("usemkv", 1);
            params0.put("imei", DisplayUtils.getImei(applicationContext));
            // The signature covers every entry put so far. "sign" is added only afterwards, so the
            // final JSON holds it but it is not part of its own input.
            String signature = SignUtils.sign(params0);
            params0.put("sign", signature);
            return new JSONObject(params0).toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed params or any failure while building gives an empty string, not a partial
            // JSON object.
            return "";
        }
    }

    /**
     * 处理添加关注事件
     */
    private void handleFocusFriend(String params) {
        try {
            JSONObject paramsJson = new JSONObject(params);
            int focusType = paramsJson.optInt("type", -1);
            // optLongValue accepts the uid as a number or as numeric text, and gives 0 for
            // anything else. 0 then fails the check below.
            long focusUserId = optLongValue(paramsJson, "focusuid");
            // The boxed Integer stays null when "source" is absent, which keeps "missing" apart
            // from an explicit 0.
            Integer source = paramsJson.has("source") ? paramsJson.optInt("source") : null;
            // Only type 0 (follow) and 1 (unfollow) with a positive uid are accepted. Anything
            // else is answered straight away with status 0 and error code -1.
            if (focusUserId <= 0 || (focusType != 0 && focusType != 1)) {
                notifyFocusFriendStatus(focusType, focusUserId, 0, -1, "invalid params");
                return;
            }
            Subscription obs;
            if (focusType == 1) {
                // Unfollowing needs no context check. Both outcomes are delivered on the main
                // thread and end in notifyFocusFriendStatus.
                obs = RelationApi.unfollowUser(focusUserId, 0,
                        source).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createFocusResultHandler(focusType, focusUserId),

                                createFocusErrorHandler(focusType, focusUserId));
            } else {
                // The fragment's context is preferred, and the field context is the fallback when
                // there is no fragment.
                Context context = fragment != null ? fragment.getContext() : this.context;
                if (context == null) {
                    notifyFocusFriendStatus(focusType, focusUserId, 0, -1, "context is null");
                    return;
                }
                obs = RelationApi.followUser(focusUserId, 0, source).observeOn(AndroidSchedulers
                        .mainThread())
                        .subscribe(createFocusResultHandler(focusType, focusUserId),
                                createFocusErrorHandler(focusType, focusUserId));
            }
            // Kept in the subscription list so that onDestroy can cancel a request still in
            // flight.
            addSubscription(obs);
        } catch (Exception e) {
            if (DebugLog.loggingActive) DebugLog.logErrorWithTag(TAG, "handleFocusFriend error:" + e);
            // 1.模拟处理回调,返回给网页
            notifyFocusFriendStatus(-1, 0, 0, -1, e.getMessage());
        }
    }

    /**
     * Builds the import-entry status from a config string. An empty config gives status 0. A
     * non-integer part throws NumberFormatException, which the JSONException catch does not
     * handle, so it reaches the caller.
     */
    private String buildInsertStatusJson() {
        JSONObject json = new JSONObject();
        //"interface: "{"wyyisCanInsert":1,"qqyyisCanInsert":1,"kwisCanInsert":0}"
        String temp = ConfigManager2.getInstance().getString(KGConfigKeys.importSonglistRivalEntry);
        try {
            if (TextUtils.isEmpty(temp)) {
                json.put("status", 0);
            } else {
                json.put("status", 1);
                String[] status = temp.split(",");
                // The config must hold exactly three comma-separated integers, in the order of the
                // three data keys. "1,1,0" gives status 1 plus data, while "0,0,0" or a different
                // count gives status 0.
                if (status.length == 3) {
                    int wyystatus = Integer.parseInt(status[0]);
                    int qqstatus = Integer.parseInt(status[1]);
                    int kwstatus = Integer.parseInt(status[2]);
                    if (wyystatus == 0 && qqstatus == 0 && kwstatus == 0) {
                        json.put("status", 0);
                    } else {
                        JSONObject data = new JSONObject();
                        data.put("wyyisCanInsert", wyystatus);
                        data.put("qqyyisCanInsert", qqstatus);
                        data.put("kwisCanInsert", kwstatus);
                        json.put("data", data);
                    }

                } else {
                    json.put("status", 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("zhpu_ii", "json " + json.toString());
        }
        return json.toString();
    }

    private void refreshState() {
    }

    /**
     * 获取关注列表并返回给网页
     */
    private void handleGetFollowList(String params) {

        // This asks for 100 entries in one request. Only the user ids are forwarded, and entries
        // or ids that are null are skipped.
        Subscription subscription = RelationApi.getFollowList(1, 100, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RelationListEntity>() {
                       @Override
                       public void call(RelationListEntity relationUserGetListEntity) {
                           List<Long> list = new ArrayList<>();
                           if (relationUserGetListEntity != null && relationUserGetListEntity.isSuccess() && relationUserGetListEntity.getData() != null) {
                               List<RelationUserEntity> lists = relationUserGetListEntity.getData().getLists();
                               if (lists != null) {
                                   for (RelationUserEntity entity : lists) {
                                       if (entity != null && entity.getUserId() != null) {
                                           list.add(entity.getUserId());
                                       }
                                   }
                               }
                           }
                           // An unsuccessful or empty response still forwards an empty list, so
                           // the page always gets a reply.
                           notifyFollowListStatus(list);
                       }
                   }, new Action1<Throwable>() {
                       @Override
                       public void call(Throwable throwable) {
                           if (DebugLog.loggingActive)
                               DebugLog.logErrorWithTag(TAG, "handleGetFollowList error:" + throwable);
                           // 1.模拟处理回调,返回给网页
                           notifyFollowListStatus(new ArrayList<Long>());
                       }
                   }
                );
        // Stored so that onDestroy can cancel the request if the page goes away first.
        addSubscription(subscription);
    }

    private void handleStatusEvent(String params) {
        // Empty params post nothing. Malformed JSON is printed and ignored.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            int status = jsonObject.optInt("status");
            // Only JSONException is caught, so this line needs a non-null fragment. The event
            // carries the status together with the fragment's hashCode.
            EventBus.getDefault().post(new Range(status, fragment.hashCode()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void postPlaceholderEvent() {
        // Posts a new empty PlaceholderData on each call.
        EventBus.getDefault().post(new PlaceholderData());
    }

    private void handleSetStatus(String params) {
    }

    /**
     * The message reaches onJsEvent on the UI thread, and only when the callback is an
     * IKugouTingWebCallback.
     */
    private void dispatchJsEvent(final String message) {
        if (callback instanceof IKugouTingWebCallback) {
            final IKugouTingWebCallback webCallback = (IKugouTingWebCallback) callback;
            fragment.runOnUITread(new Runnable() {
                @Override
                public void run() {
                    webCallback.onJsEvent(message);
                }
            });
        }
    }


    private String handleRecentCount(String action) {
        try {
            JSONObject params = new JSONObject(action);
            // A missing "count" means 0.
            int count = params.optInt("count", 0);
            // The recorder finishes the given number of recent fragments, so 0 asks it to finish
            // none.
            FlexoWebRecorder.getInstance().finishRecentFragments(count);
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return "";
    }

    private String getEmptyResult() {
        return "";
    }

    /**
     * 显示 Toast 弹窗
     */
    private void showToastMessage(String args) {
        try {
            JSONObject jsonObject = new JSONObject(args);
            final String message = jsonObject.optString("msg");
            int msgType = jsonObject.optInt("type");
            // Only type 1 gives a long toast. Any other or missing type gives a short one.
            final boolean isLongType = (msgType == 1);
            // An empty message or a missing fragment shows nothing.
            if (!ImageUrlUtils.isEmpty(message) && fragment != null) {
                fragment.runOnUITread(new Runnable() {
                    @Override
                    public void run() {
                        if (isLongType) {
                            fragment.showToastLong(message);
                        } else {
                            fragment.showToast(message);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each key is put in turn. If one put throws, the flags set before it are still returned.
     */
    private String getShoppingAppsStatus() {
        JSONObject json = new JSONObject();
        try {
            // Each key is 1 if that package is installed and 0 otherwise.
            json.put("tmall", SystemUtils.isAppInstalled("com.tmall.wireless") ? 1 : 0);
            json.put("taobao", SystemUtils.isAppInstalled("com.taobao.taobao") ? 1 : 0);
            json.put("jd", SystemUtils.isAppInstalled("com.jingdong.app.mall") ? 1 : 0);
            json.put("pdd", SystemUtils.isAppInstalled("com.xunmeng.pinduoduo") ? 1 : 0);
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }

        return json.toString();
    }

    private void handleCallbackName(String params) {
        try {
            JSONObject object = new JSONObject(params);
            // An empty callback name posts nothing. Malformed JSON is printed and ignored.
            String callbackFunction = object.optString("callback");
            if (!ImageUrlUtils.isEmpty(callbackFunction)) {
                EventBus.getDefault().post(new NameHolder(callbackFunction));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns {"status":1} after setting the clip. It returns {"status":0} when the clipboard
     * service is missing or when anything throws, including malformed JSON.
     */
    private String copyToClipboard(String params) {
        try {
            JSONObject paramsJson = new JSONObject(params);
            String value = paramsJson.optString("value");
            // A null fragment or context throws inside the try and ends in a false status.
            ClipboardManager manager = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager != null) {
                manager.setPrimaryClip(ClipData.newPlainText(null, value));
                return buildStatusJson(true);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return buildStatusJson(false);
    }

    private void handleHideTitleBar(String params) {
        try {
            boolean hide = true;
            // The default is to hide. "hide" wins over "status", and only the value 1 hides: {}
            // hides, {"hide":0} shows, {"status":0} shows.
            if (!TextUtils.isEmpty(params)) {
                JSONObject paramsJson = new JSONObject(params);
                if (paramsJson.has("hide")) {
                    hide = paramsJson.optInt("hide", 1) == 1;
                } else if (paramsJson.has("status")) {
                    hide = paramsJson.optInt("status", 1) == 1;
                }
            }
            // Fragments that are not an AbsBaseFlexoWebFragment ignore the command.
            if (fragment instanceof AbsBaseFlexoWebFragment) {
                ((AbsBaseFlexoWebFragment) fragment).setHideTitleBar(hide);
            }
        } catch (JSONException e) {
            // Unparsable params fall back to hiding the title bar.
            if (fragment instanceof AbsBaseFlexoWebFragment) {
                ((AbsBaseFlexoWebFragment) fragment).setHideTitleBar(true);
            }
        }

    }

    /**
     * Any failure reports status 0 and error code -1 with the throwable's message. A null
     * throwable gives an empty message.
     */
    private Action1<Throwable> createFocusErrorHandler(final int focusType, final long focusUserId) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                notifyFocusFriendStatus(focusType, focusUserId, 0, -1,
                        throwable == null ? "" : throwable.getMessage());
            }
        };
    }

    private Action1<RelationActionEntity> createFocusResultHandler(final int focusType, final long focusUserId) {
        return new Action1<RelationActionEntity>() {
            @Override
            public void call(RelationActionEntity response) {
                // A null response is reported as status 0, error code -1 and an empty message.
                int status = response != null && response.isSuccess() ? 1 : 0;
                // A successful response still passes on its own error code and message, so the
                // page sees exactly what the server returned.
                int errorCode = response != null ? response.getErrorCode() : -1;
                String errorMesg = response != null ? response.getError() : "";
                notifyFocusFriendStatus(focusType, focusUserId, status, errorCode, errorMesg);
            }
        };
    }

    /**
     * Calls parseSongList with sendPK false, so the fixed play source id is always set. The result
     * can still be null.
     */
    private List<KGMusic> parseSongListOrEmpty(String response) {
        return parseSongList(response, false);
    }

    /**
     * Opens the url in a contribute web fragment with a fresh, empty bundle. An empty url opens
     * nothing.
     */
    private void openContributeWebPage(String params) {
        // Without a network nothing is opened and the page receives no reply.
        if (!NetworkUtils.checkNetworkAvailable(fragment.getContext())) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.optString("url");
            jsonObject.optInt("show_progress");
            if (!ImageUrlUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                KugouWebUtils.openContributeKGFelxoWebFragment(fragment.getContext(), bundle, url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

   /**
    * Builds songs from a page message. Returns null for empty input, an empty array or any parse
    * error, and never an empty list; the play source id is set even when the result is null.
    */
   private List<KGMusic> parseSongList(String info, boolean sendPK) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy2Arg(info, sendPK, this, 18245021344783L);
         if (proxyResult.isSupported) {
            return (List<KGMusic>) proxyResult.result;
         }
      }

      if (TextUtils.isEmpty(info)) {
         return null;
      }

      String sourcePath = "";
      if (fragment != null) {
         sourcePath = fragment.getSourcePath();
      }

      try {
         JSONObject jObj = new JSONObject(info);
         // getString throws when info is missing, and the outer catch then makes the method return
         // null.
         String curInfo = jObj.getString("info");
         // The "info" field holds a JSON array encoded as a string, so it is parsed a second time
         // here.
         JSONArray ja = new JSONArray(curInfo);
         List<KGMusic> list = new ArrayList<KGMusic>();
         int size = ja.length();

         String isFromH5PageUrl = jObj.optString("isFromH5PageUrl");
         String sendKPISource = jObj.optString("sendKPISource");

         int sourceId = jObj.optInt("sourceId", -1);
         // The page's sourceId is used only when sendPK is set and the field is present; otherwise
         // the fixed fallback id applies.
         if (sendPK && sourceId != -1) {
            EnvManager.setPlaySourceId(sourceId);
         } else {
            EnvManager.setPlaySourceId(2006);
         }
         // setSourceType runs before the loop, so every song in this message uses the sourceType
         // derived from the same KPI source.
         setSourceType(sendKPISource);
         String pageTitle = "";
         if (!TextUtils.isEmpty(isFromH5PageUrl)) {

            // String.split drops trailing empty strings, and an all-slash url yields an empty
            // array, leaving pageTitle empty.
            String[] url = isFromH5PageUrl.split("/");
            // last non-empty path segment of the page url
            if (url != null && url.length > 0) {
               for (int i = url.length - 1; i >= 0; i--) {
                  if (!TextUtils.isEmpty(url[i])) {
                     pageTitle = url[i];
                     break;
                  }
               }
            }

            // The first matching category word wins; a segment matching none is kept verbatim as
            // the path suffix.
            if (pageTitle.contains("歌单")) {
               pageTitle = "歌单";
            } else if (pageTitle.contains("专辑")) {
               pageTitle = "专辑";
            } else if (pageTitle.contains("排行榜")) {
               pageTitle = "排行榜";
            }

            // sourcePath gets the category word or the last url segment appended, and every song
            // in the list is tagged with it.
            sourcePath = MediaPaths.newPathBuilder()
                  .append2(sourcePath)
                  .append2(pageTitle).build();
         }

         int specialId = jObj.optInt("specialId");
         String globalSpecialIdAndPlayListId =
               jObj.optString("global_collection_id");

         String listName = null;
         // listName stays null for other page titles, so the switch below sets a null list name
         // for them.
         if ("歌单".equals(pageTitle) || "专辑".equals(pageTitle)) {
            listName = jObj.optString("listName");
         }
         // An empty array skips to the null return below.
         if (size > 0){
            for (int i = 0; i < size; i++) {

               JSONObject jo = ja.getJSONObject(i);
               KGMusic song = new KGMusic();

               // getSourceTypeCode maps the KPI code to "1", "3", "4" or "5", codes that differ
               // from the sourceType numbers.
               song.setSourceType(getSourceTypeCode(sendKPISource));

               String filename = "";
               if (jo.has("filename")) {
                  filename = ImageUrlUtils.formatFileName(jo.getString("filename"));
               }
               // The bracketed file name is split into title and artist. A missing filename parses
               // the empty string.
               SongFileName songFileName = FileNameParser.parseBracketTitle(filename);
               song.setSongName(songFileName.getTitle());
               song.setArtistName(songFileName.getArtist());
               long fileSize = 0L;
               if (jo.has("filesize")) {
                  fileSize = jo.getLong("filesize");
                  song.setSize(fileSize);
               }

               if (jo.has("hash")) {
                  String hash = jo.getString("hash");
                  song.setHashValue(hash);
               }

               //设置质量
               song.setQuality(300);
               // Quality is always 300; bitrate is overwritten only when present.
               if (jo.has("bitrate")) {
                  song.setBitrate(jo.getInt("bitrate"));
               }

               if (jo.has("duration")) {
                  // Duration arrives in seconds and is scaled by 1000, so 245 is stored as 245000.
                  long duration = jo.getLong("duration");
                  song.setDuration(duration * 1000);
               }

               if (jo.has("mvhash")) {
                  String mvhash = jo.getString("mvhash");
                  song.setMvHashValue(mvhash);
               }

               // optInt stores 0 when the key is absent, while the has() checks above leave the
               // setter uncalled.
               song.setM4aSize(jo.optInt("m4afilesize"));

               if (jo.has("320hash")) {
                  song.setHash320(jo.getString("320hash"));
               }

               if (jo.has("320filesize")) {
                  song.setSize320(jo.getInt("320filesize"));
               }
               if (jo.has("sqhash")) {
                  song.setSqHash(jo.getString("sqhash"));
               }
               song.setSqSize(jo.optInt("sqfilesize"));
               song.setHashHigh(jo.optString("hash_high"));
               song.setSizeHigh(jo.optLong("filesize_high"));
               song.setPrivilegeHigh(jo.optLong("privilege_high"));
               song.setFeeType(jo.optInt("feetype"));
               song.setAlbumId(jo.optString("album_id"));
               // album_source and listId come from the outer object, so every song in the list
               // gets the same value.
               song.setAlbumSource(jObj.optInt("album_source"));
               song.setDownloadCoupon(jo.optString("download_coupon_id"));

               song.setAudition(jo.optInt("audition"));

               if (jo.has("mixId")) {
                  song.setMixId(jo.optLong("mixId"));
               }

               // Only album sources, sourceType 24, copy listId from the outer object.
               if (sourceType == 24) {
                  song.setListId(jObj.optInt("listId"));
               }

               //购买来源
               song.setBuySource(16);
               song.setSourcePath(sourcePath);

               song.setSpecialId(specialId);
               song.setGlobalCollectionId(globalSpecialIdAndPlayListId);

               // Rank lists, sourceType 23, and singles leave the list name and play source unset
               // in this switch.
               switch (sourceType) {

                  case 2:
                     song.setListName(listName);
                     song.playSource = 1013;
                     break;

                  case 24:
                     song.setListName(listName);
                     song.playSource = 1017;
                     break;
               }

               // This runs after the switch, so with no KPI source a type of 1 tags the song as in
               // case 2 and overrides what the switch set.
               if (TextUtils.isEmpty(sendKPISource)) {
                  if (1 == jObj.optInt("type")) {
                     song.setListName(listName);
                     song.playSource = 1013;
                  }
               }

               // A privilege failure is caught per song, so the song is still added.
               try {
                  song.setPrivileges(jo.optInt("privilege"), jo.optInt("320privilege"), jo.optInt("sqprivilege"));
                  if (DebugLog.DEBUG) {
                     DebugLog.v("inflateKGSong", "privilege:" + song.getPrivilege());
                  }
               } catch (Exception e) {
                  if (DebugLog.DEBUG) {
                     DebugLog.i("inflateKGSong", Log.getStackTraceString(e));
                  }

               }

               // These hooks run after every field is set, so they see the full song and may
               // overwrite any of it.
               MusicPkgFeeUtilsV3.jsonMusicpackAdvance(jo,song);
               MusicTransformRegistry.transform(song, jo);

               list.add(song);
            }
            // An empty array skips this return and reaches the null return at the end.
            return list;
         }
      } catch (Exception e) {
         DebugLog.printException(e);
      }
      return null;
   }

   private String buildStatusJson(int status) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(status, this, 18133352193549L);
         if (proxyResult.isSupported) {
            return (String) proxyResult.result;
         }
      }
      try {
         // Yields {"status":n}; the empty string is returned only on JSONException.
         return new JSONObject().put("status", status).toString();
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return "";
   }

   private Initiator createInitiator(String path) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(path, this, 18455474745864L);
         if (proxyResult.isSupported) {
            return (Initiator) proxyResult.result;
         }
      }
      // fragment must be non-null here.
      Initiator init = Initiator.fromSpec(fragment.getPageKey()).withValue(path);
      if (callback != null) {
         String parmatersurl = callback.getSessionId();
         // The session id is cut at the first "?", so "a/b?x=1" becomes "a/b"; detail stays unset
         // when callback is null.
         if (!TextUtils.isEmpty(parmatersurl) && parmatersurl.contains("?")) {
            String[] splitUrl = parmatersurl.split("\\?");
            if (splitUrl.length > 1) {
               parmatersurl = splitUrl[0];
            }
         }
         init.detail = parmatersurl;
      }
      return init;
   }

   private void openUserInfo(String message) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 18498424419338L).isSupported) {
         return;
      }
      try {
         // Integer.MIN_VALUE marks an absent userid, so a page sending exactly that value is
         // ignored too.
         long userId = new JSONObject(message).optLong("userid", -2147483648L);
         if (userId == -2147483648L) {
            return;
         }
         UserInfoFragment.Companion companion = UserInfoFragment.Companion;
         AbsFrameworkFragment host = fragment;
         // Falls back to the current fragment when this logic has none.
         companion.startUserInfo(host == null ? com.zaltatro.common.base.AgreementPageLauncher.getCurrentFragment() : host, userId);
      } catch (JSONException e) {
         DebugLog.printException(e);
      }
   }

   private void postBannerState(String message) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(message, this, 18034567944206L);
         if (proxyResult.isSupported) {
            return;
         }
      }
      try {
         JSONObject jsonObject = new JSONObject(message);
         int hasBanner = jsonObject.optInt("hasBanner");
         // A missing height reads as 0.
         double height = jsonObject.optDouble("height", 0);
         boolean canSwipe = jsonObject.optBoolean("canSwipe");
         int countInfomation;
         // 1 when swipeable with a banner, 2 when swipeable without, 0 whenever swiping is off.
         if (canSwipe) {
            countInfomation = 1 == hasBanner ? 1 : 2;
         } else {
            countInfomation = 0;
         }
         CountRatioPair pair = new CountRatioPair(countInfomation, height);
         // Posted sticky so a subscriber registering later still receives the last state.
         EventBus.getDefault().postSticky(pair);
      } catch (JSONException e) {
         DebugLog.printException(e);
      }


   }

   private void notifyWebType(String message) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 17922898792972L).isSupported) {
         return;
      }
      try {
         final int type = new JSONObject(message).optInt("type", -1);
         if (callback instanceof IKugouTingWebCallback) {
            final IKugouTingWebCallback tingCallback = (IKugouTingWebCallback) callback;
            // The type change is delivered on the UI thread; fragment must be non-null when
            // callback is the ting type.
            fragment.runOnUITread(new Runnable() {
               @Override
               public void run() {
                  tingCallback.setMode(type);
               }
            });
         }
      } catch (JSONException e) {
         DebugLog.printException(e);
      }
   }

   private void postSwipeState(String message) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 17832704478223L).isSupported) {
         return;
      }
      try {
         // A missing canSwipe posts false.
         boolean canSwipe = new JSONObject(message).optBoolean("canSwipe");
         EventBus.getDefault().postSticky(new FlagHolder(canSwipe));
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   private String encryptData(String message) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(message, this, 17897128988686L);
         if (proxyResult.isSupported) {
            return (String) proxyResult.result;
         }
      }
      String data;
      try {
         data = new JSONObject(message).optString("data");
      } catch (JSONException e) {
         DebugLog.printException(e);
         data = null;
      }
      JSONObject object = new JSONObject();
      // A malformed message is treated like missing data and answered with status "0" and empty
      // data; status values are strings, not numbers.
      if (TextUtils.isEmpty(data)) {
         try {
            object.put("status", "0");
            object.put("data", "");
         } catch (JSONException e) {
            DebugLog.printException(e);
         }
      } else {
         try {
            object.put("data", ParamCrypto.encrypt(data,
                  ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppRsa)));
            object.put("status", "1");
         } catch (JSONException e) {
            DebugLog.printException(e);
         }
      }
      return object.toString();
   }

   private String handleNotClose(String message) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(message, this, 17961553499149L);
         if (proxyResult.isSupported) {
            return (String) proxyResult.result;
         }
      }
      // Returns {"status":"1"} for any input, including malformed JSON.
      try {
         new JSONObject(message).optInt("isNotClose", 0);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      JSONObject object = new JSONObject();
      try {
         object.put("status", "1");
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return object.toString();
   }

   private void jumpByActionUrl(String message) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 17798344739343L).isSupported) {
         return;
      }
      try {
         // actionUrl is base64-decoded before it is parsed as JSON. An undecodable value fails the
         // parse and is printed.
         String jumpStr = WebViewBridgeCommands.decodeBase64(new JSONObject(message).optString("actionUrl"));
         if (DebugLog.DEBUG) {
            DebugLog.v("jump-log", "jump str:" + jumpStr);
         }
         // The decoded action url must itself be JSON; without an "android" key nothing happens.
         JSONObject object = new JSONObject(jumpStr);
         if (!object.has("android")) {
            return;
         }
         JSONObject androidObject = object.getJSONObject("android");
         // With a cmd it is dispatched through superCall, with the param when given; otherwise the
         // whole android object goes to WebViewBridgeCommands.
         if (androidObject.has("cmd")) {
            int cmd = androidObject.optInt("cmd");
            if (androidObject.has("param")) {
               // The nested call goes through the proxy hook, the permission check and the bridge
               // manager again, like any command from the page.
               superCall(cmd, androidObject.optString("param"));
            } else {
               superCall(cmd);
            }
         } else {
            WebViewBridgeCommands.handleJsCommand(androidObject.toString(), fragment);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   private void finishTopFragment() {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 18111877357064L);
         if (proxyResult.isSupported) {
            return;
         }
      }
      List<WeakReference<AbsBaseFlexoWebFragment>> fragments =
            FlexoWebRecorder.getInstance().getFragments();
      // The last weak reference must still hold its fragment, because get() is dereferenced
      // directly.
      if (EmptyChecks.isNotEmpty(fragments)) {
         // The last recorded fragment is the top one.
         fragments.get(fragments.size() - 1).get().finishWithoutAnimation();
      }
   }

   private void startLoader() {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 17914308858378L);
         if (proxyResult.isSupported) {
            return;
         }
      }
      // Each call replaces the previous reporter.
      audioHelper = new ThirdLoginStatusReporter(callback);

      // The status is pushed at once, so the page gets it within the same command.
      audioHelper.pushLoginStatus();
   }

   private void finishCurrentPage() {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 18184891802121L);
         if (proxyResult.isSupported) {
            return;
         }
      }
      if (fragment == null) {
         return;
      }
      // Outside MediaActivity in main mode the whole activity is finished; otherwise only the
      // fragment.
      if (!(fragment.getActivity() instanceof MediaActivity) && com.zaltatro.common.base.AgreementPageLauncher.isMainMode()){
         fragment.getActivity().finish();
      } else {
         fragment.finishWithoutAnimation();
      }
   }

   private void handleWebResult(String message) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 17789754804749L).isSupported) {
         return;
      }
      // The fragment gets the raw message before parsing, even when parsing then fails.
      if (fragment instanceof KGFelxoWebFragment) {
         ((KGFelxoWebFragment) fragment).setAccountId(message);
      }
      if (!TextUtils.isEmpty(message)) {
         try {
            JSONObject object = new JSONObject(message);
            object.optInt("status");
            object.optInt("error_code");
            String errorMsg = object.optString("error_msg");
            // With close_webview 1, error_msg is shown and the page closed; the activity is
            // finished too when the fragment has no delegate.
            if (object.optInt("close_webview", 0) == 1) {
               // The toast uses this.context, and the message may be empty.
               ToastUtil.show(context, errorMsg);
               fragment.finish();
               // A fragment with no delegate sits alone in its activity, so the activity is
               // finished as well.
               if (fragment.getDelegate() == null) {
                  fragment.getActivity().finish();
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
   }

   private void handleLoadingState(String jsonStr) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(jsonStr, this, 18442589843469L);
         if (proxyResult.isSupported) {
            return;
         }
      }
      try {
         JSONObject object = new JSONObject(jsonStr);
         int isShow = object.optInt("isShow");
         // Type defaults to 1 and loadingMode to 2 when absent.
         int type = object.optInt("type", 1);
         // Fragments that are not a KGFelxoWebFragment ignore the command.
         if (fragment instanceof KGFelxoWebFragment) {
            // Type 4 changes only the loading mode, type 1 changes both visibility and mode, and
            // any other type changes only visibility.
            if (4 != type) {
               ((KGFelxoWebFragment) fragment).changeLoadingState(isShow == 1, true);
            }
            if (type == 1 || type == 4) {
               ((KGFelxoWebFragment) fragment).changeLoadingMode(object.optInt("loadingMode", 2));
            }
         }
      } catch (JSONException e) {
         DebugLog.printException(e);
      }
   }

   /**
    * 关闭页面
    */
   private void finishIfAlive() {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 18180596834824L);
         if (proxyResult.isSupported) {
            return;
         }
      }
      if (fragment != null && fragment.isAlive()) {
         fragment.getActivity().finish();
      }
   }

   private void handleTicketClose(String message) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(message, this, 17910013891081L);
         if (proxyResult.isSupported) {
            return;
         }
      }
      try {
         JSONObject jO = new JSONObject(message);
         int closePager = jO.optInt("close");
         String ticket = jO.optString("ticket");
         // The ticket is stored unless close is 1; once the JSON parses, the page closes in every
         // case.
         if (1 != closePager && fragment instanceof KGFelxoWebFragment) {
            ((KGFelxoWebFragment) fragment).setPendingAccountName(ticket);
         }

         fragment.finish();
         if (fragment.getDelegate() == null) {
            fragment.getActivity().finish();
         }

      } catch (JSONException e) {
         DebugLog.printException(e);
      }

   }

   private void uploadAppLog(String message) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(message, this, 18412525071886L);
         if (proxyResult.isSupported) {
            return;
         }
      }
      String auth_token = null;
      int fid = 0;
      try {
         JSONObject jsonObject = new JSONObject(message);
         auth_token = jsonObject.optString("auth_token");
         fid = jsonObject.optInt("fid", 0);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      // Runs only if the token authorizes the callback url; a malformed message leaves the token
      // null and fid 0.
      if (com.zaltatro.android.app.flexowebview.utils.MobileCallAuthUtil
            .isAuthorized(callback.getCurrentUrl(), auth_token)) {
         final int fidValue = fid;
         if (DebugLog.DEBUG) {
            DebugLog.e(TAG, "uploadAppLog-Auth succ, fid: " + fidValue);
         }
         // The upload runs on the background executor, off the calling thread.
         ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
               // The fid is sent as text, with the fixed arguments true and 7 passed unchanged.
               FeedbackLogHelper.uploadAttachment(String.valueOf(fidValue), true, 7);
            }
         });
      } else {
         if (DebugLog.DEBUG) {
            DebugLog.e(TAG, "uploadAppLog-Auth fail");
         }
      }

   }

   private void handleBackType(String message) {
      int back = 0;
      boolean isStack = false;
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(message, this, 18189186769418L);
         if (proxyResult.isSupported) {
            return;
         }
      }
      try {
         JSONObject jsonObject = new JSONObject(message);
         back = jsonObject.optInt("type");
         int iserror = jsonObject.optInt("isError", 0);
         isStack = jsonObject.optBoolean("isStack");
         int scheme = jsonObject.optInt("openType");
      } catch (JSONException e) {
         // malformed input falls through to the default close below
      }
      // isStack takes precedence over type. Types 2, 5 and 7 behave the same; any other type,
      // including 0 from a missing key, goes to finishIfAlive.
      if (isStack) {
         fragment.finishWithAnimation();
      } else if (back == 1) {
         fragment.finishWithoutAnimation();
      } else if (back == 2) {
         finishCurrentPage();
      } else if (5 == back) {
         finishCurrentPage();
      } else if (7 == back) {
         finishCurrentPage();
      } else {
         finishIfAlive();
      }

   }

   private void uploadFeedbackLog(String message) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(message, this, 18408230104589L);
         if (proxyResult.isSupported) {
            return;
         }
      }
      String auth_token = null;
      // Defaults when absent or malformed: fid 0, type 0, subtype -1.
      int subType = -1;
      int type = 0;
      int fid = 0;
      try {
         JSONObject jsonObject = new JSONObject(message);
         auth_token = jsonObject.optString("auth_token");
         fid = jsonObject.optInt("fid", 0);
         type = jsonObject.optInt("type", 0);
         subType = jsonObject.optInt("subtype", -1);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      if (com.zaltatro.android.app.flexowebview.utils.MobileCallAuthUtil
            .isAuthorized(callback.getCurrentUrl(), auth_token)) {
         // Copied into finals so the background task can capture them.
         final int fidValue = fid;
         final int typeVal = type;
         final int subType2 = subType;
         if (DebugLog.DEBUG) {
            DebugLog.e(TAG, "uploadFeedbackLog-Auth succ, fid: " + fidValue);
         }
         ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
               // The task captures fid, type and subtype as they were when it was queued.
               FeedbackLogHelper.updateFeedbackData(String.valueOf(fidValue), typeVal, subType2);
            }
         });
      } else {
         if (DebugLog.DEBUG) {
            DebugLog.e(TAG, "uploadAppLog-Auth fail");
         }
      }
   }

   /**
    * Apart from the proxy check this does nothing.
    */
   private void probeSwordSupport() {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 18339510626829L);
         if (proxyResult.isSupported) {
            return;
         }
      }
   }
    private ThirdLoginStatusReporter thirdLoginStatusReporter;
    private HashMap<Integer, Integer> codeMap = new HashMap<>();

    private String getAppInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18141942128143L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The app info here is the play status returned by getPlayStatus.
        return getPlayStatus();
    }

    /**
     * Only queries the proxy hook, and the result is discarded.
     */
    private void emptyHook() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 18343805594126L).isSupported;
        }
    }

    private String getPageData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 17721035326989L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        IKugouBaseWebCallback webCallback = callback;
        // With no callback attached, the page data is null.
        return webCallback == null ? null : webCallback.getPageData();
    }

    /**
     * 从WebView启动一个新的WebView
     */
    private String openWebPage(String webJson) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(webJson, this, 17948668597258L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject obj = new JSONObject(webJson);
            // A missing url becomes an empty string. anim defaults to 1, and swiping is enabled
            // only when anim is exactly 1.
            String url = obj.optString("url");
            int anim = obj.optInt("anim", 1);
            boolean canSwipe = anim == 1;
            // The new page opens in its own activity with a transparent full-page flag, and
            // swiping follows anim.
            Intent intent = new Intent(fragment.getContext(), KGFlexoWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putBoolean("extra_full_page_transparent", true);
            bundle.putBoolean("canSwipe", canSwipe);
            intent.putExtras(bundle);
            fragment.startActivity(intent);

        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        // An empty string is returned whether or not the page was opened.
        return "";
    }

    // 获取提交反馈时需随附的信息
    private String getFeedbackInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18485539516943L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String commonParams = "";
        String loggedParams = "";
        try {
            JSONObject info = new JSONObject(getCommonParams());
            // commonParams is captured before the token is removed, so the returned string still
            // holds the token and only the logged copy drops it. Any exception leaves both strings
            // empty, and the method then returns "".
            commonParams = info.toString();
            // 日志中不输出token
            info.remove("token");
            loggedParams = info.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(TAG, "getFeedbackInfo: " + loggedParams);
        }
        return commonParams;
    }

    /**
     * Opens linkUrl with this.context. An empty url is still passed to openBrowser.
     */
    private void openLink(String param) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(param, this, 18008798140424L).isSupported) {
            return;
        }
        try {
            JSONObject object = new JSONObject(param);
            String linkUrl = object.optString("linkUrl");
            SystemUtils.openBrowser(context, linkUrl);
        } catch (JSONException e) {
            if (DebugLog.loggingActive) {
                DebugLog.reportError(e);
            }
        }
    }

    /**
     * Builds a key-sorted map of app, device and user fields for the page's requests. Any
     * exception is reported and null is returned, so callers must handle null.
     */
    public static Map<String, String> getCommonParams() {
        String thirdOs = "";
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 18489834484744L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        try {
            // A TreeMap keeps the keys in sorted order, so the serialized parameters always come
            // out in the same key order whatever order they are put in.
            Map map = new TreeMap<>();
            long appId = ConfigManager2.getInstance().getLong(CommonConfigKeys.puluAppId);
            int clientVersion = AppInfo2.getVersionCode(AppContext.get());
            StringBuilder builder = new StringBuilder();
            // Each permission that uCantAskMePermissionState reports false for adds its fixed
            // marker text to device_auth, and both markers can appear together.
            if (!KGPermission.uCantAskMePermissionState(AppContext.get(), "android.permission.READ_PHONE_STATE")) {
                builder.append("#\u65e0\u8bbe\u5907\u4fe1\u606f\u6743\u9650#");
            }
            if (!KGPermission.uCantAskMePermissionState(AppContext.get(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                builder.append("#\u65e0\u5b58\u50a8\u6743\u9650#");
            }
            map.put("appid", String.valueOf(appId));
            map.put("clientver", String.valueOf(clientVersion));
            // Client time is sent in whole seconds; for example 12345678 ms becomes "12345".
            map.put("clienttime", "" + System.currentTimeMillis() / 1000L);
            map.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
            map.put("mid", SystemUtils.getMid(AppContext.get()));
            // imei holds the encrypted imei as returned, while imeicrypt holds the toString of a
            // second encryption of the same value.
            map.put("imei", EncryptUtils.encrypt(SystemUtils.getImei(AppContext.get())));
            map.put("iscrash", "2");
            map.put("device_auth", builder.toString());
            map.put("plat", SystemUtils.getPlatform(AppContext.get()));
            map.put("mode", SystemUtils.getDeviceModel());
            map.put("version", String.valueOf(SystemUtils.getVersionCode(AppContext.get())));
            String imei = SystemUtils.getImei(AppContext.get());
            map.put("imsikey", ClientInfo.getImsiKey(AppContext.get()));
            map.put("imeicrypt", EncryptUtils.encrypt(imei).toString());
            map.put("nettype", NetworkUtils.getNetworkType(AppContext.get()));
            map.put("sys", SystemUtils.getSystemVersion());
            map.put("preversion", String.valueOf(SettingPrefs.getInstance().getVersionCode()));
            map.put("user_id", String.valueOf(EnvManager.getUserId()));
            map.put("deviceid", SystemUtils.getDeviceId());
            // The token is included here. Only the debug log copy below removes it.
            map.put("token", EnvManager.getToken());
            map.put("viptype", "" + EnvManager.getVipType());
            map.put("flowtype", "");
            map.put("patchid", PatchUtil.getPatchVersion());
            map.put("isjailbreak", String.valueOf(0));
            String cpuAbi = SystemUtils.getCpuAbi();
            // Only the two known ABIs get a tag: armeabi-v7a gives "32bit", arm64-v8a gives
            // "64bit", and any other ABI gives an empty string.
            map.put("package_tag", "armeabi-v7a".equals(cpuAbi) ? "32bit" : "arm64-v8a".equals(cpuAbi) ? "64bit" : "");
            String thirdOsVersion = SystemUtils.getHmosInfo();
            // There are three outcomes. A non-empty Harmony version gives third_os "harmony" with
            // that version. An empty version on a device that isHarmonyOs still reports "harmony"
            // with version "unknown". Otherwise both values are empty.
            if (TextUtils.isEmpty(thirdOsVersion)) {
                if (!com.zaltatro.shortvideo.media.api.utils.SystemUtils.isHMOS()) {
                    thirdOsVersion = "";
                } else {
                    thirdOsVersion = "unknown";
                    thirdOs = "harmony";
                }
            } else {
                thirdOs = "harmony";
            }
            map.put("third_os", thirdOs);
            map.put("third_osver", thirdOsVersion);
            map.put("gitversion", AppInfo2.getGitVersion());
            map.put("sword_patchid", "0");
            StringBuffer buffer = new StringBuffer();
            LibraryId[] libraryIds = LibraryId.values();
            // Only libraries with a version above zero are listed, each as tag_version followed by
            // a comma, so the string keeps a trailing comma. For example, tag "a" at version 3 and
            // tag "b" at version 0 give "a_3,". If no library qualifies, the string is empty.
            for (LibraryId libraryId : libraryIds) {
                int soVersion = SoManager.getSoVersion(libraryId.getKey());
                if (soVersion > 0) {
                    buffer.append(libraryId.getTag());
                    buffer.append("_");
                    buffer.append(soVersion);
                    buffer.append(",");
                }
            }
            map.put("soversion", buffer.toString());
            if (DebugLog.loggingActive) {
                // 日志中不输出token
                Map loggedMap = new TreeMap<>(map);
                loggedMap.remove("token");
                DebugLog.logDebugWithPrefix("log.test.sug.add", new Gson().toJson(loggedMap));
            }
            return map;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return null;
        }
    }

    /**
     * 按browser字段分发网页发来的浏览器命令
     *
     * @param browserCmd
     */
    private void dispatchBrowserCommand(String browserCmd) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(browserCmd, this, 18094697487372L).isSupported) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(browserCmd);
            // A missing browser field defaults to 0 and, like 4, 6 and every other unlisted value,
            // ends in openUrl. Value 12 is deliberately ignored. In every branch the whole raw
            // JSON is passed on, not just the url field.
            int browser = jsonObj.optInt("browser", 0);
            int isClose = jsonObj.optInt("isClose", 0);
            String commandUrl = jsonObj.optString("url");
            // Any exception thrown by a handler, including a JSON parse failure, is reported and
            // the command is dropped.
            if (browser == 1) {
                callback.runScript(browserCmd);
            } else if (browser == 2) {
                callback.callJs(browserCmd);
            } else if (browser == 3) {
                callback.showDialog(browserCmd);
            } else if (browser == 4) {
                openUrl(browserCmd);

            } else if (browser == 5) {
                callback.setCallbackUrl(browserCmd);
            } else if (browser == 6) {
                openUrl(browserCmd);

            } else if (browser == 12) {
                // browser为12时不做处理

            } else if (browser == 13 || browser == 14
                    || browser == 17 || browser == 16) {
                WebCommandDispatcher.dispatchAction(fragment, browserCmd, browser, isClose);
            } else {
                openUrl(browserCmd);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * Every caller shares the stack returned here, including the static returnStatus path used by
     * WebBackClickHandler.
     */
    public static Stack<String> getHistory() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 18438294876172L);
            if (result.isSupported) {
                return (Stack) result.result;
            }
        }
        // The history stack is created on first use and is shared by all instances through this
        // static field.
        if (urlHistory == null)
            urlHistory = new Stack<String>();
        return urlHistory;
    }


    /**
     * 打开URL
     *
     * @param urlDatas
     */
    private void openUrl(String urlDatas) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(urlDatas, this, 18098992454669L).isSupported) {
            return;
        }
        // The banner flag is added before the tablet check so that both the tablet path and the
        // fallback path see it. If the data cannot be parsed, the original string is used
        // unchanged.
        if (fromSearchBanner) {
            try {
                JSONObject obj = new JSONObject(urlDatas);
                obj.put("fromsearchbanner", fromSearchBanner);
                urlDatas = obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // On a tablet layout, a non-empty url in a fragment that is not the dialog web fragment
        // opens KGFelxoWebFragment through the settings wrapper and returns. All other cases,
        // including a parse failure, fall through to callback.setUserAgent with the full JSON.
        if (app.util.DisplayUtils.isTabletLayout() && fragment != null) {
            try {
                JSONObject obj = new JSONObject(urlDatas);
                String url = obj.optString("url");
                String title = obj.optString("title");
                if (!TextUtils.isEmpty(url)) {
                    if (!(fragment instanceof DialogKGFelxoWebFragment)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_title", title);
                        bundle.putString("web_url", url);
                        bundle.putBoolean("felxo_fragment_has_playing_bar", false);
                        bundle.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false);
                        SettingMainWrapperFragment.Companion.openWithContent(fragment, KGFelxoWebFragment.class, bundle);
                        return;
                    }
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
        callback.setUserAgent(urlDatas);
    }


    /**
     * Replies with {"status":code}. For example, code 2 gives {"status":2}.
     */
    private String getIdentificationStatus(int code) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(code, this, 18365280431115L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", code);
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag(TAG, "getIdentificationStatus: status=" + code);
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return json.toString();
    }

    private void emptyResetHook() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 18000208205326L).isSupported;
        }
    }

    private void emptyReleaseHook() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 18348100561423L).isSupported;
        }
    }

    private String getLoginStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18124762258955L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // status ^ 1 inverts the network check, so the page gets {"status":0} when the network is
        // available and {"status":1} when it is not.
        int status = checkNetworkAvailable() ? 1 : 0;
        String res = "";
        try {
            res = new JSONObject()
                    .put("status", status ^ 1)
                    .toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    private long optLongValue(JSONObject jObj, String key) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(jObj, key, this, 17772574935561L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        if (jObj != null && !TextUtils.isEmpty(key)) {
            // Numeric values are truncated by longValue, so 3.9 gives 3. String values are parsed,
            // and a missing key, unparsable text, null JSON or an empty key all give 0.
            Object id = jObj.opt(key);
            if (id instanceof Number) {
                return ((Number) id).longValue();
            } else {
                try {
                    return Long.parseLong(jObj.optString(key));
                } catch (Exception ex) {
                    return 0L;
                }
            }
        }
        return 0L;
    }

    /**
     * Maps the page's KPI source to the numeric sourceType that parseSongList and the purchase
     * path read.
     */
    public void setSourceType(String sourceTypeCode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sourceTypeCode, this, 18253611279881L).isSupported) {
            return;
        }
        // An empty or null code sets -1 and then matches none of the branches below. A non-empty
        // code that is not listed leaves sourceType unchanged.
        if (TextUtils.isEmpty(sourceTypeCode)) {
            sourceType = -1;
        }
        if ("single".equals(sourceTypeCode)) {
            sourceType = -1;
        } else if ("album".equals(sourceTypeCode)) {
            sourceType = 24;//专辑ALBUM类型24
        } else if ("special".equals(sourceTypeCode)) {
            sourceType = 2;//歌单collection类型2
        } else if ("rankList".equals(sourceTypeCode)) {
            sourceType = 23;//排行RANK类型23
        }
    }

    public KGMusic[] toMusicArray(List<KGMusic> musicList) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(musicList, this, 18257906247178L);
            if (result.isSupported) {
                return (KGMusic[]) result.result;
            }
        }
        // Null or empty input returns the shared empty constant instead of allocating a new array.
        if (musicList == null || musicList.size() <= 0)
            return new KGMusic[0];
        // Copies the songs one by one, in list order.
        KGMusic[] musics = new KGMusic[musicList.size()];
        for (int i = 0; i < musicList.size(); i++)
            musics[i] = musicList.get(i);
        return musics;
    }

    public String getSourceTypeCode(String sourceTypeCode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sourceTypeCode, this, 18249316312584L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Empty, "single" and any unrecognised code all map to "3". Note that these codes are not
        // the same numbers that setSourceType stores.
        if (TextUtils.isEmpty(sourceTypeCode)) {
            return "3";
        }
        if ("single".equals(sourceTypeCode)) {
            return "3";
        } else if ("album".equals(sourceTypeCode)) {
            return "4";
        } else if ("special".equals(sourceTypeCode)) {
            return "1";
        } else if ("rankList".equals(sourceTypeCode)) {
            return "5";
        }
        return "3";
    }

    /**
     * Turns a login status into the page's type JSON. Status 1 gives {"type":"login"} and 0 gives
     * {"type":"logout"}.
     */
    public String getLoginEvent(int status) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(status, this, 18262201214475L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String type = "";
        NullableText nt = new NullableText();
        // Only 0 and 1 set a type. For other statuses the text stays unset. Exceptions are
        // swallowed, which leaves an empty string.
        switch (status) {
            case 0:
                nt.setText("logout");
                break;
            case 1:
                nt.setText("login");
                break;
            default:
                break;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", nt.getText());
            type = json.toString();
        } catch (Exception e) {
        }
        return type;
    }

    /**
     * Empty input or an empty parse does nothing. Parsing itself sets the play source id and
     * sourceType even when nothing plays.
     */
    public void playMusic(String songJson) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songJson, this, 18223546508298L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(songJson))
            return;
        List<KGMusic> musicList = parseSongListOrEmpty(songJson);
        if (musicList != null && musicList.size() > 0) {
            // If the first parsed song is already the current one, playback only resumes when
            // paused instead of restarting. Otherwise the whole list replaces the queue, starting
            // at index 0.
            if (PlaybackServiceUtil.comparePlaySongAndInputSong(musicList.get(0))) {
                if (!PlaybackServiceUtil.isPlaying()) {
                    PlaybackServiceUtil.play();
                }
            } else {
                // The whole parsed list is queued from index 0 with the fixed -3L and the "82"
                // initiator path. This needs fragment.getContext() to be non-null.
                PlaybackServiceUtil.playAllMusic(
                        context,
                        toMusicArray(musicList), 0,
                        -3L,
                        createInitiator("82"), fragment.getContext().getMusicFeesDelegate());
            }
        }
    }

    public WebViewMenuFactory.MenuItemData createMenuItem(int type, String menuConf) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(type, menuConf, this, 17991618270732L);
            if (result.isSupported) {
                return (WebViewMenuFactory.MenuItemData) result.result;
            }
        }
        // The first MenuItemData argument is not the type itself: types 1 to 5 map to 4, 0, 1, 2
        // and 3. Any other type returns null.
        switch (type) {
            case 1:
                return new WebViewMenuFactory.MenuItemData(4, R.string.web_menu_share, R.drawable.svg_kg_common_ic_share, menuConf);
            case 2:
                return new WebViewMenuFactory.MenuItemData(0, R.string.web_menu_refresh, R.drawable.svg_kg_common_menu_ic_refresh_playlist, menuConf);
            case 3:
                return new WebViewMenuFactory.MenuItemData(1, R.string.web_menu_out_open_url, R.drawable.svg_kg_common_ic_menu_bowser, menuConf);
            case 4:
                return new WebViewMenuFactory.MenuItemData(2, R.string.web_menu_copy_url, R.drawable.svg_kg_common_ic_copy_link, menuConf);
            case 5:
                return new WebViewMenuFactory.MenuItemData(3, R.string.web_menu_history, com.zaltatro.android.R.drawable.ic_identify_identify_menu, menuConf);
            default:
                return null;
        }
    }

    /**
     * Parses the list, which sets the play source id and sourceType as a side effect. Nothing is
     * queued or played.
     */
    public void prefetchMusic(String songJson) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songJson, this, 18236431410189L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(songJson))
            return;
        List<KGMusic> musicList = parseSongListOrEmpty(songJson);
        if (musicList != null) {
            musicList.size();
        }
    }

    /**
     * onResume sends status 1 and type 1, and onPause sends status 0 and type 0, so the page can
     * follow foreground changes.
     */
    public void sendBackgroundEvent(int status, int type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(status, type, this, 18433999908875L).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        String params;
        try {
            json.put("status", status);
            json.put("type", type);
            params = json.toString();
        } catch (JSONException e) {
            DebugLog.reportError(e);
            params = "";
        }
        // For example, status 1 and type 2 produce
        // javascript:KgWebMobileCall.backBroundEvent({"status":1,"type":2}). If the JSON fails,
        // params is empty and the call is made with no argument.
        callback.loadUrl("javascript:KgWebMobileCall.backBroundEvent(" + params + ")");
    }

    /**
     * Builds the full play state for the page from the given status code: duration, position,
     * album, radio, clip offsets, play mode, collection id and song id. Any JSONException is
     * reported and gives "".
     */
    public String buildPlayStatus(String status) {
        String res = "";
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(status, this, 18283676051464L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("totalDuration", PlaybackServiceUtil.getDuration());
            json.put("curPlayTime", PlaybackServiceUtil.getCurrentPosition());
            json.put("albumId", PlaybackServiceUtil.getValidAlbumId());
            // radioID is always present, and it is 0 when no radio is playing.
            if (PlaybackServiceUtil.isPlaySpecialRadio()) {
                json.put("radioID", PlaybackServiceUtil.getRadioId());
            } else {
                json.put("radioID", 0);
            }
            // Clip offsets are added only when a clip is playing, MusicPkgFeeUtilsV3 is enabled
            // and an offset exists. Otherwise the keys are left out.
            if (PlaybackServiceUtil.isPlayListenPartMode() && MusicPkgFeeUtilsV3.isEnabled()) {
                HashOffset offset = PlaybackServiceUtil.getListenPartHashOffset();
                if (offset != null) {
                    json.put("start_ms", offset.getStartMs());
                    json.put("end_ms", offset.getEndMs());
                }
            }
            PlayMode playMode = PlaybackServiceUtil.getPlayMode();
            // Play modes other than these three are sent as an empty string.
            json.put("playMode",
                    playMode == PlayMode.REPEAT_ALL ? "repeatList"
                    : playMode == PlayMode.REPEAT_SINGLE ? "repeatSingle" : playMode == PlayMode.RANDOM ? "randPlay" : "");
            json.put("currentTime", PlaybackServiceUtil.getCurrentPositionBy(false));
            json.put("globalCollectionId", PlaybackServiceUtil.getGlobalCollectionId());
            KGMusicWrapper wrapper = PlaybackServiceUtil.getCurKGMusicWrapperBy(true);
            // aikSongId is added only for a positive song id on the current wrapper.
            if (wrapper != null && wrapper.getKgmusic() != null && wrapper.getKgmusic().getAikH5SongId() > 0L) {
                json.put("aikSongId", wrapper.getKgmusic().getAikH5SongId());
            }
            res = json.toString();
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return res;
    }

    public void registerActionReceiver() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18378165333006L).isSupported) {
            return;
        }
        // The filter lists eight actions. A second call registers the same receiver again.
        IntentFilter filter = new IntentFilter();
        // Each of these actions is delivered to the inherited actionReceiver until it is
        // unregistered.
        filter.addAction("com.zaltatro.android.user_login_success");
        filter.addAction("com.zaltatro.android.login_faild");
        filter.addAction("com.zaltatro.android.user_logout");
        filter.addAction("com.zaltatro.android.net_mode_changed_action");
        filter.addAction(RegBaseFragment.REGISTER_SUCCESS_ACTION);
        filter.addAction("com.zaltatro.android.action.wxpay.result");
        filter.addAction("com.zaltatro.android.action.ksmodule.status");
        filter.addAction("com.zaltatro.android.action.wx_card_callback_status");
        AppContext.registerReceiver(actionReceiver, filter);
    }

    /**
     * 打开登录页面
     */
    public String startLogin(String paramsJson) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(paramsJson, this, 18214956573704L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PanBC", "内嵌页点击登录");
        }
        // The current page title is reported to flexoWebEvent before any login screen opens,
        // whichever path is taken below.
        if (fragment.getTitleDelegate() != null && fragment.getTitleDelegate().getTitleString() != null) {
            flexoWebEvent.onUrlChanged(fragment.getTitleDelegate().getTitleString());
        }
        // A non-empty parameter string opens KgUserLoginAndRegActivity. An empty one uses the
        // generic UserLoginAndRegActivity entry. Both are tagged "H5".
        if (!TextUtils.isEmpty(paramsJson)) {
            try {
                JSONObject obj = new JSONObject(paramsJson);
                String loginType = obj.optString("loginType");

                // The intent is built from this.context, so a fragment-less start still has a
                // context to launch from.
                Intent intent = new Intent(context, KgUserLoginAndRegActivity.class);
                intent.putExtra("activity_index_key", 18);
                intent.putExtra("title_key", context.getString(R.string.user_login));
                intent.putExtra("from_flexoweb_key", true);
                if (fragment.getTitleDelegate() != null && fragment.getTitleDelegate().getTitleString() != null) {
                    intent.putExtra("title_from_flexoweb_key", fragment.getTitleDelegate().getTitleString());
                }
                // Only the "weixin" loginType adds a quick-login hint. Any other value opens the
                // plain login page.
                if ("weixin".equals(loginType)) {
                    intent.putExtra("quick_login_from_web_type", "weixin");
                }
                KGSystemUtil.createLoginIntent(intent, "H5");
                fragment.startActivity(intent);
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
        } else {
            UserLoginAndRegActivity.start(fragment.getActivity(), "H5", null);
        }
        // The page always receives an empty string, whether or not a login screen was opened.
        return "";
    }
    /**
     * Stored by registerPackageReceiver from the page's source field.
     */
    private String source;

    /** The page's extra_login_suc_can_jump_h5 argument: after a login the page may move on to H5. */
    private boolean loginSucCanJumpH5;

    public void setLoginSucCanJumpH5(boolean loginSucCanJumpH5) {
        this.loginSucCanJumpH5 = loginSucCanJumpH5;
    }

    /**
     * The reply always carries sign, appid, clientver, mid and clienttime. An unknown type leaves
     * sign empty, and any exception gives "".
     */
    public String buildSignedParams(String json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(json, this, 18030272976909L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("robin", json);
        }
        String resultStr = "";
        try {
            JSONObject jsonObj = new JSONObject(json);
            int type = jsonObj.optInt("type");
            String appIdstr = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppId);
            if (TextUtils.isEmpty(appIdstr)) {
                // An empty configured app id falls back to SystemUtils.defaultAppId.
                appIdstr = String.valueOf(SystemUtils.defaultAppId);
            }
            String appKeystr = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppKey);
            String clientVersion = String.valueOf(SystemUtils.getVersionCode(context));
            String mid = SystemUtils.getMid(context);
            String clientTime = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = "";
            // type 2 signs the plain concatenation, types 1 and 3 sign sorted key=value pairs
            if (type == 2) {
                sign = EncryptUtils.digest(appIdstr + appKeystr + clientVersion + clientTime);
            } else if (type == 1) {
                // With an extra key b=2 the sorted keys are appid, b, clienttime, clientver and
                // mid. They are joined as appid=..&b=2&clienttime=.., empty values are skipped,
                // and the app key is appended before the digest.
                List<String> keyList = new ArrayList<>();
                keyList.add("appid");
                keyList.add("clientver");
                keyList.add("mid");
                keyList.add("clienttime");
                Iterator<String> keysIT = jsonObj.keys();
                while (keysIT.hasNext()) {
                    String key = keysIT.next();
                    if (!key.equals("type")) {
                        keyList.add(key);
                    }
                }
                Collections.sort(keyList);
                StringBuilder stringBuilder = new StringBuilder();
                for (String key : keyList) {
                    String value = "";
                    if (key.equals("appid")) {
                        value = appIdstr;
                    } else if (key.equals("clientver")) {
                        value = clientVersion;
                    } else if (key.equals("mid")) {
                        value = mid;
                    } else if (key.equals("clienttime")) {
                        value = clientTime;
                    } else {
                        value = jsonObj.optString(key);
                    }
                    if (!TextUtils.isEmpty(value)) {
                        stringBuilder.append(key);
                        stringBuilder.append("=");
                        stringBuilder.append(value);
                        stringBuilder.append("&");
                    }
                }
                // If every value was empty, the builder is empty and charAt(-1) throws, which the
                // catch turns into an empty reply.
                if (stringBuilder.charAt(stringBuilder.length() - 1) == '&') {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("robin", "type 1: " + stringBuilder);
                }
                sign = EncryptUtils.digest(stringBuilder.toString() + appKeystr);
            } else if (type == 3) {
                List<String> keyList = new ArrayList<>();
                JSONObject dataJsonObj = jsonObj.optJSONObject("data");
                // A missing data object makes keys() throw here, and the reply is empty.
                Iterator<String> keysIT = dataJsonObj.keys();
                while (keysIT.hasNext()) {
                    String key = keysIT.next();
                    keyList.add(key);
                }
                Collections.sort(keyList);
                StringBuilder stringBuilder = new StringBuilder();
                for (String key : keyList) {
                    String value = dataJsonObj.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        stringBuilder.append(key);
                        stringBuilder.append("=");
                        stringBuilder.append(value);
                        stringBuilder.append("&");
                    }
                }
                if (stringBuilder.charAt(stringBuilder.length() - 1) == '&') {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("robin", "type 1: " + stringBuilder);
                }
                sign = EncryptUtils.digest(stringBuilder.toString() + appKeystr);
            }
            JSONObject resultObj = new JSONObject();
            resultObj.put("sign", sign);
            resultObj.put("appid", appIdstr);
            resultObj.put("clientver", clientVersion);
            resultObj.put("mid", mid);
            resultObj.put("clienttime", clientTime);
            resultStr = resultObj.toString();
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("robin", "resultStr: " + resultStr);
        }
        return resultStr;
    }

    /**
     * isSave defaults to 1, so a non-empty linkUrl is pushed to the shared history unless isSave
     * says otherwise. type picks the back behaviour: 0 walks history, 1 closes, 2 adds a confirm
     * dialog and 3 runs the cb script. Malformed JSON sets back state 1.
     */
    public void handleNavBarConfig(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 17875654152201L).isSupported) {
                return;
            }
        }
        try {
            JSONObject navJsonObj = new JSONObject(json);
            int isSave = navJsonObj.optInt("isSave", 1);
            String linkUrl = navJsonObj.optString("linkUrl");
            String title = navJsonObj.optString("title");
            int type = navJsonObj.optInt("type", 0);
            if (isSave == 1 && !ImageUrlUtils.isEmpty(linkUrl)) {
                getHistory().push(linkUrl);
                if (DebugLog.loggingActive) {
                    DebugLog.logInfo("hlx log 分类加入网址：" + linkUrl);
                }
            }
            if (!TextUtils.isEmpty(title)) {
                fragment.getTitleDelegate().setTitle(title);
            }
            if (type == 2) {
                // The dialog text is set before setBackState, so the dialog that type 2 enables
                // already has its message.
                backClickCallback.setDialogText(navJsonObj.optString("msg"));
            }
            if (type == 3) {
                backClickCallback.setJsCallback(navJsonObj.optString("cb"));
                // For type 3 the title bar's previous back callback is kept, so
                // getBackClickCallback still returns it.
                backClickCallback2 = fragment.getTitleDelegate().getBackClickCallback();
            } else {
                backClickCallback2 = null;
            }
            backClickCallback.setBackState(type);
            // Installing the handler replaces whatever back callback the title bar had.
            fragment.getTitleDelegate().setBackClickCallback(backClickCallback);
        } catch (JSONException e) {
            backClickCallback.setBackState(1);
            fragment.getTitleDelegate().setBackClickCallback(backClickCallback);
        }
    }

    public void onVisibilityChanged(boolean visibility) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(visibility, this, 17703855457801L).isSupported) {
                return;
            }
        }
    }

    /**
     * The value under token is the username from EnvManager.
     */
    public String getTokenJson() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 18107582389263L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token", EnvManager.getUsername());
        } catch (JSONException ignored) {
        }
        return jsonObj.toString();
    }

    public void setCallbackHolder(StatusBarTint holder) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(holder, this, 17695265522703L).isSupported) {
                return;
            }
        }
        helper = holder;
    }

    /**
     * Only a non-empty title is applied, and it is applied on the UI thread. Malformed JSON is
     * reported and the title stays.
     */
    public void setTitleFromJson(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 18025978009612L).isSupported) {
                return;
            }
        }
        try {
            JSONObject titleJsonObj = new JSONObject(json);
            final String title = titleJsonObj.optString("title");
            if (!TextUtils.isEmpty(title)) {
                fragment.runOnUITread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.getTitleDelegate().setTitle(title);
                    }
                });
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }

    public void setBackClickCallback(TitleDelegate.OnBackClickCallback callback) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(callback, this, 17712445392395L).isSupported) {
                return;
            }
        }
        backClickCallback2 = callback;
    }

    /**
     * Lists only fragments still reachable through their weak references. title is left out when a
     * fragment has no title delegate, and any exception gives "".
     */
    public String getFragmentListJson() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 18043157879304L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        String json = "";
        try {
            JSONArray jsonArray = new JSONArray();
            List<WeakReference<AbsBaseFlexoWebFragment>> fragments = FlexoWebRecorder.getInstance().getFragments();
            for (WeakReference<AbsBaseFlexoWebFragment> fragmentWeakReference : fragments) {
                final AbsBaseFlexoWebFragment fragment = fragmentWeakReference.get();
                if (fragment != null) {
                    JSONObject fragmentObj = new JSONObject();
                    fragmentObj.put("fragmentHash", fragment.getContainerId());
                    fragmentObj.put("url", fragment.getPageTitle2());
                    if (fragment.getTitleDelegate() != null) {
                        fragmentObj.put("title", fragment.getTitleDelegate().getTitleString());
                    }
                    jsonArray.put(fragmentObj);
                }
            }
            json = jsonArray.toString();
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return json;
    }

    public TitleDelegate.OnBackClickCallback getBackClickCallback() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 17708150425098L);
            if (proxy.isSupported) {
                return (TitleDelegate.OnBackClickCallback) proxy.result;
            }
        }
        return backClickCallback2;
    }

    /**
     * Finishes the fragment's activity when it has one, whatever the json holds.
     */
    public void closeWindow(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 18176301867023L).isSupported) {
                return;
            }
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            int type = obj.optInt("type", 0);
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("tqj-log", "json:" + json + "type:" + type);
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }

    public void setShowHideFlags(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 18068927683086L).isSupported) {
                return;
            }
        }
        try {
            String showHideName = "kg_felxo_web_fragment_show_hide_fun";
            JSONObject jsonObj = new JSONObject(json);
            // the four 0/1 flags (history, link, browser, refresh) are read as one binary number
            String showHideStr =
                    "" + jsonObj.optInt("history", 0) + jsonObj.optInt("link", 1) + jsonObj.optInt("browser", 1) +
                            jsonObj.optInt("refresh", 1);
            int showHideCode = Integer.parseInt(showHideStr, 2);
            if (showHideCode == 0) {
                fragment.getTitleDelegate().setMenuVisible(false);
            }
            // A history key switches storage to the immersion preference name, and showMenu then
            // reads the bits back under that same name.
            if (jsonObj.has("history")) {
                PreferenceUtils.putInt(fragment.getActivity(), "kg_immersion_web_fragment_show_hide_fun",
                        showHideCode);
                showHideName = "kg_immersion_web_fragment_show_hide_fun";
            } else {
                PreferenceUtils.putInt(fragment.getActivity(), "kg_felxo_web_fragment_show_hide_fun",
                        showHideCode);
            }
            showMenu(showHideName);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * Reports the day and month proxy traffic. The daily discard is subtracted only when the
     * discard day is the current day, so 500 used with 200 discarded on the same day gives 300.
     * The month uses the same rule.
     */
    public String getChinaMobileProxyStats() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 18206366638606L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        UserReport report = new UserReport();
        ChinaMobileProxyPrefs prefs = ChinaMobileProxyPrefs.getInstance();
        TrafficCounter counter = TrafficCounter.getInstance();
        BaseEntity2 order = new ChinaMobileOrder();
        long tempTraffic = counter.getTotalTraffic();
        // Network types above 2 record the counter traffic while the proxy is on. Other types
        // initialise the traffic data instead.
        if (NetworkUtil2.getNetworkType(context) > 2) {
            if (UnicomEnv.isChinaMobileProxyOn()) {
                order.recordTraffic(tempTraffic, prefs);
            }
        } else {
            order.initTrafficData(prefs);
        }
        prefs.setTempTraffic(tempTraffic);

        long orderToday = prefs.getCurrentCumulativeTraffic();
        long orderAccumulate = prefs.getMonthCumulativeTraffic();
        long stopTodayLowerLeftFlow = prefs.getDiscardDayCumulativeTraffic();
        long stopMonthLowerLeftFlow = prefs.getDiscardMonthCumulativeTraffic();

        long realToday = 0;
        if (CarrierUtils.isSameDay(prefs.getCurrentTime(), prefs.getDiscardDay())) {
            realToday = orderToday - stopTodayLowerLeftFlow;
        } else {
            realToday = orderToday;
        }
        long realAccumulate = 0L;
        if (CarrierUtils.isSameMonth(prefs.getMonthTime(), prefs.getDiscardMonth())) {
            realAccumulate = orderAccumulate - stopMonthLowerLeftFlow;
        } else {
            realAccumulate = orderAccumulate;
        }
        prefs.setTempTraffic(tempTraffic);
        report.status = (prefs.getProxyStatus() == 1) ? "1" : "0";
        report.userPseudoCode = prefs.getUserPseudoCode();
        report.simNo = prefs.getCurrentAvailableChinanetSim();
        report.day = realToday;
        report.month = realAccumulate;
        return report.toJson();
    }

    /**
     * shareInfo is required, and without it getJSONObject throws and nothing is stored. The fields
     * are joined as title, content, picture url and link url, and commas inside them are kept as
     * they are.
     */
    public void saveShareInfo(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 18051747813898L).isSupported) {
                return;
            }
        }
        try {
            JSONObject shareObj = new JSONObject(json);
            int isShow = shareObj.optInt("isShow", 0);
            JSONObject shareInfoObj = shareObj.getJSONObject("shareInfo");
            String linkUrl = shareInfoObj.optString("linkUrl");
            String picUrl = shareInfoObj.optString("picUrl");
            String content = shareInfoObj.optString("content");
            String title = shareInfoObj.optString("title");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(title).append(",").append(content).append(",").append(picUrl).append(",")
                    .append(linkUrl);
            if (isShow == 1) {
                PreferenceUtils.putString(fragment.getActivity(), "kg_felxo_web_fragment_show_hide_share",
                        (stringBuilder.toString()));
            } else {
                PreferenceUtils.putString(fragment.getActivity(), "kg_felxo_web_fragment_show_hide_share",
                        (""));
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * Uses the same day and month traffic rules as the other proxy report, but reports the phone
     * number and the subscription status.
     */
    public String getChianNetProxyStats() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 18210661605903L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        UserReport report = new UserReport();
        ChianNetProxyPrefs prefs = ChianNetProxyPrefs.getInstance();
        TrafficCounter counter = TrafficCounter.getInstance();
        BaseEntity2 order = new BaseEntity2();
        long tempTraffic = counter.getTotalTraffic();

        if (NetworkUtil2.getNetworkType(context) > 2) {
            if (UnicomEnv.isChainNetProxyOn()) {
                order.recordTraffic(tempTraffic, prefs);
            }
        } else {
            order.initTrafficData(prefs);
        }
        prefs.setTempTraffic(tempTraffic);

        long orderToday = prefs.getCurrentCumulativeTraffic();
        long orderAccumulate = prefs.getMonthCumulativeTraffic();
        long stopTodayLowerLeftFlow = prefs.getDiscardDayCumulativeTraffic();
        long stopMonthLowerLeftFlow = prefs.getDiscardMonthCumulativeTraffic();

        long realToday = 0;
        if (CarrierUtils.isSameDay(prefs.getCurrentTime(), prefs.getDiscardDay())) {
            realToday = orderToday - stopTodayLowerLeftFlow;
        } else {
            realToday = orderToday;
        }
        long realAccumulate = 0L;
        if (CarrierUtils.isSameMonth(prefs.getMonthTime(), prefs.getDiscardMonth())) {
            realAccumulate = orderAccumulate - stopMonthLowerLeftFlow;
        } else {
            realAccumulate = orderAccumulate;
        }
        prefs.setTempTraffic(tempTraffic);
        report.phoneNum = prefs.getCurrentAvailablePhone();
        report.simNo = prefs.getCurrentAvailableChinanetSim();
        report.status = prefs.getSubChinanetStatus();
        report.day = realToday;
        report.month = realAccumulate;
        return report.toJson();
    }

    /** The page handles the back key itself (its web history, then the title bar's back callback). */
    @Override
    public void onBackPressed() {
    }

    /** A reload needs nothing of this logic, as KugouLogicWebLogicProxy's onReload. */
    @Override
    public void onReload() {
    }

    /**
     * Each bridge handler gets onFinish. The handlers themselves stay registered.
     */
    @Override
    public void onStop() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 18416820039183L).isSupported) {
                return;
            }
        }
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(handler, this, 18622978472463L).isSupported) {
                        return;
                    }
                }
                handler.onFinish();
            }
        });
    }

    /**
     * Registers the broadcast receiver, adds this logic to WebLogicCallbacks and gives each
     * handler onCreate. onDestroy removes the callback, while the receiver is released only by
     * unregisterLoginReceiver.
     */
    @Override
    public void onStart() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 18403935137292L).isSupported) {
                return;
            }
        }
        registerActionReceiver();
        WebLogicCallbacks.addCallback(this);
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(handler, this, 11385958471178L).isSupported) {
                        return;
                    }
                }
                handler.onCreate();
            }
        });
    }

    /**
     * Keeps pageUrl and the bridge manager's url in step, so the permission checks follow the page
     * that was loaded.
     */
    @Override
    public void onPageLoaded(String url) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(url, this, 17716740359692L).isSupported) {
                return;
            }
        }
        pageUrl = url;
        bridgeManager.setUrl(url);
    }

    /**
     * Tells the page it is in the foreground before the handlers resume, and then makes this logic
     * the MeldeRa listener.
     */
    @Override
    public void onResume() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 18425409974281L).isSupported) {
                return;
            }
        }
        sendBackgroundEvent(1, 1);
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(handler, this, 19378892727823L).isSupported) {
                        return;
                    }
                }
                handler.onActivityResume();
            }
        });
        MeldeRaNotifier.setListener(this);
    }

    /**
     * Every command without a native handler ends here. Within this class the second argument is
     * always the fragment's source path.
     */
    public void reportErrorCode(int methodId, String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy2Arg(methodId, json, this, 17729625261583L).isSupported) {
                return;
            }
        }
        app.web.utils.WebViewHelper.reportH5CmdEmpty(methodId, json, callback.getCurrentUrl());
    }

    /**
     * The bridge manager is destroyed first and its handlers then get onDestroy. After that the
     * sensor, state hooks, callbacks, recording, helpers, status bar mode, subscriptions and
     * shaker are released in turn.
     */
    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 18421115006984L).isSupported) {
                return;
            }
        }
        bridgeManager.destroy();
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(handler, this, 13563506922509L).isSupported) {
                        return;
                    }
                }
                handler.onDestroy();
            }
        });
        emptyReleaseHook();
        if (retryCount > 0) {
            PlaybackServiceUtil.registerSensorEvent();
        }
        if (active) {
            dispatchState();
        }
        WebLogicCallbacks.removeCallback(this);

        if (recordListener != null) {
            recordListener = null;
            PlaybackServiceUtil.stopKGRecord();
            PlaybackServiceUtil.setKGRecordListener(null);
        }

        if (bridgeTask != null) {
            bridgeTask.onDestroy();
        }

        if (faceRecognizer != null) {
            faceRecognizer.onDestroy();
        }

        if (helper != null) {
            helper.restoreSavedMode();
        }
        for (Subscription subscription : subscriptions) {
            app.rx.SubscriptionHelper.unsubscribe(subscription);
        }
        subscriptions.clear();
        WebShakeUtil.stopShaker(this);
    }

    /**
     * Stores cb, source, action and appName. It then registers a package-scheme receiver once, and
     * only when path names an existing file. Creation and release both hold the class lock.
     */
    public void registerPackageReceiver(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 17849884347915L).isSupported) {
                return;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String path = jsonObject.optString("path");
            callbackName2 = jsonObject.optString("cb");
            source = jsonObject.optString("source");
            action = jsonObject.optString("action");
            appName = jsonObject.optString("appName");
            jsonObject.optString("pkgName");
            if (FileUtil.isExist(path)) {
                synchronized (KugouTingWebLogicOld.class) {
                    if (loginReceiver == null) {
                        loginReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                if (SwordSwitches.switches1 != null) {
                                    if (SwordProxy.proxy2Arg(context, intent, this, 12330851290126L).isSupported) {
                                        return;
                                    }
                                }
                            }
                        };
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addDataScheme("package");
                        app.AppContext.registerReceiver(loginReceiver, intentFilter);
                    }
                }
            }
        } catch (Exception e) {
            if (DebugLog.loggingActive) {
                DebugLog.reportError(e);
            }
        }
    }

    /**
     * The handlers pause first, and then the page is told it has gone to the background.
     */
    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 18429704941578L).isSupported) {
                return;
            }
        }
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(handler, this, 11673721284109L).isSupported) {
                        return;
                    }
                }
                handler.onActivityPause();
            }
        });
        sendBackgroundEvent(0, 0);
    }

    /**
     * An empty source uses the four-argument ReportTask. dest is always set as the from-trace,
     * even when empty.
     */
    public void reportEasyTrace(String json) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(json, this, 18064632715789L).isSupported) {
                return;
            }
        }
        try {
            JSONObject requestObj = new JSONObject(json);
            int id = requestObj.optInt("id", 0);
            String name = requestObj.optString("name");
            String category = requestObj.optString("category");
            String source = requestObj.optString("source", "");
            String dest = requestObj.optString("dest", "");
            ReportTask reportTask;
            if (ImageUrlUtils.isEmpty(source)) {
                reportTask = new ReportTask(context, id, name, category);
            } else {
                reportTask = new ReportTask(context, id, name, category, source);
            }
            reportTask.setFromTrace(dest);
            BackgroundServiceUtil.trace(reportTask);
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * Reads the stored bit flags under params, where the default 7 gives refresh, open-url and
     * copy, and adds one item per set bit. Share is added when share data is stored. An extra
     * url-input item appears only for one logged-in nickname.
     */
    public void showMenu(String params) {//18073222650383L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18073222650383L).isSupported) {
            return;
        }

        List<WebViewMenuFactory.MenuItemData> menuDatas = new ArrayList<>();

        int flagBitFlag = 7;
        int state = PreferenceUtils.getInt(fragment.getActivity(), params, flagBitFlag);
        if ((state & 0x01) == 0x01) {
            WebViewMenuFactory.MenuItemData refresh = new WebViewMenuFactory.MenuItemData(0, R.string.web_menu_refresh, R.drawable.svg_kg_common_menu_ic_refresh_playlist);
            menuDatas.add(refresh);
        }
        if ((state & 0x02) == 0x02) {
            WebViewMenuFactory.MenuItemData opinUrl = new WebViewMenuFactory.MenuItemData(1, R.string.web_menu_out_open_url, R.drawable.svg_kg_common_ic_menu_bowser);
            menuDatas.add(opinUrl);
        }
        if ((state & 0x04) == 0x04) {
            WebViewMenuFactory.MenuItemData copyUrl = new WebViewMenuFactory.MenuItemData(2, R.string.web_menu_copy_url, R.drawable.svg_kg_common_ic_copy_link);
            menuDatas.add(copyUrl);
        }
        if ((state & 0x08) == 0x08) {
            WebViewMenuFactory.MenuItemData history = new WebViewMenuFactory.MenuItemData(3, R.string.web_menu_history, com.zaltatro.android.R.drawable.ic_identify_identify_menu);
            menuDatas.add(history);
        }

        String shareData = PreferenceUtils.getString(fragment.getActivity(), "kg_felxo_web_fragment_show_hide_share", "");
        if (!FileNameSanitizer.isEmpty(shareData)) {
            WebViewMenuFactory.MenuItemData share = new WebViewMenuFactory.MenuItemData(4, R.string.web_menu_share, R.drawable.svg_kg_common_ic_share);
            menuDatas.add(share);

        }

        if (user.EnvManager.isLoggedIn() && "salestester".equalsIgnoreCase(user.EnvManager.getUserNickname())) {
            WebViewMenuFactory.MenuItemData inputUrl = new WebViewMenuFactory.MenuItemData(5, R.string.web_menu_input_url, R.drawable.svg_kg_common_ic_menu_bowser);
            menuDatas.add(inputUrl);
        }
        TitleDelegate titleDelegate = fragment.getTitleDelegate();
        TitleDelegate.OnMenuClickCallback menuCallback = new WebViewMenuFactory().createMenu(fragment, callback, menuDatas);
        titleDelegate.setMenuCallback(menuCallback);
    }

    /**
     * Empty input or an empty parse does nothing. Otherwise the songs are inserted with the "82"
     * initiator.
     */
    public void playMusicList(String params) {//18227841475595L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18227841475595L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(params)) {
            return;
        }
        List<KGMusic> kgSongs = parseSongListOrEmpty(params);
        if (kgSongs == null || kgSongs.size() <= 0) {
            return;
        }
        Initiator initiator = createInitiator("82");
        PlaybackServiceUtil.insertPlay(context, toMusicArray(kgSongs), false, initiator, fragment.getContext().getMusicFeesDelegate());
    }

    /**
     * isFirst is 1 the first time a url key is asked for and 0 afterwards, because the key is set
     * to 0 right after it is read. Malformed JSON gives "".
     */
    public String getStatusBarInfo(String params) {//18060337748492L
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(params, this, 18060337748492L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String obj = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            String key = jsonObject.optString("url");
            int state = PreferenceUtils.getInt(context, key, 1);
            JSONObject result = new JSONObject();
            result.put("isFirst", state);
            result.put("statusBarHeight", SystemUtils.getStatusBarHeight(context));
            result.put("titleBarHeight", (int) context.getResources().getDimension(R.dimen.common_title_bar_height));
            PreferenceUtils.putInt(context, key, 0);
            obj = result.toString();
            if (KGLog.loggingActive) {
                KGLog.logInfo("cwt log: " + obj);
            }
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
        return obj;
    }


    /**
     * shareData is required even when hiding. Without it the call throws before storing or posting
     * anything.
     */
    public void setShareVisibility(String params) {//18056042781195L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18056042781195L).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            boolean visibility = jsonObject.optBoolean("isShow");
            JSONObject shareData = jsonObject.getJSONObject("shareData");
            if (visibility) {
                PreferenceUtils.putString(fragment.getActivity(), "kg_felxo_web_fragment_show_hide_share_for_sv", shareData.toString());
            } else {
                PreferenceUtils.putString(fragment.getActivity(), "kg_felxo_web_fragment_show_hide_share_for_sv", "");
            }
            EventBus.getDefault().post(new FlagHolder(visibility));
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
    }

    /**
     * Without an intent the platform is "06". With one, the type extra is used, and a missing
     * extra leaves plat out of the JSON.
     */
    public void sendShareStatus(Intent data, String code) {//18386755268104L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(data, code, this, 18386755268104L).isSupported) {
            return;
        }
        String type = "06";
        if (data != null) {
            type = data.getStringExtra("type");
        }
        String shareStatusPlatJson = buildStatusPlatJson(code, type);
        callback.loadUrl("javascript:KgWebMobileCall.shareStatus(" + shareStatusPlatJson + ")");
    }


    public void showConfirmDialog(String params) {//18021683042315L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18021683042315L).isSupported) {
            return;
        }
        String props = "";
        String targetText = "";
        String type = "";
        int id = -1;
        try {
            JSONObject jsonObject = new JSONObject(params);
            props = jsonObject.optString("dialogTitle");
            targetText = jsonObject.optString("dialogDesc");
            type = jsonObject.optString("dialogBtnText");
            id = jsonObject.optInt("id");
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
    }

    /**
     * Status 1 shows the progress dialog with desc, status 2 dismisses it, and any other status
     * changes nothing. Both run on the UI thread.
     */
    public void showLoadingDialog(String params) {//18017388075018L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18017388075018L).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            int status = jsonObject.optInt("status");
            String desc = jsonObject.optString("desc");
            fragment.runOnUITread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (status == 1) {
                        fragment.showProgressDialog(false, desc);
                    } else if (status == 2) {
                        fragment.dismissProgressDialog();
                    }
                }
            });
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
    }

    /**
     * A single song is looked up in the queue by hash or mix id. At the play position it replays,
     * elsewhere in the queue it jumps there, and when absent it is inserted. Several songs are
     * inserted together.
     */
    public void insertAndPlay(String params) {//18232136442892L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18232136442892L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(params)) {
            return;
        }
        PlayNetMusicUtil playNetMusicUtil = new PlayNetMusicUtil();
        List<KGMusic> kgSongs = playNetMusicUtil.parseMusicList(fragment.getSourcePath(), params);
        if (kgSongs != null && kgSongs.size() > 0) {
            int size = kgSongs.size();
            if (size == 1) {
                KGMusic kGMusic = kgSongs.get(0);
                if (kGMusic == null) {
                    return;
                }
                String hash = kGMusic.getHashValue();
                long mixChorId = kGMusic.getMixId();
                KGMusicWrapper[] queueWrapper = PlaybackServiceUtil.getQueueWrapper();
                int playPos = PlaybackServiceUtil.getPlayPos();
                int queueIndex = -1;
                if (queueWrapper != null) {
                    int i = 0;
                    while (true) {
                        if (i >= queueWrapper.length) {
                            break;
                        }
                        KGMusicWrapper kGMusicWrapper = queueWrapper[i];
                        if (kGMusicWrapper != null && (TextUtils.equals(hash, kGMusicWrapper.getHashValue()) || mixChorId == kGMusicWrapper.getMixId())) {
                            queueIndex = i;
                            break;
                        }
                        i++;
                    }
                }

                String mStr = "newInsertPlay - hash: " + hash + ", mixId: " + mixChorId + ", curIndex: " + playPos + ", index: " + queueIndex + ". ";
                // queueIndex stays -1 when there is no queue or no match, which sends the song to
                // insertPlay.
                if (queueIndex >= 0) {
                    if (queueIndex == playPos) {

                        PlaybackServiceUtil.replayCurrent();
                        if (KGLog.loggingActive) {
                            KGLog.logDebugWithPrefix(TAG, mStr + "replayCurrent");
                        }
                    } else {
                        PlaybackServiceUtil.openByIndex(queueIndex);
                        if (KGLog.loggingActive) {
                            KGLog.logDebugWithPrefix(TAG, mStr + "openByIndex");
                        }
                    }
                } else {
                    Initiator initiator = createInitiator("82");
                    PlaybackServiceUtil.insertPlay(context, new KGMusic[]{kGMusic}, true, initiator, fragment.getContext().getMusicFeesDelegate());
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix(TAG, mStr + "insertPlay");
                    }
                }

            } else {
                Initiator initiator2 = createInitiator("82");
                PlaybackServiceUtil.insertPlay(context, (KGMusic[]) kgSongs.toArray(new KGMusic[0]), true, initiator2, fragment.getContext().getMusicFeesDelegate());
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix(TAG, "newInsertPlay - kgSongs.size(): " + kgSongs.size() + ", insertPlay");
                }
            }
        }
    }

    /**
     * Type 1 registers the sensor again while retryCount is positive. Any other type reloads
     * retryCount from preferences and unregisters the sensor while it is positive.
     */
    public void controlPlayback(String params) {//18296560953355L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18296560953355L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            int type = jsonObject.optInt("type");
            if (type == 1) {
                if (retryCount > 0) {
                    PlaybackServiceUtil.registerSensorEvent();
                    return;
                }
                return;
            }
            retryCount = DefaultPrefs.getInstance().getSwingAccuracy();
            if (retryCount > 0) {
                PlaybackServiceUtil.unRegisterSensorEvent();
            }
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
    }


    /**
     * Unregisters actionReceiver and, if it exists, the package receiver. The package receiver is
     * reset to null so that registerPackageReceiver can create it again.
     */
    public void unregisterLoginReceiver() {//18382460300303L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18382460300303L).isSupported) {
            return;
        }
        AppContext.unregisterReceiver(actionReceiver);
        synchronized (KugouTingWebLogicOld.class) {
            if (loginReceiver != null) {
                AppContext.unregisterLocalReceiver(loginReceiver);
                loginReceiver = null;
            }
        }
    }


    /**
     * Bridge handlers get first claim. All of them are visited, and if any returns true the rest
     * of this method is skipped.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        final boolean[] handled = {false};
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(handler, this, 12713103385103L).isSupported) {
                    return;
                }
                if (handler.onActivityResult(requestCode, resultCode, data)) {
                    handled[0] = true;
                }
            }
        });
        if (handled[0]) {
            return;
        }

        // -1 is Activity.RESULT_OK. Request 17 with result 22 is accepted as well.
        if (resultCode == -1 || (requestCode == 17 && resultCode == 22)) {
            if (requestCode == 3) {
                sendShareStatus(data, "1");
            } else if (requestCode == 1) {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                currentUrl2 = KugouWebUtils.getPath(context, uri);
            } else if (requestCode == 2) {
                if (currentUrl2 == null) {
                    return;
                }
            } else if (requestCode == 4) {
                if (data == null) {
                    notifyRecordResult(0, "");
                    return;
                }
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // A null thumbnail makes compress throw inside the try, and the page then gets
                    // status 0.
                    Bitmap thumbnail = getVideoThumbnail(data);
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                } catch (Exception e) {
                    KGLog.reportError(e);
                    notifyRecordResult(0, "");
                    return;
                }

                byte[] byteArray = byteArrayOutputStream.toByteArray();
                String encoded = Base64Codec.encode(byteArray);
                if (FileNameSanitizer.isEmpty(encoded)) {
                    notifyRecordResult(0, "");
                    return;
                }
                // The thumbnail goes to the page as a JPEG data url at quality 50.
                notifyRecordResult(1, "data:image/jpg;base64," + encoded);

            } else if (requestCode == 6 || requestCode == 7 || requestCode == 8 || requestCode == 12 || requestCode == 13 || requestCode == 17 || requestCode == 18 || requestCode == 11 || requestCode == 9) {

            } else if ((requestCode == 31 || requestCode == 32 || requestCode == 33) && data != null) {
                List multiImages = (List<ImageEntry>) data.getSerializableExtra("key_send_multi_images");
                int maxImageCount = 5;
                int size = Math.min(maxImageCount, multiImages.size());
                ArrayList uriList = new ArrayList(size);
                for (ImageEntry entry : (List<ImageEntry>) multiImages) {
                    File file = new File(entry.getPath());
                    if (file.exists()) {
                        uriList.add(Uri.parse(entry.getPath()));
                    }
                }
                // For request 31 the images are only checked, and an empty selection is logged.
                if (requestCode == 31) {
                    if (multiImages.isEmpty()) {
                        KGLog.logWarning(TAG, "list empty");
                    }
                    return;
                } else if (uriList.isEmpty()) {
                    ToastUtil.show(activity, "无效文件，请重新选择");
                    return;
                }
            }
        }
        // Reached only when no branch above returned early, so the bind helper and the face
        // presenter see the remaining results.
        AccountBindHelper bindHelper = bridgeTask;
        if (bindHelper != null) {
            bindHelper.onActivityResult(requestCode, resultCode, data);
        }
        MivaRiaPresenter authPresenter = faceRecognizer;
        if (authPresenter != null) {
            authPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFragmentPause() {//18464064680458L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18464064680458L).isSupported) {
            return;
        }
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(handler, this, 19417547434504L).isSupported) {
                    return;
                }
                handler.onFragmentPause();
            }
        });
    }

    @Override
    public void onFragmentResume() {//18459769713161L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18459769713161L).isSupported) {
            return;
        }
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(handler, this, 12275016714761L).isSupported) {
                    return;
                }
                handler.onFragmentResume();
            }
        });
    }

    /**
     * Status 1 with simno and data builds an entity. A missing data object leaves the entity null,
     * and any outer failure sets simno to "". The proxy status is always reset with the result,
     * and the reply is "".
     */
    public String handleChinaMobileStatus(String rs) {//18202071671309L
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(rs, this, 18202071671309L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String simno;
        ChinaMobileEntity chinaMobileEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(rs);
            int status = jsonObject.getInt("status");
            if (status == 1) {
                simno = jsonObject.getString("simno");
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    ChinaMobileEntity entity = new ChinaMobileEntity();
                    entity.setPcid(data.optString("user_pseudo_code"));
                    entity.setProductId(data.optString("product_id"));
                    entity.setOrderStatus(data.optInt("order_status"));
                    entity.setEffectiveTime(data.optString("effective_time"));
                    entity.setExpireTime(data.optString("expire_time"));
                    entity.setThreshold(data.optInt("flow_balance"));
                    entity.setSucceed(true);
                    chinaMobileEntity = entity;
                } catch (Exception ignored) {
                }
            } else {
                simno = "";
            }
        } catch (Exception ignored) {
            simno = "";
        }
        ChinaMobileProxyManager.resetProxyStatus(simno, chinaMobileEntity, true);
        return "";
    }

    /**
     * Uses the same state order as getPlayStatus and adds the current song's hash. A JSON failure
     * is reported and gives "".
     */
    public String getPlayStatusJson() {//18287971018761L
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 18287971018761L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String status;
        if (PlaybackServiceUtil.isPlaying()) {
            status = "1";
        } else if (PlaybackServiceUtil.isBuffering()) {
            status = "4";
        } else if (PopupRecordStore.isEnabled()) {
            status = "3";
        } else if (!PlaybackServiceUtil.isInitialized()) {
            status = "5";
        } else {
            status = "2";
        }
        JSONObject callbackData = new JSONObject();
        try {
            callbackData.put("status", status);
            callbackData.put("hash", PlaybackServiceUtil.getCurrentHashvalue());
            return callbackData.toString();
        } catch (JSONException e) {
            KGLog.reportError(e);
            return "";
        }
    }

    /**
     * Only a KGFelxoWebFragment with non-empty empty-state text gives {"text":...}. Everything
     * else gives "".
     */
    public String getTitleJson() {//18146237095944L
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 18146237095944L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (fragment instanceof KGFelxoWebFragment) {
            String title = ((KGFelxoWebFragment) fragment).getEmptyText();
            if (!TextUtils.isEmpty(title)) {
                try {
                    JSONObject callbackData = new JSONObject();
                    callbackData.put("text", title);
                    return callbackData.toString();
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Back-button behaviour chosen by backState. 0 walks the history, 1 closes unless full screen,
     * 1001 and 1002 ask through a dialog first, and 3 runs a JS callback.
     */
    public static class WebBackClickHandler implements TitleDelegate.OnBackClickCallback {
        private IKugouBaseWebCallback webCallback;
        private DelegateFragment fragment;
        private String dialogText = "";
        private MessageDialog dialog;
        /**
         * Holds 0, 1 or 3 directly, or 1001 and 1002 once setBackState has combined type 2 with
         * the state before it.
         */
        private int backState = 0;
        private String jsCallbackName;

        public WebBackClickHandler(IKugouBaseWebCallback callback, DelegateFragment delegateFragment) {
            this.webCallback = callback;
            this.fragment = delegateFragment;
        }

        /**
         * Inside MediaActivity, or outside main mode, only the fragment closes. Otherwise the
         * whole activity finishes.
         */
        private void finishFragment() {//15225659291144L
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15225659291144L).isSupported) {
                return;
            }

            Activity activity = fragment.getActivity();
            if ((activity instanceof MediaActivity) || !com.zaltatro.common.base.AgreementPageLauncher.isMainMode()) {
                fragment.finish();
            } else {
                activity.finish();
            }
        }

        private void runJsCallback() {//15199889486858L
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15199889486858L).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(jsCallbackName)) {
                webCallback.loadUrl("javascript:" + jsCallbackName + "()");
            }
        }

        /**
         * The dialog is created once and then reused. Its text and listener are set again before
         * every show.
         */
        private void showConfirmDialog() {//15212774388749L
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15212774388749L).isSupported) {
                return;
            }
            if (dialog == null) {
                dialog = new MessageDialog(fragment.getContext());
            }
            dialog.setMessageText(dialogText);
            dialog.setTitleVisible(false);
            dialog.setOnDialogClickListener(new OnPopDialogClickListener() {
                @Override // com.zaltatro.common.dialog8.OnPopDialogClickListener
                public void onOptionClick(PopDialogOptions option) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxy.proxy1Arg(option, this, 11398843373069L);
                    }
                }

                @Override // com.zaltatro.common.dialog8.OnPopDialogClickListener
                public void onPositiveClick() {

                    // Positive in state 1001 goes back through the history or closes. In 1002 it
                    // closes only when not full screen. Other states leave the dialog open.
                    switch (backState) {
                        case 1001:
                            dialog.dismiss();
                            goBackOrFinish();
                            return;
                        case 1002:
                            dialog.dismiss();
                            finishIfIdle();
                            return;
                    }
                }

                @Override // com.zaltatro.common.dialog8.OnPopDialogClickListener
                public void onNegativeClick() {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11403138340366L).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * The popped url is reported through returnStatus before it is loaded. An empty history
         * closes the page.
         */
        private void goBackOrFinish() {//15221364323343L
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15221364323343L).isSupported) {
                return;
            }
            Stack<String> history = KugouTingWebLogicOld.getHistory();
            if (history != null && history.size() > 0) {
                String url = history.pop();
                KugouTingWebLogicOld.returnStatus(webCallback, url);
                webCallback.loadUrl(url);
                if (KGLog.loggingActive) {
                    KGLog.logInfo("cwt log 分类读取网址：" + url);
                    return;
                }
                return;
            }
            finishFragment();
        }

        private void finishIfIdle() {//15217069356046L
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15217069356046L).isSupported) {
                return;
            }
            // In full screen the back press does nothing.
            if (!webCallback.isFullScreen2()) {
                finishFragment();
            }
        }

        public void setDialogText(String text) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 15208479421452L).isSupported) {
                return;
            }
            dialogText = text;
        }

        public void setJsCallback(String callbackName) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callbackName, this, 15204184454155L).isSupported) {
                return;
            }
            jsCallbackName = callbackName;
        }

        /**
         * Types 0, 1 and 3 set the state directly. Type 2 adds a dialog to the current state: 0 or
         * 1001 become 1001, 1 or any other state becomes 1002, and 1002 stays. For example, type 1
         * followed by type 2 gives 1002. Other values are ignored.
         */
        public void setBackState(int state) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 15191299552264L).isSupported) {
                return;
            }
            switch (state) {
                case 0:
                case 1:
                case 3:
                    backState = state;
                    return;
                case 2:
                    int i = backState;
                    if (i == 0 || i == 1001) {
                        backState = 1001;
                        return;
                    } else if (i == 1) {
                        backState = 1002;
                        return;
                    } else if (i != 1002) {
                        backState = 1002;
                        return;
                    } else {
                        return;
                    }
            }
        }

        /**
         * States other than the five listed ignore the back press.
         */
        @Override
        public void onBackClick(View view) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 15195594519561L).isSupported) {
                return;
            }
            switch (backState) {
                case 0:
                    goBackOrFinish();
                    return;
                case 1:
                    finishIfIdle();
                    return;
                case 1001:
                case 1002:
                    showConfirmDialog();
                    return;
                case 3:
                    runJsCallback();
                    return;
                default:
                    return;
            }
        }
    }

    public interface IConvertState {}
}
