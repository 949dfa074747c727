/*
 * Runs the common title bar of a page hosted by a DelegateFragment or DelegateActivity: it finds
 * the bar's views, shows or hides each button, routes their clicks to optional callbacks, and
 * colours the bar from the current skin. Each setX…Visible setter stores a flag and also updates
 * the view if it already exists. initViews reads those flags when it binds the views, so setters
 * may run before or after it. onClick first offers each click to the interceptors and then
 * dispatches by view id. The menu button rebuilds the Menu on every open and shows it in a
 * TitleMenuWindow. refreshTheme reapplies the skin background and the icon tint unless the page
 * has pinned its own background or set skipRefresh.
 */
package com.zaltatro.android.common.delegate;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.zaltatro.android.common.widget.TitleMenuWindow;
import com.zaltatro.common.R;
import com.zaltatro.common.msgcenter.utils.MsgUnreadUtil;
import com.zaltatro.common.skinpro.widget.SkinBasicTransText;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.widget.ActionItem;
import com.zaltatro.common.widget.KGTransImageButton;
import com.zaltatro.common.widget.KGTransTextView;
import com.zaltatro.common.widget.NewSelectPlaylistSourceView;
import com.zaltatro.common.widget.RedTextView;
import com.zaltatro.common.widget.TitleQuickActionWindow;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.statistics.easytrace.task.FragmentExitTask;
import app.AppState;
import app.zalvorix.EmptyChecks;
import app.boot.SearchEntryHelper;
import app.popup.PopupRecordStore;
import app.tracking.EventReporter;
import app.ui.config.SkinColorKey;
import skin.SkinManager;
import vd.SkinStateChecker;
import skin.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every title-bar button it binds, so a single onClick handles them
 * all by id.
 */
public class TitleDelegate extends CommonAbstractDelegate implements View.OnClickListener {
    private boolean titleBarEnabled = false;
    /**
     * 是否给图标上色 默认给加
     */
    private boolean titleIconTinted = true;
    /**
     * Reset to false by resetFlags; nothing else in this class reads it.
     */
    private boolean titleBarVisibility;
    private Menu menu;
    private TitleMenuWindow quickMenuWindow;
    private View commonTitleBar;
    private TextView titleText;
    private TextView backTextView;
    // 返回
    private ImageButton backButton;
    private KGTransImageButton rightIconButton;
    private RedTextView redDotView;
    private NewSelectPlaylistSourceView playlistSourceView;
    /**
     * Applied only inside initViews, and only when playlistSourceView is already set at that
     * point.
     */
    private boolean playlistSourceVisible;
    private KGTransImageButton customButton;
    private boolean customButtonVisible;
    private KGTransTextView customTextView;
    private FrameLayout textFrame;
    private boolean customTextVisible;
    private OnCustomTextClickCallback customTextClickCallback;
    private TextView feedbackTextView;

    private ImageView feedbackNotView;
    private boolean feedbackNotVisible;

    private TextView sendView;
    private boolean sendVisible = false;
    private OnSendClickCallback sendCallback;

    private SkinBasicTransText selectTipView;
    private boolean selectTipVisible = false;
    private OnSelectTipViewClickCallback selectTipCallback;

    private OnFeedbackTextClickCallback feedbackTextClickCallback;

    private boolean feedbackVisible;

    private KGTransImageButton shareButton;
    private boolean shareVisible;
    private OnShareClickCallback shareCallback;

    /**
     * The container of the bar's buttons, which setButtonsVisible shows or hides as a whole.
     */
    private View buttonsLayout;

    private TextView okView;
    private boolean okVisible;
    private OnOkClickCallback okCallback;

    private View shadowView;
    private boolean shadowVisible;

    private ImageButton searchButton;
    private boolean searchVisible;
    private OnSearchClickCallback searchCallback;

    private ImageButton guideButton;
    private boolean guideVisible;
    private OnGuideClickCallback guideCallback;

    private KGTransImageButton mvButton;
    private boolean mvVisible;
    private OnMvClickCallback mvCallback;

    private ImageView mvNotifyView;

    private KGTransImageButton editButton;
    private boolean editVisible;
    private OnEditClickCallback editCallback;

    private KGTransImageButton addFriendButton;
    private boolean addFriendVisible;
    private View.OnClickListener addFriendClickListener;

    /**
     * 自定义按钮点击回调
     */
    private OnCustomClickCallback customClickCallback;

    private OnMenuClickCallback menuCallback;

    private KGTransImageButton menuButton;
    private boolean menuVisible;


    private ImageButton extraLeftButton;
    private boolean extraLeftVisible;

    private TextView addTextView;
    private boolean addVisible;
    private OnAddClickCallback addCallback;

    /**
     * When non-null, onClick passes it to the menu window as the text colour key before showing
     * the items.
     */
    private SkinColorKey menuTint;
    private ImageView menuRedDotView;

    /**
     * centerLayout and menuLayout start as null. menuLayout is found in initViews. When present,
     * it is the anchor of the popup menu and the parent of the lazily created red-dot badge.
     */
    private RelativeLayout centerLayout = null;
    private View leftView;
    private View rightView;
    /**
     * Filled lazily by ensureTitleBarViews from a ViewStub. The null check on it is what stops the
     * stub from being inflated twice.
     */
    private View horizontalLayout;
    private RelativeLayout menuLayout = null;

    private View centerView;

    /**
     * Counts ACTION_DOWN events on the bar since the last reset. The touch listener increments it
     * only while a double-click callback is set, and the handler returns it to 0.
     */
    private int clickCount;
    // 标题栏双击检测：第一次按下发 what=2 的延时消息，之后的按下发 what=0 的延时消息
    private Handler handler = new Handler() {
        // Trace of a double tap. The first down sets count to 1 and queues what=2, arg1=1 for 1000
        // ms. The second down sets count to 2 and queues what=0, arg1=2 for 100 ms. After 100 ms
        // the what=0 message matches the count, fires the callback and resets the count. The later
        // what=2 message then sees count 0 and does nothing. After a single tap, the what=2
        // message sees count 1 and resets it.
        public void handleMessage(Message msg) {
            int count = getClickCount();
            switch (msg.what) {
                case 0:
                    // A what=0 message queued by an earlier tap is stale once a further tap has
                    // raised the count. Only the message from the latest tap can fire, so three
                    // quick taps fire the callback once.
                    if (msg.arg1 != count) {
                        return;
                    }
                    if (count >= 2) {
                        if (getTopDoubleClickCallback() != null) {
                            getTopDoubleClickCallback().onTopDoubleClick((View) msg.obj);
                        }
                        resetClickCount();
                    }
                    break;
                case 2:
                    break;
                default:
                    return;
            }
            // count is the value read before the switch. After a double click it is still 2 here
            // even though the field was reset, so this reset only applies to the single-tap
            // timeout.
            if (count == 1) {
                resetClickCount();
            }
        }
    };
    private OnTopDoubleClickCallback topDoubleClickCallback;
    private boolean menuInitialized = false;

    private Boolean useDefaultBackground = true;
    /**
     * Initialised from useDefaultBackground when the object is built, so it starts true. Later
     * calls to setDefaultStyle do not change it. initViews reads it to decide whether the
     * any-button gets the shared click listener.
     */
    private Boolean anyClickEnabled = useDefaultBackground;

    /**
     * When true, initViews passes the bar, host activity and bar parent to
     * SystemUtils.adjustTitleBar. Set it before initViews for it to take effect.
     */
    public boolean adaptStatusBar = true;

    public MsgUnreadUtil msgUnreadUtil;

    /**
     * backgroundSet is raised by an explicit colour or resource so that refreshTheme stops
     * overwriting it with the skin. backgroundLocked makes refreshTheme and resetBackgroundLock
     * both leave the background alone.
     */
    private boolean backgroundSet = false;
    private boolean backgroundLocked = false;

    private KGTransImageButton doubtButton;
    private boolean doubtVisible;
    private OnDoubtClickCallback doubtClickCallback;

    /**
     * Static, so it applies to every instance. When false, initViews creates no Menu or menu
     * window and does not bind the menu button.
     */
    public static boolean showMenuButton = true;

    private KGTransImageButton anyButton;
    private boolean anyVisible;


    /**
     * When true, refreshTheme returns at once, leaving background, stroke and tint as they are.
     */
    private boolean skipRefresh;

    private TextView vipButton;

    private View.OnClickListener vipClickListener;

    /**
     * resetFlags runs after the super constructor so that each button starts from its documented
     * default visibility.
     */
    public TitleDelegate(DelegateFragment fragment) {
        super(fragment);
        resetFlags();
    }

    public RedTextView getRedDotView() {
        return this.redDotView;
    }

    public TextView getOkView() {
        return okView;
    }

    /**
     * resetFlags clears menuVisible first. The flag is raised afterwards only when a callback is
     * given, so passing null leaves the menu button hidden.
     */
    public TitleDelegate(DelegateFragment fragment, OnMenuClickCallback callback) {
        super(fragment);
        this.menuCallback = callback;
        resetFlags();
        if (callback != null) {
            this.menuVisible = true;
        }
    }

    public TitleDelegate(DelegateActivity activity) {
        super(activity);
        resetFlags();
    }

    public void setLeftExtraCallback(OnLeftExtraClickCallback extraLeftCallback) {
        this.extraLeftCallback = extraLeftCallback;
    }

    /**
     * Offers the click to each registered interceptor in order, skipping null entries. The first
     * one that returns true stops the loop and makes onClick return without any default handling.
     * A null or empty list returns false.
     */
    private boolean dispatchClickIntercept(View view) {
        boolean shouldIntercept = false;
        if (EmptyChecks.isNotEmpty(clickInterceptors)) {
            for (OnClickInterceptListener listener : clickInterceptors) {
                if (listener != null) {
                    if (listener.onClick(view)) {
                        shouldIntercept = true;
                        break;
                    }
                }
            }
        }
        return shouldIntercept;
    }

    /**
     * Declares no methods. No code in this class refers to it, and the same holds for
     * SelectPlaylistSourceViewCallback and OnMsgClickCallback.
     */
    public static interface CreateMenuLayout {

    }

    public static interface OnLeftExtraClickCallback {
        void onLeftExtraClick(View v);
    }

    private OnLeftExtraClickCallback extraLeftCallback;

    public static interface OnTopDoubleClickCallback {
        void onTopDoubleClick(View v);
    }

    public static interface OnSelectTipViewClickCallback {
        void onSelectTipClick(View v);
    }

    public static interface OnSendClickCallback {
        void onSendClick(View v);
    }

    public static interface SelectPlaylistSourceViewCallback {

    }

    public static interface OnMsgClickCallback {
    }

    /**
     * Search and shadow default to visible, and every other flag listed here defaults to hidden.
     * Flags not listed (guide, doubt, send, select tip, any, add friend, playlist source) keep
     * their field defaults of false.
     */
    private void resetFlags() {
        this.menuVisible = false;
        this.searchVisible = true;
        this.mvVisible = false;
        this.titleBarVisibility = false;
        this.editVisible = false;
        this.okVisible = false;
        this.shareVisible = false;
        this.customButtonVisible = false;
        this.customTextVisible = false;
        this.shadowVisible = true;
        this.feedbackNotVisible = false;
        this.feedbackVisible = false;
        this.addVisible = false;
        this.extraLeftVisible = false;
    }

    /**
     * Item clicks go to menuCallback.onMenuItemSelected if one is set, and the window then always
     * dismisses itself. The listener reads menuCallback at click time, so a later setMenuCallback
     * or release takes effect.
     */
    private void createMenuWindow() {
        this.quickMenuWindow = new TitleMenuWindow(getContext2(),
                new TitleQuickActionWindow.TitleMenuItemClickListener() {
                    public void onMenuItemClick(MenuItem item) {
                        if (menuCallback != null) {
                            menuCallback.onMenuItemSelected(item);
                        }
                        quickMenuWindow.dismiss();
                    }
                });
    }

    public void setSearchVisible(boolean visibility) {
        this.searchVisible = visibility;
        if (this.searchButton != null) {
            this.searchButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void addVisible(boolean visibility) {
        this.addVisible = visibility;
        if (this.addTextView != null) {
            this.addTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public KGTransImageButton getDoubtButton() {
        return this.doubtButton;
    }

    /**
     * Inflates the horizontal ViewStub on first use and caches the layout and its left, center and
     * right parts. If the stub is absent (for example already inflated), the ids are still looked
     * up directly. While the horizontal layout cannot be found, every getter retries.
     */
    private void ensureTitleBarViews() {
        if (this.horizontalLayout == null) {
            ViewStub horizontalViewStub = (ViewStub) findViewById(R.id.common_title_bar_horizontal_viewstub);
            if (horizontalViewStub != null) {
                horizontalViewStub.inflate();
            }

            this.horizontalLayout = findViewById(R.id.common_title_bar_horizontal_layout);
            this.leftView = findViewById(R.id.common_title_bar_horizontal_left);
            this.centerView = findViewById(R.id.common_title_bar_horizontal_center);
            this.rightView = findViewById(R.id.common_title_bar_horizontal_right);
        }
    }

    public View getTitleBar() {
        return this.commonTitleBar;
    }

    /**
     * Takes a float alpha between 0 and 1 and applies it to the title text only, not to the
     * background.
     */
    public void setTitleAlpha(float alpha) {
        if (this.titleText != null) {
            this.titleText.setAlpha(alpha);
        }
    }

    public String getTitleString() {
        if (this.titleText != null) {
            return titleText.getText().toString();
        }
        return "";
    }

    public void setTitleAlphaInt(int alpha) {
        if (this.titleText != null) {
            this.titleText.setAlpha(alpha);
        }
    }

    public FrameLayout getTextFrame() {
        return this.textFrame;
    }

    /**
     * Marks the background as explicitly set even when the bar view does not exist yet, so a later
     * refreshTheme will not replace it with the skin background.
     */
    public void setBackgroundResource(int resid) {
        if (this.commonTitleBar != null) {
            this.commonTitleBar.setBackgroundResource(resid);
        }
        backgroundSet = true;
    }

    public TextView getCustomTextView() {
        return this.customTextView;
    }

    public void setBackgroundColor(int color) {
        if (this.commonTitleBar != null) {
            this.commonTitleBar.setBackgroundColor(color);
        }
        backgroundSet = true;
    }

    /**
     * alpha uses the drawable scale of 0 to 255. If the bar has no background yet,
     * resetBackgroundLock first applies the skin background, unless the background is locked, so
     * that there is a drawable to fade. The drawable is set back on the bar after the change.
     */
    public void setBackgroundAlpha(int alpha) {
        if (this.commonTitleBar != null) {
            Drawable drawable = this.commonTitleBar.getBackground();
            if (drawable == null) {
                resetBackgroundLock();
                drawable = this.commonTitleBar.getBackground();
            }
            if (drawable != null) {
                drawable.setAlpha(alpha);
                this.commonTitleBar.setBackgroundDrawable(drawable);
            }
        }
    }

    public View getCenterView() {
        ensureTitleBarViews();
        return this.centerView;
    }

    /**
     * Makes the title text and the bar background fully transparent, for example as the starting
     * state of a scroll-driven fade-in.
     */
    public void resetAlpha() {
        setTitleAlphaInt(0);
        setBackgroundAlpha(0);
    }

    public View getHorizontalLayout() {
        ensureTitleBarViews();
        return this.horizontalLayout;
    }

    public View getLeftView() {
        ensureTitleBarViews();
        return this.leftView;
    }

    /**
     * false does nothing and does not stop a running marquee. Marquee text only scrolls while the
     * TextView is selected. The 2000 ms delay lets the title sit still before selection starts it,
     * and a repeat limit of -1 scrolls forever.
     */
    public void setTitleMarquee(boolean flag2) {
        if (flag2) {
            if (titleText != null) {
                titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                titleText.setMarqueeRepeatLimit(-1);
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        titleText.setFocusable(true);
                        titleText.setFocusableInTouchMode(true);
                        titleText.setSelected(true);
                    }
                }, 2000);
            }
        }
    }

    public View getRightView() {
        ensureTitleBarViews();
        return this.rightView;
    }

    public void setShadowVisible(boolean visible) {
        this.shadowVisible = visible;
        if (this.shadowView != null) {
            this.shadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }
    public Menu getMenu() {
        return this.menu;
    }

    /**
     * The flag is stored so that refreshTheme can reapply the same choice after a skin change.
     * Untinting clears every colour filter and forces the title and custom text to white. Tinting
     * uses the skin's TITLE_PRIMARY_COLOR through tintTitleIcons, which does not change
     * customTextView.
     */
    public void applyTint(boolean tinted) {
        this.titleIconTinted = tinted;
        if (!tinted) {
            if (this.guideButton != null && this.guideButton.getDrawable() != null) {
                this.guideButton.getDrawable().clearColorFilter();
            }
            if (this.backButton != null) {
                this.backButton.clearColorFilter();
                if (this.backButton.getDrawable() != null) {
                    this.backButton.getDrawable().clearColorFilter();
                }
            }
            if (this.rightIconButton != null) {
                this.rightIconButton.clearColorFilter();
                if (this.rightIconButton.getDrawable() != null) {
                    this.rightIconButton.getDrawable().clearColorFilter();
                }
            }
            if (this.titleText != null) {
                this.titleText.setTextColor(0xffffffff);
            }
            if (this.customTextView != null) {
                this.customTextView.setTextColor(0xffffffff);
            }
            if (this.menuButton != null && this.menuButton.getDrawable() != null) {
                this.menuButton.getDrawable().clearColorFilter();
            }
            if (this.shareButton != null && this.shareButton.getDrawable() != null) {
                this.shareButton.getDrawable().clearColorFilter();
            }
            if (this.customButton != null && this.customButton.getDrawable() != null) {
                this.customButton.getDrawable().clearColorFilter();
            }
        } else {
            tintTitleIcons(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR));
        }
    }

    public KGTransImageButton getMenuButton() {
        return this.menuButton;
    }

    public void setBackgroundLocked(boolean locked) {
        this.backgroundLocked = locked;
    }

    /**
     * Does nothing before initViews has found the bar or when setDefaultStyle(false) was called.
     * Otherwise it picks, in order: the skin's own title drawable, the bundled skin_title drawable
     * for the default title skin, or the skin's TITLE colour.
     */
    private void applyBackground() {
        if (commonTitleBar == null || !useDefaultBackground) {
            return;
        }
        if (SkinStateChecker.hasTitleSkinDrawable()) {
            commonTitleBar.setBackgroundDrawable(SkinManager.getInstance().getTitleDrawable());
        } else if (SkinStateChecker.isDefaultTitleSkin()) {
            Drawable drawable = getContext2().getResources().getDrawable(R.drawable.skin_title);
            commonTitleBar.setBackgroundDrawable(drawable);
        } else {
            commonTitleBar.setBackgroundColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE));
        }
    }

    /**
     * Clears any existing alignment rules on an axis before adding the new one, so repeated calls
     * do not stack conflicting RelativeLayout rules. Gravity.CENTER splits into CENTER_HORIZONTAL
     * and CENTER_VERTICAL through the two masks. A missing view or missing layout params calls
     * CommonUtils.fail and leaves the view unchanged.
     */
    private static void setViewGravity(View v, int gravity) {
        ViewGroup.LayoutParams lp = v == null ? null : v.getLayoutParams();
        if (lp == null) {
            CommonUtils.fail();
            return;
        }
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = gravity;
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int moreGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

            // addRule with an anchor of 0 removes that rule, which resets both axes before the
            // switches below add the new ones.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

            switch (horizontalGravity) {
                case Gravity.LEFT:
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case Gravity.CENTER_HORIZONTAL:
                    // Horizontal centring also drops side margins and any RIGHT_OF or LEFT_OF
                    // sibling anchors, because those would pull the view off the parent's centre.
                    rlp.leftMargin = rlp.rightMargin = 0;
                    rlp.addRule(RelativeLayout.RIGHT_OF, 0);
                    rlp.addRule(RelativeLayout.LEFT_OF, 0);
                    rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    break;
                case Gravity.RIGHT:
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
            }

            switch (moreGravity) {
                case Gravity.TOP:
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case Gravity.CENTER_VERTICAL:
                    rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case Gravity.BOTTOM:
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
            }
        } else if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
            llp.gravity = gravity;
        } else {
            // Other layout param types only call CommonUtils.fail. The params are still set back
            // on the view below.
            CommonUtils.fail();
        }
        v.setLayoutParams(lp);
    }

    public static interface OnClickInterceptListener {
        boolean onClick(View v);
    }

    public static interface OnGuideClickCallback {
        void onGuideClick(View v);
    }

    public static interface OnMvClickCallback {
        void onMvClick(View v);
    }

    public static interface OnEditClickCallback {
        void onEditClick(View v);
    }

    public static interface OnOkClickCallback {
        void onOkClick(View v);
    }

    public static interface OnShareClickCallback {
        void onShareClick(View v);
    }

    private List<OnClickInterceptListener> clickInterceptors;

    public static interface OnSearchClickCallback {
        void onSearchClick(View v);
    }

    public static interface OnFollowBtnClickCallback {
        void onFollowClick(View v);
    }

    public static interface OnCustomClickCallback {
        void onCustomClick(View v);
    }

    private OnBackClickCallback backClickCallback;
    private OnFollowBtnClickCallback followCallback;

    public static interface OnMenuClickCallback {
        public void onMenuButtonClick(View view);

        public void onMenuCreated(Menu menu);

        public void onMenuItemSelected(MenuItem menuItem);
    }

    public static interface OnBackClickCallback {
        public void onBackClick(View view);
    }

    public static interface OnAddClickCallback {
        public void onAddClick(View view);
    }

    public static interface OnCustomTextClickCallback {
        public void onCustomTextClick(View view);
    }

    private OnTopDoubleClickCallback getTopDoubleClickCallback() {
        return this.topDoubleClickCallback;
    }

    private int getClickCount() {
        return this.clickCount;
    }

    /**
     * 设置返回点击回调
     */
    public void setBackClickCallback(OnBackClickCallback callback) {
        this.backClickCallback = callback;
    }

    public OnBackClickCallback getBackClickCallback() {
        return this.backClickCallback;
    }

    /**
     * textFrame is found in initViews, so this needs initViews to have run and the layout to
     * contain the text frame.
     */
    public void addTitleView(View v, FrameLayout.LayoutParams lp) {
        this.textFrame.addView(v, lp);
    }

    /**
     * 设置自定义文字按钮的点击回调，并设置自定义文字按钮可见
     */
    public void setCustomTextCallback(OnCustomTextClickCallback callback) {
        this.customTextClickCallback = callback;
        this.setCustomTextVisible(true);
    }

    /**
     * mutate() gives each drawable its own state, so the SRC_IN filter recolours only this bar's
     * icon and not other users of the same resource. The back and right icons are filtered both on
     * the ImageView and on the drawable. This is also where the back button gets its spoken label.
     */
    public void tintTitleIcons(@ColorInt int color) {
        if (this.guideButton != null && this.guideButton.getDrawable() != null) {
            this.guideButton.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        if (this.backButton != null) {
            this.backButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            if (this.backButton.getDrawable() != null) {
                this.backButton.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            this.backButton.setContentDescription("返回");
        }
        if (this.rightIconButton != null) {
            this.rightIconButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            if (this.rightIconButton.getDrawable() != null) {
                this.rightIconButton.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
        if (this.titleText != null) {
            this.titleText.setTextColor(color);
        }
        if (this.menuButton != null && this.menuButton.getDrawable() != null) {
            this.menuButton.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        if (this.shareButton != null && this.shareButton.getDrawable() != null) {
            this.shareButton.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        if (this.customButton != null && this.customButton.getDrawable() != null) {
            this.customButton.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * 设置疑问按钮点击回调，并设置疑问按钮可见
     */
    public void setDoubtCallback(OnDoubtClickCallback callback) {
        this.doubtClickCallback = callback;
        this.setDoubtVisible(true);
    }

    /**
     * 设置菜单点击回调
     */
    public void setMenuCallback(OnMenuClickCallback callback) {
        this.setMenuCallbackAndShow(callback, true);
    }

    /**
     * 关闭弹出菜单
     */
    public void dismissPopup() {
        if (this.quickMenuWindow != null) {
            this.quickMenuWindow.dismiss();
        }
    }

    /**
     * With clickable false, the callback is stored but the menu's current visibility is kept.
     * setMenuCallback always passes true.
     */
    public void setMenuCallbackAndShow(OnMenuClickCallback callback, boolean clickable) {
        this.menuCallback = callback;
        if (clickable) {
            this.setMenuVisible(true);
        }
    }

    public ImageView getLeftButton() {
        return this.backButton;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public void setTitleVisible(boolean visible) {
        if (this.titleText != null)
            this.titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The text beside the back button (as "Cancel"), shown with setBackTextVisible. */
    public TextView getBackTextView() {
        return backTextView;
    }

    public void setBackText(CharSequence text) {
        if (this.backTextView != null)
            this.backTextView.setText(text);
    }

    public void setBackTextVisible(boolean visible) {
        if (this.backTextView != null)
            this.backTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the given items into the window and shows it under the menu layout when it exists,
     * else under anchorView. A null or empty list shows nothing. This relies on quickMenuWindow,
     * which initViews creates only when the menu button exists and showMenuButton is true.
     */
    public void showActionMenu(View anchorView, List<ActionItem> showItems) {
        if (showItems != null && showItems.size() > 0) {
            quickMenuWindow.setItems(new ArrayList<>(showItems));
            if (menuLayout != null) {
                quickMenuWindow.showAtAnchor(menuLayout);
            } else {
                quickMenuWindow.showAtAnchor(anchorView);
            }
        }
    }

    /**
     * Must run after the title-bar layout is in the view tree, because every view here is looked
     * up by id. Each lookup is null-checked, so a layout may omit any button. Flags stored by
     * earlier setter calls are applied as each view is found.
     */
    public void initViews() {

        this.commonTitleBar = findViewById(R.id.common_title_bar);
        if (this.commonTitleBar != null) {
            applyBackground();
            if (adaptStatusBar) {
                SystemUtils.adjustTitleBar(
                        this.commonTitleBar,
                        getHostActivity(),
                        this.commonTitleBar.getParent());
            }

            // Setting a click listener, even an empty one, makes the bar clickable. The bar then
            // consumes its own taps instead of letting them reach views beneath it.
            this.commonTitleBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Returns false so the touch still reaches normal click handling. Taps are only
            // counted while a double-click callback is set.
            this.commonTitleBar.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (getTopDoubleClickCallback() != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        clickCount++;
                        if (getClickCount() == 1) {
                            Message msg = handler.obtainMessage(2);
                            msg.what = 2;
                            msg.arg1 = getClickCount();
                            handler.sendMessageDelayed(msg, 1000);
                        } else if (getClickCount() > 1) {
                            Message msg2 = handler.obtainMessage(0);
                            msg2.what = 0;
                            msg2.obj = view;
                            msg2.arg1 = getClickCount();
                            handler.sendMessageDelayed(msg2, 100);
                        }
                    }
                    return false;
                }
            });
        }
        this.titleText = (TextView) findViewById(R.id.common_title_bar_text);
        this.backTextView = (TextView) findViewById(R.id.common_title_bar_back_text);
        this.buttonsLayout = findViewById(R.id.common_title_bar_btns);

        if (this.titleText != null) {
            // The marquee in setTitleMarquee marks the title as selected. This delegate reports it
            // as not selected so screen readers do not announce that state.
            titleText.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setSelected(false);
                }
            });
        }

        this.backButton = (ImageButton) findViewById(R.id.common_title_bar_btn_back);
        if (this.backButton != null) {
            // A bar hosted directly by an activity shows a close icon in place of the default back
            // icon, tinted with the skin's title colour.
            if (this.activity != null) {
                this.backButton.setImageResource(R.drawable.ic_1stnavigator_close);
                this.backButton.setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR), android.graphics.PorterDuff.Mode.SRC_IN);
            }
            this.backButton.setOnClickListener(this);
        }
        this.extraLeftButton = (ImageButton) findViewById(R.id.common_title_bar_btn_extra_left);
        if (this.extraLeftButton != null) {
            this.extraLeftButton.setOnClickListener(this);
            this.extraLeftButton.setVisibility(extraLeftVisible ? View.VISIBLE : View.GONE);
        }
        this.addFriendButton = (KGTransImageButton) findViewById(R.id.common_title_bar_add_friend);
        if (this.addFriendButton != null) {
            if (this.activity != null) {
                this.addFriendButton.setImageResource(R.drawable.ic_1stnavigator_addfriends);
            }
            this.addFriendButton.setVisibility(this.addFriendVisible ? View.VISIBLE : View.GONE);
            this.addFriendButton.setOnClickListener(this);
        }


        this.menuButton = (KGTransImageButton) findViewById(R.id.common_title_bar_btn_menu);
        if (this.menuButton != null) {
            this.menuButton.setContentDescription("更多");
        }

        this.menuLayout = (RelativeLayout) findViewById(R.id.common_title_bar_menu_layout);
        this.menuRedDotView = (ImageView) findViewById(R.id.common_title_bar_btn_menu_red_dot_icon_iv);

        // A fresh Menu is created on every initViews, and onClick later clears and refills it.
        if (this.menuButton != null && TitleDelegate.showMenuButton) {
            this.menu = SystemUtils.createMenu(getContext2());
            if (!this.menuInitialized) {
                this.createMenuWindow();
            }
            this.menuButton.setVisibility(this.menuVisible ? View.VISIBLE : View.GONE);
            if (this.menuLayout != null) {
                this.menuLayout.setVisibility(this.menuVisible ? View.VISIBLE : View.GONE);
            }
            this.menuButton.setOnClickListener(this);
        }

        this.searchButton = (ImageButton) findViewById(R.id.common_title_bar_btn_search);
        if (this.searchButton != null) {
            this.searchButton.setVisibility(this.searchVisible ? View.VISIBLE : View.GONE);
            this.searchButton.setOnClickListener(this);
            this.searchButton.setContentDescription("搜索");

        }
        this.guideButton = (ImageButton) findViewById(R.id.common_title_bar_btn_guide);
        if (this.guideButton != null) {
            this.guideButton.setVisibility(this.guideVisible ? View.VISIBLE : View.GONE);
            this.guideButton.setOnClickListener(this);
        }

        this.mvButton = (KGTransImageButton) findViewById(R.id.common_title_bar_btn_mv);
        if (this.mvButton != null) {
            this.mvButton.setVisibility(this.mvVisible ? View.VISIBLE : View.GONE);
            this.mvButton.setOnClickListener(this);
        }
        this.mvNotifyView = (ImageView) findViewById(R.id.common_title_bar_btn_mv_notify);
        if (this.mvNotifyView != null) {
            this.mvNotifyView.setVisibility(this.mvVisible ? View.VISIBLE : View.GONE);
        }
        this.editButton = (KGTransImageButton) findViewById(R.id.common_title_bar_btn_edit);
        if (this.editButton != null) {
            this.editButton.setVisibility(this.editVisible ? View.VISIBLE : View.GONE);
            this.editButton.setOnClickListener(this);
        }
        this.okView = (TextView) findViewById(R.id.common_title_bar_btn_ok);
        if (this.okView != null) {
            this.okView.setVisibility(this.okVisible ? View.VISIBLE : View.GONE);
            this.okView.setOnClickListener(this);
        }

        this.customButton = (KGTransImageButton) findViewById(R.id.common_title_bar_btn_custom);
        if (this.customButton != null) {
            this.customButton.setVisibility(
                    this.customButtonVisible ? View.VISIBLE : View.GONE);
            this.customButton.setOnClickListener(this);
        }
        if (this.playlistSourceView != null) {
            this.playlistSourceView.setVisibility(playlistSourceVisible ? View.VISIBLE : View.GONE);
            this.playlistSourceView.setOnClickListener(this);
        }

        this.addTextView = (KGTransTextView) findViewById(R.id.common_title_bar_add);

        if (this.addTextView != null) {
            this.addTextView.setVisibility(this.addVisible ? View.VISIBLE : View.GONE);
            this.addTextView.setOnClickListener(this);
        }

        this.vipButton = (KGTransTextView) findViewById(R.id.common_title_bar_vip_btn);

        if (this.vipButton != null) {
            vipButton.setOnClickListener(this);
        }

        this.shareButton = (KGTransImageButton) findViewById(R.id.common_title_bar_btn_share);
        if (this.shareButton != null) {
            this.shareButton.setVisibility(this.shareVisible ? View.VISIBLE : View.GONE);
            this.shareButton.setOnClickListener(this);
            this.shareButton.setContentDescription("分享");
        }
        this.customTextView = (KGTransTextView) findViewById(R.id.common_title_bar_txt_btn_custom);
        if (this.customTextView != null) {
            this.customTextView.setVisibility(
                    this.customTextVisible ? View.VISIBLE : View.GONE);
            this.customTextView.setOnClickListener(this);
        }

        this.feedbackNotView = (ImageView) findViewById(R.id.common_title_bar_txt_btn_feedback_not);
        if (this.feedbackNotView != null) {
            this.feedbackNotView.setVisibility(feedbackNotVisible ? View.VISIBLE : View.GONE);
        }

        this.feedbackTextView = (TextView) findViewById(R.id.common_title_bar_txt_btn_feedback);
        if (this.feedbackTextView != null) {
            this.feedbackTextView.setVisibility(this.feedbackVisible ? View.VISIBLE : View.GONE);
            this.feedbackTextView.setOnClickListener(this);
        }

        this.shadowView = findViewById(R.id.common_titile_shadow);
        if (shadowView != null) {
            this.shadowView.setVisibility(this.shadowVisible ? View.VISIBLE : View.GONE);
        }
        this.sendView = (TextView) findViewById(R.id.common_title_send_textview);
        if (this.sendView != null) {
            this.sendView.setVisibility(this.sendVisible ? View.VISIBLE : View.GONE);
            this.sendView.setOnClickListener(this);
        }
        this.selectTipView = (SkinBasicTransText) findViewById(R.id.kg_select_tip);
        if (this.selectTipView != null) {
            this.selectTipView.setVisibility(this.selectTipVisible ? View.VISIBLE : View.GONE);
            this.selectTipView.setPressTrans(true);
            this.selectTipView.setOnClickListener(this);
        }
        this.doubtButton = (KGTransImageButton) findViewById(R.id.common_title_bar_doubt);
        if (this.doubtButton != null) {
            this.doubtButton.setVisibility(
                    this.doubtVisible ? View.VISIBLE : View.GONE);
            this.doubtButton.setOnClickListener(this);
        }

        anyButton = (KGTransImageButton) findViewById(R.id.common_title_bar_any);
        if (anyButton != null) {
            anyButton.setVisibility(anyVisible ? View.VISIBLE : View.GONE);
            if (anyClickEnabled) {
                anyButton.setOnClickListener(this);
            }
        }

        // setShadowVisible(false) at the end overrides the shadow flag, so the shadow starts
        // hidden whatever was requested before. Later calls can still show it.
        this.textFrame = (FrameLayout) findViewById(R.id.common_title_bar_text_frame);
        setShadowVisible(false);
    }

    /**
     * Quits the unread-message helper and drops the listed callbacks so they are not held after
     * the page goes away. Callbacks not listed here, such as back, guide, edit, doubt and custom
     * text, stay set.
     */
    @Override
    public void release() {
        if (this.msgUnreadUtil != null) {
            this.msgUnreadUtil.quit();
        }
        this.customClickCallback = null;
        this.topDoubleClickCallback = null;
        this.menuCallback = null;
        this.addFriendClickListener = null;
        this.shareCallback = null;
        this.searchCallback = null;
        this.mvCallback = null;
        this.okCallback = null;
        this.addCallback = null;
        this.followCallback = null;
        this.sendCallback = null;
    }

    @Override
    public void onDetach() {
    }

    /**
     * A background set by setBackgroundColor or setBackgroundResource, or a locked one, survives a
     * skin change. Only the default skin background is reapplied.
     */
    @Override
    public void refreshTheme() {
        if (skipRefresh) {
            return;
        }
        if (!backgroundSet && !backgroundLocked) {
            applyBackground();
        }
        if (this.customTextView != null) {
            Drawable bg = this.customTextView.getBackground();
            if (bg != null) {
                // Only a GradientDrawable background gets the border: a 1 dp stroke in the title
                // colour mixed to 0.6 alpha, so the custom text button's outline follows the skin.
                if (bg instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) bg;
                    gradientDrawable.setStroke(SystemUtils.dip2px(1.0f),
                            ColorUtil.getHybridAlphaColor(
                                    SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR),
                                    0.6f));
                    this.customTextView.setBackgroundDrawable(gradientDrawable);
                }
            }
        }
        this.applyTint(this.titleIconTinted);
    }

    /**
     * Only asks the menu window to refresh its red texts. Closing the window is done by
     * dismissPopup.
     */
    public void dismissMenu() {
        if (quickMenuWindow != null) {
            quickMenuWindow.refreshRedTexts();
        }
    }

    protected void resetClickCount() {
        this.clickCount = 0;
    }

    /**
     * Reapplies the skin background unless the background is locked. In both cases it clears
     * backgroundSet so that later refreshTheme calls manage the background again.
     */
    public void resetBackgroundLock() {
        if (!backgroundLocked) {
            applyBackground();
        }
        backgroundSet = false;
    }

    /**
     * Unlike resetBackgroundLock, this applies the skin background even when backgroundLocked is
     * set.
     */
    public void refreshBackground() {
        applyBackground();
        backgroundSet = false;
    }

    /**
     * Filters only the drawable, after mutating it, and sets it back on the button. A filter on
     * the ImageView itself, such as the one from setLeftIconTinted, is left as it is.
     */
    public void tintLeftIcon(int color) {
        if (backButton != null) {
            if (this.backButton.getDrawable() != null) {
                Drawable mutateDrawable = this.backButton.getDrawable().mutate();
                mutateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                backButton.setImageDrawable(mutateDrawable);
            }
        }
    }

    /**
     * 单纯的设置返回图标,无其它动作,不会设置想要的颜色值,需要控制请自行着色
     */
    public void setLeftIcon(int resid) {
        if (backButton != null) {
            backButton.setImageResource(resid);
        }
    }

    /**
     * Tints through the ImageView's own colour filter with the skin's title colour, so the same
     * filter applies even if the image is later swapped.
     */
    public void setLeftIconTinted(int resid) {
        if (backButton != null) {
            backButton.setImageResource(resid);
            backButton.setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR), PorterDuff.Mode.SRC_IN);
        }
    }

    public void setTitleRes(int rid) {
        if (titleText != null) {
            titleText.setText(rid);
        }
    }

    public void setRightIconVisible(boolean visible) {
        if (this.rightIconButton != null) {
            this.rightIconButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(CharSequence titleText) {
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(tag, "setCommonTitle: " + titleText);
        }
        if (this.titleText != null) {
            this.titleText.setText(titleText);
        }
    }

    public void setButtonsVisible(boolean visible) {
        if (buttonsLayout == null) {
            return;
        }
        if (visible) {
            buttonsLayout.setVisibility(View.VISIBLE);
        } else {
            buttonsLayout.setVisibility(View.GONE);
        }
    }

    public void setTitleBarVisible(boolean visible) {
        if (this.commonTitleBar != null) {
            this.commonTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Centres the text inside the title view, then centres the title within its parent and the
     * parent within its own container. For example, in a RelativeLayout, Gravity.CENTER becomes
     * CENTER_HORIZONTAL plus CENTER_VERTICAL with side margins cleared. A title without a
     * ViewGroup parent is left alone.
     */
    public void centerTitle() {
        if (this.titleText == null)
            return;
        ViewParent p = this.titleText.getParent();
        if (p == null) {
            return;
        }
        if (p instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) p;
            this.titleText.setGravity(Gravity.CENTER);
            setViewGravity(this.titleText, Gravity.CENTER);
            setViewGravity(parentView, Gravity.CENTER);
        }
    }

    /**
     * 设置标题文本颜色值,若需要过滤图标,请用tintTitleIcons方法
     */
    public void setTitleColor(int color) {
        if (this.titleText != null) {
            this.titleText.setTextColor(color);
        }
    }

    public void setCustomButtonVisible(boolean visible) {
        this.customButtonVisible = visible;
        if (this.customButton != null)
            this.customButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCustomText(CharSequence text) {
        if (this.customTextView != null)
            this.customTextView.setText(text);
    }

    public void setCustomTextVisible(boolean visible) {
        this.customTextVisible = visible;
        if (this.customTextView != null)
            this.customTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Whether the bar takes the skin's background (the default style); a page that draws its own bar turns it off. */
    public void setDefaultStyle(boolean useDefault) {
        this.useDefaultBackground = useDefault;
    }

    public void setSkipRefresh(boolean skip) {
        this.skipRefresh = skip;
    }

    public void setDoubtVisible(boolean visible) {
        this.doubtVisible = visible;
        if (this.doubtButton != null)
            this.doubtButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMvVisible(boolean visible) {
        this.mvVisible = visible;
        if (this.mvButton != null)
            this.mvButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShareVisible(boolean visible) {
        this.shareVisible = visible;
        if (this.shareButton != null)
            this.shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Interceptors get the first chance at every click. After that, exactly one branch runs,
     * chosen by the view id. Most buttons just forward to their callback and do nothing when it is
     * null. Back, menu, search and follow have extra default behaviour.
     */
    public void onClick(View v) {
        if (dispatchClickIntercept(v)) {
            return;
        }
        int id = v.getId();

        // Without a back callback, the first available host closes: the fragment with its exit
        // animation, else the activity after hiding the soft keyboard, else the page. The exit
        // trace and the "后退" report run whether or not a callback handled the click.
        if (id == R.id.common_title_bar_btn_back) {
            FragmentExitTask.traceFragmentExit(1);
            if (this.backClickCallback != null) {
                this.backClickCallback.onBackClick(v);
            } else if (fragment != null) {
                fragment.finishWithAnimation();
            } else if (activity != null) {
                activity.hideSoftInput();
                activity.finish();
            } else if (page != null) {
                page.finish();
            }
            EventReporter.getInstance().report(fragment, "后退");

        } else if (id == R.id.common_title_bar_btn_menu || id == R.id.common_title_bar_menu_layout) {
            if (this.menuCallback != null) {
                this.menuCallback.onMenuButtonClick(v);
            }
            // The menu is cleared and rebuilt on every open, so onMenuCreated can change items
            // each time. For example, if the callback adds two items, two ActionItems are shown.
            // If it adds none, no window appears.
            if (this.menu != null) {
                int count;
                this.menu.clear();
                if (this.menuCallback != null) {
                    this.menuCallback.onMenuCreated(this.menu);
                }
                if ((count = this.menu.size()) > 0) {
                    if (menuTint != null) {
                        quickMenuWindow.setTextColor(menuTint);
                    }
                    ArrayList<ActionItem> items = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        items.add(new ActionItem(this.menu.getItem(i)));
                    }
                    this.quickMenuWindow.setItems(items);
                    // Dark and solid-colour skins drop the per-item backgrounds, which would
                    // otherwise clash with those skins.
                    if (SkinStateChecker.isDarkSkin()
                            || SkinStateChecker.isSolidColorSkin()) {
                        this.quickMenuWindow.clearItemBackground();
                    }
                    if (this.menuLayout != null) {
                        this.quickMenuWindow.showAtAnchor(this.menuLayout);
                    } else {
                        this.quickMenuWindow.showAtAnchor(v);
                    }
                }
            }
        } else if (id == R.id.common_title_bar_btn_search) {
            if (this.searchCallback != null) {
                this.searchCallback.onSearchClick(v);
            } else if (this.fragment != null) {
                SearchEntryHelper.openSearch(this.fragment);
            }
        } else if (id == R.id.common_title_bar_btn_guide) {
            if (this.guideCallback != null)
                this.guideCallback.onGuideClick(v);
        } else if (id == R.id.common_title_bar_btn_mv) {
            if (this.mvCallback != null)
                this.mvCallback.onMvClick(v);
        } else if (id == R.id.common_title_bar_btn_edit) {
            if (this.editCallback != null)
                this.editCallback.onEditClick(v);
        } else if (id == R.id.common_title_bar_btn_ok) {
            if (this.okCallback != null)
                this.okCallback.onOkClick(v);
        } else if (id == R.id.common_title_bar_follow_layout) {
            // The follow callback runs only when PopupRecordStore.canShowPopup() allows it.
            // Otherwise SystemUtils.showNetworkDialog is shown instead.
            if (PopupRecordStore.canShowPopup()) {
                if (this.followCallback != null)
                    this.followCallback.onFollowClick(v);
            } else {
                SystemUtils.showNetworkDialog(getContext2());
            }
        } else if (id == R.id.common_title_bar_btn_share) {
            if (this.shareCallback != null)
                this.shareCallback.onShareClick(v);
        } else if (id == R.id.common_title_bar_btn_custom) {
            if (this.customClickCallback != null)
                this.customClickCallback.onCustomClick(v);
        } else if (id == R.id.common_title_bar_txt_btn_custom) {
            if (this.customTextClickCallback != null)
                this.customTextClickCallback.onCustomTextClick(v);
        } else if (id == R.id.common_title_bar_txt_btn_feedback) {
            if (this.feedbackTextClickCallback != null)
                this.feedbackTextClickCallback.onFeedbackTextClick(v);
        } else if (id == R.id.common_title_bar_add) {
            if (this.addCallback != null) {
                this.addCallback.onAddClick(v);
            }
        } else if (id == R.id.common_title_bar_vip_btn) {
            if (this.vipClickListener != null) {
                vipClickListener.onClick(v);
            }
        } else if (id == R.id.common_title_bar_add_friend) {
            if (this.addFriendClickListener != null) {
                this.addFriendClickListener.onClick(v);
            }
        } else if (id == R.id.common_title_send_textview) {
            if (this.sendCallback != null) {
                this.sendCallback.onSendClick(v);
            }
        } else if (id == R.id.kg_select_tip) {
            if (this.selectTipCallback != null) {
                this.selectTipCallback.onSelectTipClick(v);
            }
        } else if (id == R.id.common_title_bar_doubt) {
            if (this.doubtClickCallback != null)
                this.doubtClickCallback.onDoubtClick(v);
        } else if (id == R.id.common_title_bar_btn_extra_left) {
            if (this.extraLeftCallback != null)
                this.extraLeftCallback.onLeftExtraClick(v);
        }
    }

    public static interface OnFeedbackTextClickCallback {
        public void onFeedbackTextClick(View v);
    }

    public static interface OnDoubtClickCallback {
        public void onDoubtClick(View v);
    }

    @Deprecated
    public void setFeedbackVisible(boolean visible) {
    }

    public void setExtraLeftVisible(boolean visible) {
        this.extraLeftVisible = visible;
        if (this.extraLeftButton != null)
            this.extraLeftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The menu layout follows the flag only when the menu button exists. The flag itself is stored
     * either way for initViews to use.
     */
    public void setMenuVisible(boolean visible) {
        this.menuVisible = visible;
        if (this.menuButton != null) {
            this.menuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (this.menuLayout != null) {
                this.menuLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setRedDotVisible(boolean visible) {
        if (this.redDotView != null)
            this.redDotView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOkVisible(boolean visible) {
        this.okVisible = visible;
        if (this.okView != null)
            this.okView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * On the first call, builds the badge inside menuLayout: 4 dp from the top-right corner, 12 dp
     * high and at least 12 dp wide, white 8 sp text. It then widens menuLayout to 50 dp so the
     * badge fits. Later calls reuse it and only pass visibility and text to resolveText.
     * menuLayout must exist the first time.
     */
    public void showRedDot(boolean redDotVisible, String num) {
        if (redDotView == null) {
            final RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final int mMarginTop = SystemUtils.dp2px(AppState.getContext(), 4);
            final int mMarginRight = SystemUtils.dp2px(AppState.getContext(), 4);
            textLayoutParams.setMargins(0, mMarginTop, mMarginRight, 0);
            textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            redDotView = new RedTextView(menuLayout.getContext());
            redDotView.setTextSize(8);
            redDotView.setTextColor(0xffffffff);
            redDotView.setGravity(Gravity.CENTER);

            int height = SystemUtils.dp2px(AppState.getContext(), 12);
            redDotView.setMinWidth(height);
            textLayoutParams.height = height;
            redDotView.setLayoutParams(textLayoutParams);
            menuLayout.addView(redDotView);

            int weight = SystemUtils.dp2px(AppState.getContext(), 50);
            ViewUtils.setSize(menuLayout, weight, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        redDotView.resolveText(redDotVisible, num);
    }
}
