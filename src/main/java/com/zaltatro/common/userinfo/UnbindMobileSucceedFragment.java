/*
 * Shows the screen after a mobile number has been unbound from the account. Once the view exists,
 * the back button, a skip button and a bind-mobile button are wired, and every click ends the
 * screen; the bind button then also opens the flow to bind a new phone. When the activity is
 * created, the stored bound-phone value is cleared in the settings prefs and in the global store,
 * and the screen's display is reported.
 */
package com.zaltatro.common.userinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import statistics.EasyTraceReporter;
import user.GlobalValueStore;

public class UnbindMobileSucceedFragment extends CommonBaseAccountFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTile(getString(R.string.kg_userinfo_bind_mobile_unbind_title_succeed));
        // Writes null under the bound-phone preference key, because the number has just been
        // unbound.
        CommonSettingPrefs.getInstance().saveString("user_bind_phone", null);
        // Passing null drops the bound phone kept in the environment as well.
        GlobalValueStore.getInstance().putString(37, null);

        // The show event goes out on two channels: a trace task handed to the background service
        // and the legacy reporter. Each click handler below reports its own event through the same
        // pair.
        BackgroundServiceUtil.trace(new BaseTraceTask(getContext(), com.zaltatro.framework.statistics.easytrace.FunctionPart1.UNBIND_MOBILE_SUCCEED_SHOW));
        EasyTraceReporter.reportLegacy(com.zaltatro.framework.statistics.easytrace.Function2Part1.UNBIND_MOBILE_SUCCEED_SHOW);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hotfix hook: a loaded patch may supply the result instead
        if (SwordSwitches.switches2 != null) {
            // All three lifecycle arguments and the fragment go to the patch; if it supports the
            // call, its result is used as the view and inflation is skipped.
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 113580410298900L);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.kg_reg_mobile_unbind_succeed_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Delegates are set up before any views are looked up and wired below.
        initDelegates();

        findViewById(R.id.kg_login_title_bar_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleTextView = (TextView) findViewById(R.id.common_title_bar_text);
        titleTextView.setText(R.string.kg_userinfo_verify_mobile_title);

        View skipButton = findViewById(R.id.btn_skip);
        // The skip button is made visible here before it gets its listener.
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundServiceUtil.trace(new BaseTraceTask(getContext(), FunctionPart1.UNBIND_MOBILE_SUCCEED_SKIP_CLICK));
                EasyTraceReporter.reportLegacy(Function2Part1.UNBIND_MOBILE_SUCCEED_SKIP_CLICK);

                finish();
            }
        });

        findViewById(R.id.btn_bind_mobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundServiceUtil.trace(new BaseTraceTask(getContext(), FunctionPart1.UNBIND_MOBILE_SUCCEED_BIND_CLICK));
                EasyTraceReporter.reportLegacy(Function2Part1.UNBIND_MOBILE_SUCCEED_BIND_CLICK);

                // The screen is finished first, and the bind flow is then started from the
                // activity reference kept by the base fragment.
                finish();
                SetOrBindPhoneActivity.startBindPhoneWeb(activity);
            }
        });
    }
}
