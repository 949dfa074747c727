/*
 * Builds a pop-up input dialog with up to three text fields. Each field sits in its own container
 * with a description line, and the container's rounded background is tinted from the skin.
 * Construction runs init, which caches the context and looks up the views inside bodyView, the
 * view that makeBodyView produces. init then optionally calls setupExtraLayout and leaves only the
 * first field showing with a default hint. showHint and showText restore that single-field layout,
 * dismiss hides the soft keyboard before closing, and show re-tints the first two containers and
 * the first field's text when skin changes are not supported.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.dialog8.PopDialog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import skin.SkinManager;
import app.ui.config.SkinColorKey;

public class InputDialog extends PopDialog {
    /**
     * The public methods here read and write only the first field; showHint and showText hide the
     * second and third containers.
     */
    protected EditText editText1, editText2, editText3;
    protected TextView descript1, descript2, descript3;
    RelativeLayout extraLayout;
    View container1, container2, container3;
    View bodyView;

    Context context;

    /**
     * These are the values state can take; in this class only showHint and showText assign it,
     * always to stateNormal.
     */
    public final int stateNormal = 1;
    public final int stateEmpty = 2;
    public final int stateError = 3;
    int state;
    /**
     * Chooses in dismiss between hiding the keyboard for editText1 (false, the default) and for
     * whichever view currently holds focus (true); nothing in this class sets it.
     */
    private boolean hideKeyboardOnFocus;

    public InputDialog(final Context context) {
        // Defaults to building the extra layout.
        this(context, true);
    }

    public InputDialog(Context context, boolean needExtraLayout) {
        super(context);
        init(context, needExtraLayout);
    }

    private void init(Context context, boolean needExtraLayout) {
        // When SwordSwitches.switches2 is set, SwordProxy is asked first with this method's key,
        // and a result whose isSupported is true skips the rest of the body; most methods in these
        // files open with the same guard.
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy2Arg(context, needExtraLayout, this, 160352604849174L).isSupported) {
                return;
            }
        }
        this.context = context;
        // initViews reads bodyView, so makeBodyView must already have assigned it, or every
        // findViewById there throws NullPointerException.
        initViews();
        if (needExtraLayout) {
            setupExtraLayout(extraLayout);
        }
        // Leaves the dialog in its one-field normal state with a default hint.
        showHint("提示语");
    }

    private void initViews() {
        container1 = bodyView.findViewById(R.id.common_eiditext_contianer1);
        container2 = bodyView.findViewById(R.id.common_eiditext_contianer2);
        container3 = bodyView.findViewById(R.id.common_eiditext_contianer3);
        editText1 = (EditText) bodyView.findViewById(R.id.common_pop_dialog_body_edittext);
        editText2 = (EditText) bodyView.findViewById(R.id.common_pop_dialog_body_edittext2);
        editText3 = (EditText) bodyView.findViewById(R.id.common_pop_dialog_body_edittext3);
        descript1 = (TextView) bodyView.findViewById(R.id.common_eiditext_text_descript1);
        descript2 = (TextView) bodyView.findViewById(R.id.common_eiditext_text_descript2);
        descript3 = (TextView) bodyView.findViewById(R.id.common_eiditext_text_descript3);
        extraLayout = (RelativeLayout) bodyView.findViewById(R.id.common_eiditext_extra_layout);
        SkinManager skinManager = SkinManager.getInstance();

        int colorMsgBox = skinManager.getColor(SkinColorKey.MSG_BOX);
        // Container backgrounds must be GradientDrawable instances or these casts throw
        // ClassCastException; setColor replaces only the fill.
        GradientDrawable container1GD = (GradientDrawable) container1.getBackground();
        GradientDrawable container2GD = (GradientDrawable) container2.getBackground();
        GradientDrawable container3GD = (GradientDrawable) container3.getBackground();
        container1GD.setColor(colorMsgBox);
        container2GD.setColor(colorMsgBox);
        container3GD.setColor(colorMsgBox);
    }

    public EditText getEditText() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 160391259555351L);
            if (result.isSupported) return (EditText) result.result;
        }

        return editText1;
    }

    /**
     * Beyond the proxy check this does nothing; init passes extraLayout here only when
     * needExtraLayout is true, and subclasses can override it to fill that layout.
     */
    public void setupExtraLayout(RelativeLayout extralayout) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(extralayout, this, 160365489751569L).isSupported) {
                return;
            }
        }
    }

    public void showHint(String hint) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(hint, this, 160378374653460L).isSupported) {
                return;
            }
        }

        // Same reset as showText: the first field is shown alone with its description hidden.
        state = stateNormal;
        container3.setVisibility(View.GONE);
        container2.setVisibility(View.GONE);
        container1.setVisibility(View.VISIBLE);
        descript1.setVisibility(View.GONE);
        editText1.setHint(hint);
    }

    public void showText(String text, String hint) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy2Arg(text, hint, this, 160382669620757L).isSupported) {
                return;
            }
        }

        state = stateNormal;
        container3.setVisibility(View.GONE);
        container2.setVisibility(View.GONE);
        container1.setVisibility(View.VISIBLE);
        descript1.setVisibility(View.GONE);
        // Text is set before the hint, and the hint shows only while the text is empty, so
        // showText("", "Name") displays "Name" greyed.
        editText1.setText(text);
        editText1.setHint(hint);
    }

    @Override
    public void dismiss() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 160425619294231L).isSupported) {
                return;
            }
        }

        // By default the keyboard is tied to editText1; with hideKeyboardOnFocus set, a null focus
        // view means nothing is hidden.
        if (!hideKeyboardOnFocus) {
            SystemUtils.hideSoftInput(context, editText1);
        } else {
            View focusView = getCurrentFocus();

            if (focusView != null) {
                SystemUtils.hideSoftInput(context, focusView);
            }
        }
        // Runs after the keyboard call so the views are still showing when the input method is
        // told to hide.
        super.dismiss();
    }

    @Override
    public View makeBodyView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 160356899816471L);
            if (result.isSupported) return (View) result.result;
        }

        // Stored in bodyView for initViews; inflating with a null parent ignores the root
        // element's layout parameters.
        bodyView = LayoutInflater.from(getContext()).inflate(R.layout.common_pop_dialog_body, null);
        return bodyView;
    }

    @Override
    public void onPositiveBtnClick() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 160408439425043L).isSupported) {
                return;
            }
        }

        super.onPositiveBtnClick();
    }

    @Override
    public void show() {
        // super.show runs first, so these colors overwrite whatever it applied; the third
        // container keeps the skin color set in initViews.
        super.show();
        if (!isSupportSkinChange) {
            int color = getContext().getResources().getColor(R.color.skin_msg_box);

            GradientDrawable container1GD = (GradientDrawable) container1.getBackground();
            GradientDrawable container2GD = (GradientDrawable) container2.getBackground();
            container1GD.setColor(color);
            container2GD.setColor(color);

            editText1.setTextColor(getContext().getResources().getColor(R.color.skin_primary_text));
            editText1.setHintTextColor(getContext().getResources().getColor(R.color.skin_primary_disable_text));
        }
    }
}
