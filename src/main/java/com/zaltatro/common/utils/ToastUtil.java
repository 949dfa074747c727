package com.zaltatro.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.AppState;

/**
 * Shows the app's toasts. One toast is kept: a new message replaces the one on screen. Calls from
 * a worker thread are posted to the main thread. Calls without a Context use the application
 * context of the last call that had one, or the app's context (AppState) before any had one.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context sAppContext;
    private static Toast sToast;
    /** The text of the last toast that a custom view built, as recordToastText keeps it. */
    private static CharSequence sLastText;

    private static Context remember(Context context) {
        if (context != null) {
            // The application context is stored instead of the one passed, so a passed Activity is
            // not held in the static field. If getApplicationContext gives null, the passed
            // context is stored.
            Context app = context.getApplicationContext();
            sAppContext = app != null ? app : context;
        }
        // The result is still null when no call has passed a context and AppState has none.
        return sAppContext != null ? sAppContext : AppState.getContext();
    }

    private static void showInternal(Context context, CharSequence text, int duration) {
        final Context ctx = remember(context);
        // With no context, or null or empty text, nothing is shown and the current toast stays.
        if (ctx == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The cancel and the replacement both run on the main thread, so this path touches sToast
        // only there.
        Runnable show = () -> {
            // Cancelling first takes the old toast down before the new one shows, keeping one
            // toast at a time.
            cancel();
            sToast = Toast.makeText(ctx, text, duration);
            sToast.show();
        };
        // On the main thread the toast is shown before this returns. Elsewhere it is shown when
        // the posted message runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    private static CharSequence text(Context context, int resId) {
        Context ctx = remember(context);
        // The string is resolved now, on the calling thread. A null result makes showInternal skip
        // the toast.
        return ctx == null ? null : ctx.getText(resId);
    }

    public static Toast createToast(Context context) {
        Context ctx = remember(context);
        // The caller owns this toast. It is not kept in sToast, so cancel() does not hide it.
        return Toast.makeText(ctx, "", Toast.LENGTH_SHORT);
    }

    public static void setToastText(Toast toast, CharSequence text) {
        if (toast != null) {
            toast.setText(text);
        }
    }

    public static void recordToastText(CharSequence text) {
        sLastText = text;
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            // Clearing the field makes a second cancel a no-op.
            sToast = null;
        }
    }

    public static void show(CharSequence text) { showInternal(null, text, Toast.LENGTH_SHORT); }
    public static void show(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
    public static void show(Context context, int resId) { showInternal(context, text(context, resId), Toast.LENGTH_SHORT); }
    public static void show(Context context, CharSequence text, int duration) { showInternal(context, text, duration); }
    public static void showToast(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
    public static void showToast(Context context, int resId) { showInternal(context, text(context, resId), Toast.LENGTH_SHORT); }

    /** A toast that tells success or failure; both show the given text. */
    public static void showToast(Context context, boolean success, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
    public static void showStatusToast(Context context, boolean success, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }

    public static void showToastText(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
    public static void showText(CharSequence text) { showInternal(null, text, Toast.LENGTH_SHORT); }
    public static void showText(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
    public static void showWithContext(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
    public static void showToastRes(Context context, int resId) { showInternal(context, text(context, resId), Toast.LENGTH_SHORT); }
    public static void showResToast(Context context, int resId) { showInternal(context, text(context, resId), Toast.LENGTH_SHORT); }
    public static void showRes(Context context, int resId) { showInternal(context, text(context, resId), Toast.LENGTH_SHORT); }
    public static void showMessage(Context context, int resId) { showInternal(context, text(context, resId), Toast.LENGTH_SHORT); }
    public static void showLong(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_LONG); }
    public static void showGlobal(CharSequence text) { showInternal(null, text, Toast.LENGTH_SHORT); }
    public static void showAppToast(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
    public static void showActivityToast(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
    public static void showTip(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
    public static void showTextToast(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
    public static void showShortToast(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
    public static void showFragmentToast(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
    public static void showFailToast(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
    public static void showErrorToast(Context context, CharSequence text) { showInternal(context, text, Toast.LENGTH_SHORT); }
}
