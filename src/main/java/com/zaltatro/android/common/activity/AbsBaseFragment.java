package com.zaltatro.android.common.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaltatro.common.base.AbsSkinFragment;
import com.zaltatro.common.utils.ToastUtil;

/**
 * A page with the common tools: one progress dialog, toasts, the soft keyboard, a work thread, and
 * running on the main thread.
 */
public abstract class AbsBaseFragment extends AbsSkinFragment {

    protected ProgressDialog progressDialog;
    private HandlerThread workThread;

    /** The activity that hosts the page; null when it is not an {@link AbsBaseActivity} or not attached. */
    public AbsBaseActivity getContext() {
        Activity activity = getActivity();
        return activity instanceof AbsBaseActivity ? (AbsBaseActivity) activity : null;
    }

    public Context getApplicationContext() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getApplicationContext();
    }

    // ---- progress dialog ----

    @Override
    public void showProgressDialog() {
        showProgressDialog(true);
    }

    public void showProgressDialog(boolean cancelable) {
        showProgress(cancelable, null);
    }

    public void showProgressDialog(boolean cancelable, String message) {
        showProgress(cancelable, message);
    }

    /** One dialog is reused: a second call only changes its message and whether it can be cancelled. */
    private void showProgress(boolean cancelable, String message) {
        Activity activity = getActivity();
        // Nothing is shown for a detached page or for an activity that is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Made once with the activity seen at the first call; later calls reuse it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setCancelable(cancelable);
        // Touching outside never cancels, even when cancelable lets the back key do so.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        // A repeat call changes the open dialog in place instead of showing it again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window may already be gone
            }
        }
    }

    // ---- toasts ----

    public void showToast(CharSequence text) {
        ToastUtil.show(getActivity(), text);
    }

    public void showToast(int resId) {
        ToastUtil.show(getActivity(), resId);
    }

    // ---- threads ----

    /** Runs on the main thread; dropped when the page has no activity. */
    public void runOnUITread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /** A looper on the page's own background thread, started on first use and quit with the view. */
    public Looper getWorkLooper() {
        if (workThread == null) {
            // The thread takes the subclass's simple name, so each page's thread can be told
            // apart.
            workThread = new HandlerThread(getClass().getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
            workThread.start();
        }
        // getLooper waits until the new thread has prepared its looper; it gives null once the
        // thread has quit.
        return workThread.getLooper();
    }

    // ---- views ----

    /** A view of the page's own layout; null before the view is created or after it is destroyed. */
    public View findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    // ---- soft keyboard ----

    public void hideSoftInput() {
        Activity activity = getActivity();
        View focus = activity == null ? null : activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed with the view, so it does not stay on screen after the page's
        // view is gone.
        dismissProgressDialog();
        if (workThread != null) {
            // quit drops messages not yet delivered; the next getWorkLooper starts a new thread.
            workThread.quit();
            workThread = null;
        }
    }
}
