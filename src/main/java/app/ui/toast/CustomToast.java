/*
 * Builds centred toasts whose view is an inflated custom layout holding text, an optional icon
 * and, in makeToast, an optional back icon. The ResId variants resolve resources and delegate to
 * the CharSequence variants. The latest toast built is kept in a static field so cancelToast and
 * cancelAndClearToast can cancel it later. Every method first defers to SwordProxy when
 * SwordSwitches.switches1 is set and the call is supported.
 */
package app.ui.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import toast.ToastFactory;

/**
 * 自定义Toast
 */
public class CustomToast extends Toast {
    /**
     * Holds only the most recent toast from makeToast or makeIconToast, because each build
     * overwrites it, so the cancel methods reach just that one.
     */
    private static Toast toast;

    public static Toast makeToastFromResId(Context context, int iconResId, int textResid, int iconbackid, int duration) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(context, iconResId, textResid, iconbackid, duration, null, 78550658046984L);
            if (result.isSupported)
                return (Toast) result.result;
        }
        // textResid is resolved through the context's resources, so it must name a string resource
        // or getText throws.
        return makeToast(context, iconResId, context.getResources().getText(textResid), iconbackid, duration);
    }

    public static Toast makeToast(Context context, int iconResId, CharSequence sequence, int iconbackid, int duration) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(context, iconResId, sequence, iconbackid, duration, null, 78546363079183L);
            if (result.isSupported)
                return (Toast) result.result;
        }
        // Created with empty text because the view is swapped for the custom layout below, where
        // the duration is set again.
        toast = ToastFactory.makeText(context, "", duration);
        // "layout_inflater" is the string value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.custom_toast_layout, null);
        TextView textView = (TextView) layout.findViewById(R.id.toast_text);
        textView.setGravity(Gravity.CENTER);
        textView.setText(sequence);
        ImageView imageView = (ImageView) layout.findViewById(R.id.toast_image);
        // Only a negative id hides the image; 0 is not negative and still reaches
        // setImageResource.
        if (iconResId < 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(iconResId);
        }
        RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(R.id.toast_layout);
        relativeLayout.setBackgroundResource(R.drawable.toast_bg);
        // Background alpha 200 out of 255 leaves it slightly see-through.
        relativeLayout.getBackground().setAlpha(200);
        ImageView backIcon = (ImageView) layout.findViewById(R.id.back_icon);
        // Unlike the main icon, the back icon is tested against 0 and removed from the layout
        // instead of hidden.
        if (iconbackid == 0) {
            relativeLayout.removeView(backIcon);
        } else {
            backIcon.setImageResource(iconbackid);
            // ImageView.setAlpha(int) takes 0 to 255, so 100 draws the back icon at roughly 40%
            // opacity.
            backIcon.setAlpha(100);
        }
        toast.setView(layout);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtil.recordToastText(sequence);
        // The toast is returned unshown; the caller decides when to show it.
        return toast;
    }

    public static Toast makeIconToastFromResId(Context context, int resid, int iconresid, int duration) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(context, resid, iconresid, duration, null, 78542068111886L);
            if (result.isSupported)
                return (Toast) result.result;
        }
        // resid goes to makeIconToast as the icon, while iconresid is resolved with getString into
        // the message text.
        return makeIconToast(context, resid, context.getString(iconresid), duration);
    }

    public static Toast makeIconToast(Context context, int resid, CharSequence message, int duration) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(context, resid, message, duration, null, 78537773144589L);
            if (result.isSupported)
                return (Toast) result.result;
        }
        toast = ToastFactory.makeText(context, "", duration);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View layout = inflater.inflate(R.layout.common_custom_icon_toast_layout, null);

        TextView textDescription = (TextView) layout.findViewById(R.id.comm_progress_description);
        textDescription.setText(message);

        ImageView imageView = (ImageView) layout.findViewById(R.id.comm_progress_loading);
        // Same rule as makeToast: only a negative id hides the image.
        if (resid < 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(resid);
        }

        toast.setView(layout);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtil.recordToastText(message);
        return toast;
    }

    protected CustomToast() {
        super(null);
    }

    /**
     * Cancels the latest toast but keeps the reference, so calling again cancels the same toast
     * again.
     */
    public static void cancelToast() {
        if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy0Arg(null, 78554953014281L).isSupported))
            if (toast != null) toast.cancel();
    }

    /**
     * Also drops the reference, so later cancel calls do nothing until a new toast is built.
     */
    public static void cancelAndClearToast() {
        if ((SwordSwitches.switches1 == null) || (!SwordProxy.proxy0Arg(null, 78559247981578L).isSupported))
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
    }
}
