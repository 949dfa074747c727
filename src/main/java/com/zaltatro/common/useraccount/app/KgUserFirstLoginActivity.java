/*
 * Login activity variant that hosts FirstLoginMainFragment instead of the parent's choice of login
 * fragment. It builds that fragment by reflection and gives it the launch intent's extras as
 * arguments. Destruction defers to the parent unless the SwordProxy hook reports support.
 */
package com.zaltatro.common.useraccount.app;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

//首次登录页面
@PageInfoAnnotation(id = 134792568)
public class KgUserFirstLoginActivity extends KgUserLoginAndRegActivity {


    @Override
    public AbsFrameworkFragment createFragment() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 99260990656526L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        AbsFrameworkFragment absFrameworkFragment = null;
        // Stored in the inherited launchExtras so parent code such as back-key handling and
        // startMiniAppDelayed reads the same bundle.
        launchExtras = getIntent().getExtras();
        try {
            // Reflective construction can throw; each failure is reported and null is returned as
            // the fragment.
            absFrameworkFragment = FirstLoginMainFragment.class.newInstance();
            absFrameworkFragment.setArguments(launchExtras);
        } catch (InstantiationException e) {
            DebugLog.reportError(e);
        } catch (IllegalAccessException e) {
            DebugLog.reportError(e);
        }

        return absFrameworkFragment;

    }


    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99265285623823L).isSupported) {
            return;
        }
        super.onDestroy();

    }
}
