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
import app.AppContext;

import rx.Subscription;

/**
 * 酷狗听页面的web逻辑处理类
 */
@Deprecated
public class KugouTingWebLogicOld extends BaseWebLogicCallback implements IKugouWebLogicCallbackEx, MeldeRaListener {
    private static final String TAG = "KugouTingWebLogicOld";
    public final WebBridgeManager bridgeManager;
    public String pageUrl;
    public DelegateFragment fragment;
    private FlexoWebHelper helper;
    private final List<Subscription> subscriptions = new ArrayList<>();
    private Context context;
    private int retryCount;
    public int sourceType = -1;
    public boolean isActive = false;
    protected boolean isLoaded = false;
    private boolean active = false;
    protected int errorCode = -3;
    private String callbackName = "";
    private String action;
    private BroadcastReceiver loginReceiver;
    private String currentUrl;
    private String currentUrl2;
    private String lastUrl;
    private static Stack<String> urlHistory;
    private boolean fromSearchBanner = false;
    private TitleDelegate.OnBackClickCallback backClickListener = new TitleDelegate.OnBackClickCallback() {

        @Override
        public void onBackClick(View v) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(v, this, 11411728275464L).isSupported) {
                return;
            }
            Stack<String> urlHistory = KugouTingWebLogicOld.getHistory();
            if (urlHistory != null && urlHistory.size() > 0) {
                String urlString = urlHistory.pop();
                callback.loadUrl(urlString);
                if (DebugLog.loggingActive) {
                    DebugLog.logInfo("cwt log 分类读取网址：" + urlString);
                }
            } else {
                Activity activity = fragment.getActivity();
                if (activity instanceof MediaActivity) {
                    fragment.finish();
                } else {
                    activity.finish();
                }
            }
        }
    };

    private WebBackClickHandler backClickCallback;
    private TitleDelegate.OnBackClickCallback backClickCallback2;
    private ThirdLoginStatusReporter audioHelper;
    boolean isAuthorized = false;

    MobileQuickClickManager quickClickManager;

    private AccountBindHelper bridgeTask;

    private IKGFlexoWebEvent flexoWebEvent;
    private Activity activity;

    private MivaRiaPresenter faceRecognizer;
    boolean isFinishing = false;
    private String callbackName2;
    private int dataType;

    private HashMap<Integer, Integer> pageStateMap = new HashMap<>();
    private boolean destroyed = false;

    private OnKGRecordListener recordListener;

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(context, intent, this, 18511309321229L).isSupported) {
                String action = intent.getAction();
                String jsonStr = null;
                if ("com.zaltatro.android.user_login_success".equals(action)) {
                    String loginCallback = getLoginEvent(1);
                    String sign = intent.getStringExtra("key_real_name_verity_token");
                    callback.loadUrl("javascript:KgWebMobileCall.userStatus(201," + loginCallback + ")");
                    callback.loadUrl("javascript:KgWebMobileCall.loginHandlerStatus(1," + sign + ")");
                } else if ("com.zaltatro.android.login_faild".equals(action)) {
                    String sign = intent.getStringExtra("key_real_name_verity_token");
                    int loginNum = intent.getIntExtra("key_real_name_verity_num", 0);
                    callback.loadUrl("javascript:KgWebMobileCall.loginHandlerStatus(0," + sign + ")");
                    if (loginNum >= 10) {
                        forwardClose(KugouTingWebLogicOld.this);
                        ToastUtil.show(contextOf(KugouTingWebLogicOld.this), "请求次数过多，请稍后再试");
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
                    int KsModuleState = intent.getIntExtra("KS_STATUS", -1);
                    int KsModuleType = intent.getIntExtra("KS_TYPE", -1);
                    int errorCode = intent.getIntExtra("KS_ERR_CODE", -1);
                    String errorMsg = intent.getStringExtra("KS_ERR_MSG");
                    String data = intent.getStringExtra("KS_DATA");
                    String token = intent.getStringExtra("KS_TOKEN");
                    if (KsModuleType == 0) {
                        jsonStr = forwardTextFor(KugouTingWebLogicOld.this, KsModuleState);
                        callback.loadUrl("javascript:KgWebMobileCall.faceIdentificationStatus(" + jsonStr + ")");
                        FaceVerifyRecorder.getInstance(contextOf(KugouTingWebLogicOld.this)).saveStatus(String.valueOf(EnvManager.getUserId()), KsModuleState);
                    } else if (KsModuleType == 1) {
                        jsonStr = forwardTextFor(KugouTingWebLogicOld.this, KsModuleState);
                        callback.loadUrl("javascript:KgWebMobileCall.meetFaceIdentificationStatus(" + jsonStr + ")");
                    } else if (KsModuleType == 101) {
                        jsonStr = forwardBuildPayload(KugouTingWebLogicOld.this, KsModuleState, errorCode, errorMsg, data, token);
                        callback.loadUrl("javascript:KgWebMobileCall.megviiFaceCallback(" + jsonStr + ")");
                    }
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag(getLogTag(), "jsonStr=" + jsonStr);
                    }
                }

            }
        }
    };
}
