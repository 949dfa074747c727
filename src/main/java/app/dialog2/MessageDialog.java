/*
 * Shows a pop-up dialog whose body is a single message TextView inflated from getBodyLayoutId.
 * makeBodyView inflates the body, caches messageView and sets its line-break strategy by
 * reflection; the message setters write straight to that view, so they need the body to exist
 * first. The flags primaryText, fixedWidth and roundedCorner are stored early and read later, in
 * show and getRoundedCorner. show sets the text color and then sizes the window, unless the
 * display is compact: landscape gets a centered 300 by 300 dp box, and other tablet layouts get a
 * 300 dp width when fixedWidth is set. MessageDialogBuilder creates these dialogs and sets their
 * message.
 */
package app.dialog2;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.FloatRange;

import com.zaltatro.common.R;
import com.zaltatro.common.dialog8.DialogBuilder;
import com.zaltatro.common.dialog8.PopDialog;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.MaxHeightFrameLayout;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import skin.SkinManager;
import app.ui.config.SkinColorKey;

public class MessageDialog extends PopDialog {
    /**
     * makeBodyView looks up a TextView with id text in whichever layout getBodyLayoutId returns,
     * so an overriding layout needs one.
     */
    private static final int bodyLayoutId = R.layout.dialog_body_message;
    protected TextView messageView;

    private int gravity = -1;
    private String bodyText = null;
    private boolean primaryText = false;
    private boolean fixedWidth = false;
    /**
     * Field initializers run after the PopDialog constructor returns, so getLayout() is called on
     * an already constructed dialog.
     */
    private MaxHeightFrameLayout contentFrame = (MaxHeightFrameLayout) getLayout().findViewById(R.id.fl_pop_dialog);
    /**
     * Zero until setRoundedCorner is called; a value at or below zero makes getRoundedCorner fall
     * back to PopDialog's value.
     */
    private float roundedCorner;

    public MessageDialog(Context context) {
        this(context, R.style.PopDialogTheme);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public MessageDialog(Context context, DialogInfoBean infoBean) {
        super(context, infoBean);
    }

    public void applyFixedWindowSize() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 160249525632534L).isSupported) return;
        }

        // Compact displays keep whatever size the window already has.
        if (app.util.DisplayUtils.isCompact()) return;

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // At a density of 2, for example, 300 dp becomes 600 px for both width and height.
        lp.width = DisplayUtils.dpToPx(getContext(), 300f);
        lp.height = DisplayUtils.dpToPx(getContext(), 300f);
        lp.gravity = Gravity.CENTER;

        w.setAttributes(lp);
    }

    public void applyWidthOnly() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 160253820599831L).isSupported) return;
        }

        if (app.util.DisplayUtils.isCompact()) return;
        // Width is forced only after setFixedWidth(true); the height is left as it is.
        if (!fixedWidth) return;

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = DisplayUtils.dpToPx(getContext(), 300f);
        lp.gravity = Gravity.CENTER;

        w.setAttributes(lp);
    }

    public int getBodyLayoutId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 160283885371414L);
            if (result.isSupported) return (Integer) result.result;
        }

        return bodyLayoutId;
    }

    public TextView getMessageView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 160292475306512L);
            if (result.isSupported) return (TextView) result.result;
        }

        return messageView;
    }

    public void applyBreakStrategy() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 160258115567632L).isSupported) return;
        }

        // setBreakStrategy is looked up reflectively; where TextView lacks it, the
        // NoSuchMethodException is reported and the text keeps its default breaking, so the dialog
        // still builds.
        try {
            Class<?>[] parameterTypes = {int.class};
            Method setBreakStrategy = TextView.class.getDeclaredMethod("setBreakStrategy", parameterTypes);
            // Called with the value 0 on messageView, which makeBodyView assigns just before
            // calling this method.
            setBreakStrategy.invoke(messageView, 0);
        } catch (NoSuchMethodException e) {
            DebugLog.reportError(e);
        } catch (IllegalAccessException e) {
            DebugLog.reportError(e);
        } catch (InvocationTargetException e) {
            DebugLog.reportError(e);
        }
    }

    public void setMessageResId(int resId) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(resId, this, 160288180338711L).isSupported) return;
        }

        // Like the other message setters, this writes straight to messageView, so it must be
        // called after makeBodyView has run.
        messageView.setText(resId);
    }

    public void setMessageText(CharSequence text) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(text, this, 160262410534929L).isSupported) return;
        }

        messageView.setText(text);
    }

    public void setMessageGravity(int gravity) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(gravity, this, 160266705502226L).isSupported) return;
        }

        messageView.setGravity(gravity);
    }

    public void setMessageTextSize(float size) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(size, this, 160279590404117L).isSupported) return;
        }

        // Size is in scaled pixels, TextView's default unit; setMessageTextSizePx takes raw pixels
        // instead.
        messageView.setTextSize(size);
    }

    @Override
    public void dismiss() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 160245230665237L).isSupported) return;
        }

        super.dismiss();
    }

    public void setMessageTextSizePx(float size) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(size, this, 160271000469523L).isSupported) return;
        }

        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setPrimaryText(boolean useful) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(useful, this, 160236640730643L).isSupported) return;
        }

        // Read only in show, so it must be set before show to take effect.
        this.primaryText = useful;
    }

    public void setFixedWidth(boolean isFixedWidth) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(isFixedWidth, this, 160240935697940L).isSupported) return;
        }

        // Read by applyWidthOnly, which show calls only on tablet layouts that are not in
        // landscape.
        this.fixedWidth = isFixedWidth;
    }

    @Override
    public int getConfigWindowPadding(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 160210870926357L);
            if (result.isSupported) return (Integer) result.result;
        }

        // Padding is 13.2% of the screen width, truncated: a 1080 px wide screen gives 142.56,
        // returned as 142.
        return (int) (SystemUtils.getScreenWidth(context) * 0.132f);
    }

    @Override
    public CharSequence getMessageTextForBI() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 160275295436820L);
            if (result.isSupported) return (CharSequence) result.result;
        }

        // Missing views count as empty text.
        CharSequence msg = messageView != null ? messageView.getText() : "";
        CharSequence defTitle = getTitleView() != null ? getTitleView().getText() : "";
        // A real title, meaning non-empty and not the placeholder "Title", is reported alone, as
        // in "msg:Delete file?"; otherwise title and message are joined, so an empty title with
        // message "Saved" gives "msg:|Saved".
        if (!"Title".contentEquals(defTitle) && !TextUtils.isEmpty(defTitle))
            return "msg:" + defTitle;
        return String.format("msg:%s|%s", defTitle, msg);
    }

    @Override
    public float getRoundedCorner() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 160331130012689L);
            if (result.isSupported) return (Float) result.result;
        }

        return roundedCorner <= 0 ? super.getRoundedCorner() : roundedCorner;
    }

    public void setRoundedCorner(@FloatRange(from = -3.4028234663852886E38D, to = 3.4028234663852886E38D) float corner) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(corner, this, 160335424979986L).isSupported) return;
        }

        this.roundedCorner = corner;
    }

    @Override
    public View makeBodyView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 160215165893654L);
            if (result.isSupported) return (View) result.result;
        }

        View bodyView = LayoutInflater.from(getContext()).inflate(getBodyLayoutId(), null);
        messageView = (TextView) bodyView.findViewById(R.id.text);

        applyBreakStrategy();
        return bodyView;
    }

    @Override
    public void show() {
        // super.show runs first so the colors below override any it set.
        super.show();

        if (!isSupportSkinChange) {
            messageView.setTextColor(getContext().getResources().getColor(R.color.skin_secondary_text));
        }

        // This runs after the secondary-color default, so primaryText wins when both apply.
        if (primaryText) {
            SkinManager skinManager = SkinManager.getInstance();
            messageView.setTextColor(skinManager.getColor(SkinColorKey.PRIMARY_TEXT));
        }

        // Landscape takes precedence: a landscape tablet gets the fixed 300 by 300 dp window, not
        // the width-only one.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyFixedWindowSize();
        } else if (app.util.DisplayUtils.isTabletLayout()) {
            applyWidthOnly();
        }
        matchPad();
    }

    public static final class MessageDialogBuilder extends DialogBuilder<MessageDialog.MessageDialogBuilder, MessageDialog> {
        public MessageDialogBuilder(Context context) {
            super(context);
        }

        @Override
        public MessageDialog createDialog(Context context) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 160429914262032L);
                if (result.isSupported) return (MessageDialog) result.result;
            }

            // Uses the constructor that applies the default PopDialogTheme style.
            return new MessageDialog(context);
        }

        public MessageDialog.MessageDialogBuilder message(CharSequence message) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(message, this, 160434209229329L);
                if (result.isSupported)
                    return (MessageDialog.MessageDialogBuilder) result.result;
            }

            // Writes through the dialog held by DialogBuilder and returns self so calls can be
            // chained.
            dialog.setMessageText(message);
            return self;
        }
    }
}
