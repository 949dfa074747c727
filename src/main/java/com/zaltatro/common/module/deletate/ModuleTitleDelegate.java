/*
 * Drives a shared title bar for a fragment or activity host. initViews looks up the bar's views by
 * id, applies the stored visibility flags and skin colors, and routes button clicks through
 * onClick to an optional callback for each button. Most visibility setters and setTitleBarColor
 * store their value in a field and touch the view only if it was already found, so they work
 * before or after initViews. The overflow menu is cleared and refilled by the menu callback each
 * time it opens, then shown in a popup window. Touches on the bar itself are counted through a
 * handler to detect a double tap.
 */
package com.zaltatro.common.module.deletate;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;

import java.util.ArrayList;

import com.zaltatro.common.R;
import com.zaltatro.common.msgcenter.utils.MsgUnreadUtil;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.ActionItem;
import com.zaltatro.common.widget.KGTransImageButton;
import com.zaltatro.common.widget.KGTransTextView;
import com.zaltatro.common.widget.MsgCenterMenuSelectWindow;
import com.zaltatro.common.widget.TitleQuickActionWindow;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import skin.SkinManager;
import app.ui.config.BackgroundType;
import app.ui.config.SkinColorKey;
import vd.SkinStateChecker;

/**
 * Implements OnClickListener so that one onClick method handles every title bar button that
 * initViews registers with this.
 */
public class ModuleTitleDelegate extends ModuleBaseDelegate implements View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    private KGTransImageButton menuButton;
    private RelativeLayout menuLayout;
    private ImageButton searchButton;
    private KGTransImageButton mvButton;
    private ImageView mvNotifyView;
    private KGTransImageButton editButton;
    private TextView okButton;
    private KGTransImageButton customButton;
    private KGTransImageButton shareButton;
    private KGTransTextView customTextButton;
    private View titleBarView;
    private View shadowView;
    /**
     * Starts true. refreshTheme reapplies the tint according to this flag, so a disabled tint
     * survives theme refreshes.
     */
    private boolean colorEnabled = true;
    private OnBackClickCallback backClickCallback;
    private OnMenuClickCallback menuClickCallback;
    private OnSearchClickCallback searchClickCallback;
    private OnFollowClickCallback followClickCallback = null;
    private OnMvClickCallback mvClickCallback;
    private OnEditClickCallback editClickCallback;
    private OnOkClickCallback okClickCallback;
    private OnCustomClickCallback customClickCallback;
    private OnShareClickCallback shareClickCallback;
    private OnCustomTextClickCallback customTextClickCallback;
    /**
     * Becomes true once setTitleBarColor is called. From then on initViews and refreshTheme keep
     * titleBarColor instead of the skin's title color.
     */
    private boolean backgroundColorSet = false;
    private int titleBarColor;
    /**
     * The visibility flags are kept so initViews can apply them to views it finds later.
     * initDefaults gives them their starting values.
     */
    private boolean menuVisible = false;
    private boolean searchVisible;
    private boolean mvVisible;
    private boolean mvNotifyVisible;
    private boolean editVisible;
    private boolean okVisible;
    private boolean customVisible;
    private boolean customTextVisible = false;
    private boolean shareVisible = false;
    private boolean shadowVisible;
    /**
     * 双击返回顶部
     */
    private OnTopDoubleClickCallback topDoubleClickCallback;
    /**
     * Counts ACTION_DOWN touches on the bar since the last reset. clickHandler reads it and
     * compares it with each message's arg1.
     */
    private int tapCount = 0;
    /**
     * Tap trace: a first tap at 0 ms posts what 2 for 1000 ms. A second tap at 300 ms makes the
     * count 2 and posts what 0 with arg1 2 for 400 ms. At 400 ms the count still equals arg1, so
     * the callback runs and the count is reset. At 1000 ms the count is 0, not 1, so nothing
     * happens.
     */
    private Handler clickHandler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            // The count is read when the message runs, not when it was posted, so taps made in the
            // meantime are seen.
            int count = tapCount;
            switch (msg.what) {
                case 0:
                    // A later tap has posted its own message, so this one gives way. For example,
                    // taps at 0, 50 and 90 ms drop the arg1 2 message and fire only on the arg1 3
                    // one.
                    if (count != msg.arg1) {
                        return;
                    }
                    if (count >= 2) {
                        if (topDoubleClickCallback != null) {
                            topDoubleClickCallback.onTopDoubleClick((View) msg.obj);
                        }
                        resetTapCount();
                    }
                    break;
                // This is the one-second message from the first tap. It only reaches the lone-tap
                // reset below, so a tap that stays single for a second starts the count over.
                case 2:
                    break;
                default:
                    return;
            }

            // 只点击了一次,重置计数
            if (count == 1) {
                resetTapCount();
            }
        }
    };
    /**
     * Public field. clearUnread calls quit on it only when it is non-null.
     */
    public MsgUnreadUtil unreadUtil;
    private Menu menu;
    /**
     * Created in initViews together with menu, and only when the menu button exists. showMenu uses
     * it whenever menu is non-null.
     */
    private MsgCenterMenuSelectWindow menuWindow;
    /**
     * 菜单水平偏移,未设置时使用默认值
     */
    private int menuOffset;

    /**
     * Fragment host. The base class keeps the host, and onClick later uses it to close the screen.
     */
    public ModuleTitleDelegate(ModuleDelegateFragment fragment) {
        super(fragment);
        initDefaults();
    }

    /**
     * Activity host. With an activity, initViews swaps the back icon for the close selector.
     */
    public ModuleTitleDelegate(ModuleDelegateActivity activity) {
        super(activity);
        initDefaults();
    }

    /**
     * Search and the shadow start visible. Every other optional button starts hidden.
     */
    private void initDefaults() {
        menuVisible = false;
        searchVisible = true;
        mvVisible = false;
        mvNotifyVisible = false;
        editVisible = false;
        okVisible = false;
        shareVisible = false;
        customVisible = false;
        customTextVisible = false;
        shadowVisible = true;
    }


    /**
     * Centers three things: the title text inside its view, the view inside its parent, and the
     * parent inside its own parent. It does nothing unless the title view exists and its parent is
     * a ViewGroup.
     */
    public void centerTitle() {
        if (titleView == null) {
            return;
        }
        ViewParent parent = titleView.getParent();
        if (parent == null || !(parent instanceof ViewGroup)) {
            return;
        }

        titleView.setGravity(Gravity.CENTER);
        applyGravity(titleView, Gravity.CENTER);
        applyGravity((ViewGroup) parent, Gravity.CENTER);
    }

    /**
     * Sets gravity through whichever LayoutParams type the view carries. Frame and Linear params
     * take the value directly, while Relative params are translated into alignment rules. Null
     * params end with CommonUtils.fail and no change.
     */
    private static void applyGravity(View view, @IntRange(from = Integer.MIN_VALUE) int gravity) {

        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();

        if (params == null) {
            CommonUtils.fail();
            return;
        }

        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) (params)).gravity = gravity;
        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams parent = (RelativeLayout.LayoutParams) params;
            // The value is split into its horizontal and vertical parts. For Gravity.CENTER these
            // are CENTER_HORIZONTAL and CENTER_VERTICAL, which become the two matching centering
            // rules.
            int mj = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int mn = gravity & Gravity.VERTICAL_GRAVITY_MASK;

            // An anchor of 0 removes a rule, so all six parent-alignment rules are cleared before
            // the new ones are added. Without this, an older left or right alignment would still
            // apply. A part that matches no case leaves that axis without a rule.
            parent.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            parent.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            parent.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            parent.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            parent.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            parent.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

            switch (mj) {
                case Gravity.CENTER_HORIZONTAL:
                    // Margins and the RIGHT_OF and LEFT_OF anchors are cleared only for horizontal
                    // centering, since they would push the view off the parent's center line.
                    parent.leftMargin = 0;
                    parent.rightMargin = 0;
                    parent.addRule(RelativeLayout.RIGHT_OF, 0);
                    parent.addRule(RelativeLayout.LEFT_OF, 0);

                    parent.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    break;
                case Gravity.LEFT:
                    parent.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case Gravity.RIGHT:
                    parent.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
            }
            switch (mn) {
                case Gravity.CENTER_VERTICAL:
                    parent.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case Gravity.TOP:
                    parent.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case Gravity.BOTTOM:
                    parent.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
            }

        } else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = gravity;
        } else {
            // CommonUtils.fail is called for an unknown params type, but execution goes on and the
            // params are set back unchanged below.
            CommonUtils.fail();
        }
        // Setting the params again makes the view request a layout, so the changed gravity or
        // rules take effect.
        view.setLayoutParams(params);
    }

    public void setCustomVisible(boolean visible) {
        customVisible = visible;
        if (customButton != null) {
            customButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCustomTextVisible(boolean visible) {
        customTextVisible = visible;
        if (customTextButton != null) {
            customTextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The menu layout follows the button, but only while the button exists. With no menu button,
     * neither view is touched and only the flag is stored.
     */
    public void setMenuVisible(boolean visible) {
        menuVisible = visible;
        if (menuButton != null) {
            menuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (menuLayout != null) {
                menuLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setBackClickCallback(OnBackClickCallback callback) {
        backClickCallback = callback;
    }

    /**
     * No flag is stored, so a call made before initViews has no lasting effect.
     */
    public void setBackVisible(boolean visible) {
        if (backButton != null) {
            backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setShareVisible(boolean visible) {
        shareVisible = visible;
        if (shareButton != null) {
            shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The module title bar layouts hold no logo and no listen button, so there is nothing to
     * show or hide: the bar stays as initViews set it up.
     */
    public void setLogoVisible(boolean visible) {
    }

    public void setListenVisible(boolean visible) {
    }

    /** Style 0 is the plain bar that initViews sets up, the only style the bar has. */
    public void setTitleBarStyle(int style) {
    }

    public void setSearchVisible(boolean visible) {
        searchVisible = visible;
        if (searchButton != null) {
            searchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The color is applied now if the bar exists and is kept for initViews. The flag makes
     * refreshTheme stop restoring the skin color.
     */
    public void setTitleBarColor(int color) {
        titleBarColor = color;
        if (titleBarView != null) {
            titleBarView.setBackgroundColor(color);
        }
        backgroundColorSet = true;
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        if (shadowView != null) {
            shadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Tints the back, menu and share icons and the title text with the skin's primary title color,
     * or clears those filters and turns the title white. Other buttons are left as they are. Views
     * not yet found are skipped, so calling refreshTheme after initViews applies the stored
     * choice.
     */
    public void setTintEnabled(boolean enabled) {
        colorEnabled = enabled;
        if (!colorEnabled) {
            if (backButton != null) {
                backButton.clearColorFilter();
                if (backButton.getDrawable() != null) {
                    backButton.getDrawable().clearColorFilter();
                }
            }
            if (titleView != null) {
                titleView.setTextColor(Color.WHITE);
            }

            if (menuButton != null && menuButton.getDrawable() != null) {
                menuButton.getDrawable().clearColorFilter();
            }

            if (shareButton != null && shareButton.getDrawable() != null) {
                shareButton.getDrawable().clearColorFilter();
            }
        } else {
            if (backButton != null) {
                // SRC_IN paints the color through the icon's own alpha, so the shape stays and
                // only its color changes. The back button gets the filter both on the view and on
                // its drawable.
                backButton.setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR), PorterDuff.Mode.SRC_IN);
                if (backButton.getDrawable() != null) {
                    backButton.getDrawable().setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR), PorterDuff.Mode.SRC_IN);
                }
            }
            if (titleView != null) {
                titleView.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR));
            }
            if (menuButton != null && menuButton.getDrawable() != null) {
                menuButton.getDrawable().setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR), PorterDuff.Mode.SRC_IN);
            }
            if (shareButton != null && shareButton.getDrawable() != null) {
                shareButton.getDrawable().setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR), PorterDuff.Mode.SRC_IN);
            }
        }

    }

    /**
     * Rebuilds the menu on every open: it clears it, lets the callback's onMenuCreate add items,
     * and wraps each item in an ActionItem for the popup. Nothing happens if the view is null, if
     * menu was never created (no menu button), or if the callback added no items.
     */
    public void showMenu(View view) {
        if (view == null) {
            return;
        }
        if (menu != null) {
            // Clearing first keeps items from the previous open from piling up, because
            // onMenuCreate adds to the same Menu object each time.
            menu.clear();

            if (menuClickCallback != null) {
                menuClickCallback.onMenuCreate(menu);
            }

            if (menu.size() > 0) {
                int ccm = menu.size();
                ArrayList<ActionItem> items = new ArrayList<>(ccm);
                for (int i = 0; i < ccm; i++) {
                    items.add(new ActionItem(menu.getItem(i)));
                }
                menuWindow.setItems(items);
                menuWindow.showAtAnchor(view);
            }

        }

    }

    /**
     * The offset is stored on the window before showMenu, so it applies to this showing.
     */
    public void showMenuAt(View view, int xOffset) {
        if (menuWindow != null) {
            menuWindow.setOffsetX(xOffset);
        }
        showMenu(view);
    }

    public void onAttached() {

    }

    /**
     * Reapplies the tint for the current skin. It resets the bar to the skin's title color unless
     * setTitleBarColor has pinned a color.
     */
    public void refreshTheme() {
        setTintEnabled(colorEnabled);
        if (!backgroundColorSet) {
            if (titleBarView != null) {
                //设置默认色
                titleBarView.setBackgroundColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Buttons without a callback do nothing, except back, which falls
        // back to closing the host.
        int viewId = view.getId();
        if (viewId == R.id.common_title_bar_btn_back) {
            if (backClickCallback != null) {
                backClickCallback.onBackClick(view);
            } else {
                if (fragment != null) {
                    fragment.finishWithAnimation();
                } else if (activity != null) {
                    SystemUtils.onActivityExit(activity);
                    activity.finish();
                }
            }
        } else if (viewId == R.id.common_title_bar_btn_menu) {
            // onMenuOpen runs before showMenu, so the callback sees the open before onMenuCreate
            // is asked for items.
            if (menuClickCallback != null) {
                menuClickCallback.onMenuOpen(view);
            }
            // menuOffset starts at 0. Unless it has been given a positive value, the popup is
            // shifted by 16 dp converted to pixels.
            int dp2px = SystemUtils.dp2px(16.0F);
            showMenuAt(view, menuOffset > 0 ? menuOffset : dp2px);
        } else if (viewId == R.id.common_title_bar_btn_search) {
            if (searchClickCallback != null) {
                searchClickCallback.onSearchClick(view);
            }
        } else if (viewId == R.id.common_title_bar_btn_mv) {
            if (mvClickCallback != null) {
                mvClickCallback.onMvClick(view);
            }
        } else if (viewId == R.id.common_title_bar_btn_edit) {
            if (editClickCallback != null) {
                editClickCallback.onEditClick(view);
            }
        } else if (viewId == R.id.common_title_bar_btn_ok) {
            if (okClickCallback != null) {
                okClickCallback.onOkClick(view);
            }
        }
        // This second chain is tested after the first one, so the share and custom ids are checked
        // even when a branch above has already run. Each id matches at most one branch in total.
        if (viewId == R.id.common_title_bar_btn_share) {
            if (shareClickCallback != null) {
                shareClickCallback.onShareClick(view);
            }
        } else if (viewId == R.id.common_title_bar_btn_custom) {
            if (customClickCallback != null) {
                customClickCallback.onCustomClick(view);
            }
        } else if (viewId == R.id.common_title_bar_txt_btn_custom) {
            if (customTextClickCallback != null) {
                customTextClickCallback.onCustomTextClick(view);
            }
        }
    }

    public String getTitle() {
        if (titleView != null) {
            return titleView.getText().toString();
        }
        return "";
    }

    /**
     * Must run once the host's layout is in place, because every view is found by id and any may
     * be absent. Flags set earlier are applied here, and setters called later update the found
     * views directly.
     */
    public void initViews() {
        titleBarView = findView(R.id.common_title_bar);
        if (titleBarView != null) {
            // A drawable skin uses the main background drawable, other skins use the title color.
            // A color given through setTitleBarColor then overrides both.
            if (SkinStateChecker.isDrawableSkin()) {
                titleBarView.setBackgroundDrawable(SkinManager.getInstance().getBackgroundDrawable(BackgroundType.MAIN));
            } else {
                titleBarView.setBackgroundColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE));
            }
            if (backgroundColorSet) {
                titleBarView.setBackgroundColor(titleBarColor);
            }
            SystemUtils.adjustTitleBar(titleBarView, getActivity(),
                    titleBarView.getParent());
            // An empty click listener makes the bar clickable, so it takes touches itself instead
            // of passing them to views behind it.
            titleBarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View obj) {
                }
            });

            // Counts taps only while a double-tap callback is set. It returns false so normal
            // touch and click handling still follow.
            titleBarView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View obj, MotionEvent event) {

                    if (topDoubleClickCallback == null) {
                        return false;
                    }

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        tapCount++;
                        // The first tap posts the one-second message that resets a tap left
                        // single.
                        if (tapCount == 1) {
                            Message message = clickHandler.obtainMessage(2);
                            message.what = 2;
                            message.arg1 = tapCount;
                            clickHandler.sendMessageDelayed(message, 1000);
                        } else if (tapCount > 1) {
                            Message message = clickHandler.obtainMessage(0);
                            message.what = 0;
                            message.obj = obj;
                            message.arg1 = tapCount;
                            clickHandler.sendMessageDelayed(message, 100);
                        }
                    }

                    return false;
                }
            });
        }

        titleView = (TextView) findView(R.id.common_title_bar_text);

        backButton = (ImageButton) findView(R.id.common_title_bar_btn_back);
        if (backButton != null) {
            // An activity host shows the close selector instead of the layout's own back icon. A
            // setBackIcon call must come after this to take effect.
            if (activity != null) {
                backButton.setImageResource(R.drawable.comm_titlebar_close_selector);
            }
            backButton.setOnClickListener(this);
        }

        menuButton = (KGTransImageButton) findView(R.id.common_title_bar_btn_menu);
        menuLayout = (RelativeLayout) findView(R.id.common_title_bar_menu_layout);

        if (menuButton != null) {
            // The menu and its popup are built only when a menu button exists. Menu items are
            // filled later by showMenu.
            menu = SystemUtils.createMenu(getContext());
            (menuWindow = new MsgCenterMenuSelectWindow
                    (
                            getContext(),
                            R.layout.msg_center_title_menu_dialog,
                            R.layout.msg_center_action_item,
                            new TitleQuickActionWindow.TitleMenuItemClickListener() {
                                @Override
                                public void onMenuItemClick(MenuItem item) {
                                    if (menuClickCallback != null) {
                                        menuClickCallback.onMenuItemClick2(item);
                                    }
                                    // The window is dismissed after the item callback returns,
                                    // whether or not a callback is set.
                                    menuWindow.dismiss();
                                }
                            }
                    )).setSpacing(SystemUtils.dp2px(6.0F));
            // The stored flag is applied here; the layout follows the button as in setMenuVisible.
            menuButton.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
            if (menuLayout != null) {
                menuLayout.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
            }

            menuButton.setOnClickListener(this);
        }

        searchButton = (ImageButton) findView(R.id.common_title_bar_btn_search);
        if (searchButton != null) {
            searchButton.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
            searchButton.setOnClickListener(this);
        }

        mvButton = (KGTransImageButton) findView(R.id.common_title_bar_btn_mv);
        if (mvButton != null) {
            mvButton.setVisibility(mvVisible ? View.VISIBLE : View.GONE);
            mvButton.setOnClickListener(this);
        }

        mvNotifyView = (ImageView) findView(R.id.common_title_bar_btn_mv_notify);
        if (mvNotifyView != null) {
            mvNotifyView.setVisibility(mvVisible ? View.VISIBLE : View.GONE);
        }

        editButton = (KGTransImageButton) findView(R.id.common_title_bar_btn_edit);
        if (editButton != null) {
            editButton.setVisibility(editVisible ? View.VISIBLE : View.GONE);
            editButton.setOnClickListener(this);
        }

        okButton = (TextView) findView(R.id.common_title_bar_btn_ok);
        if (okButton != null) {
            okButton.setVisibility(okVisible ? View.VISIBLE : View.GONE);
            okButton.setOnClickListener(this);
        }

        customButton = (KGTransImageButton) findView(R.id.common_title_bar_btn_custom);
        if (customButton != null) {
            customButton.setVisibility(customVisible ? View.VISIBLE : View.GONE);
            customButton.setOnClickListener(this);
        }

        shareButton = (KGTransImageButton) findView(R.id.common_title_bar_btn_share);
        if (shareButton != null) {
            shareButton.setVisibility(shareVisible ? View.VISIBLE : View.GONE);
            shareButton.setOnClickListener(this);
        }
        customTextButton = (KGTransTextView) findView(R.id.common_title_bar_txt_btn_custom);
        if (customTextButton != null) {
            customTextButton.setVisibility(customTextVisible ? View.VISIBLE : View.GONE);
            customTextButton.setOnClickListener(this);
        }

        customTextButton = (KGTransTextView) findView(R.id.common_title_bar_txt_btn_custom);
        if (customTextButton != null) {
            customTextButton.setVisibility(customTextVisible ? View.VISIBLE : View.GONE);
            customTextButton.setOnClickListener(this);
        }

        // The shadow view is optional and follows the shadowVisible flag, which starts true.
        shadowView = findView(R.id.common_titile_shadow);
        if (shadowView != null) {
            shadowView.setVisibility(shadowVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Nothing happens when unreadUtil was never set.
     */
    public void clearUnread() {
        if (unreadUtil != null) {
            unreadUtil.quit();
        }
    }

    /**
     * Zeroes the count so the next ACTION_DOWN starts a new tap sequence at 1.
     */
    public void resetTapCount() {
        tapCount = 0;
    }

    /**
     * The title is not stored, so text set before initViews is lost.
     */
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * An icon set before initViews is overwritten there for activity hosts or lost when the button
     * is not yet found.
     */
    public void setBackIcon(int res) {
        if (backButton != null) {
            backButton.setImageResource(res);
        }
    }


    public interface OnBackClickCallback {
        void onBackClick(View view);
    }

    /**
     * Three steps: onMenuOpen on a menu button click, onMenuCreate to fill the cleared menu, and
     * onMenuItemClick2 when an item is chosen, just before the popup is dismissed.
     */
    public interface OnMenuClickCallback {
        void onMenuCreate(Menu menu);

        void onMenuOpen(View view);

        void onMenuItemClick2(MenuItem item);
    }

    public interface OnSearchClickCallback {
        void onSearchClick(View view);
    }

    private interface OnFollowClickCallback {

    }

    public interface OnMvClickCallback {
        void onMvClick(View view);
    }

    public interface OnEditClickCallback {
        void onEditClick(View view);
    }

    public interface OnOkClickCallback {
        void onOkClick(View view);
    }

    public interface OnShareClickCallback {
        void onShareClick(View view);
    }

    public interface OnCustomClickCallback {
        void onCustomClick(View view);
    }

    public interface OnCustomTextClickCallback {
        void onCustomTextClick(View view);
    }

    /**
     * Receives the title bar view once two or more quick taps are confirmed by clickHandler.
     */
    public interface OnTopDoubleClickCallback {
        void onTopDoubleClick(View view);
    }
}
