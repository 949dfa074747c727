/*
 * Offers buttons to bind a WeChat or QQ account and closes its host activity with a result when
 * binding ends. onCreate reads the byte "key_mode" argument: modes 0 and 2 build a presenter, mode
 * 1 builds none, and any other mode finishes with RESULT_CANCELED. Clicks start WeChatLoginHelper
 * or QqLoginHelper, which are created on first use and answer through the auth and binding
 * callbacks. Most callbacks only log, or refresh or release the presenter. onBindResult2 leads to
 * handleBindResult, which reports statistics, shows a toast on success and finishes. FeatureFlag,
 * read through isLegacyTraceMode, decides which statistics events are sent.
 */
package com.zaltatro.common.useraccount;

import abtest.FeatureFlag;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment;
import com.zaltatro.common.useraccount.app.thirdautho.QQAuthInterface;
import com.zaltatro.common.useraccount.app.thirdautho.WeChatAuthInterface;
import com.zaltatro.common.useraccount.app.thirdbind.ThirdBindingViewInterface;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.widget.FpShadowLayout;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.stats2.StatusInfo;
import app.ui.config.SkinColorKey;
import account.SongDetail;
import login3.QqLoginHelper;
import login3.WeChatLoginHelper;
import skin.ColorUtil;
import statistics.EasyTraceReporter;
import skin.SkinManager;
import vd.SkinStateChecker;
import wechat.WeChatAuthClient.AuthEvent;

@PageInfoAnnotation(id = 631306846)
public class BindWeChatFragment extends CommonBaseAccountFragment implements WeChatAuthInterface, ThirdBindingViewInterface, QQAuthInterface {

    /**
     * Assigned only in onCreate, for modes 0 and 2; every use below checks it for null first.
     */
    protected BaseAccountPresenter presenter;

    /*对应微信授权*/
    private WeChatLoginHelper wechatAuthHelper;

    /*对应QQ授权*/
    private QqLoginHelper qqAuthHelper;

    /**
     * The mode goes into the arguments under "key_mode", where onCreate reads it; values other
     * than 0, 1 and 2 make the fragment close itself cancelled.
     */
    public static BindWeChatFragment newInstance(byte mode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mode, null, 91663193396749L);
            if (result.isSupported)
                return (BindWeChatFragment) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putByte("key_mode", mode);
        BindWeChatFragment fragment = new BindWeChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps the saved previous login type to a label for the statistics task: the two known type
     * strings get their own labels, and any other value, including null, falls to the phone-login
     * label.
     */
    private void reportLoginType(StatusInfo info) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(info, this, 91723322939915L).isSupported){
            return;
        }
        String type = DefaultPrefs.getInstance().getPreviousLoginType();
        type = "PLATFORM_SINA".equals(type) ? "新浪微博" :
                "ACCOUND_PWD".equals(type) ? "普通账号" :
                        "手机登录";
        EasyTraceReporter.reportDefault(new BaseTraceTask(info)
                .setSvar1(type));
    }


    @Override
    public void onBindResult2(final boolean online, final boolean success, final int type, final String msg) {
        // online and msg are not used; only success and the platform type decide what
        // handleBindResult reports and shows.
        if(SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(online, success, type, msg, this, 91710438038024L).isSupported){
            return;
        }
        handleBindResult(success, type);
    }

    /**
     * Used by both the skip and back buttons. It dereferences getActivity(), so it relies on the
     * fragment being attached.
     */
    public void closeWithCancel() {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91727617907212L).isSupported){
            return;
        }
        getActivity().setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Statistics are reported on the calling thread, then the toast and finish are posted to the
     * UI thread. RESULT_OK is set whether or not the bind succeeded; success only controls the
     * toast and which events are sent.
     */
    public void handleBindResult(final boolean success, final int type) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(success, type, this, 91719027972618L).isSupported){
            return;
        }
        // Type 36 is treated as WeChat and every other type as QQ. For example, type 36 with
        // success in legacy mode sends FunctionPart1.Gs plus the ht login-type task, and the toast
        // names WeChat.
        final boolean wechat = type == 36;
        if (success) {
            if(isLegacyTraceMode()) {
                if (wechat) {
                    EasyTraceReporter.reportLegacy(FunctionPart1.Gs);
                    reportLoginType(Function2Part1.ht);
                } else {
                    EasyTraceReporter.reportLegacy(Function2Part1.Ly);
                    reportLoginType(Function2Part1.Ny);
                }
            }else {
                EasyTraceReporter.reportDefault(new ZtcMarkTask(EasyTraceEvents2.EVENT_128376).setFt("成功"));
            }
        } else if(!isLegacyTraceMode()){
            EasyTraceReporter.reportDefault(new ZtcMarkTask(EasyTraceEvents2.EVENT_128376).setFt("失败"));
        }

        // Posted to the UI thread so the toast and finish run there, whatever thread delivered the
        // result.
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    String platform = wechat ? "微信" : "QQ";
                    showToast("已绑定" + platform + "，你可以通过" + platform + "登录此账号");
                }
                getActivity().setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onWeChatAuthData(AuthEvent entity) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entity, this, 91688963201035L).isSupported){
            return;
        }
        Log.d("BindWeChatFragment", "onWeChatLoginError() called with: entity = [" + entity + "]");
    }

    @Override
    public void onWeChatAuthCancel2() {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91684668233738L).isSupported){
            return;
        }
        Log.d("BindWeChatFragment", "onWeChatAuthSuc() called");
        // presenter is left null in mode 1, so it is skipped there.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * Returns early when the view is not created yet. The back button is hidden but gets the same
     * cancel handler as skip, so both lead to closeWithCancel.
     */
    public void initView() {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91650308494858L).isSupported){
            return;
        }
        if (getView() == null) {
            return;
        }
        final View skip = findViewById(R.id.btn_skip);
        skip.setVisibility(View.VISIBLE);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLegacyTraceMode()) {
                    EasyTraceReporter.reportLegacy(FunctionPart1.Fs);
                }
                closeWithCancel();
            }
        });

        // Clicks on the shadow wrapper start auth; the same view is later cast to FpShadowLayout
        // to set its shadow colour.
        findViewById(R.id.kg_reg_wechat_ly_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLegacyTraceMode()) {
                    EasyTraceReporter.reportLegacy(FunctionPart1.Es);
                }
                startWeChatAuth();
            }
        });

        findViewById(R.id.kg_reg_qq_ly_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLegacyTraceMode()) {
                    EasyTraceReporter.reportLegacy(Function2Part1.Ky);
                }
                startQqAuth();
            }
        });

        View backBtn = findViewById(R.id.kg_login_title_bar_btn_back);
        backBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLegacyTraceMode()) {
                    EasyTraceReporter.reportLegacy(FunctionPart1.Fs);
                }
                closeWithCancel();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.common_title_bar_text);
        titleText.setText(R.string.str_bind_wechat);


        TextView bindPromptTv = (TextView) findViewById(R.id.hint);
        bindPromptTv.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));

        FpShadowLayout wechatShadowLayout = (FpShadowLayout) findViewById(R.id.kg_reg_wechat_ly_shadow);
        FpShadowLayout qqShadowLayout = (FpShadowLayout) findViewById(R.id.kg_reg_qq_ly_shadow);

        View wechatLayout = findViewById(R.id.kg_reg_wechat_ly_container);
        View qqLayout = findViewById(R.id.kg_reg_qq_ly_container);

        // Special skins keep the layout's own look. Otherwise both cards get a green shadow and
        // share one rounded background whose colour is the bold-line skin colour with its alpha
        // replaced by 0.06.
        if (!SkinStateChecker.isSpecialSkin()) {
            wechatShadowLayout.setShadowColor(getResources().getColor(R.color.st_gb_solid_green_key));
            qqShadowLayout.setShadowColor(getResources().getColor(R.color.st_gb_solid_green_key));

            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(SystemUtils.dp2px(10.0F));
            drawable.setColor(ColorUtil.getReplacedAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.BOLD_LINE), 0.06f));

            // A single drawable instance is set on both containers, so any change to it shows on
            // both.
            wechatLayout.setBackgroundDrawable(drawable);
            qqLayout.setBackgroundDrawable(drawable);
        }
    }

    /**
     * The helper is created on first use, with this fragment as callback and the activity, and
     * then reused; its result reaches it through onActivityResult below.
     */
    public void startQqAuth() {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91658898429452L).isSupported){
            return;
        }
        if (qqAuthHelper == null) {
            qqAuthHelper = new QqLoginHelper(this, getActivity());
        }
        qqAuthHelper.login();
    }

    /**
     * The helper is created on first use and kept, so onWeChatBindSuccess can later ask it to
     * refresh user info.
     */
    public void startWeChatAuth() {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91654603462155L).isSupported){
            return;
        }
        if (wechatAuthHelper == null) {
            wechatAuthHelper = new WeChatLoginHelper(this);
        }

        wechatAuthHelper.startWeChatLogin();
    }

    /**
     * Only releases the presenter when there is one; no bind result is produced here.
     */
    @Override
    public void onQqAuthFinished() {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91731912874509L).isSupported){
            return;
        }
        Log.d("BindWeChatFragment", "onQQStartAuth() called");
        if (presenter != null) {
            presenter.release();
        }
    }


    /**
     * Refreshes the presenter when it exists, as the cancel and error callbacks also do.
     */
    @Override
    public void onWeChatAuthStart() {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91680373266441L).isSupported){
            return;
        }
        Log.d("BindWeChatFragment", "onWeChatAuthCancel() called");
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onWeChatAuthError(int errorCode) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(errorCode, this, 91676078299144L).isSupported){
            return;
        }
        Log.d("BindWeChatFragment", "onWeChatAuthError() called with: errorCode = [" + errorCode + "]");
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * Releases the presenter when present, the same as onQqAuthFinished.
     */
    @Override
    public void onWeChatLoginStart() {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91671783331343L).isSupported){
            return;
        }
        Log.d("BindWeChatFragment", "onWeChatStartAuth() called");
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void dismissWeChatDialog() {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91667488364046L).isSupported){
            return;
        }
        Log.d("BindWeChatFragment", "onWeChatUnInstall() called");
    }

    @Override
    public Activity getAttachActivity() {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 91706143070223L);
            if(result.isSupported){
                return (Activity) result.result;
            }
        }
        return getActivity();
    }


    @Override
    public void onWeChatUserInfo(SongDetail entity) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entity, this, 91697553135629L).isSupported){
            return;
        }
        Log.d("BindWeChatFragment", "onGetWeChatInfoSuc() called with: infoEntity = [" + entity + "]");
        if (presenter != null) {
            presenter.onThirdLoginResult(entity, false);
        }
    }

    @Override
    public void onWeChatAuthFailed() {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 91701848102926L).isSupported){
            return;
        }
        Log.d("BindWeChatFragment", "onGetWeChatInfoFailed() called");
    }

    @Override
    public void onBindError(int type, String msg) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(type, msg, this, 91714733005321L).isSupported){
            return;
        }
    }

    @Override
    public void onWeChatBindSuccess(SongDetail entity) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entity, this, 91693258168332L).isSupported){
            return;
        }
        Log.d("BindWeChatFragment", "onWeChatLoginSuc() called with: infoEntity = [" + entity + "]");
        if (this.wechatAuthHelper != null) {
            this.wechatAuthHelper.refreshUserInfo();
        }
    }

    /** The V3 pages (FeatureFlag) report the ZtcMark events; the others report the legacy ones. */
    private boolean isLegacyTraceMode() {
        return !FeatureFlag.INSTANCE.isEnabled();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The delegates must be set up before initView, which looks up views through findViewById.
        initDelegates();
        initView();

        reportLoginType(Function2Part1.gt);
        reportLoginType(Function2Part1.My);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (qqAuthHelper != null) {
            qqAuthHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 91641718560264L).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        if(isLegacyTraceMode()) {
            EasyTraceReporter.reportLegacy(FunctionPart1.Ds);
        }
        byte mode = getArguments().getByte("key_mode");
        switch (mode) {
            case 0: {
                presenter = new AccountLoginPresenter(this);
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                presenter = new AccountLoginPresenter(this);
                break;
            }
            // Any other byte, for example 3, closes the host activity as cancelled right away and
            // creates no presenter.
            default: {
                getActivity().setResult(Activity.RESULT_CANCELED);
                finish();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(SwordSwitches.switches1 != null){
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 91646013527561L);
            if(result.isSupported){
                return (View) result.result;
            }
        }
        return inflater.inflate(R.layout.fragment_bind_wechat, container, false);
    }
}
