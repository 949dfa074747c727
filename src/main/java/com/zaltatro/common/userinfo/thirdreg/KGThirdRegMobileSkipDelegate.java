/*
 * Provides the bind screen's skip-only mode: it inflates no layout and returns itself as the
 * content view. initViews attaches a click handler to the skip button taken from the base class,
 * if present. Each click reports two statistics events and then asks the SkipBindPresenter to skip
 * binding.
 */
package com.zaltatro.common.userinfo.thirdreg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.stats2.StatEvent;

import statistics.EasyTraceReporter;

import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 第三方注册绑定手机号界面 - 仅展示跳过按钮
 */
public class KGThirdRegMobileSkipDelegate extends KGThirdRegBaseDelegate<SkipBindPresenter> {


    public KGThirdRegMobileSkipDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes 0 as defStyleAttr so both constructors share the three-argument path.
        this(context, attrs, 0);
    }

    public KGThirdRegMobileSkipDelegate(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SkipBindPresenter createPresenter() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 112291920091152L);
            if (result.isSupported) {
                return (SkipBindPresenter) result.result;
            }
        }
        return new SkipBindPresenter(this);
    }

    @Override
    public View createView(Context context) {
        // No layout is inflated; the delegate itself is the content, and the base class supplies
        // skipButton.
        return this;
    }

    @Override
    public String getContentMode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 112283330156054L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Mode name the base class can use to tell this view apart from the one-click and code
        // modes.
        return "第三方平台注册跳过绑定";
    }

    /**
     * 设置跳过按钮点击事件
     * @param contentView 内容视图
     */
    @Override
    public void initViews(View contentView) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(contentView, this, 112287625123351L).isSupported) {
            return;
        }
        super.initViews(contentView);
        // skipButton comes from the base class and may be null; in that case clicks are not wired
        // at all.
        if (skipButton != null) {
            skipButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click is reported twice, through EasyTraceReporter with the value "跳过"
                    // and through BackgroundServiceUtil, before the presenter is told to skip.
                    EasyTraceReporter.reportDefault(new BaseTraceTask(StatEvent.THIRD_REG_BIND_CLICK).setSvar1("跳过"));
                    BackgroundServiceUtil.trace(new BaseTraceTask(getContext(), FunctionPart1.THIRD_REG_SKIP_BIND));
                    // The presenter is checked for null before skipBind is called.
                    if (presenter != null) {
                        presenter.skipBind();
                    }
                }
            });
        }
    }
}
