/*
 * Shows toasts from any thread and reports the shown texts to tracing at a sampled rate. All three
 * public show methods go through showToastInternal. It builds the toast either through ToastUtil
 * or through ToastFactory, as a remote config switch selects, then shows and reports it. On the
 * main thread this happens inline and the toast is returned. From other threads the work is posted
 * to the main looper and the caller gets null. The toast built last is kept in the static
 * currentToast field, which both paths write.
 */
package app.util12;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.page3.DeviceInfo2;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.vo.PageEvent;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.R;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DpSamplingUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;

import config3.ConfigManager2;

import toast.ToastFactory;

import statistics.EasyTraceReporter;

public class ToastUtils {

    /**
     * Used by the posted runnable to read and write currentToast.
     */
    static Toast getCurrentToast() {
        return ToastUtils.currentToast;
    }

    static void setCurrentToast(Toast currentToast) {
        ToastUtils.currentToast = currentToast;
    }

    /**
     * The toast built last by showToastInternal. Each show call overwrites it.
     */
    private static Toast currentToast = null;

    static Toast makeToast(Context context, CharSequence text, int duration, int gravity) {

        Toast mCurrentToast = makeCustomToast(context, text, duration, gravity);

        return mCurrentToast;
    }

    static void trackToast(String text) {
        reportToast(text);
    }

    /**
     * Creates the toast through ToastUtil and sets its text and duration. A non-zero gravity only
     * aligns the message text, so the toast's position and the x and y offsets are not applied on
     * this path. Returns null when ToastUtil returns null.
     */
    private static Toast makeCustomToast(Context context, CharSequence text, int duration, int gravity) {
        Toast currentToast = ToastUtil.createToast(context);
        if (currentToast != null) {
            ToastUtil.setToastText(currentToast, text);
            currentToast.setDuration(duration);
            if (gravity != 0) {
                setMessageGravity(currentToast, gravity);
            }
        }

        return currentToast;
    }

    /**
     * Finds the standard android.R.id.message TextView inside the toast's view and aligns its
     * text. Does nothing when the toast has no view or no such child.
     */
    private static void setMessageGravity(Toast toast, int gravity) {
        if (toast == null) {
            return;
        }
        View layout = toast.getView();
        if (layout == null) {
            return;
        }
        TextView messageView = (TextView) layout.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    /**
     * Gravity 0 means default placement and no change to text alignment.
     */
    public static Toast showToast(Context context, CharSequence text, int duration) {
        return showToastWithOffsets(context, text, duration, 0, 0, 0);
    }

    public static Toast showToastWithOffsets(Context context, CharSequence text, int duration, int gravity, final int xOffset,
                                             final int yOffset) {
        return showToastInternal(context, text, duration, gravity, xOffset, yOffset, 0);
    }

    /**
     * A non-zero resId is set as the background of the toast's view; every public entry passes 0.
     */
    private static Toast showToastInternal(final Context context, final CharSequence text, final int duration, final int gravity, final int xOffset,
                                           final int yOffset, final int resId) {
        if (context == null) {
            return null;
        }
        // Comparing loopers decides whether the toast can be built right here or must be posted to
        // the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The switch defaults to 1, which selects the ToastUtil path. Any other value uses
            // ToastFactory, whose setGravity also applies the offsets.
            int swi = ConfigManager2.getInstance().getIntOrDefault(new ConfigKey("show.common.new_toast_enable"), 1);
            if (swi == 1) {
                currentToast = makeCustomToast(context.getApplicationContext(), text, duration, gravity);
            } else {
                currentToast = ToastFactory.makeText(context.getApplicationContext(), text, duration);
                if (gravity != 0) {
                    currentToast.setGravity(gravity, xOffset, yOffset);
                }
            }
            if (resId != 0) {
                if (currentToast.getView() != null) {
                    currentToast.getView().setBackgroundResource(resId);
                }
            }
            // Exceptions from show or from reporting are swallowed, so a toast problem does not
            // reach the caller.
            try {
                currentToast.show();
                reportToast(text.toString());
            } catch (Throwable e) {
            }
            return currentToast;
        } else {
            // Off the main thread, the same steps run later on the main looper. The toast does not
            // exist yet when this method returns, so the caller gets null.
            new SafeHandler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    int swi = ConfigManager2.getInstance().getIntOrDefault(new ConfigKey("show.common.new_toast_enable"), 1);
                    if (swi == 1) {
                        setCurrentToast(makeToast(context.getApplicationContext(), text, duration, gravity));
                    } else {
                        setCurrentToast(ToastFactory.makeText(context.getApplicationContext(), text, duration));
                        if (gravity != 0) {
                            getCurrentToast().setGravity(gravity, xOffset, yOffset);
                        }
                    }
                    if (resId != 0) {
                        getCurrentToast().getView().setBackgroundResource(resId);
                    }
                    try {
                        getCurrentToast().show();
                        trackToast(text.toString());
                    } catch (Throwable e) {
                    }
                }
            });
        }
        return null;
    }

    public static Toast showToastWithGravity(Context context, CharSequence text, int gravity) {
        return showToastWithOffsets(context, text, 0, gravity, 0, 0);
    }

    /** The id of the page the user is on, as the data collector last saw it. */
    private static int currentPageId() {
        PageEvent lastEvent = DataCollector.getForeCollector().getLastEvent();
        // Before the collector has recorded any event, DeviceInfo2.UNKNOWN_PAGE_ID is used.
        return lastEvent == null ? DeviceInfo2.UNKNOWN_PAGE_ID : lastEvent.getPageId();
    }

    /**
     * Skips one specific page id entirely, and skips empty texts. Otherwise it samples through
     * DpSamplingUtil with the toastTipsBiRandom rate, which defaults to 20, on a scale of 100. A
     * sampled toast is reported with the current page id and its text.
     */
    private static void reportToast(String text) {

        // toasts are not reported for this id
        int currentId = currentPageId();
        if (currentId == 528178838) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            int biPercent = ConfigManager2.getInstance().getIntOrDefault(KGConfigKeysBase.toastTipsBiRandom, 20);
            if (DpSamplingUtil.randomSampleScaled(biPercent, 100)) {
                EasyTraceReporter.reportDefault(
                        new FunctionTask(EasyTraceEvents.ToastPopupExpose)
                                .setSvar1(String.valueOf(currentPageId()))
                                .setSvar2(text).setAbsSvar3("1"));
            }
        }
    }

}
