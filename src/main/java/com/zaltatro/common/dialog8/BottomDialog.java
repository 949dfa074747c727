/*
 * Builds a dialog pinned to the bottom of the screen at full display width, assembled from a fixed
 * layout with a title area, a body area, a list of option rows and a negative button. init, run
 * during construction, looks up those areas, wires the negative button and installs whatever the
 * overridable default title and body hooks return. Body views are wrapped in freshly inflated
 * cells, and option rows are inflated from a row layout; adding either hides the bottom divider.
 * The option rows and the negative button share one click listener. It records whether the
 * negative button was hit, runs the dismiss check, then calls the subclass hook and the registered
 * OnDialogClickListener.
 */
package com.zaltatro.common.dialog8;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.DisplayUtils;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.common.widget.base.NavigationBarHeight;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import skin.SkinManager;
import app.ui.config.SkinColorKey;

/**
 * 基础底部选项列表对话框，包含标题|标题分割线|选项列表|取消选项
 */
public class BottomDialog extends BaseDialog {
    /**
     * Default theme, used by the one-argument constructor and the dialog-info constructor.
     */
    private static final int themeRes = R.style.BottomDialogTheme;

    /**
     * Protected so subclasses can reach it; rowClickListener tells a negative click from an option
     * click by comparing the clicked view with this reference.
     */
    protected Button negativeButton;

    /**
     * Null when the inflated layout has no comm_bottomDialog_main view; getMainArea and
     * addNavigationBarPadding allow for that.
     */
    @Nullable
    private LinearLayout mainArea;
    private FrameLayout titleArea;
    private LinearLayout bodyArea;
    private LinearLayout optionArea;

    /**
     * The first non-null view ever passed to addBodyView; later additions leave it unchanged.
     */
    private View firstBodyView;

    private View titleView;
    private View bottomDivider;

    /**
     * Set through setClickListener and may be null, in which case clicks only reach the subclass
     * hooks.
     */
    private OnDialogClickListener clickListener;


    protected boolean dialogEnabled = false;

    private static final int layoutRes = R.layout.base_bottom_dialog_layout;
    /**
     * Returned by getOptionRowLayoutRes unless a subclass overrides that method.
     */
    private static final int optionRowLayoutRes = R.layout.dialog_option_row_bottom;

    /**
     * 每个选项都设置了同一个处理click事件的listener
     */
    private View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OnDialogClickListener listener = clickListener;
            boolean hasClickListener = listener != null;

            // Updated before the dismiss check runs, so the check sees this click's result; an
            // option click resets it to false.
            negativeClicked = view == negativeButton;
            // The hooks and the listener run after any dismissal this check triggers, not before
            // it.
            checkAndDismissDialogIfNecessary();
            if (view == negativeButton) {
                onNegativeBtnClick();
                if (hasClickListener)
                    clickListener.onNegativeClick();
            } else {
                // Any view other than the negative button that reaches this listener is an option
                // row, whose tag addOptionRow set to its PopDialogOptions.
                PopDialogOptions option = (PopDialogOptions) view.getTag();
                onOptionRowClick(option);
                if (hasClickListener)
                    clickListener.onOptionClick(option);
            }
        }
    };

    /**
     * 构造函数
     */
    public BottomDialog(Context context) {
        // Delegates to the themed constructor, which runs init.
        this(context, themeRes);
    }

    /**
     * 构造函数
     */
    public BottomDialog(Context context, DialogInfoBean dialogInfo) {
        super(context, themeRes, dialogInfo);
        init();
    }

    public BottomDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public BottomDialog(Context context, int theme, DialogInfoBean dialogInfo) {
        super(context, theme, dialogInfo);
        init();
    }

    /**
     * Called directly by three of the constructors after the superclass constructor has returned;
     * it expects getLayout to already hold the inflated layout, since none of the lookups on it
     * are null-checked.
     */
    private void init() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160459979033111L).isSupported)
            return;
        titleArea = getLayout().findViewById(R.id.titleArea);
        bodyArea = getLayout().findViewById(R.id.bodyArea);
        optionArea = getLayout().findViewById(R.id.optionArea);
        bottomDivider = getLayout().findViewById(R.id.kg_bottom_divider);

        negativeButton = getLayout().findViewById(R.id.negativeBtn);
        mainArea = getLayout().findViewById(R.id.comm_bottomDialog_main);

        if (negativeButton != null) {
            negativeButton.setOnClickListener(rowClickListener);
            // On tablet layouts the button is capped at 48dp tall with 16dp text, but only when
            // its layout height exceeds the cap; wrap_content (-2) and match_parent (-1) are below
            // the cap and stay as they are.
            if (DisplayUtils.isTabletLayout()) {
                int maxHeight = SystemUtils.dpToPx(48);
                ViewGroup.LayoutParams params = negativeButton.getLayoutParams();
                if (params != null) {
                    if (params.height > maxHeight) {
                        params.height = maxHeight;

                        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    }
                }
            }

        }

        // These hooks are called during construction, before any subclass field initializers have
        // run, so overrides must not rely on subclass fields. A null title view, or a null or
        // empty body array, adds nothing.
        this.setTitleView(getDefaultTitleView());
        this.addBodyViews(getDefaultBodyViews());

        setRoundPx(30);
    }

    /**
     * Override this method to add your custom views through addBodyViews.
     *
     * @return default body views.
     */
    public View[] getDefaultBodyViews() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160477158902803L);
            if (proxyResult.isSupported) return (View[]) proxyResult.result;
        }
        return null;
    }

    /**
     * Override this method to add your custom title view.
     *
     * @return default title view.
     */
    public View getDefaultTitleView() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160468568968209L);
            if (proxyResult.isSupported) return (View) proxyResult.result;
        }
        return null;
    }

    /**
     * addOptionRow inflates each new row from the layout returned here; override this to change
     * how rows look.
     */
    public int getOptionRowLayoutRes() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160447094131220L);
            if (proxyResult.isSupported) return (Integer) proxyResult.result;
        }
        return optionRowLayoutRes;
    }

    @Override
    public int onCreateLayout() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160442799163923L);
            if (proxyResult.isSupported) return (Integer) proxyResult.result;
        }
        return layoutRes;
    }

    @Override
    public void configWindow(Context context) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(context, this, 160451389098517L).isSupported)
            return;
        super.configWindow(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width comes from the window manager's default display, so the dialog spans the whole
        // screen width; the decor padding is cleared so no inset remains at the sides.
        int dialogWidth = windowManager.getDefaultDisplay().getWidth();

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        final WindowManager.LayoutParams attributes = window.getAttributes();

        attributes.width = dialogWidth;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // Bottom gravity together with a wrap_content height keeps the dialog on the lower edge at
        // the height of its content.
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Called when user clicks on negative button. Subclasses can override.
     */
    public void onNegativeBtnClick() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            if (com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160588828054037L).isSupported) return;
        }
    }

    /**
     * Called when user clicks on an option row. Subclasses can override.
     */
    public void onOptionRowClick(PopDialogOptions selectedOption) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            if (com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(selectedOption, this, 160593123021334L).isSupported)
                return;
        }
    }


    /**
     * Reapplies the window width and pad matching, for example after a rotation changes the
     * display width. It is skipped when there is no context or the owning activity is finishing or
     * destroyed.
     */
    @Override
    public void onConfigurationChanged() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160455684065814L).isSupported)
            return;
        if (mContext == null) {
            return;
        }

        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) {
                return;
            }

            if (activity.isDestroyed()) {
                return;
            }
        }

        this.configWindow(mContext);
        this.matchPad();
    }

    /**
     * The layout must contain titleAreaDivider; setTitleDividerVisibleIfExists is the variant for
     * layouts that may lack it.
     */
    @Override
    public void setTitleDividerVisible(boolean visible) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(visible, this, 160485748837397L).isSupported)
            return;
        int visibility = visible ? View.VISIBLE : View.GONE;
        this.getLayout().findViewById(R.id.titleAreaDivider).setVisibility(visibility);
    }

    /**
     * Like setTitleDividerVisible, but skips a missing layout or divider.
     */
    public void setTitleDividerVisibleIfExists(boolean visible) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(visible, this, 160584533086740L).isSupported)
            return;
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (this.getLayout() != null && this.getLayout().findViewById(R.id.titleAreaDivider) != null) {
            this.getLayout().findViewById(R.id.titleAreaDivider).setVisibility(visibility);
        }
    }

    /**
     * Shows or hides the title area and its divider together, so both views must exist in the
     * layout.
     */
    @Override
    public void setTitleVisible(boolean visible) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(visible, this, 160481453870100L).isSupported)
            return;
        int visibility = visible ? View.VISIBLE : View.GONE;
        this.titleArea.setVisibility(visibility);
        this.getLayout().findViewById(R.id.titleAreaDivider).setVisibility(visibility);
    }

    /**
     * Overridden to ignore the call; a title appears only through setTitleView, which places a
     * view in the title area.
     */
    @Override
    @Deprecated
    public void setTitle(int resId) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            if (com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(resId, this, 160618892825620L).isSupported) return;
        }
    }

    /**
     * Ignored in the same way as the resource-id overload.
     */
    @Override
    @Deprecated
    public void setTitle(CharSequence title) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            if (com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(title, this, 160614597858323L).isSupported) return;
        }
    }

    /**
     * Places the given view in the title area. Does nothing more if the view
     * is null.
     *
     * @param view View which to be placed on our title area.
     */
    public void setTitleView(View view) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(view, this, 160490043804694L).isSupported)
            return;
        this.titleView = view;
        // A null view is still recorded in titleView, but the view already shown stays in place.
        if (titleView == null) {
            return;
        }

        // Replaces rather than stacks: any earlier title view is removed first.
        if (titleArea.getChildCount() > 0) {
            titleArea.removeAllViews();
        }
        if (view != null)
            titleArea.addView(view);
        else {
            this.setTitleDividerVisible(false);
        }
    }



    /**
     * 返回包裹body区域的LinearLayout。
     *
     * @return body视图
     */
    public View getBodyView() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160537288445969L);
            if (proxyResult.isSupported) return (View) proxyResult.result;
        }
        return bodyArea;
    }

    public void addBodyViews(View... views) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(views, this, 160550173347860L).isSupported)
            return;
        // Null elements inside a non-empty array are skipped one by one inside addBodyView.
        if (views == null || views.length == 0)
            return;
        for (View view : views) {
            addBodyView(view);
        }
    }

    public void addBodyView(View view) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(view, this, 160524403543574L).isSupported)
            return;
        if (view == null)
            return;
        if (this.firstBodyView == null) {
            this.firstBodyView = view;
        }
        // Each body view gets its own freshly inflated cell and is placed inside that cell's
        // bodyContainer.
        View container = createBodyCell();

        ViewGroup bodyContainer = container.findViewById(R.id.bodyContainer);
        bodyContainer.addView(view);

        // The cell was inflated without a parent, so its root layout parameters were dropped; full
        // width and content height are supplied here instead.
        bodyArea.addView(container, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adding any body view hides the bottom divider, and nothing in this class shows it again.
        this.hideBottomDivider();
    }

    public View getFirstBodyView() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160532993478672L);
            if (proxyResult.isSupported) return (View) proxyResult.result;
        }
        return firstBodyView;
    }

    /**
     * 创建一个普通的body容器
     */
    public View createBodyCell() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160528698510871L);
            if (proxyResult.isSupported) return (View) proxyResult.result;
        }

        LayoutInflater from = LayoutInflater.from(getContext());
        // With a null root the cell comes back unattached, so addBodyView decides where it goes
        // and with which parameters.
        return from.inflate(R.layout.bottom_dialog_body_cell, null);
    }

    /**
     * Overridden to ignore the call, leaving the dialog's fixed layout intact; body content goes
     * through addBodyView instead.
     */
    @Override
    @Deprecated
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            if (com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(view, params, this, 160610302891026L).isSupported) return;
        }
    }

    /**
     * Ignored for the same reason as addContentView.
     */
    @Override
    @Deprecated
    public void setContentView(View view) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            if (com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(view, this, 160601712956432L).isSupported) return;
        }
    }

    /**
     * Ignored for the same reason as addContentView.
     */
    @Override
    @Deprecated
    public void setContentView(int layoutResID) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            if (com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(layoutResID, this, 160597417988631L).isSupported) return;
        }
    }

    /**
     * Ignored for the same reason as addContentView.
     */
    @Override
    @Deprecated
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            if (com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(view, params, this, 160606007923729L).isSupported) return;
        }
    }

    @Override
    public void addOptionRow(PopDialogOptions option) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(option, this, 160554468315157L).isSupported)
            return;
        // An option that is null or has null text gets no row.
        if (option == null || option.getText() == null)
            return;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing optionArea as the root attaches the new row as its last child, and inflate then
        // returns optionArea rather than the row, which is why the row is fetched by index next.
        inflater.inflate(getOptionRowLayoutRes(), optionArea);

        // Index of the row just added: with two children already present the area now has three,
        // and the new row sits at index 2. That index is what setGravity receives on the option.
        int optionCount = optionArea.getChildCount() - 1;
        View row = optionArea.getChildAt(optionCount);

        ((TextView) row.findViewById(R.id.optionHint)).setText(option.getText());

        option.setGravity(optionCount);

        // The tag lets rowClickListener hand the option back to onOptionRowClick and to the
        // listener.
        row.setTag(option);
        row.setOnClickListener(rowClickListener);

        // An option that is not visible still gets a row, but it is drawn in the skin's pressed
        // headline color and disabled, so it takes no clicks.
        if (!option.isVisible()) {

            View textView = row.findViewById(R.id.optionHint);
            if (textView instanceof TextView)
                ((TextView) textView)
                        .setTextColor(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_PRESSED_TEXT));

            row.setEnabled(false);
        }
        this.hideBottomDivider();
    }

    /**
     * Expects negativeButton to exist; init only wires it up when the layout provides one.
     */
    public void hideNegativeButton() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160502928707089L).isSupported)
            return;
        negativeButton.setVisibility(View.GONE);
    }

    @Nullable
    public LinearLayout getMainArea() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160511518641683L);
            if (proxyResult.isSupported) return (LinearLayout) proxyResult.result;
        }
        return mainArea;
    }

    /**
     * Add navigation bar height at the end of the main area.
     */
    public void addNavigationBarPadding() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160515813608980L).isSupported)
            return;
        ViewGroup parent = getMainArea();
        // Each call appends one more view from NavigationBarHeight.create, and repeated calls are
        // not deduplicated; nothing happens when the layout has no main area.
        if (parent != null)
            parent.addView(NavigationBarHeight.create(mContext));
    }

    /**
     * Hide the bold bottom divider.
     */
    public void hideBoldDivider() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160563058249751L).isSupported)
            return;
        // Looked up at call time and skipped if the layout lacks it.
        View v = findViewById(R.id.kg_dialog_bottom_divider_bold);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏底部分割线
     */
    public void hideBottomDivider() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160558763282454L).isSupported)
            return;
        if (bottomDivider != null) {
            if (bottomDivider.getVisibility() != View.GONE)
                bottomDivider.setVisibility(View.GONE);
        }
    }

    /**
     * True when the last row click hit the negative button; it can also be set from outside
     * through setNegativeClicked.
     */
    private boolean negativeClicked = false;

    public void setNegativeClicked(boolean clicked) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            if (com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(clicked, this, 160623187792917L).isSupported)
                return;
        }
        this.negativeClicked = clicked;
    }


    public void setClickListener(OnDialogClickListener clickListener) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(clickListener, this, 160580238119443L).isSupported)
            return;
        this.clickListener = clickListener;
    }

    @Override
    public Bitmap getBackgroundBitmap(Bitmap background, int x, int y, int width, int height) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy5Arg(background, x, y, width, height, this, 160464274000912L);
            if (proxyResult.isSupported) return (Bitmap) proxyResult.result;
        }
        // The crop scale is height divided by the second value from getScreenSize, capped at 1. A
        // height of 800 against 2400 gives about 0.333, and any height above that value gives 1.
        int[] screenSize = SystemUtils.getScreenSize(getContext());

        float scale = height / (float) screenSize[1];
        scale = scale > 1 ? 1 : scale;

        return ImageUtil.cropAndScale(background, scale, 1, 1);
    }

    @Override
    public void onAttachedToWindow() {
        // Translucent navigation is set after super, each time the dialog is attached to a window.
        super.onAttachedToWindow();
        NavigationBarCompat.setTranslucentNavigation(this.getWindow());
    }
}
