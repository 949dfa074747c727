/*
 * Base fragment that needs an AbsFrameworkActivity host. It caches the host and its application
 * context in onAttach and its root view in onViewCreated, then builds on them: toasts that reuse
 * one Toast with the host's default placement, a lazily made progress dialog, soft-keyboard hiding
 * and a lazily started HandlerThread for background work. onDestroyView dismisses the dialog and
 * quits the thread, and a later getWorkLooper starts a fresh one. Most methods first ask
 * SwordProxy, when SwordSwitches.switches2 is set, whether their fixed id is supported. If it is,
 * they return early or return the proxy's result instead of running their body.
 */
package com.zaltatro.common.module.deletate;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;


import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsSkinFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.widget.KGProgressDialog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import toast.ToastFactory;

import app.AppContext;

public abstract class ModuleAbsBaseFragment extends AbsSkinFragment {
    private static final String TAG = "com.zaltatro.common.module.deletate.ModuleAbsBaseFragment";
    /**
     * The host, set in onAttach and null before it. The toast, progress and keyboard helpers go
     * through it, so they need the fragment attached.
     */
    private AbsFrameworkActivity activity;
    /**
     * Read from the host in onAttach. getApplicationContext returns it, and the shared toast is
     * created with it.
     */
    private Context appContext;
    private boolean enabled = false;
    protected KGProgressDialog progressDialog;
    /**
     * Root view saved in onViewCreated. getView falls back to it when Fragment's own view is null.
     */
    private View rootView;
    /**
     * One Toast shared by both toast paths. It is created on the first show, on the UI thread, and
     * reused after that.
     */
    private Toast toast;
    /**
     * Default toast gravity and offsets, read once in initToastPosition and applied to every toast
     * this fragment shows.
     */
    private int toastGravity;
    private int toastXOffset;
    private int toastYOffset;
    /**
     * Created lazily by getWorkLooper and cleared by releaseWorkThread. It is null whenever no
     * work thread is running.
     */
    protected HandlerThread workThread;

    /**
     * Shows a string resource as a short toast. The cached host must be set, because the call
     * reaches the UI thread through it.
     */
    public void showToast(int i) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(i, this, 115410066394134L).isSupported) {
            return;
        }
        showToastOnUiThread(this.activity, i);
    }

    public void showToast(CharSequence charSequence) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(charSequence, this, 115414361361431L).isSupported) {
            showToastTextOnUiThread(this.activity, charSequence);
        }
    }

    // Remembers the default toast placement so later toasts can reuse it
    private void initToastPosition(Activity activity2) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(activity2, this, 115478785871894L).isSupported) {
            return;
        }
        // An empty toast is built only to read its default placement, and it is never shown.
        Toast makeText = ToastFactory.makeText(activity2, "", 0);
        this.toastGravity = makeText.getGravity();
        this.toastXOffset = makeText.getXOffset();
        this.toastYOffset = makeText.getYOffset();
    }

    /**
     * Creates the dialog once against the host, then reconfigures it on every call. show runs only
     * when the dialog is not already showing, so a second call just updates the options and
     * message of the open dialog instead of stacking another.
     */
    private void showProgress(boolean cancelable, boolean canceledOnTouchOutside, String message) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(cancelable, canceledOnTouchOutside, message, this, 115508850643477L).isSupported) {
            return;
        }
        if (this.progressDialog == null) {
            this.progressDialog = new KGProgressDialog(this.activity);
        }
        this.progressDialog.setCancelable(cancelable);
        this.progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.progressDialog.setMessage(message);
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 115530325480466L).isSupported) {
            return;
        }
        // Only a showing dialog is dismissed. Any exception from dismiss is swallowed so that
        // callers such as onDestroyView still go on to releaseWorkThread.
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Looks up through getView, so it still works when Fragment's view is null but onViewCreated
     * has stored the root. It needs onViewCreated to have run first.
     */
    public final View findViewById(int i) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(i, this, 115371411687957L);
            if (proxy1Arg.isSupported) {
                return (View) proxy1Arg.result;
            }
        }
        return getView().findViewById(i);
    }

    // getActivity(), getLayoutInflater() and getResources() are Fragment's own (final there): they answer
    // from the attached activity, the one onAttach caches.

    public Context getApplicationContext() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 115354231818769L);
            if (proxy0Arg.isSupported) {
                return (Context) proxy0Arg.result;
            }
        }
        return this.appContext;
    }

    @Override
    public View getView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 115337051949077L);
            if (proxy0Arg.isSupported) {
                return (View) proxy0Arg.result;
            }
        }
        // Prefers Fragment's own view and falls back to the root saved in onViewCreated.
        return super.getView() == null ? this.rootView : super.getView();
    }

    public Looper getWorkLooper() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 115388591557649L);
            if (proxy0Arg.isSupported) {
                return (Looper) proxy0Arg.result;
            }
        }
        // The thread is created and started only on the first call, named by getTagName and
        // prioritised by getWorkLooperThreadPriority. Because it is started first, getLooper waits
        // until the looper is ready, so the returned Looper is usable at once.
        if (this.workThread == null) {
            HandlerThread handlerThread = new HandlerThread(getTagName(), getWorkLooperThreadPriority());
            this.workThread = handlerThread;
            handlerThread.start();
        }
        return this.workThread.getLooper();
    }

    public int getWorkLooperThreadPriority() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 115397181492243L);
            if (proxy0Arg.isSupported) {
                return (Integer) proxy0Arg.result;
            }
        }
        // Passed as the work HandlerThread's priority. It is read only when that thread is first
        // created, so overriding it later does not affect a running thread.
        return 10;
    }

    public void hideSoftInput() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 115380001622551L).isSupported) {
            hideSoftInputFor(this.activity);
        }
    }

    @Override
    public AbsFrameworkActivity getContext() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 115349936851472L);
            if (proxy0Arg.isSupported) {
                return (AbsFrameworkActivity) proxy0Arg.result;
            }
        }
        // Narrows Fragment's Context to the cached host, which is null before onAttach.
        return this.activity;
    }

    public String getTagName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 115392886524946L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        // Used as the work thread's name. Subclasses can override it to tell their threads apart.
        return TAG;
    }

    public void hideSoftInputFor(Activity activity2) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(activity2, this, 115470195937300L).isSupported) {
            return;
        }
        // Does nothing for a null activity, a missing InputMethodManager or no focused view. Flag
        // 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        if (activity2 != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity2.getSystemService("input_method");
            if (!(activity2.getCurrentFocus() == null || inputMethodManager == null)) {
                inputMethodManager.hideSoftInputFromWindow(activity2.getCurrentFocus().getWindowToken(), 2);
            }
        }
    }

    @Override
    public void onAttach(Activity activity2) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(activity2, this, 115319872079889L).isSupported) {
            return;
        }
        super.onAttach(activity2);
        // The cast must come first, because appContext is read from the cast host. A host that is
        // not an AbsFrameworkActivity ends in a ClassCastException that names it.
        try {
            this.activity = (AbsFrameworkActivity) activity2;
            initToastPosition(activity2);
            this.appContext = this.activity.getApplicationContext();
        } catch (ClassCastException unused) {
            throw new ClassCastException(activity2.toString() + " must be AbsBaseActivity");
        }
    }

    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 115324167047186L).isSupported) {
            return;
        }
        super.onDestroyView();
        // The dialog object is kept after dismissal, so showProgress reuses it. The work thread is
        // quit afterwards, dropping any messages still queued.
        dismissProgressDialog();
        releaseWorkThread();
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("TEST", getClass().getName() + ":onDestroyView");
        }
    }

    @Override
    public void onDetach() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 115332756981780L).isSupported) {
            return;
        }
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A clickable root consumes touches on its empty areas, so they do not fall through to
        // views beneath this fragment.
        view.setClickable(true);
        this.rootView = view;
    }

    public void releaseWorkThread() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 115328462014483L).isSupported) {
            return;
        }
        // Quits the thread and clears the field, so a second call finds null and does nothing, and
        // a later getWorkLooper starts a new thread.
        HandlerThread handlerThread = this.workThread;
        if (handlerThread != null) {
            handlerThread.quit();
            this.workThread = null;
        }
    }

    public void showProgressWithMessage(String message) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(message, this, 115517440578071L).isSupported) {
            // Same dialog as showProgressDialog but with the caller's message. The back key
            // cancels it, and touching outside does not.
            showProgress(true, false, message);
        }
    }

    public void runOnUITread(Runnable runnable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(runnable, this, 115453016068112L).isSupported) {
            return;
        }
        // Uses Fragment's getActivity, so a runnable posted while the fragment is detached is
        // dropped without notice.
        Activity activity2 = getActivity();
        if (activity2 != null) {
            activity2.runOnUiThread(runnable);
        }
    }

    public void showToastOnUiThread(Activity activity2, final int i) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(activity2, i, this, 115491670774289L).isSupported) {
            return;
        }
        // The shared toast is built and changed only on the host's UI thread. Each show resets the
        // duration to 0 (LENGTH_SHORT), restores the saved placement and sets the new text.
        activity2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = ToastFactory.makeText(getApplicationContext(), "", 0);
                }
                toast.setDuration(0);
                toast.setGravity(toastGravity, toastXOffset, toastYOffset);
                toast.setText(i);
                toast.show();
            }
        });
    }

    public void sendBroadcast(Intent intent) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(intent, this, 115358526786066L).isSupported) {
            // Broadcasting and unregistering go through AppContext, not through the host activity.
            AppContext.sendBroadcast(intent);
        }
    }

    @Override
    public void showProgressDialog() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 115513145610774L).isSupported) {
            // Uses the R.string.waiting text as the message.
            showProgress(true, false, getString(R.string.waiting));
        }
    }

    /** The progress dialog with the given message; the back key closes it. */
    public void showProgressDialog(String message) {
        // Unlike its siblings, this overload runs without the proxy check.
        showProgress(true, false, message);
    }

    public void showToastTextOnUiThread(Activity activity2, final CharSequence charSequence) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(activity2, charSequence, this, 115495965741586L).isSupported) {
            // Same flow as showToastOnUiThread, but it sets a CharSequence instead of a string
            // resource.
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = ToastFactory.makeText(getApplicationContext(), "", 0);
                    }
                    toast.setDuration(0);
                    toast.setGravity(toastGravity, toastXOffset, toastYOffset);
                    toast.setText(charSequence);
                    toast.show();
                }
            });
        }
    }

    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(broadcastReceiver, this, 115367116720660L).isSupported) {
            AppContext.unregisterReceiver(broadcastReceiver);
        }
    }
}
