/*
 * Keeps an activity's window in step with two global display effects, a gray mode and a Morandi
 * colour filter, by checking each effect's current state and applying it to or clearing it from
 * the decor view. Each setContentView variant and onResume refresh both effects, while skin
 * changes refresh only the filter. Two boolean fields remember the last state applied, so a
 * refresh touches the view only when that state has changed. When SwordSwitches.switches2 is set,
 * each method first consults SwordProxy and, if the proxy reports isSupported, returns early or
 * returns the proxy's result instead of running its own body.
 */
package com.zaltatro.common.base.graymode;

import grayscale.CollectionUtil2;
import app.grayscale.GrayModeManager;

import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.AbsSkinActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AbsGrayModeActivity extends AbsSkinActivity {
    /**
     * Last gray state applied to the decor view. It starts false, so the first refresh changes the
     * view only when gray turns out to be on.
     */
    private boolean grayModeEnabled = false;
    /**
     * Last filter state applied. Each refresh compares it with CollectionUtil2.isFilterOn() and
     * skips the work when the two match.
     */
    private boolean morandiFilterEnabled = false;

    public void refreshGrayMode() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118167435439632L).isSupported) {
            return;
        }
        // The no-argument form passes a null reason through to GrayModeManager.onStateChanged.
        refreshGrayMode(null);
    }


    @Override
    public void setContentView(View view) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(view, this, 118141665635346L).isSupported) {
            return;
        }
        // The refresh runs after super.setContentView, so the new content already sits under the
        // decor view when an effect is applied or cleared.
        super.setContentView(view);
        refreshGrayMode();
        refreshMorandiFilter();
    }

    /**
     * 刷新灰色模式
     */
    public void refreshGrayMode(String reason) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(reason, this, 118171730406929L).isSupported) {
            return;
        }
        // Finishing activities and activities without a window are skipped. The cached state is
        // left untouched, so a later refresh tries again.
        if (isFinishing()) {
            return;
        }
        if (getWindow() == null) {
            return;
        }
        // GrayModeManager is told about the reason before the gray decision is read.
        GrayModeManager.onStateChanged(reason);
        boolean isGrayModeEnabled = shouldApplyGray();
        // If the decision matches the last applied state, nothing is done, so repeated resumes
        // cost only this comparison.
        if (isGrayModeEnabled == grayModeEnabled) {
            return;
        }
        if (isGrayModeEnabled) {
            GrayModeManager.clearGray(getWindow().getDecorView());
        } else {
            GrayModeManager.setGrayLevel(getWindow().getDecorView(), 1.0f);
        }
        grayModeEnabled = isGrayModeEnabled;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(layoutResID, this, 118145960602643L).isSupported) {
            return;
        }
        super.setContentView(layoutResID);
        refreshGrayMode();
        refreshMorandiFilter();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(view, params, this, 118150255569940L).isSupported) {
            return;
        }
        super.setContentView(view, params);
        refreshGrayMode();
        refreshMorandiFilter();
    }

    private boolean shouldApplyGray() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 118176025374226L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Gray applies only when this activity allows it through canGrayIfNeeded and the manager
        // also reports gray as on.
        return canGrayIfNeeded() && GrayModeManager.isGrayOn();
    }

    /**
     * 是否需要灰色模式
     *
     */
    public boolean canGrayIfNeeded() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 118137370668049L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The base class always allows gray; a subclass overrides this method to opt out.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume means a global change made while the activity was in the
        // background shows when it returns.
        refreshGrayMode();
        refreshMorandiFilter();
    }

    @Override
    public void onSkinAllChanged() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118154550537237L).isSupported) {
            return;
        }
        super.onSkinAllChanged();
        // Only the filter is refreshed on skin changes. Gray state is rechecked on resume and
        // whenever content is set.
        refreshMorandiFilter();
    }

    @Override
    public void onSkinFilterChanged() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118158845504534L).isSupported) {
            return;
        }
        super.onSkinFilterChanged();
        refreshMorandiFilter();
    }

    /**
     * 刷新莫兰迪滤镜
     *
     */
    public void refreshMorandiFilter() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118163140471831L).isSupported) {
            return;
        }
        // While gray applies, the filter is neither applied nor cleared, and morandiFilterEnabled
        // keeps its previous value. The next refresh after gray ends therefore compares against
        // that earlier value.
        if(shouldApplyGray()){
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (getWindow() == null) {
            return;
        }
        boolean isMorandiFilterEnabled = CollectionUtil2.isFilterOn();
        if (isMorandiFilterEnabled == morandiFilterEnabled) {
            return;
        }
        if (isMorandiFilterEnabled) {
            CollectionUtil2.applyFilter(getWindow().getDecorView());
        } else {
            CollectionUtil2.clearFilter(getWindow().getDecorView());
        }
        morandiFilterEnabled = isMorandiFilterEnabled;
    }
}
