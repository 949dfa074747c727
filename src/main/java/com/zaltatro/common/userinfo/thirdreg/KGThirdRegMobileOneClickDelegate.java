package com.zaltatro.common.userinfo.thirdreg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import carrier.CarrierHelper;

import app.stats2.StatEvent;

import click.ViewClicks;

import statistics.EasyTraceReporter;

import util.subscriptions.SubscriptionPool;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.app.RegBaseFragment;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.shortvideo.rx.SimpleErrorAction;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.TimeUnit;

import rx.Subscription;

/**
 * 第三方注册绑定手机号界面一键登录子View
 */
public class KGThirdRegMobileOneClickDelegate extends KGThirdRegBaseDelegate<ThirdRegOneClickPresenter> implements ICopyrightCmccListener {
    private View oneClickRoot;
    private TextView copyrightView;
    private TextView mobileNumberView;
    private Button quickBindButton;
    private TextView otherPhoneView;

    /**
     * Holds the full number from the arguments. mobileNumberView may show tip text instead, so the
     * bind flow compares the two before binding.
     */
    private String phoneNumber; // 完整手机号
    /**
     * Carrier id from CarrierHelper.toCarrierId; 0 stands for no recognised carrier and makes
     * hasPhoneNumber false.
     */
    private int mobileType;

    private TextView extraTipView;
    private ICopyrightCmccListener copyrightListener;

    /**
     * Holds the throttled click subscription made in initViews.
     */
    private SubscriptionPool subscriptions = SubscriptionPool.create();

    public KGThirdRegMobileOneClickDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KGThirdRegMobileOneClickDelegate(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ThirdRegOneClickPresenter createPresenter() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 112120121396752L);
            if (result.isSupported) {
                return (ThirdRegOneClickPresenter) result.result;
            }
        }
        return new ThirdRegOneClickPresenter(this);
    }

    /**
     * 是否有可用于一键绑定的手机号
     *
     * @return boolean
     */
    public boolean hasPhoneNumber() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 112150186167831L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Both parts are required. For example, a number present with an unrecognised type string
        // leaves mobileType at 0, so this returns false.
        return !TextUtils.isEmpty(phoneNumber) && mobileType != 0;
    }

    @Override
    public boolean isCopyrightConfirmed() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 112133006298643L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Confirmation comes only from an attached fragment that implements
        // ICopyrightCmccListener; without one this is always false, so canBind never passes.
        return copyrightListener != null && copyrightListener.isCopyrightConfirmed();
    }

    /**
     * 获取内容布局
     *
     * @return 内容视图
     */
    @Override
    public View createView(Context context) {
        // Inflates the layout into this view itself, so the returned root is this delegate.
        View contentView = View.inflate(context, R.layout.kg_third_reg_oneclick_bind_mobile_layout, this);
        return contentView;
    }

    @Override
    public String getContentMode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 112124416364049L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // This literal must match the mode names passed to notifyModeChanged. onModeChanged
        // compares against it, and initViews sends the same text when a number is available.
        return "手机号一键获视图";
    }

    @Override
    public void attachFragment(@NonNull AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fragment, this, 112128711331346L).isSupported) {
            return;
        }
        super.attachFragment(fragment);
        if (fragment instanceof ICopyrightCmccListener) {
            copyrightListener = (ICopyrightCmccListener) fragment;
        }
    }

    @Override
    public void setCopyrightConfirmCallback(RegBaseFragment.OnCopyrightConfirmCallback callback) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(callback, this, 112137301265940L).isSupported) {
            return;
        }
        if (copyrightListener != null) {
            copyrightListener.setCopyrightConfirmCallback(callback);
        }
    }

    @Override
    public void handleArguments(Bundle arguments) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(arguments, this, 112141596233237L).isSupported) {
            return;
        }
        super.handleArguments(arguments);

        // arguments must not be null here; both values are read from it directly.
        phoneNumber = arguments.getString("extra_key_one_click_phone_number");
        Integer type = CarrierHelper.toCarrierId(arguments.getString("extra_key_one_click_mobile_type"));
        // toCarrierId may return null for an unknown type string; that case is stored as 0.
        mobileType = type != null ? type : 0;
    }


    @Override
    public void initViews(View contentView) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(contentView, this, 112145891200534L).isSupported) {
            return;
        }
        super.initViews(contentView);

        // Calls the private no-argument overload, which finds the child views; onModeSelected
        // below writes to those views, so it must come after.
        initViews();

        // onModeSelected replaces the number that syncPhoneNumber just set with tip text, so the
        // first bind tap only puts the number back.
        onModeSelected(fromSource);

        // 通知状态改变
        boolean hasNumber = hasPhoneNumber();
        notifyModeChanged(hasNumber ? "手机号一键获视图" : "手机验证码视图");
        // Records whether the screen opened in one-click or code mode, tagged as an automatic
        // display.
        reportEvent(hasNumber ? "一键绑定" : "验证码", "自动弹出");
    }

    /**
     * 初始化
     */
    private void initViews() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112158776102929L).isSupported) {
            return;
        }
        // 手机号一键绑定
        oneClickRoot = findViewById(R.id.one_click_bind_phone_root);
        copyrightView = findViewById(R.id.cmcc_copyright_server);
        mobileNumberView = (TextView) findViewById(R.id.comm_mobile_number);
        quickBindButton = (Button) findViewById(R.id.comm_quick_bind);
        otherPhoneView = (TextView) findViewById(R.id.comm_other_phone);
        extraTipView = findViewById(R.id.tv_extra_tip);

        // Fills in the number now; the later onModeSelected call in initViews overwrites it.
        syncPhoneNumber();

        // The extra tip opens account help; its text comes from buildHelpText in onModeSelected.
        extraTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAccountHelp();
            }
        });

        /**
         * 其他号码处理
         */
        otherPhoneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to code mode makes onModeChanged hide this view, because the new mode
                // no longer equals getContentMode.
                notifyModeChanged("手机验证码视图");
                EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), StatEvent.THIRD_REG_OTHER_PHONE_CLICK));
                reportEvent("验证码", "手动进入");
            }
        });

        /**
         * 一键登录处理
         */
        Subscription clickSubscription = ViewClicks.clicks(quickBindButton).
                throttleFirst(2L, TimeUnit.SECONDS).
                subscribe(click -> onClickThrottled(click), new SimpleErrorAction<>());
        // throttleFirst lets only the first tap in each two-second window reach onClickThrottled.
        // Errors go to SimpleErrorAction, and the subscription is kept in the pool.
        subscriptions.add(clickSubscription);
    }

    private void onClickThrottled(Void event) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 112184545906711L).isSupported) {
            return;
        }
        doOneClickBind();
    }

    /**
     * 处理一键登录事件
     */
    private void doOneClickBind() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112175955972117L).isSupported) {
            return;
        }
        if (canBind()) {
            // This is the two-step flow. When the field shows tip text, the first tap restores the
            // number and the button label. The next accepted tap, at least two seconds later,
            // finds the text equal to phoneNumber and sends it with mobileType to the presenter.
            if (mobileNumberView.getText().equals(phoneNumber)) {
                presenter.oneClickBind(phoneNumber, mobileType);
            } else {
                mobileNumberView.setText(phoneNumber);
                quickBindButton.setText("手机号一键绑定");
            }
        }

        // The click is reported on every tap, including taps that stop at canBind or only restore
        // the number.
        EasyTraceReporter.reportDefault(new BaseTraceTask(StatEvent.THIRD_REG_BIND_CLICK).setSvar1("绑定"));
    }

    /**
     * 是否可以绑定
     *
     * @return 是否可以绑定
     */
    private boolean canBind() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 112180250939414L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // 1、检查网络连接
        if (!SystemUtils.checkNetwork(context)) {
            dismissProgressDialog();
            return false;
        }

        if (!isCopyrightConfirmed()) {
            setCopyrightConfirmCallback(new RegBaseFragment.OnCopyrightConfirmCallback() {
                @Override
                public void onConfirm() {
                    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113258287747089L).isSupported) {
                        return;
                    }
                    doOneClickBind();
                }
            });
            return false;
        }
        return true;
    }

    private void refreshCopyright() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112167366037523L).isSupported) {
            return;
        }
        // 显示标题
        showBindMobileTitle();

        // The terms title comes from CarrierHelper each time the one-click mode becomes active.
        copyrightView.setText(CarrierHelper.getTermsTitle());
    }

    /**
     * 加载手机号至视图
     */
    private void syncPhoneNumber() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112171661004820L).isSupported) {
            return;
        }
        // Rewrites the field only when the number is non-empty and differs from what is shown, and
        // sets the button label to match; an empty number leaves the current text.
        if (!TextUtils.equals(phoneNumber, mobileNumberView.getText()) && !TextUtils.isEmpty(phoneNumber)) {
            mobileNumberView.setText(phoneNumber);
            quickBindButton.setText("手机号一键绑定");
        }
    }

    @Override
    public void onModeSelected(String mode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mode, this, 112154481135632L).isSupported) {
            return;
        }
        super.onModeSelected(mode);
        String showTipsStr = getShowTipsStr();
        // Puts tip text in place of the number, which is why doOneClickBind checks the field
        // before binding.
        mobileNumberView.setText(showTipsStr);
        extraTipView.setText(buildHelpText(""));
    }


    @Override
    public void onModeChanged(@Mode String mode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mode, this, 112163071070226L).isSupported) {
            return;
        }
        super.onModeChanged(mode);

        // The view is visible only when the new mode equals its own mode name. Entering that mode
        // restores the number and refreshes the terms title.
        boolean isOneClick = TextUtils.equals(mode, getContentMode());
        ViewUtils.setVisible(this, isOneClick);
        if (isOneClick) {
            syncPhoneNumber();
            refreshCopyright();
        }
    }

}
