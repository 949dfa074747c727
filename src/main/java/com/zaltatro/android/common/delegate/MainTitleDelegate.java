/*
 * Builds and drives a screen's title bar. initViews finds each optional title-bar widget by id,
 * picks the background from skin state, shows or hides each button from its show flag, and
 * registers this class as the shared click listener. onClick dispatches by view id to the matching
 * callback. Back and search have defaults when no callback is set: back finishes the fragment or
 * activity, and search opens the search screen. The show flags are read once in initViews, so they
 * must be set before it runs; setShadowVisible instead applies at once.
 */
package com.zaltatro.android.common.delegate;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.zaltatro.android.common.widget.TitleMenuWindow;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.ActionItem;
import com.zaltatro.common.widget.KGTransImageButton;
import com.zaltatro.common.widget.KGTransTextView;
import com.zaltatro.common.widget.TitleQuickActionWindow;
import com.zaltatro.framework.statistics.easytrace.task.FragmentExitTask;
import app.boot.SearchEntryHelper;
import app.popup.PopupRecordStore;
import skin.SkinManager;
import vd.SkinStateChecker;

import java.lang.annotation.Retention;
import java.util.ArrayList;
import java.lang.annotation.RetentionPolicy;

public class MainTitleDelegate extends CommonAbstractDelegate implements View.OnClickListener {
    private ImageButton backButton;
    private ImageButton extraLeftButton;
    private KGTransImageButton menuButton;
    private RelativeLayout menuLayout;
    private ImageView menuRedDotIcon;
    /**
     * Created in initViews only when the menu button exists, and filled with items on each menu
     * click.
     */
    private TitleMenuWindow menuWindow;
    private ImageButton searchButton;
    /**
     * Reused across clicks: cleared and refilled by the menu callback each time the menu button is
     * pressed.
     */
    private Menu menu;
    private View shadowView;
    private boolean shadowVisible;
    private boolean showAddFriend;
    /**
     * Controls both the menu button and its surrounding layout.
     */
    private boolean showMenu;
    private boolean showExtraLeft;
    private boolean showSearch;
    private boolean showCustomText;
    private boolean showAdd;
    private boolean showFeedbackText;
    private boolean showCustom;
    private boolean showShare;
    private boolean showEdit;
    private boolean showOk;
    private boolean showFeedbackNot;
    private boolean showSend;
    private boolean showMv;
    private boolean showDoubt;
    /**
     * Together with enabled skin backgrounds, selects the skin's title drawable over the plain bar
     * color.
     */
    private boolean useBarDrawable;
    private TextView addView;
    private KGTransImageButton addFriendButton;
    private KGTransImageButton customButton;
    private KGTransImageButton shareButton;
    private KGTransImageButton editButton;
    private KGTransImageButton mvButton;
    private KGTransImageButton doubtButton;
    private TextView okView;
    private TextView sendView;
    private TextView titleView;
    private View titleBar;
    private ImageView mvNotifyIcon;
    /**
     * Counts ACTION_DOWN touches on the title bar while a double-click callback is set; each count
     * is sent as arg1 of a handler message.
     */
    private int tapCount;
    /**
     * Receives the tap messages posted by the title-bar touch listener: what 2 after the first
     * tap, what 0 after later ones.
     */
    private Handler handler;
    private KGTransTextView customTextView;
    private ImageView feedbackNotIcon;
    private TextView feedbackTextView;
    private OnOkClickCallback okCallback;
    private OnTopDoubleClickCallback topDoubleClickCallback;
    private OnEditClickCallback editCallback;
    private TitleDelegate.OnMenuClickCallback menuCallback;
    private OnSearchClickCallback searchCallback;
    private OnBackClickCallback backCallback;
    private OnShareClickCallback shareCallback;
    private OnDoubtClickCallback doubtCallback;
    private OnCustomClickCallback customCallback;
    private OnFollowBtnClickCallback followCallback;
    private OnSendClickCallback sendCallback;
    private OnAddClickCallback addCallback;
    private View.OnClickListener addFriendListener;

    private OnMvClickCallback mvCallback;

    private OnLeftExtraClickCallback extraLeftCallback;

    private OnCustomTextClickCallback customTextCallback;
    private OnFeedbackTextClickCallback feedbackCallback;

    protected MainTitleDelegate() {
        super((DelegateFragment) null);
    }

    /**
     * One listener serves every title-bar widget; the branch is chosen by view id, and ids with no
     * branch are ignored.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.common_title_bar_btn_back) {
            // The exit trace is recorded before any handling, so it is counted even when a
            // callback takes over the back action.
            FragmentExitTask.traceFragmentExit(1);
            if (this.backCallback != null) {
                this.backCallback.onBackClick(view);
            } else if (this.fragment != null) {
                this.fragment.finishWithAnimation();
            } else if (this.activity != null) {
                this.activity.hideSoftInput();
                this.activity.finish();
            }
        } else if (viewId == R.id.common_title_bar_btn_menu) {
            // The callback hears about the click before the menu is rebuilt, then fills the
            // cleared menu in onMenuCreated.
            if (this.menuCallback != null) {
                this.menuCallback.onMenuButtonClick(view);
            }
            if (this.menu != null) {
                this.menu.clear();
                if (this.menuCallback != null) {
                    this.menuCallback.onMenuCreated(this.menu);
                }
                // An empty menu shows no popup. Otherwise each MenuItem is wrapped in an
                // ActionItem, keeping its order.
                if (this.menu.size() > 0) {
                    int len = this.menu.size();
                    ArrayList<ActionItem> items = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        items.add(new ActionItem(this.menu.getItem(i)));
                    }
                    this.menuWindow.setItems(items);
                    // The popup is anchored to the menu layout when it exists, otherwise to the
                    // clicked button.
                    if (this.menuLayout != null) {
                        this.menuWindow.showAtAnchor(this.menuLayout);
                    } else {
                        this.menuWindow.showAtAnchor(view);
                    }
                }
            }
        } else if (viewId == R.id.common_title_bar_btn_search) {
            if (this.searchCallback != null) {
                this.searchCallback.onSearchClick(view);
            } else if (this.fragment != null) {
                // Default search entry, used only when no search callback is set and a fragment
                // host exists.
                SearchEntryHelper.openSearch(this.fragment);
            }
        }else if (viewId == R.id.common_title_bar_btn_mv) {
             if(mvCallback!=null)
                mvCallback.onMvClick(view);
        } else if (viewId == R.id.common_title_bar_btn_edit) {
            if (this.editCallback != null) {
                this.editCallback.onEditClick(view);
            }
        } else if (viewId == R.id.common_title_bar_btn_ok) {
            if (this.okCallback != null) {
                this.okCallback.onOkClick(view);
            }
        } else if (viewId == R.id.common_title_bar_follow_layout) {
            // The follow callback runs only when PopupRecordStore.canShowPopup is true; otherwise
            // SystemUtils.showOfflineTip runs and the callback is skipped.
            if (PopupRecordStore.canShowPopup()) {
                if (this.followCallback != null) {
                    this.followCallback.onFollowClick(view);
                }
            } else {
                SystemUtils.showOfflineTip(getContext2());
            }
        } else if (viewId == R.id.common_title_bar_btn_share) {
            if (this.shareCallback != null) {
                this.shareCallback.onShareClick(view);
            }
        } else if (viewId == R.id.common_title_bar_btn_custom) {
            if (this.customCallback != null) {
                this.customCallback.onCustomClick(view);
            }
        } else if (viewId == R.id.common_title_bar_txt_btn_custom) {
            if (this.customTextCallback != null) {
                this.customTextCallback.onCustomTextClick(view);
            }
        } else if (viewId == R.id.common_title_bar_txt_btn_feedback) {
            if (this.feedbackCallback != null) {
                this.feedbackCallback.onFeedbackTextClick(view);
            }
        } else if (viewId == R.id.common_title_bar_add) {
            if (this.addCallback != null) {
                this.addCallback.onAddClick(view);
            }
        } else if (viewId == R.id.common_title_bar_add_friend) {
            if (this.addFriendListener != null) {
                this.addFriendListener.onClick(view);
            }
        } else if (viewId == R.id.common_title_send_textview) {
            if (this.sendCallback != null) {
                this.sendCallback.onSendClick(view);
            }
        } else if (viewId == R.id.common_title_bar_doubt) {
            if (this.doubtCallback != null) {
                this.doubtCallback.onDoubtClick(view);
            }
        }else if (viewId == R.id.common_title_bar_btn_extra_left){
            if(extraLeftCallback!=null)
                extraLeftCallback.onLeftExtraClick(view);
        }



    }

    /**
     * Must run after the title-bar layout is in place; any widget whose id is missing is skipped.
     * Widgets get their visibility from the flags as they stand now, so later changes to the flags
     * need another call.
     */
    public void initViews() {
        this.titleBar = findViewById(R.id.kq_main_title_bar);
        if (this.titleBar != null) {
            // The skin drawable needs both useBarDrawable and an enabled skin background;
            // otherwise the fixed bar color is used.
            if (this.useBarDrawable && SkinStateChecker.isSkinBackgroundEnabled()) {
                this.titleBar.setBackgroundDrawable(SkinManager.getInstance().getTitleDrawable());
            } else {
                this.titleBar.setBackgroundColor(getContext2().getResources().getColor(R.color.kq_top_bar_bg));
            }
            SystemUtils.adjustTitleBar(this.titleBar, getHostActivity(), this.titleBar.getParent());
            // The empty click listener makes the bar clickable, so taps on it are consumed instead
            // of reaching views behind it.
            this.titleBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Counts taps on the title bar: the first schedules a delayed message, later ones a quick one
            this.titleBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Counts only ACTION_DOWN while a double-click callback is set. The first tap
                    // posts what 2 with arg1 1 after 1000 ms; a second tap posts what 0 with the
                    // view and arg1 2 after 100 ms. Returning false leaves the click listener
                    // working.
                    if (MainTitleDelegate.this.topDoubleClickCallback != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                        MainTitleDelegate.this.tapCount = MainTitleDelegate.this.tapCount + 1;
                        Message message;
                        if (MainTitleDelegate.this.tapCount == 1) {
                            message = MainTitleDelegate.this.handler.obtainMessage(2);
                            message.what = 2;
                            message.arg1 = MainTitleDelegate.this.tapCount;
                            MainTitleDelegate.this.handler.sendMessageDelayed(message, 1000);
                        } else if (MainTitleDelegate.this.tapCount > 1) {
                            message = MainTitleDelegate.this.handler.obtainMessage(0);
                            message.what = 0;
                            message.obj = v;
                            message.arg1 = MainTitleDelegate.this.tapCount;
                            MainTitleDelegate.this.handler.sendMessageDelayed(message, 100);
                        }
                    }
                    return false;
                }
            });
        }
        this.titleView = (TextView) findViewById(R.id.common_title_bar_text);
        // The title text and the back icon's color filter use the same title color resource.
        setTitleColor(getContext2().getResources().getColor(R.color.kq_top_bar_title));
        this.backButton = (ImageButton) findViewById(R.id.common_title_bar_btn_back);
        if (this.backButton != null) {
            // Activity hosts get the close icon in place of the layout's default back image.
            if (this.activity != null) {
                this.backButton.setImageResource(R.drawable.comm_titlebar_close_selector);
            }
            this.backButton.setOnClickListener(this);
            // SRC_IN tints the icon's opaque pixels with the title color.
            this.backButton.setColorFilter(getContext2().getResources().getColor(R.color.kq_top_bar_title), PorterDuff.Mode.SRC_IN);
        }
        this.extraLeftButton=(ImageButton)findViewById(R.id.common_title_bar_btn_extra_left);
        if(extraLeftButton!=null){
            extraLeftButton.setOnClickListener(this);
            extraLeftButton.setVisibility(showExtraLeft?View.VISIBLE:View.GONE);
        }
        this.addFriendButton = (KGTransImageButton) findViewById(R.id.common_title_bar_add_friend);
        if (this.addFriendButton != null) {
            if (this.activity != null) {
                this.addFriendButton.setImageResource(R.drawable.svg_kg_common_userinfo_add_friend);
            }
            this.addFriendButton.setVisibility(this.showAddFriend ? View.VISIBLE : View.GONE);
            this.addFriendButton.setOnClickListener(this);
        }
        this.menuButton = (KGTransImageButton) findViewById(R.id.common_title_bar_btn_menu);
        this.menuLayout = (RelativeLayout) findViewById(R.id.common_title_bar_menu_layout);
        this.menuRedDotIcon = (ImageView) findViewById(R.id.common_title_bar_btn_menu_red_dot_icon_iv);
        if (this.menuButton != null) {
            // The menu and its popup exist only when the menu button exists, which is what the
            // menu branch of onClick relies on.
            this.menu = SystemUtils.createMenu(getContext2());
            // Selecting an item forwards it to the menu callback when set, then always dismisses
            // the popup.
            this.menuWindow = new TitleMenuWindow(getContext2(), new TitleQuickActionWindow.TitleMenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    if (MainTitleDelegate.this.menuCallback != null) {
                        MainTitleDelegate.this.menuCallback.onMenuItemSelected(item);
                    }
                    MainTitleDelegate.this.menuWindow.dismiss();
                }
            });
            this.menuButton.setVisibility(this.showMenu ? View.VISIBLE : View.GONE);
            if (this.menuLayout != null) {
                this.menuLayout.setVisibility(this.showMenu ? View.VISIBLE : View.GONE);
            }
            this.menuButton.setOnClickListener(this);
        }
        this.searchButton = (ImageButton) findViewById(R.id.common_title_bar_btn_search);
        if (this.searchButton != null) {
            this.searchButton.setVisibility(this.showSearch ? View.VISIBLE : View.GONE);
            this.searchButton.setOnClickListener(this);
        }
        mvButton=(KGTransImageButton)findViewById(R.id.common_title_bar_btn_mv);
        if(mvButton!=null){
            mvButton.setVisibility(showMv?View.VISIBLE:View.GONE);
            mvButton.setOnClickListener(this);
        }

        // The notify icon follows the same showMv flag as the MV button.
        mvNotifyIcon=(ImageView)findViewById(R.id.common_title_bar_btn_mv_notify);
        if(mvNotifyIcon!=null) {
            mvNotifyIcon.setVisibility(showMv ? View.VISIBLE : View.GONE);
        }
        this.editButton = (KGTransImageButton) findViewById(R.id.common_title_bar_btn_edit);
        if (this.editButton != null) {
            this.editButton.setVisibility(showEdit ? View.VISIBLE : View.GONE);
            this.editButton.setOnClickListener(this);
        }
        this.okView = (TextView) findViewById(R.id.common_title_bar_btn_ok);
        if (this.okView != null) {
            this.okView.setVisibility(showOk ? View.VISIBLE : View.GONE);
            this.okView.setOnClickListener(this);
        }
        this.customButton = (KGTransImageButton) findViewById(R.id.common_title_bar_btn_custom);
        if (this.customButton != null) {
            this.customButton.setVisibility(showCustom ? View.VISIBLE : View.GONE);
            this.customButton.setOnClickListener(this);
        }
        this.addView = (KGTransTextView) findViewById(R.id.common_title_bar_add);
        if (this.addView != null) {
            this.addView.setVisibility(this.showAdd ? View.VISIBLE : View.GONE);
            this.addView.setOnClickListener(this);
        }
        this.shareButton = (KGTransImageButton) findViewById(R.id.common_title_bar_btn_share);
        if (this.shareButton != null) {
            this.shareButton.setVisibility(this.showShare ? View.VISIBLE : View.GONE);
            this.shareButton.setOnClickListener(this);
        }
        this.customTextView = (KGTransTextView) findViewById(R.id.common_title_bar_txt_btn_custom);
        if (this.customTextView != null) {
            this.customTextView.setVisibility(this.showCustomText ? View.VISIBLE : View.GONE);
            this.customTextView.setOnClickListener(this);
        }
        // The feedback icon only gets its visibility set; it has no click handling.
        this.feedbackNotIcon = (ImageView) findViewById(R.id.common_title_bar_txt_btn_feedback_not);
        if (this.feedbackNotIcon != null) {
            this.feedbackNotIcon.setVisibility(this.showFeedbackNot ? View.VISIBLE : View.GONE);
        }
        this.feedbackTextView = (TextView) findViewById(R.id.common_title_bar_txt_btn_feedback);
        if (this.feedbackTextView != null) {
            this.feedbackTextView.setVisibility(this.showFeedbackText ? View.VISIBLE : View.GONE);
            this.feedbackTextView.setOnClickListener(this);
        }
        this.shadowView = findViewById(R.id.common_titile_shadow);
        if (this.shadowView != null) {
            this.shadowView.setVisibility(this.shadowVisible ? View.VISIBLE : View.GONE);
        }
        this.sendView = (TextView) findViewById(R.id.common_title_send_textview);
        if (this.sendView != null) {
            this.sendView.setVisibility(this.showSend ? View.VISIBLE : View.GONE);
            this.sendView.setOnClickListener(this);
        }
        this.doubtButton = (KGTransImageButton) findViewById(R.id.common_title_bar_doubt);
        if (this.doubtButton != null) {
            this.doubtButton.setVisibility(this.showDoubt ? View.VISIBLE : View.GONE);
            this.doubtButton.setOnClickListener(this);
        }

        // Ends with the shadow hidden and shadowVisible reset to false, whatever the flag held
        // when initViews began; callers show it afterwards with setShadowVisible(true).
        setShadowVisible(false);
    }

    /**
     * Does nothing until initViews has found the title view.
     */
    public void setTitleColor(@ColorInt int color) {
        if (this.titleView != null) {
            this.titleView.setTextColor(color);
        }
    }

    /**
     * Stores the flag and applies it at once when the shadow view has been found.
     */
    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
        if (this.shadowView != null) {
            this.shadowView.setVisibility(shadowVisible ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnAddClickCallback {
        void onAddClick(View view);
    }

    public interface OnBackClickCallback {
        void onBackClick(View view);
    }

    /**
     * Has no methods; a non-null instance is what turns on tap counting in the title-bar touch
     * listener.
     */
    public interface OnTopDoubleClickCallback {
    }

    public interface CreateMenuLayout {
    }

    public interface OnCustomClickCallback {
        void onCustomClick(View view);
    }

    public interface OnCustomTextClickCallback {
        void onCustomTextClick(View view);
    }

    public interface OnDoubtClickCallback {
        void onDoubtClick(View view);
    }

    public interface OnEditClickCallback {
        void onEditClick(View view);
    }

    public interface OnFeedbackTextClickCallback {
        void onFeedbackTextClick(View view);
    }

    public interface OnFollowBtnClickCallback {
        void onFollowClick(View view);
    }

    public interface OnMsgClickCallback {
    }

    public interface OnOkClickCallback {
        void onOkClick(View view);
    }

    public interface OnSearchClickCallback {
        void onSearchClick(View view);
    }

    public interface OnMvClickCallback {
        void onMvClick(View view);
    }

    public interface OnLeftExtraClickCallback {
        void onLeftExtraClick(View view);
    }

    public interface OnSendClickCallback {
        void onSendClick(View view);
    }

    public interface OnShareClickCallback {
        void onShareClick(View view);
    }

    /**
     * Source-retention annotation with no members, kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface Visibility {
    }
}
