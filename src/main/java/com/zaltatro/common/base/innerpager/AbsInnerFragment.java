/*
 * Base class for pages that live inside an inner pager. It turns the active, passive and mutative
 * dispatch calls into onActive2, onPassive2 and onMutative2 hooks that subclasses can override;
 * the base versions only log. It tracks whether its view exists through isAlive, which is set in
 * onViewCreated and cleared in onDestroyView. It finds its enclosing AbsFrameworkFragmentGroup by
 * walking up the parent fragments and caches the result. Its key handlers return false, leaving
 * events unconsumed, and most methods can be cut short by SwordProxy while SwordSwitches.switches2
 * is set.
 */
package com.zaltatro.common.base.innerpager;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaltatro.common.base.AbsSkinFragment;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class AbsInnerFragment extends AbsSkinFragment implements InnerPage {
    private final String tag = "AbsInnerFragment";

    /**
     * Cached result of getParentGroup. It stays null while no enclosing group has been found.
     */
    private AbsFrameworkFragmentGroup parentGroup;

    @Override
    public void dispatchPassive(boolean activeOnce, int type, int degree, int callType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(activeOnce, type, degree, callType, this, 121474560306706L).isSupported) {
            return;
        }
        // Subclasses react by overriding onPassive2 rather than this method.
        onPassive2(activeOnce, type, degree, callType);
    }

    @Override
    public void dispatchActive(boolean isFirst, int type) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(isFirst, type, this, 121470265339409L).isSupported) {
            return;
        }
        onActive2(isFirst, type);
    }

    /**
     * True only between onViewCreated and onDestroyView.
     */
    private boolean isAlive = false;


    @Override
    public boolean isPlayerFragmentShowing() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 121530394882071L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // This relies on getParentGroup finding a group. If there is none, getParentGroup returns
        // null and this call throws.
        return getParentGroup().isPlayerFragmentShowing();
    }


    public AbsFrameworkFragmentGroup getParentGroup() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 121448790502420L);
            if (result.isSupported) {
                return (AbsFrameworkFragmentGroup) result.result;
            }
        }
        // A found group is cached, but a null result is not, so the walk repeats on every call
        // until a group is found.
        if (parentGroup != null)
            return parentGroup;

        // Walk up the fragment hierarchy until the enclosing group is found
        Fragment parent = getParentFragment();
        // The loop stops at the nearest ancestor that is an AbsFrameworkFragmentGroup.
        // AbsInnerFragmentGroup ancestors are passed over because they do not extend that class.
        // The cast below cannot fail, since the loop exits only on such an instance or on null.
        while (parent != null && !(parent instanceof AbsFrameworkFragmentGroup))
            parent = parent.getParentFragment();

        return parentGroup = (AbsFrameworkFragmentGroup) parent;
    }

    private float degree;

    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 121444495535123L).isSupported) {
            return;
        }
        // The flag is cleared before super, so isAlive already reports false during the base
        // teardown.
        isAlive = false;
        super.onDestroyView();
    }

    @Override
    public final void setDegree(float degree, float speed) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(degree, speed, this, 121465970372112L).isSupported) {
            return;
        }
        // Only degree is stored; speed is dropped.
        this.degree = degree;
    }

    public void onActive2(boolean isFirst, int type) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(isFirst, type, this, 121483150241300L).isSupported) {
            return;
        }
        // The base hook only logs. Override it to react when the page becomes active.
        KGLog.logInfoWithTag("AbsInnerFragment-short", getClass().getSimpleName() + ".onActive(), isFirst = " + isFirst);
    }

    public void onMutative2(boolean activeOnce, float degree) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(activeOnce, degree, this, 121491740175894L).isSupported) {
            return;
        }
        // Logged at error level, unlike the info-level logs of the other two hooks.
        KGLog.logErrorWithTag(tag, getClass().getSimpleName() + ".onMutative(), activeOnce = " + activeOnce + ", level = " + degree);
    }

    public void onPassive2(boolean activeOnce, int type, int degree, int callType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(activeOnce, type, degree, callType, this, 121487445208597L).isSupported) {
            return;
        }
        KGLog.logInfoWithTag("AbsInnerFragment-short", getClass().getSimpleName() + ".onPassive(), degree = " + degree + ", activeOnce = "
                + activeOnce);
    }

    @Override
    public int getPageID() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 121504625078289L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // A fixed id, returned by every subclass that does not override this method.
        return 528178838;
    }

    @Override
    public final int getType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 121453085469717L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // This method is final, so every inner fragment reports type 1.
        return 1;
    }

    @Override
    public boolean isAlive() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 121508920045586L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isAlive;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No SwordProxy check comes first here. The event is logged and never consumed.
        KGLog.logErrorWithTag(tag, "onKeyDown:" + getClass().getSimpleName());
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(keyCode, event, this, 121538984817169L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(keyCode, repeatCount, event, this, 121547574751763L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(keyCode, event, this, 121543279784466L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super, so the flag turns true only once the base view setup has finished.
        isAlive = true;
    }

    @Override
    public void dispatchMutative(boolean activeOnce, float level) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(activeOnce, level, this, 121478855274003L).isSupported) {
            return;
        }
        // Subclasses override onMutative2, where level arrives as the degree parameter.
        onMutative2(activeOnce, level);
    }
}
