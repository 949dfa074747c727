/*
 * Builds a LinearLayout-based MVP view in two phases. The constructor runs init, which calls
 * createView. Later, the first of onFinishInflate or onAttachedToWindow runs initParams, which
 * binds views, creates the presenter and loads data at most once. Until that second phase the
 * presenter is null, so lifecycle and visibility calls forwarded before it do nothing. Host
 * callbacks (start, stop, pause, resume, fragment pause and resume, destroy) pass on to the
 * presenter, and window attach and detach flip its attach state. Most methods first consult the
 * SwordProxy hook and return early when it reports the call as supported.
 */
package com.zaltatro.common.base.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class BaseMvpLinearLayout<P extends BaseMvpPresenter> extends LinearLayout
        implements IBaseMVPViewLifeCycle {
    /**
     * Root returned by createView in init and handed to bindViews during initParams.
     */
    protected Context context;
    protected View contentView;
    protected P presenter;
    /**
     * Checked in init only after createView returns, so a value set inside createView takes
     * effect; a subclass field initializer has not run yet while this base constructor executes.
     */
    protected boolean newMethodRequired = false;
    /**
     * Set by initParams so that bindViews, createPresenter and initData do not run twice when both
     * onFinishInflate and onAttachedToWindow fire.
     */
    private boolean initialized = false;
    /**
     * When true, dispatchTouchEvent passes an event on only if interceptTouchEvent returns true.
     */
    protected boolean touchFilterEnabled;
    /**
     * True between an onResume and the next onPause, so repeated calls of either are ignored.
     */
    protected boolean resumed;

    public BaseMvpLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMvpLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the constructor, before any subclass constructor body or subclass field
        // initializer.
        init(context);
    }

    public void init(Context context) {

        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(context, this, 122093035606546L).isSupported) {
                return;
            }

        }

        long start = System.currentTimeMillis();

        this.context = context;

        contentView = createView(context);

        // The posted check throws if initParams still has not run by the time the task executes.
        if (newMethodRequired) {
            if (this instanceof OnConfirmRiskByNewMethod) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!initialized) {
                            throw new Error("请阅读注释，确保已充分理解 new 方式构造此MVP控件的风险。");
                        }
                    }
                });
            } else {
                // If the flag is set but OnConfirmRiskByNewMethod is not implemented, construction
                // fails at once.
                throw new Error("请阅读注释，确保已充分理解 new 方式构造此MVP控件的风险, " +
                        "须在 super 之后主动调用 initByNewMethod() 。");
            }
        }

        if (KGLog.loggingActive) {
            long cost = System.currentTimeMillis() - start;
            KGLog.logDebugWithPrefix("BASE_MVP_TAG", "====== init " + getClass().getSimpleName() + " cost: " + cost);
            // For example, a cost of 2500 ms logs a warning, 4000 ms or more logs an error, and
            // anything under 2000 ms gets only the debug line.
            if (cost >= 2000 && cost < 4000) {
                KGLog.logWarning("BASE_MVP_TAG", "init cost more than 2s :" + getClass().getSimpleName());
            } else if (cost >= 4000) {
                KGLog.logErrorWithTag("BASE_MVP_TAG", "init cost more than 4s :" + getClass().getSimpleName());
            }
        }
    }

    /**
     * Called from init during construction; the result is kept in contentView.
     */
    public abstract View createView(Context context);

    /**
     * Called once in initParams after bindViews; the result receives all forwarded lifecycle
     * calls.
     */
    public abstract P createPresenter();

    /**
     * Last step of initParams, when the views are bound and the presenter exists.
     */
    public abstract void initData();

    /**
     * First step of initParams; receives contentView.
     */
    public abstract void bindViews(View view);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult aresult = SwordProxy.proxy1Arg(ev, this, 122110215475734L);
            if (aresult.isSupported) {
                return (boolean) aresult.result;
            }

        }

        // The default interceptTouchEvent returns false, so enabling the filter without overriding
        // it drops every event.
        if (touchFilterEnabled && !interceptTouchEvent(ev)) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Override to accept events while touchFilterEnabled is set; returning true lets dispatch
     * continue.
     */
    public boolean interceptTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult aresult = SwordProxy.proxy1Arg(ev, this, 122105920508437L);
            if (aresult.isSupported) {
                return (boolean) aresult.result;
            }

        }

        return false;
    }

    /**
     * Runs only on a transition into the resumed state, before the presenter's onResume.
     */
    public void onViewResume() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122131690312723L).isSupported) {
                return;
            }

        }

    }

    public void onViewPause() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122140280247317L).isSupported) {
                return;
            }

        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // initParams runs first so that a layout built with new has its presenter before attach is
        // called on it.
        initParams();
        if (presenter != null) {
            presenter.attach();

        }
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122148870181911L).isSupported) {
                return;
            }

        }

        if (presenter != null) {
            presenter.onDestroy();

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Marks the presenter as not interacting; the presenter is kept and gets attach again on
        // reattach.
        if (presenter != null) {
            presenter.detach();

        }
    }

    @Override
    public void onFinishInflate() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122101625541140L).isSupported) {
                return;
            }

        }

        super.onFinishInflate();

        // Inflated layouts initialize here; the later onAttachedToWindow call skips initParams
        // because initialized is already set.
        initParams();
    }

    @Override
    public void onFragmentPause() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122127395345426L).isSupported) {
                return;
            }

        }

        if (presenter != null) {
            presenter.onFragmentPause();
        }
    }

    @Override
    public void onFragmentResume() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122123100378129L).isSupported) {
                return;
            }

        }

        if (presenter != null) {
            presenter.onFragmentResume();
        }
    }

    @Override
    public final void onPause() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122135985280020L).isSupported) {
                return;
            }

        }

        // Only a resumed layout pauses; onViewPause runs before presenter.onPause.
        if (resumed) {
            resumed = false;

            onViewPause();

            if (presenter != null) {
                presenter.onPause();
            }
        }
    }

    @Override
    public final void onResume() {
        // Final with no proxy check, so subclasses react through onViewResume instead.
        if (!resumed) {
            resumed = true;

            onViewResume();

            if (presenter != null) {
                presenter.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122118805410832L).isSupported) {
                return;
            }

        }

        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122144575214614L).isSupported) {
                return;
            }

        }

        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy2Arg(changedView, visibility, this, 122153165149712L).isSupported) {
                return;
            }

        }

        super.onVisibilityChanged(changedView, visibility);
        // Presenter is null before initParams, so early visibility changes are not forwarded.
        if (presenter != null) {
            presenter.onVisibilityChanged(changedView, visibility);
        }
    }


    private void initParams() {

        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 122114510443031L).isSupported) {
                return;
            }

        }

        // The order matters: initData may rely on the bound views and the presenter created just
        // before it.
        if (!initialized) {
            initialized = true;

            long start = System.currentTimeMillis();

            bindViews(contentView);

            presenter = createPresenter();

            initData();

            if (KGLog.loggingActive) {
                long cost = System.currentTimeMillis() - start;
                KGLog.logDebugWithPrefix("BASE_MVP_TAG", "====== initParams " + getClass().getSimpleName() + " cost: " + cost);
                if (cost >= 2000 && cost < 4000) {
                    KGLog.logWarning("BASE_MVP_TAG", "initParams cost more than 2s :" + getClass().getSimpleName());
                } else if (cost >= 4000) {
                    KGLog.logErrorWithTag("BASE_MVP_TAG", "initParams cost more than 4s :" + getClass().getSimpleName());
                }
            }
        }
    }

}
