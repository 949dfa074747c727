/*
 * Shows a row of tabs, tracks which one is selected and paints an indicator that follows a pager's
 * scroll. Setters fill mTabItemList and call initView, which inflates one child per item into
 * mTabContent, so item i and child i must stay aligned. Taps go through mTabClickListener to
 * handleSwipeTabClick, which moves the selection, restyles the children and notifies listeners.
 * Pager progress enters through onViewPagerPageChanged and is drawn by onDraw. Ui type 2 draws a
 * rounded block with cross-faded text colors and recomputes child margins in
 * tuneUpTabMarginLayoutForKG12, and updateSkin reapplies colors and background after skin changes.
 */
package com.zaltatro.common.swipeTab;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.annotation.DontCheck;
import com.zaltatro.common.R;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.font.KGFontManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ListUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.ktv.framework.common.utils.CollectionUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.AppState;
import config3.ConfigManager2;
import image2.MainBitmapDrawable;
import image2.OffsetBitmapDrawable;
import skin.ColorUtil;
import app.ui.config.BackgroundType;
import app.ui.config.SkinColorKey;
import skin.SkinManager;
import vd.SkinStateChecker;

/**
 * Implements ISkinViewUpdate through updateSkin, which reapplies skin colors, indicator color and
 * background for the current ui type.
 */
public class SwipeTabView extends LinearLayout implements ISkinViewUpdate {
    private static final float DEFAULT_SELECT_SIZE = 16.0f;
    public static final int DEFAULT_TAB_TEXT_SIZE = 15;
    private static final float DEFAULT_UNSELECT_SIZE = 15.0f;
    /**
     * When true and debug logging is on, drawRoundBlock and onViewPagerPageChanged log the
     * selected position, offset and last selection on every call.
     */
    public static boolean DRAW_DEBUG;
    /**
     * Factor for both edge interpolators by default; initView swaps in the three-tab factor (0.7)
     * for exactly three tabs and the two-tab factor (0.65) for exactly two. A lower factor makes
     * the curves closer to linear, so the two indicator edges drift apart less mid-swipe.
     */
    private static float INDICATOR_INTERPOLATION_FACTOR = 1.0f;
    private static float INDICATOR_INTERPOLATION_FACTOR_FOR_THREE = 0.7f;
    private static float INDICATOR_INTERPOLATION_FACTOR_FOR_TWO = 0.65f;
    public static String TAG = "SwipeTabView";
    /**
     * Pixel widths computed once at class load; the V11 value becomes the default mIndicatorWidthX
     * in resetIndicatorStyle.
     */
    protected static final int INDICATOR_WIDTH_V9 = SystemUtils.dip2px(9.0f);
    protected static final int INDICATOR_WIDTH_V11 = SystemUtils.dip2px(5.0f);
    /**
     * When set, updateSkin posts an extra updateTabView so titles with numbers are restyled after
     * a skin change.
     */
    protected boolean hasTitleNumHint;
    /**
     * True only while mTabClickListener.onClick runs; every exit path of that listener resets it,
     * so listener callbacks can ask isFromClick() whether a tap caused the selection.
     */
    private boolean isFromClick;
    /**
     * Set once by setV20Type; afterwards updateSkin re-derives the selected and normal colors from
     * the skin on every skin change.
     */
    private boolean isV20Type;
    public View mBottomLine;
    /**
     * Position-dependent backdrop built by showSubMainDrawable; updateSkin and
     * removeSubMainDrawable null it so the next show builds a fresh one.
     */
    public MainBitmapDrawable mCustomBg;
    /**
     * When non-null, onDraw draws this bitmap, scaled to mIndicatorWidthX, instead of the rounded
     * rectangle.
     */
    protected Bitmap mIndicatorBitmap;
    protected int mIndicatorColor;
    protected int mIndicatorConerRadius;
    protected int mIndicatorHeight;
    protected int mIndicatorPaddingBottom;
    protected int mIndicatorPaddingleft;
    /**
     * Per-tab width from onMeasure (the measured width divided by the child count, or mCutomWidth
     * for an unbounded width); not the drawn indicator width.
     */
    protected int mIndicatorWidth;
    /**
     * Width of the drawn indicator used by getTabIndicatorLeft and getTabIndicatorRight and by the
     * bitmap path; zero falls back to a value derived from INDICATOR_WIDTH_V11.
     */
    protected int mIndicatorWidthX;
    /**
     * When true, onDraw eases the indicator's left and right edges through the two interpolators;
     * when false both edges move linearly with the offset.
     */
    protected boolean mIsDrag;
    /**
     * Last pager position at which the offset settled at 0; onViewPagerPageChanged compares
     * against it to detect a finished page change.
     */
    protected int mLastPosition;
    /**
     * Previous selection; drawRoundBlock compares it with mSelectedPosition to decide which pair
     * of tabs cross-fades and in which direction.
     */
    protected int mLastSelectedPosition;
    private Interpolator mLeftEdgeInterpolator;
    private int mMarginH;
    protected GradientDrawable mNormalBgDrawable;
    private Interpolator mRightEdgeInterpolator;
    protected GradientDrawable mSelectBgDrawable;
    /**
     * Left page of the visible pair during a pager scroll, set by onViewPagerPageChanged or
     * setSelectedPosition. Drawing reads it, while taps and setCurrentItem change
     * mCurrentSelected.
     */
    protected int mSelectedPosition;
    /**
     * Fraction from 0 to 1 of the way from mSelectedPosition toward mSelectedPosition + 1.
     */
    protected float mSelectionOffset;
    /**
     * Created lazily by startTabChangedAnimation and then reused for every later fade.
     */
    private ValueAnimator mTabChangeAnimator;
    /**
     * Container found in the inflated main layout; child i is the view built for mTabItemList item
     * i, and most methods rely on that alignment.
     */
    public LinearLayout mTabContent;
    protected OnTabDoubleClickListener mTabDoubleClickListener;
    protected OnTabRepeatClickListener mTabRepeatClickListener;
    protected OnTabSelectedListener mTabSelectedListener;
    /**
     * When positive, tuneUpTabMarginLayoutForKG12 uses it as the available width instead of the
     * measured one.
     */
    protected int maxWidth;
    protected int normalTextColor;
    protected int selectedTextColor;
    /**
     * With wrapWidth on, a text change in updateItemTab pads each side by half of wrapExtraWidth
     * instead of fixing the child width.
     */
    protected boolean wrapPadding;
    /**
     * Makes tabs wrap their content in setTabLayout and resize on text change; setWrapWidth
     * ignores it for ui type 2.
     */
    protected boolean wrapWidth;
    /**
     * In the three-tab ui type 2 layout inside a HorizontalScrollView, makes the container wrap
     * its content instead of taking the full width.
     */
    protected boolean mAdjustLess4TabWidth = false;
    /**
     * Extra pixels added around the title text when wrapWidth sizes a tab; set from dip2px(26f) at
     * construction.
     */
    protected int wrapExtraWidth = SystemUtils.dip2px(26.0f);
    /**
     * Read through lessTabCenterShow by the three-tab branch of tuneUpTabMarginLayoutForKG12 to
     * center and widen the container.
     */
    private boolean mLessTabCenterShow = true;
    /**
     * 17 is Gravity.CENTER; applied to mTabContent and to this view by the ui type 2 layout pass
     * and setTabContentGravity.
     */
    protected int tabContentGravity = 17;
    /**
     * When true, the ui type 2 layouts for two or three tabs leave the inner margins between tabs
     * unset.
     */
    private boolean mLessTabStartShow = false;
    /**
     * When true, the two-tab ui type 2 layout centers the container at full width and
     * updateTabContentLayout leaves child margins alone.
     */
    protected boolean mTabCenterShow = true;
    /**
     * When set, ui type 2 items that are not selected get the normal pill background and the
     * selected one gets none.
     */
    private boolean isSetNormalBackgroundOnUnSelect = false;
    /**
     * Margin on each inner side of a tab when the ui type 2 row scrolls.
     */
    private int hScrollTabChildMargin = 0;
    /**
     * Chooses item layout, indicator drawing and text styling; the shown code branches on values
     * 0, 1, 2 and 3, and ui type 2 has its own layout and drawing paths.
     */
    protected int currentUiType = 0;
    /**
     * Source of truth for tab text, icons and indices; public, so outside writers must rebuild
     * with initView to keep the views aligned.
     */
    public List<TabItem> mTabItemList = new ArrayList<>();
    /**
     * While true, setNormalTextColor and setSelectedTextColor ignore their input, and for ui type
     * 2 updateSkinForKG12 resets the colors from the skin.
     */
    public boolean mUseDefaultMode = true;
    /**
     * Current selection from taps, setCurrentItem or setDefaultSelect; starts from the XML default
     * item, and -1 there hides the indicator in init.
     */
    protected int mCurrentSelected = 0;
    /**
     * Lets skin updates and layout passes set the position-dependent background automatically.
     */
    protected boolean mAutoSetBg = true;
    /**
     * When true, ui type 2 items split trailing digits off their text into the number view; when
     * false the whole text is the title.
     */
    protected boolean isAutoSplitNum = true;
    private boolean mBottomLineVisible = false;
    /**
     * Inset applied to both ends of the indicator when it spans the title view.
     */
    protected int mIndicatorPaddingH = 0;
    /**
     * Switches the indicator from a fixed width centered on the tab to the width of the tab's
     * title view.
     */
    protected boolean mIndicatorInSelectViewWidth = false;
    protected boolean mIndicatorVisible = true;
    /**
     * Stops onDraw from painting any indicator, independent of mIndicatorVisible.
     */
    protected boolean mHideIndicator = false;
    /**
     * When positive, tabs take at least this width in setTabLayout, and onMeasure uses it as the
     * indicator width for an unbounded width.
     */
    public int mCutomWidth = 0;
    /**
     * Last window location; index 1 holds the Y used to position the custom background, and -1
     * means no value stored yet.
     */
    private int[] mLastLocation = {-1, -1};
    /**
     * True once showBackground has applied the normal background; guards against repeating that
     * work.
     */
    protected boolean isShowBg = false;
    /**
     * Last show request from changeBgState; updateSkin only restores the background automatically
     * while it is true.
     */
    protected boolean isShow = true;
    /**
     * For ui type 2, lets updateAllItemTab also re-render text size, color and bold per selection.
     */
    protected boolean updateTextSizeOnSelectForKg12 = false;
    /**
     * Read by initAttrs from the constructor after field initializers, so only its default true
     * applies there; later it also blocks setTabItemSize for ui type 2.
     */
    protected boolean isUseCustomAttrForKg12 = true;
    /**
     * Margin in dp on the inner side of each tab in the two-tab ui type 2 layout.
     */
    protected float horizontalMarginForKg12 = 25.0f;
    protected boolean firstItemNoLeftPaddingForKg12 = false;
    protected boolean lastItemNoRightPaddingForKg12 = false;
    /**
     * Makes the four-or-more-tab ui type 2 layout scroll even when the tabs fit, provided there is
     * a HorizontalScrollView parent; also disables the two-tab layout.
     */
    protected boolean forceScroll = false;
    /**
     * Picks the scrolling item layout and wrap-content tab widths; tuneUpTabMarginLayoutForKG12
     * overwrites it for ui type 2 rows with four or more tabs.
     */
    protected boolean isHScrollTab = false;
    /**
     * Allows onLayout to stretch scrolling or peeking rows that fit on screen so they fill the
     * parent.
     */
    private boolean tabNeedMatchParent = true;
    /**
     * Makes tabs wrap their content instead of sharing the row by weight.
     */
    private boolean isLastTabShow = false;
    /**
     * Child height in pixels; 0 means MATCH_PARENT (-1).
     */
    protected int mCutomHeight = 0;
    /**
     * Reused on every draw rather than allocated each frame.
     */
    protected final RectF mIndicatorRectF = new RectF();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, smoothing the indicator's rounded corners.
     */
    protected final Paint mIndicatorPaint = new Paint(1);
    /**
     * Title size in sp or dp depending on the caller; setTabItemSize and setTabItemStyle overwrite
     * it and scaleSelectedItemTextSize applies it.
     */
    public float mDefaultTitleTextSize = 15.0f;
    protected boolean modifyTxtStyle = true;
    /**
     * Blocks showSubMainDrawable and updateBackgroundDrawable from touching the background, and
     * outside default mode makes updateSkin clear it.
     */
    protected boolean isForbiddenSetBackground = false;
    /**
     * Switches red tip drawables and the large-count label to the message-center variants.
     */
    protected boolean isMsgCenterStyle = false;
    protected boolean isPlayerRightSlideStyle = false;
    protected boolean isSearchHotTabStyle = false;
    /**
     * Changing it through setMsgCenterMode reruns updateSkin.
     */
    public boolean isMsgCenterMode = true;
    protected boolean seleFakeBold = true;
    /**
     * Sizes in dp applied by updateItemDefault to the selected and unselected titles.
     */
    protected float selectedTabSize = 16.0f;
    protected float unSelectedTabSize = 15.0f;
    /**
     * When false, updateSkin returns at once and setSkinEnable pins fixed colors.
     */
    private boolean skinEnable = true;
    protected boolean isLastTabHalfExposed = false;
    /**
     * Cached by getScreenWidth; 0 means not read yet, and updateSkin resets it.
     */
    int mScreenWidth = 0;
    /**
     * Horizontal bounds from the previous onLayout; a change in either makes ui type 2 retune its
     * margins.
     */
    int lastL = 0;
    int lastR = 0;
    /**
     * Gets first look at every touch through dispatchTouchEvent.
     */
    private OnLayoutTouchListener mOnLayoutTouchListener = null;
    /**
     * Extra selection listeners, notified after mTabSelectedListener in insertion order.
     */
    protected List<OnTabSelectedListener> mTabSelectedListeners = new ArrayList<>();
    /**
     * Shared click handler set on every item view; the item's Integer tag tells which tab was
     * tapped.
     */
    protected final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        // A tap on the current tab goes to the double-click path when that listener is set,
        // otherwise a repeat-click listener may consume it; every other tap becomes a normal
        // selection.
        @Override
        public void onClick(View view) {
            SwipeTabView.setFromClick(SwipeTabView.this, true);
            // The tag is the tab index set in addTabReturnView, so a view without an Integer tag
            // would fail this cast.
            int targetPos = (Integer) view.getTag();
            SwipeTabView tabView = SwipeTabView.this;
            // With a double-click listener set, taps on the current tab never reach the repeat
            // listener or handleSwipeTabClick.
            if (tabView.mTabDoubleClickListener != null && tabView.mCurrentSelected == targetPos) {
                tabView.handleSwipeTabDoubleClick(targetPos);
            } else {
                // A repeat listener returning true consumes the tap, so the already selected tab
                // is not reselected or restyled.
                if (tabView.mCurrentSelected == targetPos && tabView.getOnTabRepeatClickListener() != null
                        && SwipeTabView.this.getOnTabRepeatClickListener().onTabRepeatClick(targetPos, view)) {
                    SwipeTabView.setFromClick(SwipeTabView.this, false);
                    return;
                }
                SwipeTabView.this.handleSwipeTabClick(view);
            }
            // Reset on the normal exit; the consumed path above resets it before its own return.
            SwipeTabView.setFromClick(SwipeTabView.this, false);
        }
    };
    /**
     * Time of the first tap of a pending double-click pair, 0 when none is pending.
     */
    private long mLastSameTabClickTime = 0L;
    /**
     * Time the double-click listener last fired; a new fire needs 2000 ms to pass.
     */
    private long mLastDoubleClickTime = 0L;
    /**
     * Set by updateItemView for ui type 2 when any visible text differs or an item is unmeasured;
     * notifyDataSetChanged resets and reads it.
     */
    boolean hasChanged = false;

    public SwipeTabView(Context context) {
        this(context, null);
    }

    public void changeText(String oldText, String newText) {
        // Each guarded method opens this way: when SwordSwitches.switches2 is set and SwordProxy
        // reports the call as supported, the body is skipped, and value-returning methods return
        // the proxy's result instead.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(oldText, newText, this, 147712515908631L).isSupported) {
            return;
        }
        // Nothing to rename before tabs are built or when the container is missing.
        if ((this.mTabContent == null) || (this.mTabContent.getChildCount() <= 0)) {
            return;
        }

        // Walks every child, so each tab whose title equals oldText is renamed, duplicates
        // included, and an empty title never matches. Only the view text changes: mTabItemList
        // keeps the old text, so a rebuild or a ui type 2 refresh through updateItemView shows the
        // stored text again.
        int tempPos = 0;
        while (tempPos < this.mTabContent.getChildCount()) {
            View v = this.mTabContent.getChildAt(tempPos);
            if ((null != v) && (v.findViewById(R.id.tab_title) != null)) {
                TextView title = (TextView) v.findViewById(R.id.tab_title);
                String text = title.getText().toString();
                if ((!TextUtils.isEmpty(text)) && (text.equals(oldText))) {
                    title.setText(newText);
                    // Rebuilds the accessibility description from the new text and the view's
                    // selected state.
                    this.updateTextViewContentDescription(title);
                }
            }

            tempPos += 1;
        }
    }

    public void changeText(int position, CharSequence text) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(position, text, this, 147716810876432L).isSupported) {
            return;
        }
        // Out-of-range positions are ignored. Like the other overload it changes only the title
        // view, not mTabItemList, and leaves the content description as it was.
        if ((this.mTabContent != null) && (position >= 0) && (position < this.mTabContent.getChildCount())) {
            View v = this.mTabContent.getChildAt(position);
            if ((null != v) && (v.findViewById(R.id.tab_title) != null)) {
                ((TextView) v.findViewById(R.id.tab_title)).setText(text);
            }
        }
    }

    public void setTabArrays(List<Integer> tabResIds) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tabResIds, this, 147381803422226L).isSupported) {
            return;
        }
        // A null or empty list leaves the current tabs and views untouched, because clearing
        // happens only after this check.
        if (CollectionUtil.isEmpty(tabResIds)) {
            return;
        }

        // The list object is cleared in place, so anyone holding a reference to mTabItemList sees
        // the new items; indices restart at 0 in list order.
        this.mTabItemList.clear();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setTabArrays: " + tabResIds);
        }

        int index = 0;
        for (Integer resId : tabResIds) {
            String tabName = this.getContext().getString(resId.intValue());
            // This one resource id takes its label from ConfigManager2 instead of the string
            // resource, falling back to a fixed literal when the configured value is empty.
            if (resId.intValue() == R.string.kg_search_tab_mini_app) {
                tabName = ConfigManager2.getInstance().getString(KGConfigKeys.searchMiniAppTabName);
                if (TextUtils.isEmpty(tabName)) {
                    tabName = "\u97f3\u4e50\u5e94\u7528";
                }
            }
            // Keeps a null label out of TabItem so the views and the text-based equality checks
            // always receive a string.
            if (tabName == null) {
                tabName = "";
            }
            this.mTabItemList.add(new TabItem(index, tabName));
            index++;
        }

        // Rebuilds all child views from the new list; unlike setTabArray and setTabItemList, no
        // notifyDataSetChanged follows.
        this.initView();
    }

    public void setTabArrays(int... tabResIds) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tabResIds, this, 147386098389523L).isSupported) {
            return;
        }
        // Null or empty input keeps the existing tabs.
        if ((tabResIds == null) || (tabResIds.length == 0)) {
            return;
        }

        this.mTabItemList.clear();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, "setTabArrays: " + tabResIds);
        }

        int index = 0;
        int length = tabResIds.length;
        // Labels come straight from resources, with no special-case ids and no null guard, unlike
        // the List overload.
        while (index < length) {
            String tabName = this.getContext().getString(tabResIds[index]);
            this.mTabItemList.add(new TabItem(index, tabName));
            index += 1;
        }

        this.initView();
    }

    public void setTabRedTip(int position, boolean show, int count) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(position, show, count, this, 147703925974037L).isSupported) {
            return;
        }
        // Only children already added to mTabContent can show a tip; the count and dot views are
        // looked up by id and must exist in the item layout.
        if ((position >= 0) && (position < this.mTabContent.getChildCount())) {
            TextView countView = (TextView) (this.mTabContent.getChildAt(position).findViewById(R.id.comm_title_skin_count));
            ImageView dotView = (ImageView) (this.mTabContent.getChildAt(position).findViewById(R.id.comm_title_skin_image));
            if (show) {
                countView.setVisibility(VISIBLE);
                dotView.setVisibility(VISIBLE);
                // Badge by count: above 99 shows a capped label on the three-wide dot, 10 to 99
                // the two-digit dot, 1 to 9 the single-digit dot, 0 a plain dot without a number,
                // and a negative count hides both even though show is true. The message-center
                // style swaps the drawables and the large-count label.
                if (count > 99) {
                    if (!this.isMsgCenterStyle) {
                        countView.setText("99+");
                        dotView.setBackgroundResource(R.drawable.kg_red_dot_three_new_number);
                    } else {
                        countView.setText("···");
                        // The bold typeface is set only on this branch; lower counts do not reset
                        // it, so the count view keeps bold text once a large count has been shown.
                        countView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        dotView.setBackgroundResource(R.drawable.msg_center_red_dot_three_number);
                    }
                } else if (count <= 9) {
                    if (count > 0) {
                        if (!this.isMsgCenterStyle) {
                            dotView.setBackgroundResource(R.drawable.msg_red_dot_single_number);
                        } else {
                            dotView.setBackgroundResource(R.drawable.msg_center_red_dot_one_number);
                        }
                        countView.setText(String.valueOf(count));
                    } else if (count == 0) {
                        dotView.setVisibility(VISIBLE);
                        dotView.setBackgroundResource(R.drawable.kg_message_center_tab_reddot);
                        countView.setVisibility(GONE);
                        countView.setText("");
                    } else {
                        countView.setVisibility(GONE);
                        dotView.setVisibility(GONE);
                    }
                } else {
                    countView.setText(String.valueOf(count));
                    if (!this.isMsgCenterStyle) {
                        dotView.setBackgroundResource(R.drawable.msg_red_dot_two_number);
                    } else {
                        dotView.setBackgroundResource(R.drawable.msg_center_red_dot_two_number);
                    }
                }
            } else {
                countView.setVisibility(GONE);
                dotView.setVisibility(GONE);
            }
        }
    }

    /**
     * Read by the three-tab branch of tuneUpTabMarginLayoutForKG12 to decide whether to center the
     * container and give it the full width.
     */
    private boolean lessTabCenterShow() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147660976300563L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.mLessTabCenterShow;
    }

    /**
     * Written only from mTabClickListener, which sets it true for the length of onClick and false
     * on every exit path.
     */
    static void setFromClick(SwipeTabView tabView, boolean fromClick) {
        tabView.isFromClick = fromClick;
    }

    /**
     * Interpolates each ARGB channel between the two colors by the given fraction.
     */
    public static int eval(float fraction, int startColor, int endColor) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(fraction, startColor, endColor, null, 147755465582609L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Works per 8-bit channel with truncation toward zero. Example: fraction 0.5 from
        // 0xFF000000 to 0xFFFFFFFF keeps alpha 255 and gives each color channel 0 + (int) (255 *
        // 0.5) = 127, so 0xFF7F7F7F. Addition binds tighter than the shifts, so each channel is
        // finished before it is shifted into place and ORed.
        int startA = startColor >> 24 & 0xff;
        int startR = startColor >> 16 & 0xff;
        int startG = startColor >> 8 & 0xff;
        int startB = startColor & 0xff;
        return startA + (int) (((endColor >> 24 & 0xff) - startA) * fraction) << 24
                | startR + (int) (((endColor >> 16 & 0xff) - startR) * fraction) << 16
                | startG + (int) (((endColor >> 8 & 0xff) - startG) * fraction) << 8
                | startB + (int) (fraction * ((endColor & 0xff) - startB));
    }

    /**
     * Removes slashes and splits off the trailing digits as a separate entry.
     */
    public static List<String> getTabNameSplits(String tabName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tabName, null, 147467702769174L);
            if (result.isSupported) {
                return (List<String>) result.result;
            }
        }
        // Slashes are removed first, so "Fans/12" becomes "Fans12" and then splits into "Fans" and
        // "12".
        String name = tabName.replaceAll("/", "");
        StringBuilder builder = new StringBuilder();
        List<String> list = new ArrayList<>();
        // Scans backwards while the characters are ASCII digits; the builder collects them
        // reversed and is flipped afterwards.
        for (int i = name.length() - 1; i >= 0; i--) {
            char charAt = name.charAt(i);
            if (charAt > '9' || charAt < '0') {
                break;
            }
            builder.append(charAt);
        }
        String num = builder.reverse().toString();
        if (!TextUtils.isEmpty(num)) {
            // The name is cut at the last occurrence of the digit run, which is the trailing run
            // itself. An all-digit name such as "12" yields an empty title and "12"; a name
            // without trailing digits yields a single entry.
            list.add(name.substring(0, name.lastIndexOf(num)));
            list.add(num);
        } else {
            list.add(name);
        }
        return list;
    }

    public static String getTabNum(String tabName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tabName, null, 147463407801877L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Same backward digit scan as getTabNameSplits but without removing slashes, returning
        // only the digits: "Fans 12" gives "12" and "Fans" gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = tabName.length() - 1; i >= 0; i--) {
            char charAt = tabName.charAt(i);
            if (charAt > '9' || charAt < '0') {
                break;
            }
            builder.append(charAt);
        }
        return builder.reverse().toString();
    }

    public void updateIndicatorByCoordinate(int position, float offset, int offsetPixels) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(position, offset, offsetPixels, this, 147673861202454L).isSupported) {
            return;
        }
        this.updateIndicatorByCoordinate(position, offset, offsetPixels, false);
    }

    public void updateItemTab(int position, String text) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(position, text, this, 147407573226512L).isSupported) {
            return;
        }
        // Ui types other than 2 render at once through updateItemDefault, which splits on "/" and
        // applies size, color and bold. Ui type 2 only stores the text, so it appears on the next
        // updateItemView pass, such as from notifyDataSetChanged.
        if (this.currentUiType != 2) {
            if ((position >= this.mTabItemList.size()) || (position <= -1)) {
                return;
            }

            TabItem tabItem = this.mTabItemList.get(position);
            this.updateItemDefault(text, position);
            // The stored text is updated after rendering; updateItemDefault reads only its
            // argument, so this order does not change what is shown.
            tabItem.setText2(text);
            return;
        }

        if (position >= this.mTabItemList.size()) {
            return;
        }

        if (position <= -1) {
            return;
        }

        TabItem tabItem = this.mTabItemList.get(position);
        if (null == tabItem) {
            return;
        }
        tabItem.setText2(text);
    }

    public void updateItemTab(@IntRange(from = 0L) int position, @DontCheck int icon) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(position, icon, this, 147411868193809L).isSupported) {
            return;
        }
        // The icon id is stored on the item and drawn at the left of the title with intrinsic
        // bounds; passing 0 for the other sides removes any right, top or bottom drawable.
        if ((position < this.mTabItemList.size()) && (position > -1)) {
            TabItem tabItem = this.mTabItemList.get(position);
            if (null != tabItem) {
                tabItem.icon = icon;
                ((TextView) this.mTabContent.getChildAt(position).findViewById(R.id.tab_title))
                        .setCompoundDrawablesWithIntrinsicBounds(tabItem.icon, 0, 0, 0);
            }
        }
    }

    public void updateItemTab(@IntRange(from = -2147483648L) int position, CharSequence text) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(position, text, this, 147424753095700L).isSupported) {
            return;
        }
        // Unlike the String overload, no "/" split happens here: the text goes to the title
        // unchanged.
        if ((position < this.mTabItemList.size()) && (position > -1)) {
            TabItem tabItem = this.mTabItemList.get(position);
            if (null != tabItem) {
                View childView = this.mTabContent.getChildAt(position);
                tabItem.setText2(text);
                if (childView != null) {
                    TextView titleTV = (TextView) childView.findViewById(R.id.tab_title);
                    titleTV.setText(text);
                    // Width after a text change: ui type 2 reverts to WRAP_CONTENT (-2); otherwise
                    // wrapWidth either pads each side by half of wrapExtraWidth or fixes the width
                    // to wrapExtraWidth plus the measured text, so 78 plus text measuring 120
                    // gives 198. Params are edited in place without setLayoutParams, so they apply
                    // on the next layout pass.
                    if (this.currentUiType == 2) {
                        childView.getLayoutParams().width = -2;
                    } else if (this.wrapWidth) {
                        if (this.wrapPadding) {
                            int extraWidth = this.wrapExtraWidth;
                            childView.setPadding(extraWidth / 2, 0, extraWidth / 2, 0);
                        } else {
                            childView.getLayoutParams().width = (int) (this.wrapExtraWidth
                                    + titleTV.getPaint().measureText(text.toString()));
                        }
                    }
                    this.updateTextViewContentDescription(titleTV);
                }
            }
        }
    }

    public void updateItemTab(int position, int drawablePadding, Drawable rightDrawable, String text) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy4Arg(position, drawablePadding, rightDrawable, text, this, 147471997736471L).isSupported) {
            return;
        }
        // Sets text, gap and right drawable, and clears the left, top and bottom drawables.
        // setCompoundDrawables uses the bounds the drawable already has, so callers must set them
        // or the drawable draws with empty bounds.
        if ((position < this.mTabItemList.size()) && (position > -1)) {
            TabItem tabItem = this.mTabItemList.get(position);
            if (null != tabItem) {
                tabItem.setText2(text);
                TextView titleTV = (TextView) this.mTabContent.getChildAt(position).findViewById(R.id.tab_title);
                titleTV.setText(text);
                titleTV.setCompoundDrawablePadding(drawablePadding);
                titleTV.setCompoundDrawables(null, null, rightDrawable, null);
                this.updateTextViewContentDescription(titleTV);
            }
        }
    }

    @Deprecated
    public void updateItemTabWithNum(int position, String text) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(position, text, this, 147454817867283L).isSupported) {
            return;
        }
        // Overload resolution picks updateItemTab(int, String), so the "/" split path applies;
        // requestLayout then remeasures after the text change.
        this.updateItemTab(position, text);
        this.requestLayout();
    }

    public SwipeTabView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void updateIndicatorByCoordinate(int position, float offset, int offsetPixels, boolean fromUser) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy4Arg(position, offset, offsetPixels, fromUser, this, 147678156169751L).isSupported) {
            return;
        }
        // With no tabs there is no indicator to move.
        if (this.mTabItemList.size() <= 0) {
            return;
        }

        this.onViewPagerPageChanged(position, offset);
    }

    @Deprecated
    public void updateItemTabWithNum(List<String> tabNames) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tabNames, this, 147459112834580L).isSupported) {
            return;
        }
        // Updates tabs by position in list order through the String overload; names beyond the
        // last tab are dropped by its range check.
        if ((tabNames == null) || (tabNames.size() == 0)) {
            return;
        }

        int size = tabNames.size();
        int count = 0;
        while (count < size) {
            String tabStr = tabNames.get(count);
            this.updateItemTab(count, tabStr);
            count += 1;
        }
    }

    public void setTabItemColor(int color) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(color, this, 147356033617940L).isSupported) {
            return;
        }
        // Ui type 2 sets title colors itself in updateItemView, so this and the other color and
        // style setters return early for it.
        if (this.currentUiType == 2) {
            return;
        }
        int size = this.mTabItemList.size();
        int i = 0;
        while (i < size) {
            TabItem progTagItem = this.mTabItemList.get(i);
            if (null != progTagItem) {
                // Assumes child i exists for every non-null item i, which holds when the views
                // were built by initView from the same list.
                TextView contentTv = this.mTabContent.getChildAt(i).findViewById(R.id.tab_title);
                contentTv.setTextColor(color);
            }
            i += 1;
        }
    }

    public void setTabItemTextStyle(int colorStateListRes) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(colorStateListRes, this, 147338853748752L).isSupported) {
            return;
        }
        if (this.currentUiType == 2) {
            return;
        }

        int size = this.mTabItemList.size();
        for (int i = 0; i < size; i++) {
            // The state list is resolved once per tab; with it, titles marked selected by
            // updateTabView pick their selected color without further calls.
            if (this.mTabItemList.get(i) != null) {
                ((TextView) this.mTabContent.getChildAt(i).findViewById(R.id.tab_title))
                        .setTextColor(this.getResources().getColorStateList(colorStateListRes));
            }
        }
    }

    public void setTabItemTextStyle(ColorStateList colorList) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(colorList, this, 147343148716049L).isSupported) {
            return;
        }
        if (this.currentUiType == 2) {
            return;
        }

        int i = 0;
        int size = this.mTabItemList.size();
        while (i < size) {
            TabItem progTagItem = this.mTabItemList.get(i);
            if (null != progTagItem) {
                TextView contentTv = this.mTabContent.getChildAt(i).findViewById(R.id.tab_title);
                contentTv.setTextColor(colorList);
            }
            i += 1;
        }
    }

    /**
     * Attributes are read before init, because init depends on mCurrentSelected,
     * mBottomLineVisible and currentUiType taken from XML.
     */
    public SwipeTabView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initAttrs(context, attributeSet);
        this.init();
    }

    /**
     * Empty hook called at the end of initView; being public, subclasses can override it.
     */
    public void fixTabLocation() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147403278258711L).isSupported) {
            return;
        }
    }

    public void setTabItemStyle(int backgroundColorRes, int textColorRes, int textSize) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy3Arg(backgroundColorRes, textColorRes, textSize, this, 147330263813654L).isSupported) {
            return;
        }
        if (this.currentUiType == 2) {
            return;
        }

        int i = 0;
        int size = this.mTabItemList.size();
        while (i < size) {
            TabItem progTagItem = this.mTabItemList.get(i);
            if (null != progTagItem) {
                RelativeLayout wholeItem = this.mTabContent.getChildAt(i).findViewById(R.id.rl_tab_view_item);
                TextView contentTv = this.mTabContent.getChildAt(i).findViewById(R.id.tab_title);
                // Background and text color resources are resolved again on every iteration.
                wholeItem.setBackgroundColor(this.getResources().getColor(backgroundColorRes));

                contentTv.setTextColor(this.getResources().getColorStateList(textColorRes));

                // A positive size is stored as mDefaultTitleTextSize and applied in sp, the
                // default unit of setTextSize(float); 0 keeps current sizes.
                if (textSize > 0) {
                    this.mDefaultTitleTextSize = textSize;
                    contentTv.setTextSize(this.mDefaultTitleTextSize);
                }
            }
            i += 1;
        }
    }

    @Deprecated
    public void setTabItemStyle(int backgroundColorRes, int textColorRes) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(backgroundColorRes, textColorRes, this, 147334558780951L).isSupported) {
            return;
        }
        // Passing 0 as size keeps every title's current text size.
        this.setTabItemStyle(backgroundColorRes, textColorRes, 0);
    }

    public void setTabRedTipSize(int position, int width) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(position, width, this, 147695336039443L).isSupported) {
            return;
        }
        if ((position >= 0) && (position < this.mTabContent.getChildCount())) {
            View redTipView = this.mTabContent.getChildAt(position).findViewById(R.id.tab_title_skin_red);
            if (null != redTipView) {
                // The tip is made square, width and height both set to the given pixel value.
                ViewGroup.LayoutParams tipLayParam = redTipView.getLayoutParams();
                tipLayParam.width = width;
                tipLayParam.height = width;
                redTipView.setLayoutParams(tipLayParam);
            }
        }
    }

    public void setTabItemColor(ColorStateList colorList) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(colorList, this, 147347443683346L).isSupported) {
            return;
        }
        if (this.currentUiType == 2) {
            return;
        }

        int size = this.mTabItemList.size();
        int i = 0;
        while (i < size) {
            TabItem tabItem = this.mTabItemList.get(i);
            if (null != tabItem) {
                TextView contentTv = this.mTabContent.getChildAt(i).findViewById(R.id.tab_title);
                contentTv.setTextColor(colorList);
            }
            i += 1;
        }
    }

    public void setTabLayout(View itemView) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(itemView, this, 147506357475351L).isSupported) {
            return;
        }
        // A freshly inflated item has not been measured yet, so its measured width is 0 and width_
        // equals mCutomWidth.
        int measuredWidth = itemView.getMeasuredWidth();
        int width_ = Math.max(measuredWidth, this.mCutomWidth);
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG,
                    "setTabLayout  measuredWidth:" + measuredWidth + "  mCutomWidth:" + this.mCutomWidth + "  width:" + width_);
            DebugLog.logDebugWithPrefix(TAG,
                    "setTabLayout  isLastTabShow:" + this.isLastTabShow + "  currentUiType:" + this.currentUiType
                    + "  isHScrollTab:" + this.isHScrollTab + "  wrapWidth:" + this.wrapWidth);
        }
        // With either flag on, every ui type 2 item's title container drops CENTER_IN_PARENT for
        // CENTER_VERTICAL. The child count at insertion tells position: only the first item (count
        // 0) loses its left padding and only the last (count size - 1) its right padding.
        if (this.currentUiType == 2) {
            if (this.firstItemNoLeftPaddingForKg12) {
                View wholeItem = itemView.findViewById(R.id.rl_tab_view_item);
                if (wholeItem != null) {
                    if ((this.mTabContent != null) && (this.mTabContent.getChildCount() == 0)) {
                        wholeItem.setPadding(0, wholeItem.getPaddingTop(), wholeItem.getPaddingRight(), wholeItem.getPaddingBottom());
                    }
                    View titleContainer = wholeItem.findViewById(R.id.tab_title_layout_container);
                    if ((titleContainer != null) && ((titleContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams))) {
                        RelativeLayout.LayoutParams relativeLay = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
                        relativeLay.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                        relativeLay.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        if ((titleContainer instanceof LinearLayout)) {
                            ((LinearLayout) titleContainer).setGravity(Gravity.CENTER_VERTICAL);
                        }
                    }
                }
            }
            if (this.lastItemNoRightPaddingForKg12) {
                View wholeItem = itemView.findViewById(R.id.rl_tab_view_item);
                if (wholeItem != null) {
                    if ((this.mTabContent != null) && (this.mTabContent.getChildCount() == (this.mTabItemList.size() - 1))) {
                        wholeItem.setPadding(wholeItem.getPaddingLeft(), wholeItem.getPaddingTop(), 0, wholeItem.getPaddingBottom());
                    }
                    View titleContainer = wholeItem.findViewById(R.id.tab_title_layout_container);
                    if ((titleContainer != null) && ((titleContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams))) {
                        RelativeLayout.LayoutParams relativeLay = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
                        relativeLay.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                        relativeLay.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        if ((titleContainer instanceof LinearLayout)) {
                            ((LinearLayout) titleContainer).setGravity(Gravity.CENTER_VERTICAL);
                        }
                    }
                }
            }
            // Ui type 2 children wrap their width and are a fixed 27dp tall;
            // tuneUpTabMarginLayoutForKG12 sets their margins later.
            LinearLayout.LayoutParams addParam = new LinearLayout.LayoutParams(-2, SystemUtils.dip2px(27.0f));
            this.mTabContent.addView(itemView, addParam);
            this.mTabContent.setGravity(Gravity.CENTER_VERTICAL);
            return;
        }

        // With a custom width, ui type 1 gets max(measured, custom) width and mCutomHeight, or
        // MATCH_PARENT (-1) when that is 0.
        if (this.mCutomWidth > 0) {
            if (this.currentUiType == 1) {
                this.mTabContent.addView(itemView, new LinearLayout.LayoutParams(width_, (this.mCutomHeight == 0) ? -1 : this.mCutomHeight));
            }
            return;
        }

        // Without scrolling, last-tab peeking or wrap width, children share the row equally
        // through width 0 and weight 1; otherwise they wrap their content.
        if ((!this.isHScrollTab) && (!this.isLastTabShow) && (!this.wrapWidth)) {
            this.mTabContent.addView(itemView,
                    new LinearLayout.LayoutParams(0, (this.mCutomHeight == 0) ? -1 : this.mCutomHeight, 1.0f));
            return;
        }

        this.mTabContent.addView(itemView,
                new LinearLayout.LayoutParams(-2, (this.mCutomHeight == 0) ? -1 : this.mCutomHeight));
    }

    public void setTabLayout(View itemView, TextView titleTV) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(itemView, titleTV, this, 147514947410449L).isSupported) {
            return;
        }
        // Ui type 2 items go through the single-argument overload, so this one returns for them.
        if (this.currentUiType == 2) {
            return;
        }
        int width_ = Math.max(itemView.getMeasuredWidth(), this.mCutomWidth);
        if (this.currentUiType == 2) {
            this.mTabContent.addView(itemView, new LinearLayout.LayoutParams(-2, SystemUtils.dip2px(27.0f)));
            this.mTabContent.setGravity(Gravity.CENTER_VERTICAL);
            return;
        }

        int height = (this.mCutomHeight == 0) ? -1 : this.mCutomHeight;
        // With a custom width, ui type 1 sizes the tab to the measured title text plus
        // dip2px(30f); other types take max(measured, custom).
        if (this.mCutomWidth > 0) {
            if (this.currentUiType == 1) {
                int textWidth = (int) titleTV.getPaint().measureText(titleTV.getText().toString()) + SystemUtils.dip2px(30.0f);
                this.mTabContent.addView(itemView, new LinearLayout.LayoutParams(textWidth, height));
            } else {
                this.mTabContent.addView(itemView, new LinearLayout.LayoutParams(width_, height));
            }
            return;
        }

        // Equal-share and wrap layouts both add mMarginH on each side of every tab, so setMarginH
        // must come before the tabs are built.
        if ((!this.isHScrollTab) && (!this.isLastTabShow) && (!this.wrapWidth)) {
            LinearLayout.LayoutParams tabParam = new LinearLayout.LayoutParams(0, height, 1.0f);
            tabParam.rightMargin = tabParam.leftMargin = this.mMarginH;
            this.mTabContent.addView(itemView, tabParam);
            return;
        }

        LinearLayout.LayoutParams tabParam = new LinearLayout.LayoutParams(-2, height);
        tabParam.rightMargin = tabParam.leftMargin = this.mMarginH;
        this.mTabContent.addView(itemView, tabParam);
    }

    public void setTabRedTip(int position, boolean show) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(position, show, this, 147691041072146L).isSupported) {
            return;
        }
        // Toggles the red tip by id; a layout without that view or an out-of-range position
        // changes nothing here.
        if ((position >= 0) && (position < this.mTabContent.getChildCount())) {
            View redImg = this.mTabContent.getChildAt(position).findViewById(R.id.tab_title_skin_red);
            if (null != redImg) {
                if (show) {
                    redImg.setVisibility(VISIBLE);
                } else {
                    redImg.setVisibility(GONE);
                }
            }
        }
        // notifyDataSetChanged runs even for an out-of-range position and may retune ui type 2
        // margins.
        this.notifyDataSetChanged();
    }

    public View addTabReturnView(SwipeTabView.TabItem tabItem) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tabItem, this, 147502062508054L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // The item layout depends on ui type and isHScrollTab, so both must be set before the tabs
        // are built.
        View itemView = this.getItemView();
        TextView item_tv = (TextView) itemView.findViewById(R.id.tab_title);
        // Both the title and the item carry the tab index as an Integer tag: mTabClickListener
        // reads the item's tag as the target, and the accessibility delegate compares the title's
        // tag with getCurrentItem.
        itemView.setOnClickListener(this.mTabClickListener);

        if (null != tabItem) {
            if (0 != tabItem.icon) {
                item_tv.setCompoundDrawablesWithIntrinsicBounds(tabItem.icon, 0, 0, 0);
            }
        }
        item_tv.setText(tabItem.text);
        item_tv.setTag(Integer.valueOf(tabItem.getIndex()));
        itemView.setTag(Integer.valueOf(tabItem.getIndex()));
        // Ui type 1 styles the title itself as a pill with 13dp text and the normal background;
        // updateTabView later swaps in the selected background for the current tab.
        if (this.currentUiType == 1) {
            item_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.dip2px(13f));
            item_tv.setPadding(SystemUtils.dip2px(9f), SystemUtils.dip2px(3f), SystemUtils.dip2px(9f), SystemUtils.dip2px(4f));
            item_tv.setBackgroundDrawable(this.getmNormalBgDrawable());
        }
        // Ui type 2 starts at the unselected size and is styled right after being added, using the
        // last child index, which is this new item.
        if (this.currentUiType == 2) {
            item_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.unSelectedTabSize);
            this.setTabLayout(itemView);
            this.updateItemView(this.mTabContent.getChildCount() - 1);
        } else {
            this.setTabLayout(itemView, item_tv);
        }

        // On TYPE_VIEW_SELECTED the title's description is rebuilt from its text, with a fixed
        // suffix when its tag equals the current selection, before the event is sent on.
        item_tv.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy2Arg(host, eventType, this, 147119810413077L).isSupported) {
                    return;
                }
                if (host != null && host instanceof TextView && eventType == AccessibilityEvent.TYPE_VIEW_SELECTED) {
                    if (host.getTag() != null && host.getTag() instanceof Integer && ((Integer) host.getTag()).intValue() == SwipeTabView.this.getCurrentItem()) {
                        host.setContentDescription(((TextView) host).getText() + "已选中");
                    } else {
                        host.setContentDescription("" + ((TextView) host).getText());
                    }
                }

                super.sendAccessibilityEvent(host, eventType);
            }
        });
        return itemView;
    }

    public void changeBgState(int scrollY, int maxScrollY, boolean show) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(scrollY, maxScrollY, show, this, 147583666888209L).isSupported) {
            return;
        }
        // Alpha fading applies only to a custom skin with blur enabled; in every other case show
        // just picks showing or hiding the background.
        if (SkinStateChecker.isCustomSkin() && CommonSettingPrefs.getInstance().isCustomSkinBlur()) {
            this.isShow = show;
            // While scrollY is between 0 and maxScrollY the alpha follows scrollY / maxScrollY:
            // 150 of 300 gives 0.5 and alpha 127. A missing or non-bitmap background is first
            // rebuilt through showBackground, with isShowBg cleared so that call does not return
            // early.
            if ((maxScrollY > 0) && (scrollY < maxScrollY)) {
                float bgAlphaScale = (1.0f * scrollY) / maxScrollY;
                if (bgAlphaScale > 1f) {
                    bgAlphaScale = 1f;
                }

                if ((this.getBackground() == null) || (!(this.getBackground() instanceof BitmapDrawable))) {
                    this.isShowBg = (false);
                    this.showBackground();
                }

                if (this.getBackground() != null) {
                    // mutate keeps the alpha change from reaching other drawables that share
                    // constant state with this one.
                    this.getBackground().mutate().setAlpha((int) (bgAlphaScale * 255));
                }
            } else {
                // At or past the threshold, or with maxScrollY 0, the alpha returns to full and
                // show picks showing or hiding.
                if (this.getBackground() != null) {
                    this.getBackground().mutate().setAlpha(255);
                }

                if (show) {
                    this.showBackground();
                } else {
                    this.hideBackground();
                }
            }
        } else if (show) {
            this.showBackground();
        } else {
            this.hideBackground();
        }
    }

    public void checkTabsMatchParent() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147532127279637L).isSupported) {
            return;
        }
        // Needs a laid-out container with children, since widths are read from the last layout.
        if ((this.mTabContent != null) && (this.mTabContent.getWidth() != 0) && (this.mTabContent.getChildCount() != 0)) {
            View parentView = (View) this.getParent();
            int diffWidth = parentView.getWidth() - this.mTabContent.getWidth();
            int childCount = this.mTabContent.getChildCount();
            // Spreads the parent's spare width evenly, but only when it exceeds one pixel per
            // child. Example: parent 1080, content 900 and three tabs give diff 180, adding 60 to
            // each child's current width; the division's remainder is dropped.
            if (diffWidth > childCount) {
                int diffWithPerChild = diffWidth / childCount;
                int index = 0;
                while (index < childCount) {
                    View childView = this.mTabContent.getChildAt(index);
                    LinearLayout.LayoutParams childParam = (LinearLayout.LayoutParams) childView.getLayoutParams();
                    int childWidth = childView.getWidth();
                    childParam.width = (childWidth + diffWithPerChild);
                    childView.setLayoutParams(childParam);
                    index += 1;
                }

                this.mTabContent.requestLayout();
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 147587961855506L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A layout touch listener returning true consumes the event before any child sees it.
        if ((this.mOnLayoutTouchListener != null) && (this.mOnLayoutTouchListener.onLayoutTouch(ev))) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void drawRoundBlock(Canvas canvas) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(canvas, this, 147751170615312L).isSupported) {
            return;
        }
        int currentWidt = 0;
        int childCount = this.mTabContent.getChildCount();
        if (childCount <= 0) {
            return;
        }

        // The block is drawn behind the tab at mSelectedPosition, sized from each tab's inner
        // rl_tab_view_item, and grows or shrinks toward the next tab as mSelectionOffset runs from
        // 0 to 1.
        View childAt = this.mTabContent.getChildAt(this.mSelectedPosition);
        if (childAt == null) {
            return;
        }

        View wValue = childAt.findViewById(R.id.rl_tab_view_item);
        View currentChild = null;
        View nextRoundView = null;
        if (this.mSelectedPosition + 1 < childCount) {
            currentChild = this.mTabContent.getChildAt(this.mSelectedPosition + 1);
        }

        if (currentChild != null) {
            nextRoundView = currentChild.findViewById(R.id.rl_tab_view_item);
        }

        int currentLeftWdith = childAt.getWidth();
        if (wValue == null) {
            currentWidt = currentLeftWdith;
        } else {
            currentWidt = wValue.getWidth();
        }

        // Block width starts at the smaller of the tab and its inner item width and moves linearly
        // to the smaller of the next tab's two widths; without a next tab it keeps its own width.
        int targetWidth = Math.min(currentLeftWdith, currentWidt);

        int nextW = targetWidth;
        if (currentChild != null) {
            nextW = currentChild.getWidth();
        }

        int nextRoundW = currentWidt;
        if (nextRoundView != null) {
            nextRoundW = nextRoundView.getWidth();
        }
        int centerSepL = (targetWidth - currentWidt) / 2;
        int leftIndicator = Math.max(0, centerSepL);
        // Example: target 200, next minimum 300, offset 0.25 gives 200 + 100 * 0.25 = 225.
        int widthIndicator = (int) (targetWidth + (Math.min(nextW, nextRoundW) - targetWidth) * this.mSelectionOffset);
        int currentLeft = childAt.getLeft() + (childAt.getWidth() - targetWidth) / 2;
        // The left edge moves linearly from the current tab's centered position toward the next
        // tab's left; with no next tab it stays where it is.
        int offSetX = (int) (currentLeft - leftIndicator + (((currentChild != null) ? currentChild.getLeft() : currentLeft) - currentLeft) * this.mSelectionOffset);
        // The block is inset dip2px(9f) from the top and bottom of the tab row and rounded with
        // half the tab's measured height as corner radius.
        float offSetY = (float) SystemUtils.dip2px(9f);
        this.mIndicatorPaint.setColor(this.mIndicatorColor);
        this.mIndicatorPaint.setStyle(Paint.Style.FILL);
        int tabHeight = this.mTabContent.getMeasuredHeight();
        // Prefers the laid-out height and falls back to the measured one before the first layout.
        if (this.mTabContent.getHeight() > 0) {
            tabHeight = this.mTabContent.getHeight();
        }
        this.getHeight();
        this.mIndicatorRectF.set(offSetX, offSetY, offSetX + widthIndicator, tabHeight - offSetY);
        float roundValue = childAt.getMeasuredHeight() / 2;
        canvas.drawRoundRect(this.mIndicatorRectF, roundValue, roundValue, this.mIndicatorPaint);
        if ((DebugLog.isDebugEnabled()) && (SwipeTabView.DRAW_DEBUG)) {
            DebugLog.logDebugWithPrefix(SwipeTabView.TAG, "drawRoundBlock : mSelectedPosition:" + this.mSelectedPosition + ", mSelectionOffset:" + this.mSelectionOffset + ",mLastSelectedPosition:" + this.mLastSelectedPosition);
        }

        int normalColor = this.normalTextColor;
        int secondaryColor = SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT);
        int primaryColor = this.selectedTextColor;
        // Every tab is first reset to the normal title color and the skin's secondary color for
        // its number, then the active pair is cross-faded below.
        int index = 0;
        while (index < this.mTabContent.getChildCount()) {
            this.setTabColorForGradient(index, normalColor, secondaryColor);
            ++index;
        }

        //取出透明度渐变的过度色值
        float selectionPercent = 1.0f - this.mSelectionOffset;
        // eval(f, normal, primary) runs from normal at 0 to primary at 1, so at offset 0.25
        // primaryToWhite is a quarter of the way to primary and whiteToPrimary three quarters.
        int primaryToWhite = SwipeTabView.eval(this.mSelectionOffset, normalColor, primaryColor);
        int whiteToPrimary = SwipeTabView.eval(selectionPercent, normalColor, primaryColor);
        int secondaryToPrimary = SwipeTabView.eval(this.mSelectionOffset, secondaryColor, primaryColor);
        int primaryToSecondary = SwipeTabView.eval(selectionPercent, secondaryColor, primaryColor);
        // While still on the last selected tab, the current title fades from primary toward normal
        // and the next fades in as the offset grows. After a forward change, the selected title
        // gets primaryToWhite, which is the normal color at offset 0, and the next tab gets the
        // opposite ramp.
        if (this.mSelectedPosition >= this.mLastSelectedPosition) {
            if (this.mSelectedPosition == this.mLastSelectedPosition) {
                this.setTabColorForGradient(this.mSelectedPosition, whiteToPrimary, primaryToSecondary);
                if (this.mSelectedPosition + 1 <= this.mTabContent.getChildCount() - 1) {
                    this.setTabColorForGradient(this.mSelectedPosition + 1, primaryToWhite, secondaryToPrimary);
                }
                if ((DebugLog.isDebugEnabled()) && (SwipeTabView.DRAW_DEBUG)) {
                    DebugLog.logDebugWithPrefix(SwipeTabView.TAG, "drawRoundBlock 1: mSelectedPosition:" + this.mSelectedPosition + ", whiteToPrimary:" + whiteToPrimary + ",primaryToWhite:" + primaryToWhite);
                }
            } else {
                TextView selectedTitle = this.mTabContent.getChildAt(this.mSelectedPosition).findViewById(R.id.tab_title);
                selectedTitle.setTextColor(primaryToWhite);
                if (this.mSelectedPosition + 1 <= this.mTabContent.getChildCount() - 1) {
                    this.setTabColorForGradient(this.mSelectedPosition + 1, whiteToPrimary, primaryToSecondary);
                }
                if ((DebugLog.isDebugEnabled()) && (SwipeTabView.DRAW_DEBUG)) {
                    DebugLog.logDebugWithPrefix(SwipeTabView.TAG, "drawRoundBlock 2: mSelectedPosition:" + this.mSelectedPosition + ", whiteToPrimary:" + whiteToPrimary + ",primaryToWhite:" + primaryToWhite);
                }
            }
        } else {
            // After a backward change the pairing of the unchanged case is used;
            // setTabColorForGradient skips a next index that has no child.
            this.setTabColorForGradient(this.mSelectedPosition, whiteToPrimary, primaryToSecondary);
            int selectedPos = this.mSelectedPosition;
            if (selectedPos + 1 >= 0) {
                this.setTabColorForGradient(selectedPos + 1, primaryToWhite, secondaryToPrimary);
            }
            if ((DebugLog.isDebugEnabled()) && (SwipeTabView.DRAW_DEBUG)) {
                DebugLog.logDebugWithPrefix(SwipeTabView.TAG, "drawRoundBlock 3: mSelectedPosition:" + this.mSelectedPosition + ", whiteToPrimary:" + whiteToPrimary + ",primaryToWhite:" + primaryToWhite);
            }
        }
    }

    public View getChildView(int position) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 147682451137552L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // Returns null instead of throwing for an index outside the current children.
        if ((position >= 0) && (position < this.mTabContent.getChildCount())) {
            return this.mTabContent.getChildAt(position);
        }

        return null;
    }

    public int getCurrentItem() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147489177606163L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // This is the tapped or set selection, which can differ from mSelectedPosition while a
        // pager is mid-scroll.
        return this.mCurrentSelected;
    }

    public int getCurrentUiType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147317378911763L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.currentUiType;
    }

    public TextView getIndexTabItem(int position) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 147476292704272L);
            if (result.isSupported) {
                return (TextView) result.result;
            }
        }
        View tempChild = null;
        if (this.mTabContent != null) {
            if (this.mTabItemList == null) {
                return null;
            }
            // The title is returned only when the position is valid for mTabItemList, the item is
            // non-null and a child exists at that index.
            if (position >= this.mTabItemList.size()) {
                return null;
            }
            if (position <= -1) {
                return null;
            }

            SwipeTabView.TabItem tabItem = this.mTabItemList.get(position);
            if (null == tabItem) {
                return null;
            }

            tempChild = this.mTabContent.getChildAt(position);
            if (null != tempChild) {
                return tempChild.findViewById(R.id.tab_title);
            }

        }
        return null;
    }

    @Nullable
    public View getIndexTabItemGroup(@IntRange(from = -2147483648L, to = 2147483647L) int position) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 147480587671569L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        if (this.mTabContent == null) {
            return null;
        }
        if (this.mTabItemList == null) {
            return null;
        }
        if (position >= this.mTabItemList.size()) {
            return null;
        }
        if (position <= -1) {
            return null;
        }

        SwipeTabView.TabItem tabItem = this.mTabItemList.get(position);
        if (null == tabItem) {
            return null;
        }
        // Checked against the child count too, since items can exist before their views are added.
        if (position >= this.mTabContent.getChildCount()) {
            return null;
        }
        return this.mTabContent.getChildAt(position);
    }

    public boolean getIndicatorVisible() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147368918519831L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.mIndicatorVisible;
    }

    public int getItemCount() {
        return this.mTabItemList.size();
    }

    public String[] getItemTabNames() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147420458128403L);
            if (result.isSupported) {
                return (String[]) result.result;
            }
        }
        // Null for no tabs; items with null text leave null entries at their own index instead of
        // shifting later names.
        if ((this.mTabItemList == null) || (this.mTabItemList.size() == 0)) {
            return null;
        }

        String[] nameArray = new String[this.mTabItemList.size()];
        int i = 0;
        while (i < this.mTabItemList.size()) {
            SwipeTabView.TabItem tab = this.mTabItemList.get(i);
            if ((null == tab) || (null == tab.getText2())) {
                i += 1;
                continue;
            }
            nameArray[i] = tab.getText2().toString();
            i = i + 1;
        }
        return nameArray;
    }

    public View getItemView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147562192051220L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // The item layout is chosen by ui type first, then by isHScrollTab.
        if (this.currentUiType == 2) {
            return LayoutInflater.from(this.getContext()).inflate(R.layout.common_swipe_tabview_item_kg12, null);
        }

        if (this.isHScrollTab) {
            return LayoutInflater.from(this.getContext()).inflate(R.layout.common_program_swipe_tabview_item, null);
        }

        return LayoutInflater.from(this.getContext()).inflate(R.layout.common_swipe_tabview_item, null);
    }

    public float getLeftEdge(float offset) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(offset, this, 147789825321489L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        // Maps the offset through the accelerating interpolator; with factor 1 that is offset
        // squared, so 0.5 gives 0.25 and the left edge trails.
        return this.mLeftEdgeInterpolator.getInterpolation(offset);
    }

    public int getMarginH() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147124105380374L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.mMarginH;
    }

    public OnTabDoubleClickListener getOnTabDoubleClickListener() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147613731659792L);
            if (result.isSupported) {
                return (OnTabDoubleClickListener) result.result;
            }
        }
        return this.mTabDoubleClickListener;
    }

    public OnTabRepeatClickListener getOnTabRepeatClickListener() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147622321594386L);
            if (result.isSupported) {
                return (OnTabRepeatClickListener) result.result;
            }
        }
        return this.mTabRepeatClickListener;
    }

    public OnTabSelectedListener getOnTabSelectedListener() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147600846757397L);
            if (result.isSupported) {
                return (OnTabSelectedListener) result.result;
            }
        }
        return this.mTabSelectedListener;
    }

    public float getRightEdge(float offset) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(offset, this, 147794120288786L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        // Decelerating counterpart: with factor 1 it is 1 - (1 - offset)^2, so 0.5 gives 0.75 and
        // the right edge leads, stretching the indicator mid-swipe.
        return this.mRightEdgeInterpolator.getInterpolation(offset);
    }

    public int getScreenWidth() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147527832312340L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Read once and cached; updateSkin resets the cache to 0 so the next call reads the screen
        // width again.
        if (this.mScreenWidth <= 0) {
            this.mScreenWidth = SystemUtils.getScreenWidth(this.getContext());
        }

        return this.mScreenWidth;
    }

    public float getSelectedTabSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147437637997591L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        return this.selectedTabSize;
    }

    public int getTabCenter(View view) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, this, 147746875647511L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (view == null) {
            return 0;
        }

        // Midpoint of the view's left and right in its parent's coordinates; null gives 0.
        return (view.getLeft() + view.getRight()) / 2;
    }

    public LinearLayout getTabContent() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147248659434003L);
            if (result.isSupported) {
                return (LinearLayout) result.result;
            }
        }
        return this.mTabContent;
    }

    public int getTabIndicatorLeft(View view) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, this, 147738285712917L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (view == null) {
            return 0;
        }

        // Two modes: an indicator spanning the title view, inset by mIndicatorPaddingH, or a
        // fixed-width indicator centered on the tab.
        if (this.mIndicatorInSelectViewWidth) {
            View tabTitle = view.findViewById(R.id.tab_title);
            return (view.getLeft() + tabTitle.getLeft()) + this.mIndicatorPaddingH;
        }

        int viewWidth = view.getWidth();
        int indicator = this.mIndicatorWidthX;
        // A zero mIndicatorWidthX falls back to a width derived from INDICATOR_WIDTH_V11.
        if (indicator == 0) {
            indicator = SystemUtils.dp2px(this.getContext(), SwipeTabView.INDICATOR_WIDTH_V11);
        }

        // Example: tab left 200, width 120 and indicator 15 give (120 - 15) / 2 = 52 and a left
        // edge of 252; the right edge is 320 - 52 = 268, so an odd difference widens the drawn bar
        // by one pixel.
        int indicatorTargetLeft = (viewWidth - indicator) / 2;
        return view.getLeft() + indicatorTargetLeft;
    }

    public int getTabIndicatorRight(View view) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, this, 147742580680214L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (view == null) {
            return 0;
        }
        if (this.mIndicatorInSelectViewWidth) {
            View contentV = view.findViewById(R.id.tab_title);
            // Equals the tab's left plus the title's right offset, less mIndicatorPaddingH.
            return view.getRight() - (view.getWidth() - contentV.getRight()) - this.mIndicatorPaddingH;
        }

        int viewWidth = view.getWidth();
        int tempIndicatorWidth = mIndicatorWidthX;
        if (tempIndicatorWidth == 0) {
            tempIndicatorWidth = SystemUtils.dp2px(getContext(), INDICATOR_WIDTH_V11);
        }

        int indicatorWidth = (viewWidth - tempIndicatorWidth) / 2;
        return view.getRight() - indicatorWidth;

    }

    public int getTabRedTipVisibility(int position) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 147686746104849L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if ((position >= 0) && (position < this.mTabContent.getChildCount())) {
            View redTip = this.mTabContent.getChildAt(position).findViewById(R.id.tab_title_skin_red);
            if (null != redTip) {
                return redTip.getVisibility();
            }
        }

        // GONE also stands for an out-of-range position or an item layout without the tip view.
        return View.GONE;
    }

    public float getUnSelectedTabSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147446227932689L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        return this.unSelectedTabSize;
    }

    public int gethScrollTabChildMargin() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147154170151957L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.hScrollTabChildMargin;
    }

    public int getmLastPosition() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147798415256083L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.mLastPosition;
    }

    public GradientDrawable getmNormalBgDrawable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147772645451797L);
            if (result.isSupported) {
                return (GradientDrawable) result.result;
            }
        }
        // A new drawable is built and stored on every call, so each tab gets its own instance:
        // 45dp corners, colored from the primary text color with factor 0.06 on light skins and
        // 0.04 on dark or night ones.
        this.mNormalBgDrawable = new GradientDrawable();
        this.mNormalBgDrawable.setCornerRadius((float) SystemUtils.dip2px(45f));
        float normalAlpha = (!SkinStateChecker.isDarkSkin() && !SkinStateChecker.isNightMode()) ? 0.06f : 0.04f;
        int refrencesWhiteColor = ColorUtil.getHybridAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT), normalAlpha);
        this.mNormalBgDrawable.setColor(refrencesWhiteColor);
        return this.mNormalBgDrawable;
    }

    public GradientDrawable getmSelectBgDrawable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147768350484500L);
            if (result.isSupported) {
                return (GradientDrawable) result.result;
            }
        }
        // Also rebuilt on each call, as a left-to-right gradient from the widget color to the
        // gradient color with 45dp corners; the fade animator alters whichever instance this field
        // holds at each frame.
        this.mSelectBgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET), SkinManager.getInstance().getColor(SkinColorKey.GRADIENT_COLOR)});
        this.mSelectBgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.mSelectBgDrawable.setCornerRadius((float) SystemUtils.dip2px(45f));
        return this.mSelectBgDrawable;
    }

    public void handleSwipeTabClick(View view) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(view, this, 147626616561683L).isSupported) {
            return;
        }
        // A disabled view ignores taps; setEnabled also dims it to 0.6 alpha.
        if (!this.isEnabled()) {
            return;
        }

        // The old selection is kept before the tapped item's tag becomes the new one;
        // updateTabView runs before the listeners and updateAllItemTab after them.
        this.mLastSelectedPosition = this.mCurrentSelected;
        this.mCurrentSelected = ((Integer) view.getTag()).intValue();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag(TAG, "handleSwipeTabClick updateTabView selectedItem: " + this.mCurrentSelected);
        }
        this.updateTabView(this.mCurrentSelected);
        if (this.mTabSelectedListener != null) {
            this.mTabSelectedListener.onTabSelected(this.mCurrentSelected);
        }
        // The single listener fires first, then the added ones, each with the new index.
        if (ListUtil.isNotEmpty(this.mTabSelectedListeners)) {
            for (SwipeTabView.OnTabSelectedListener listener : this.mTabSelectedListeners) {
                listener.onTabSelected(this.mCurrentSelected);
            }
        }
        this.updateAllItemTab(this.mCurrentSelected);
    }

    public void handleSwipeTabDoubleClick(int position) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(position, this, 147630911528980L).isSupported) {
            return;
        }
        if (this.mTabDoubleClickListener == null) {
            return;
        }

        // Elapsed realtime does not jump with wall-clock changes. A second tap within 1000 ms of
        // the first fires the listener if 2000 ms have passed since the last fire; firing resets
        // the first-tap time to 0 so a third tap starts a new pair. A tap inside the cooldown
        // leaves the first-tap time unchanged.
        long swipeInterval = SystemClock.elapsedRealtime();
        if (swipeInterval - this.mLastSameTabClickTime < 1000) {
            if (swipeInterval - this.mLastDoubleClickTime > 2000L) {
                this.mTabDoubleClickListener.onTabDoubleClick(position);
                this.mLastDoubleClickTime = swipeInterval;
                this.mLastSameTabClickTime = 0;
            }
        } else {
            this.mLastSameTabClickTime = swipeInterval;
        }
    }

    public void hideBackground() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147733990745620L).isSupported) {
            return;
        }
        this.isShowBg = false;
        // The flag always clears, but the drawable is removed only for a custom skin without blur.
        if ((SkinStateChecker.isCustomSkin()) && (!CommonSettingPrefs.getInstance().isCustomSkinBlur())) {
            this.setBackgroundDrawable(null);
        }
    }

    public void init() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147252954401300L).isSupported) {
            return;
        }
        // The inflated layout supplies tab_content and tab_bottom_line, so it must exist before
        // the lookups below.
        this.setOrientation(LinearLayout.VERTICAL);
        this.initMainLayout();
        this.updateBackgroundDrawable();
        this.mTabContent = (LinearLayout) this.findViewById(R.id.tab_content);
        this.mBottomLine = this.findViewById(R.id.tab_bottom_line);
        if (this.mBottomLine != null) {
            this.mBottomLine.setVisibility(this.mBottomLineVisible ? VISIBLE : GONE);
        }

        // A default item of -1 from XML starts with the indicator hidden until a valid selection
        // shows it.
        if (this.mCurrentSelected == -1) {
            this.setTabIndicatorVisible(false);
        }
        // Default factor 1; initView later swaps these for lists of exactly two or three tabs.
        this.mLeftEdgeInterpolator = new AccelerateInterpolator(INDICATOR_INTERPOLATION_FACTOR);
        this.mRightEdgeInterpolator = new DecelerateInterpolator(INDICATOR_INTERPOLATION_FACTOR);
        this.resetIndicatorStyle();
        // ViewGroups skip onDraw by default; this enables the indicator drawing.
        this.setWillNotDraw(false);
    }

    public void initAttrs(Context context, AttributeSet attributeSet) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, attributeSet, this, 147227184597014L).isSupported) {
            return;
        }
        // Runs from the constructor after field initializers, so isUseCustomAttrForKg12 still
        // holds its default of true here.
        TypedArray attrArr = context.obtainStyledAttributes(attributeSet, R.styleable.SwipeTabView);
        if (attrArr == null) {
            return;
        }

        this.mCurrentSelected = attrArr.getInt(R.styleable.SwipeTabView_stv_default_item, 0);
        this.mBottomLineVisible = attrArr.getBoolean(R.styleable.SwipeTabView_bottom_line_visibility, false);
        this.mAutoSetBg = attrArr.getBoolean(R.styleable.SwipeTabView_auto_set_bg, true);
        this.mIsDrag = attrArr.getBoolean(R.styleable.SwipeTabView_drag_indicator, true);
        this.isForbiddenSetBackground = attrArr.getBoolean(R.styleable.SwipeTabView_forbidden_set_bg, false);
        this.isMsgCenterStyle = attrArr.getBoolean(R.styleable.SwipeTabView_is_msgcenter_style, false);
        this.isPlayerRightSlideStyle = attrArr.getBoolean(R.styleable.SwipeTabView_is_player_right_slide_style, false);
        this.isSearchHotTabStyle = attrArr.getBoolean(R.styleable.SwipeTabView_is_search_hot_tab_slide_style, false);
        this.isLastTabHalfExposed = attrArr.getBoolean(R.styleable.SwipeTabView_is_last_tab_half_exposed, false);
        // Ui type 2 shrinks the default, unselected and selected sizes to 13 when custom
        // attributes are on.
        this.currentUiType = attrArr.getInteger(R.styleable.SwipeTabView_ui_type, 0);
        if ((this.currentUiType == 2) && (isUseCustomAttrForKg12)) {
            this.mDefaultTitleTextSize = 13f;
            this.unSelectedTabSize = 13f;
            this.selectedTabSize = 13f;
        }

        this.mLastSelectedPosition = this.mCurrentSelected;
        this.normalTextColor = attrArr.getInteger(R.styleable.SwipeTabView_normal_text_color, SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
        // The default of -1 is opaque white.
        this.selectedTextColor = attrArr.getInteger(R.styleable.SwipeTabView_select_text_color, -1);
        this.mIndicatorColor = attrArr.getInteger(R.styleable.SwipeTabView_indicator_color, SkinManager.getInstance().getColor(SkinColorKey.GRADIENT_COLOR));
        this.mUseDefaultMode = attrArr.getBoolean(R.styleable.SwipeTabView_use_default_mode, true);
        // Recycled once every value is read; no attribute may be read after this.
        attrArr.recycle();
    }

    public void initMainLayout() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147261544335894L).isSupported) {
            return;
        }
        LayoutInflater.from(this.getContext()).inflate(R.layout.common_swipe_tabview_layout, this);
    }

    public void initView() {
        // Rebuilds from scratch: all old child views go, so per-view state set earlier, such as
        // red tips or compound drawables, is lost.
        this.mTabContent.removeAllViews();

        int i = 0;
        int size = this.mTabItemList.size();
        while (i < size) {
            TabItem tabItem = this.mTabItemList.get(i);
            this.addTab(tabItem);
            i += 1;
        }

        // The skin's state list is applied before selection so the selected title picks its color
        // from it; for ui type 2 this call returns early.
        this.setTabItemTextStyle(SkinManager.getInstance().getColorStateList("skin_ltc_text", R.drawable.skin_ltc_text));
        this.updateTabView(this.mCurrentSelected);
        this.fixTabLocation();
        // Only exactly two or three tabs change the edge easing; other counts keep whatever
        // interpolators were set before.
        if (this.mTabItemList.size() == 3) {
            this.mLeftEdgeInterpolator = new AccelerateInterpolator(INDICATOR_INTERPOLATION_FACTOR_FOR_THREE);
            this.mRightEdgeInterpolator = new DecelerateInterpolator(INDICATOR_INTERPOLATION_FACTOR_FOR_THREE);
        } else if (this.mTabItemList.size() == 2) {
            this.mLeftEdgeInterpolator = new AccelerateInterpolator(INDICATOR_INTERPOLATION_FACTOR_FOR_TWO);
            this.mRightEdgeInterpolator = new DecelerateInterpolator(INDICATOR_INTERPOLATION_FACTOR_FOR_TWO);
        }
    }

    public void isDrag(boolean drag) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(drag, this, 147244364466706L).isSupported) {
            return;
        }
        // Redraws at once so the indicator switches between eased and linear edges.
        this.mIsDrag = drag;
        invalidate();
    }

    public boolean isForceScroll() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147205709760529L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.forceScroll;
    }

    public boolean isFromClick() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147828480027666L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.isFromClick;
    }

    public boolean isLastTabShow() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147553602116626L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.isLastTabShow;
    }

    public boolean isSetNormalBackgroundOnUnSelect() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147162760086551L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.isSetNormalBackgroundOnUnSelect;
    }

    public boolean isShowBg() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147214299695123L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.isShowBg;
    }

    public boolean isTabRedShowing(int position) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 147699631006740L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        ImageView targetIV = null;
        if ((position >= 0) && (position < this.mTabContent.getChildCount())) {
            TextView targetTv = (TextView) (this.mTabContent.getChildAt(position).findViewById(R.id.comm_title_skin_count));
            targetIV = (ImageView) (this.mTabContent.getChildAt(position).findViewById(R.id.comm_title_skin_image));
            // Counts as showing only when the count view exists and the dot is visible, which
            // includes the plain-dot case for a count of 0.
            if ((targetTv != null) && (targetIV != null) && (targetIV.getVisibility() == View.VISIBLE)) {
                return true;
            }
        }
        return false;
    }

    public boolean isV20Type() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 147171350021649L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isV20Type;
    }

    public void notifyDataSetChanged() {
        if (ListUtil.isNullOrEmpty(this.mTabItemList)) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfoWithTag(TAG, "notifyDataSetChange selectedItem: " + this.mCurrentSelected);
            }
        } else {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfoWithTag(TAG, "notifyDataSetChange selectedItem: " + this.mCurrentSelected + ",tab:  " + this.mTabItemList);
            }
        }
        // hasChanged collects, across the whole pass, whether any ui type 2 title or number text
        // differs from what is shown or an item has never been measured; margins are recomputed
        // only then.
        this.hasChanged = false;
        int i = 0;
        while (i < this.mTabContent.getChildCount()) {
            this.updateItemView(i);
            i += 1;
        }

        if (this.hasChanged) {
            this.tuneUpTabMarginLayoutForKG12();
        } else {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfoWithTag(TAG, "notifyDataSetChange hasChanged = false, do not refresh layout");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(newConfig, this, 147570781985814L).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // The relayout runs 200 ms after the configuration change, posted on the view's message
        // queue.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                SwipeTabView.this.requestLayout();
            }
        }, 200L);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Debug tint over the whole view, applied only to this exact class and not to subclasses.
        if ((DebugLog.flagBit16) && (this.getClass().getSimpleName().equals(SwipeTabView.class.getSimpleName()))) {
            canvas.drawColor(Color.parseColor("#14FF8484"));
        }

        // Nothing is drawn when the indicator is disabled or hidden; ui type 2 draws its block,
        // and only ui type 0 draws the bar below.
        if (!getIndicatorVisible()) {
            return;
        }

        if (this.mHideIndicator) {
            return;
        }

        if (this.currentUiType == 2) {
            this.drawRoundBlock(canvas);
            return;
        }

        if (this.currentUiType != 0) {
            return;
        }

        int itemCount = this.mTabContent.getChildCount();
        if (itemCount <= 0) {
            return;
        }

        View currentItemView = this.mTabContent.getChildAt(this.mSelectedPosition);
        if (currentItemView == null) {
            return;
        }

        int indicatorLeft = this.getTabIndicatorLeft(currentItemView);
        int indicatorRight = this.getTabIndicatorRight(currentItemView);

        // Between tabs both edges blend from the current tab toward the next. With eased edges at
        // offset 0.5, left uses 0.25 and right 0.75: current 100..115 and next 300..315 give left
        // 150 and right 265.
        if ((this.mSelectionOffset > 0) && (this.mSelectedPosition < (itemCount - 1))) {
            float leftOffSet = this.mSelectionOffset;
            float rightOffSet = this.mSelectionOffset;
            if (this.mIsDrag) {
                leftOffSet = this.getLeftEdge(this.mSelectionOffset);
                rightOffSet = this.getRightEdge(this.mSelectionOffset);
            }

            View nextItemView = this.mTabContent.getChildAt(this.mSelectedPosition + 1);
            int nextIndicatorLeft = this.getTabIndicatorLeft(nextItemView);
            int nextIndicatorRight = this.getTabIndicatorRight(nextItemView);
            indicatorLeft = (int) ((nextIndicatorLeft * leftOffSet) + ((1.0f - leftOffSet) * indicatorLeft));
            indicatorRight = (int) ((nextIndicatorRight * rightOffSet) + ((1.0f - rightOffSet) * indicatorRight));
        }

        this.mIndicatorPaint.setColor(this.mIndicatorColor);
        this.mIndicatorPaint.setStyle(Paint.Style.FILL);
        // The bar sits mIndicatorPaddingBottom above the bottom edge, mIndicatorHeight tall,
        // shifted right by mIndicatorPaddingleft.
        this.mIndicatorRectF.set(mIndicatorPaddingleft + indicatorLeft, this.getHeight() - mIndicatorPaddingBottom - mIndicatorHeight, mIndicatorPaddingleft + indicatorRight, this.getHeight() - mIndicatorPaddingBottom);
        if (this.mIndicatorBitmap != null) {
            Rect originalRect = new Rect(0, 0, this.mIndicatorBitmap.getWidth(), this.mIndicatorBitmap.getHeight());
            // A bitmap is drawn mIndicatorWidthX wide with its height scaled to keep the aspect
            // ratio, so 30x10 at width 15 becomes 15x5; it starts at the blended left edge and
            // ignores the right one.
            Rect indicatorRect = new Rect((int) this.mIndicatorRectF.left, (int) this.mIndicatorRectF.top, ((int) this.mIndicatorRectF.left) + mIndicatorWidthX, ((int) this.mIndicatorRectF.top) + ((originalRect.height() * mIndicatorWidthX) / originalRect.width()));
            canvas.drawBitmap(this.mIndicatorBitmap, originalRect, indicatorRect, this.mIndicatorPaint);
            return;
        }

        canvas.drawRoundRect(this.mIndicatorRectF, this.mIndicatorConerRadius, this.mIndicatorConerRadius, this.mIndicatorPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Location and custom background are handled only when this view sits at its parent's left
        // edge.
        if (left == 0) {
            if (this.mLastLocation[1] <= 0) {
                int[] locationArray = new int[2];
                this.getLocationInWindow(this.mLastLocation);
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix(SwipeTabView.TAG, "onLayout location Y:" + locationArray[1] + "----location X:" + locationArray[0]);
                }
                if (locationArray[0] > 0) {
                    this.mLastLocation = locationArray;
                }
            }
            // A custom skin without blur repaints the position-dependent background after each
            // such layout, when auto background is on.
            if ((SkinStateChecker.isCustomSkin()) && (!CommonSettingPrefs.getInstance().isCustomSkinBlur()) && (this.mAutoSetBg)) {
                this.showSubMainDrawable();
            }
        }

        // Scrolling or peeking rows whose width fits the screen stretch their children to fill the
        // parent.
        if (((this.tabNeedMatchParent) && (this.isHScrollTab || this.isLastTabShow)) && (right - left) <= this.getScreenWidth()) {
            this.checkTabsMatchParent();
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(SwipeTabView.TAG, "onLayout changed: :" + changed + ",left=," + left + ", top=" + top + " right=" + right + ", bottom=" + bottom);
        }

        // Ui type 2 margins are recomputed when bounds change or the horizontal edges moved since
        // the last pass.
        if (((changed) || (lastL != left) || (lastR != right)) && (this.currentUiType == 2)) {
            this.tuneUpTabMarginLayoutForKG12();
        }
        this.lastL = left;
        this.lastR = right;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the normal measure runs and the indicator width stays as it was.
        if (this.mTabContent.getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int itemWidth = 0;
        // An unbounded width cannot be split per tab, so the custom width becomes the indicator
        // width instead.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (this.mCutomWidth != this.mIndicatorWidth) {
                this.mIndicatorWidth = this.mCutomWidth;
                this.updateIndicator();
            }
            return;
        }

        int srcWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Example: 1080 px over 4 children gives 270; updateIndicator is an empty hook here.
        itemWidth = (int) (((float) srcWidth) / this.mTabContent.getChildCount());
        if (itemWidth != this.mIndicatorWidth) {
            this.mIndicatorWidth = itemWidth;
            this.updateIndicator();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Empty per-title hook called by updateTabView for ui types other than 2; being public,
     * subclasses can override it.
     */
    public void onUpdateTabTv(TextView tabTv) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tabTv, this, 147669566235157L).isSupported) {
            return;
        }
    }

    public void onViewPagerPageChanged(int position, float offset) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(position, offset, this, 147764055517203L).isSupported) {
            return;
        }
        // position is the left page of the visible pair and offset the fraction toward the next,
        // as a pager's scroll callback reports them.
        this.mSelectedPosition = position;
        this.mSelectionOffset = offset;
        // Only a settled position counts as a change: offset 0 on a new page records the previous
        // settled page as last selected and starts the background fade.
        if (this.mSelectionOffset == 0) {
            if (this.mLastPosition != this.mSelectedPosition) {
                this.mLastSelectedPosition = this.mLastPosition;
                this.mLastPosition = this.mSelectedPosition;
                this.startTabChangedAnimation();
            }
        }
        if ((DebugLog.isDebugEnabled()) && (SwipeTabView.DRAW_DEBUG)) {
            DebugLog.logDebugWithPrefix(SwipeTabView.TAG, "drawRoundBlock : mSelectedPosition:" + this.mSelectedPosition + ", mSelectionOffset:" + this.mSelectionOffset + ",mLastSelectedPosition:" + this.mLastSelectedPosition);
        }
        this.invalidate();
    }

    public void reload() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147858544799249L).isSupported) {
            return;
        }
        // Keeps the selected index across the rebuild: initView recreates the views,
        // notifyDataSetChanged reapplies item state and setCurrentItem restores the selection.
        if ((this.mTabItemList != null) && (!this.mTabItemList.isEmpty())) {
            int itemIndex = this.getCurrentItem();
            this.initView();
            this.notifyDataSetChanged();
            this.setCurrentItem(itemIndex);
        }
    }

    public void removeSubMainDrawable() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147575076953111L).isSupported) {
            return;
        }
        // Dropping the drawable makes the next showSubMainDrawable build a fresh one.
        this.isShowBg = false;
        this.mCustomBg = null;
    }

    public void resetBackground() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147579371920912L).isSupported) {
            return;
        }
        // Under a custom skin without blur the backdrop is dropped; otherwise
        // updateBackgroundDrawable decides.
        if ((SkinStateChecker.isCustomSkin()) && (!CommonSettingPrefs.getInstance().isCustomSkinBlur())) {
            this.removeSubMainDrawable();
            this.setBackgroundDrawable(null);
            return;
        }

        this.updateBackgroundDrawable();
    }

    public void resetIndicatorStyle() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147257249368597L).isSupported) {
            return;
        }
        // Ui type 2 draws its own block and keeps these fields unchanged.
        if (this.currentUiType == 2) {
            return;
        }
        // The bar is 5dp tall with 5dp corners and sits 3dp above the bottom; its width comes from
        // INDICATOR_WIDTH_V11.
        this.mIndicatorHeight = SystemUtils.dp2px(this.getContext(), 5f);
        this.mIndicatorConerRadius = SystemUtils.dp2px(this.getContext(), 5f);
        this.mIndicatorWidthX = INDICATOR_WIDTH_V11;
        this.mIndicatorPaddingBottom = SystemUtils.dp2px(this.getContext(), 3f);
    }

    public void resetItemWidth(boolean average, int excludedWidth) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(average, excludedWidth, this, 147184234923540L).isSupported) {
            return;
        }
        if (this.currentUiType == 2) {
            return;
        }

        // Works on the screen width less excludedWidth and needs at least one tab, since it
        // divides by the item count. Example: 1080 - 80 = 1000 over 4 tabs gives 250 each when
        // average is true.
        int startWidth = this.getScreenWidth() - excludedWidth;
        int perWidth = startWidth / this.mTabItemList.size();
        int[] widthArray = new int[this.mTabItemList.size()];
        int i = 0;
        int itemCount = 0;
        int j = 0;
        while (j < this.mTabItemList.size()) {
            SwipeTabView.TabItem tab = this.mTabItemList.get(j);
            if (null == tab) {
                j += 1;
                continue;
            }
            View view = this.mTabContent.getChildAt(j);
            if (average) {
                widthArray[j] = perWidth;
                itemCount += perWidth;
            } else {
                // Otherwise each tab is its title's text width plus dip2px(26f).
                TextView contentTv = (TextView) view.findViewById(R.id.tab_title);
                widthArray[j] = ((int) (SystemUtils.dip2px(26f) + contentTv.getPaint().measureText(contentTv.getText().toString())));
                itemCount += widthArray[j];
            }
            j += 1;
        }

        // Leftover width is shared evenly: measured widths summing to 800 of 1000 over 4 tabs add
        // 50 each. When tabs already exceed the space nothing is added and nothing shrinks.
        if (itemCount < startWidth) {
            i = (startWidth - itemCount) / this.mTabItemList.size();
        }

        itemCount = 0;
        while (itemCount < mTabItemList.size()) {
            SwipeTabView.TabItem tab = this.mTabItemList.get(itemCount);
            if (null == tab) {
                ++itemCount;
                continue;
            }
            View view = this.mTabContent.getChildAt(itemCount);
            LinearLayout.LayoutParams tempParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Params are edited in place and applied by the requestLayout below.
            tempParams.width = widthArray[itemCount] + i;
            ++itemCount;
        }

        this.mTabContent.requestLayout();
    }

    public void resetToNormal() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147643796430871L).isSupported) {
            return;
        }
        int realPos = 0;
        // setV20Type switches to fixed colors and sizes first, then every item is restyled with
        // them.
        this.setV20Type();
        while (realPos < this.mTabContent.getChildCount()) {
            this.updateItemView(realPos);
            ++realPos;
        }
    }

    public void scaleSelectedItemTextSize(int position) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(position, this, 147815595125271L).isSupported) {
            return;
        }
        // Every title, the selected one included, gets mDefaultTitleTextSize in dp.
        int size = this.mTabItemList.size();
        for (int i = 0; i < size; i++) {
            SwipeTabView.TabItem progTagItem = this.mTabItemList.get(i);
            if (i == position) {
                if (null != progTagItem) {
                    ((TextView) this.mTabContent.getChildAt(i).findViewById(R.id.tab_title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.mDefaultTitleTextSize);
                }
            } else {
                if (null != progTagItem) {
                    ((TextView) this.mTabContent.getChildAt(i).findViewById(R.id.tab_title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.mDefaultTitleTextSize);
                }
            }
        }

        this.invalidate();
    }

    public void setAdjustLess4TabWidth(boolean adjustLess4TabWidth) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(adjustLess4TabWidth, this, 147145580217363L).isSupported) {
            return;
        }
        this.mAdjustLess4TabWidth = adjustLess4TabWidth;
        // Recomputes at once; outside ui type 2 the call only logs and returns.
        this.tuneUpTabMarginLayoutForKG12();
    }

    public void setAutoSetBg(boolean autoSetBg) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(autoSetBg, this, 147270134270992L).isSupported) {
            return;
        }
        this.mAutoSetBg = autoSetBg;
    }

    public void setAutoSplitNum(boolean autoSplitNum) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(autoSplitNum, this, 147274429238289L).isSupported) {
            return;
        }
        this.isAutoSplitNum = autoSplitNum;
    }

    public void setBottomLineVisible(boolean visible) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(visible, this, 147325968846357L).isSupported) {
            return;
        }
        this.mBottomLineVisible = visible;
        if (this.mBottomLine != null) {
            this.mBottomLine.setVisibility(this.mBottomLineVisible ? View.VISIBLE : GONE);
        }
    }

    public void setCurrentItem(int position) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(position, this, 147484882638866L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logErrorWithTag("tabAnimation", "mLastSelectedPosition:" + mLastSelectedPosition + " ** positon :" + position + " *mCurrentSelected:" + mCurrentSelected);
        }

        // Only ui type 1 animates, and only when the position differs from the last selected one.
        boolean startAnim = this.currentUiType == 1 ? true : false;
        if (this.mLastSelectedPosition == position) {
            startAnim = false;
        }

        this.mCurrentSelected = position;
        // Both last positions become the new index, so a later pager callback settling on the same
        // page at offset 0 finds mLastPosition equal and starts no second fade.
        this.mLastPosition = this.mCurrentSelected;
        this.mLastSelectedPosition = this.mCurrentSelected;
        // updateTabView applies selection styling, then updateAllItemTab refreshes text, size and
        // descriptions.
        this.updateTabView(this.mCurrentSelected);
        this.updateAllItemTab(this.mCurrentSelected);
        if (startAnim) {
            this.startTabChangedAnimation();
        }
    }

    public void setCurrentUiType(int uiType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(uiType, this, 147313083944466L).isSupported) {
            return;
        }
        this.currentUiType = uiType;
        // Changing the type rebuilds all tabs, since item layouts and styling depend on it.
        this.initView();
    }

    public void setCustomHeight(int height) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(height, this, 147557897083923L).isSupported) {
            return;
        }
        // Applies to tabs added afterwards; existing children keep their params.
        this.mCutomHeight = height;
    }

    public void setCustomWidth(int width) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(width, this, 147536422246934L).isSupported) {
            return;
        }
        // Applies to tabs added afterwards and to the next unbounded measure.
        this.mCutomWidth = width;
    }

    public void setDefaultSelect(int position) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(position, this, 147390393356820L).isSupported) {
            return;
        }
        // Records the selection without restyling any view; the next updateTabView or initView
        // shows it.
        this.mLastSelectedPosition = this.mCurrentSelected;
        this.mCurrentSelected = position;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(enabled, this, 147635206496277L).isSupported) {
            return;
        }
        super.setEnabled(enabled);
        // Disabled tabs also render at 0.6 alpha.
        this.setAlpha(enabled ? 1f : 0.6f);
    }

    public void setFirstItemNoLeftPaddingForKg12(boolean noLeftPadding) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(noLeftPadding, this, 147837069962260L).isSupported) {
            return;
        }
        this.firstItemNoLeftPaddingForKg12 = noLeftPadding;
    }

    public void setFixColor(@IntRange(from = -2147483648L) int normalColor, @IntRange(from = -2147483648L) int selectedColor) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(normalColor, selectedColor, this, 147648091398672L).isSupported) {
            return;
        }
        // Leaving default mode makes the color setters effective and stops updateSkinForKG12 from
        // overwriting these colors; every child is restyled now.
        this.mUseDefaultMode = false;
        this.normalTextColor = normalColor;
        this.selectedTextColor = selectedColor;

        int itemIndex = 0;
        while (itemIndex < this.mTabContent.getChildCount()) {
            this.updateItemView(itemIndex);
            itemIndex = itemIndex + 1;
        }
    }

    public void setFixColorWithoutCheckMode(@IntRange(from = -2147483648L) int normalColor, @IntRange(from = -2147483648L) int selectedColor) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(normalColor, selectedColor, this, 147652386365969L).isSupported) {
            return;
        }
        // Stores the colors without leaving default mode or restyling; while default mode is on, a
        // ui type 2 skin update overwrites them.
        this.normalTextColor = normalColor;
        this.selectedTextColor = selectedColor;
    }

    public void setForbiddenSetBackground(boolean forbidden) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(forbidden, this, 147300199042071L).isSupported) {
            return;
        }
        this.isForbiddenSetBackground = forbidden;
    }

    public void setForceScroll(boolean force) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(force, this, 147210004727826L).isSupported) {
            return;
        }
        this.forceScroll = force;
    }

    public void setHScrollTab(boolean hScrollTab) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hScrollTab, this, 147540717214231L).isSupported) {
            return;
        }
        this.isHScrollTab = hScrollTab;
    }

    public void setHasTitleNumHint(boolean hasHint) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hasHint, this, 147321673879060L).isSupported) {
            return;
        }
        this.hasTitleNumHint = hasHint;
    }

    public void setHideIndicator(boolean hide) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hide, this, 147373213487632L).isSupported) {
            return;
        }
        // Read on the next draw; no redraw is requested here.
        this.mHideIndicator = hide;
    }

    public void setHorizontalMarginForKg12(float margin) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(margin, this, 147854249831952L).isSupported) {
            return;
        }
        this.horizontalMarginForKg12 = margin;
    }

    public void setIndicatorBitmap(Bitmap bitmap) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(bitmap, this, 147278724205586L).isSupported) {
            return;
        }
        this.mIndicatorBitmap = bitmap;
    }

    public void setIndicatorConerRadius(int radius) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(radius, this, 147304494009872L).isSupported) {
            return;
        }
        this.mIndicatorConerRadius = radius;
    }

    public void setIndicatorHeight(int height) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(height, this, 147308788977169L).isSupported) {
            return;
        }
        this.mIndicatorHeight = height;
    }

    public void setIndicatorInSelectViewWidth(boolean inSelectViewWidth) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(inSelectViewWidth, this, 147192824858134L).isSupported) {
            return;
        }
        this.mIndicatorInSelectViewWidth = inSelectViewWidth;
    }

    public void setIndicatorInterpolationFactor(float factor) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(factor, this, 147785530354192L).isSupported) {
            return;
        }
        // Replaces both edge easings; a later initView overrides them for lists of exactly two or
        // three tabs.
        this.mLeftEdgeInterpolator = new AccelerateInterpolator(factor);
        this.mRightEdgeInterpolator = new DecelerateInterpolator(factor);
    }

    public void setIndicatorPaddingBottom(int padding) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(padding, this, 147519242377746L).isSupported) {
            return;
        }
        this.mIndicatorPaddingBottom = padding;
    }

    public void setIndicatorPaddingH(int padding) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(padding, this, 147197119825431L).isSupported) {
            return;
        }
        this.mIndicatorPaddingH = padding;
    }

    public void setIndicatorPaddingLeft(int padding) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(padding, this, 147523537345043L).isSupported) {
            return;
        }
        this.mIndicatorPaddingleft = padding;
    }

    public void setIndicatorWidth(int width) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(width, this, 147283019172883L).isSupported) {
            return;
        }
        this.mIndicatorWidth = width;
    }

    public void setIndicatorWidthX(int width) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(width, this, 147287314140180L).isSupported) {
            return;
        }
        this.mIndicatorWidthX = width;
    }

    public void setLastItemNoRightPaddingForKg12(boolean noRightPadding) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(noRightPadding, this, 147845659896854L).isSupported) {
            return;
        }
        this.lastItemNoRightPaddingForKg12 = noRightPadding;
    }

    public void setLastTabShow(boolean lastTabShow) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(lastTabShow, this, 147549307149329L).isSupported) {
            return;
        }
        this.isLastTabShow = lastTabShow;
    }

    public void setLessTabCenterShow(boolean centerShow) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(centerShow, this, 147132695315472L).isSupported) {
            return;
        }
        this.mLessTabCenterShow = centerShow;
    }

    public void setLessTabStartShow(boolean startShow) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(startShow, this, 147136990282769L).isSupported) {
            return;
        }
        this.mLessTabStartShow = startShow;
    }

    public void setMarginH(int margin) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(margin, this, 147128400347671L).isSupported) {
            return;
        }
        this.mMarginH = margin;
    }

    public void setMaxWidth(int width) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(width, this, 147819890093072L).isSupported) {
            return;
        }
        this.maxWidth = width;
    }

    public void setModifyTxtStyle(boolean modify) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(modify, this, 147295904074774L).isSupported) {
            return;
        }
        this.modifyTxtStyle = modify;
    }

    public void setMsgCenterMode(boolean msgCenterMode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msgCenterMode, this, 147240069499409L).isSupported) {
            return;
        }
        this.isMsgCenterMode = msgCenterMode;
        this.updateSkin();
    }

    public void setMyFriendTabItemColor(ColorStateList colorList, int titleViewId, int numViewId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(colorList, titleViewId, numViewId, this, 147351738650643L).isSupported) {
            return;
        }
        if (this.currentUiType == 2) {
            return;
        }

        int i = 0;
        int size = this.mTabItemList.size();
        while (i < size) {
            SwipeTabView.TabItem progTagItem = this.mTabItemList.get(i);
            if (null != progTagItem) {
                TextView titleTV = this.mTabContent.getChildAt(i).findViewById(titleViewId);
                TextView numTV = this.mTabContent.getChildAt(i).findViewById(numViewId);
                titleTV.setTextColor(colorList);
                numTV.setTextColor(colorList);
            }
            i += 1;
        }
    }

    public void setNormalTextColor(@ColorInt int color) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(color, this, 147188529890837L).isSupported) {
            return;
        }
        // Ignored while default mode is on; call setUseDefaultMode(false) or setFixColor first.
        if (this.mUseDefaultMode) {
            return;
        }

        this.normalTextColor = color;
    }

    public void setOnLayoutTouchListener(OnLayoutTouchListener listener) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(listener, this, 147592256822803L).isSupported) {
            return;
        }
        this.mOnLayoutTouchListener = listener;
    }

    public void setOnTabDoubleClickListener(OnTabDoubleClickListener listener) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(listener, this, 147609436691991L).isSupported) {
            return;
        }
        this.mTabDoubleClickListener = listener;
    }

    public void setOnTabRepeatClickListener(OnTabRepeatClickListener listener) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(listener, this, 147618026627089L).isSupported) {
            return;
        }
        this.mTabRepeatClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(listener, this, 147596551790100L).isSupported) {
            return;
        }
        this.mTabSelectedListener = listener;
    }

    public void setSelectedPosition(int position) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(position, this, 147781235386391L).isSupported) {
            return;
        }
        // Moves only the drawing position that onDraw reads; no redraw is requested here.
        this.mSelectedPosition = position;
    }

    public void setSelectedTabSize(float size) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(size, this, 147441932965392L).isSupported) {
            return;
        }
        this.selectedTabSize = size;
    }

    public void setSelectedTextColor(@ColorInt int color) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(color, this, 147201414793232L).isSupported) {
            return;
        }
        // Ignored while default mode is on, like setNormalTextColor.
        if (this.mUseDefaultMode) {
            return;
        }

        this.selectedTextColor = color;
    }

    public void setSetNormalBackgroundOnUnSelect(boolean setNormalBackground) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(setNormalBackground, this, 147167055054352L).isSupported) {
            return;
        }
        this.isSetNormalBackgroundOnUnSelect = setNormalBackground;
    }

    public void setShowBg(boolean showBg) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(showBg, this, 147218594662420L).isSupported) {
            return;
        }
        this.isShowBg = showBg;
    }

    public void setSkinEnable(boolean enable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(enable, this, 147222889629717L).isSupported) {
            return;
        }
        this.skinEnable = enable;
        // Disabling skins pins fixed text and indicator colors, selected text being -1, and makes
        // updateSkin return at once.
        if (!enable) {
            this.normalTextColor = ColorUtils.parseColorOrZero("#FF000000");
            this.selectedTextColor = -1;
            this.mIndicatorColor = ColorUtils.parseColorOrZero("#FF0000FF");
        }
    }

    public void setTabArray(List<? extends CharSequence> tabArray) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tabArray, this, 147394688324117L).isSupported) {
            return;
        }
        if (CollectionUtil.isEmpty(tabArray)) {
            return;
        }

        // Unlike setTabArraysInString, a new list is created, so references taken earlier from
        // mTabItemList keep the old items.
        this.mTabItemList = new ArrayList<>();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(SwipeTabView.TAG, "setTabArrays: " + tabArray);
        }
        int i = 0;
        for (CharSequence tabItemStr : tabArray) {
            this.mTabItemList.add(new TabItem(i, tabItemStr));
            ++i;
        }

        this.initView();
        // notifyDataSetChanged follows the rebuild, so ui type 2 items get their split number
        // views and margins.
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the current items, with indices 0..n-1 in list order. A null or empty name becomes
     * "".
     */
    public void setTabArraysInString(List<String> tabNames) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tabNames, this, 147377508454929L).isSupported) {
            return;
        }
        if ((CollectionUtil.isEmpty(tabNames))) {
            return;
        }

        // The existing list object is cleared in place, and no notifyDataSetChanged follows
        // initView.
        this.mTabItemList.clear();
        int i = 0;
        for (String tabItemStr : tabNames) {
            if (TextUtils.isEmpty(tabItemStr)) {
                tabItemStr = "";
            }
            this.mTabItemList.add(new TabItem(i, tabItemStr));
            i++;
        }
        this.initView();
    }

    public void setTabCenterShow(boolean centerShow) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(centerShow, this, 147141285250066L).isSupported) {
            return;
        }
        this.mTabCenterShow = centerShow;
    }

    public void setTabColorForGradient(int position, int titleColor, int numColor) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(position, titleColor, numColor, this, 147759760549906L).isSupported) {
            return;
        }
        // Out-of-range positions are skipped, since getChildAt returns null for them.
        if ((this.mTabContent == null) || (this.mTabContent.getChildCount() <= 0) || (this.mTabContent.getChildAt(position) == null)) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix(SwipeTabView.TAG, "child no found");
            }
            return;
        }

        View childView = this.mTabContent.getChildAt(position);
        TextView tv = (TextView) childView.findViewById(R.id.tab_title);
        tv.setTextColor(titleColor);
        // The number view is optional in the item layout and is colored only when present.
        TextView detailTV = (TextView) childView.findViewById(R.id.kg_tab_title_num_tv);
        if (detailTV != null) {
            detailTV.setTextColor(numColor);
        }
    }

    public void setTabContentGravity(@IntRange(from = -2147483648L) int gravity) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(gravity, this, 147510652443152L).isSupported) {
            return;
        }
        this.tabContentGravity = gravity;
        // Applied to both the container and this view; the ui type 2 layout pass reapplies the
        // stored value.
        this.mTabContent.setGravity(gravity);
        this.setGravity(this.tabContentGravity);
    }

    public void setTabIndicatorColor(int color) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(color, this, 147291609107477L).isSupported) {
            return;
        }
        this.mIndicatorColor = color;
    }

    public void setTabIndicatorVisible(boolean visible) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(visible, this, 147364623552534L).isSupported) {
            return;
        }
        // Ui type 2 keeps its indicator visibility as it is; outside it the change is logged
        // unconditionally.
        if (this.currentUiType == 2) {
            return;
        }

        DebugLog.logDebugWithPrefix(SwipeTabView.TAG, "setTabIndicatorVisible: " + visible);
        this.mIndicatorVisible = visible;
    }

    public void setTabItemList(List<SwipeTabView.TabItem> tabItems) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tabItems, this, 147398983291414L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(SwipeTabView.TAG, "setTabItemList: " + tabItems);
        }

        if (CollectionUtil.isEmpty(tabItems)) {
            return;
        }

        // The caller's list is copied into a new ArrayList, so later changes to it do not reach
        // the tabs; the items themselves are shared.
        this.mTabItemList = new ArrayList<>();
        this.mTabItemList.addAll(tabItems);
        this.initView();
        this.notifyDataSetChanged();
    }

    public void setTabItemSize(float textSize) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(textSize, this, 147360328585237L).isSupported) {
            return;
        }
        // Skipped for ui type 2 with custom attributes, which keep the 13 size set in initAttrs;
        // elsewhere the size is in sp, the default unit of setTextSize(float).
        if ((this.currentUiType == 2) && (isUseCustomAttrForKg12)) {
            return;
        }

        int size = this.mTabItemList.size();
        int i = 0;
        while (i < size) {
            SwipeTabView.TabItem progTagItem = this.mTabItemList.get(i);
            if (null != progTagItem) {
                TextView contentTv = this.mTabContent.getChildAt(i).findViewById(R.id.tab_title);
                this.mDefaultTitleTextSize = textSize;
                contentTv.setTextSize(textSize);
            }
            i += 1;
        }
    }

    public void setTabNeedMatchParent(boolean matchParent) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(matchParent, this, 147545012182032L).isSupported) {
            return;
        }
        this.tabNeedMatchParent = matchParent;
    }

    public void setUnSelectedTabSize(float size) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(size, this, 147450522899986L).isSupported) {
            return;
        }
        this.unSelectedTabSize = size;
    }

    public void setUpdateTextSizeOnSelectForKg12(boolean update) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(update, this, 147832774994963L).isSupported) {
            return;
        }
        this.updateTextSizeOnSelectForKg12 = update;
    }

    public void setUseCustomAttrForKg12(boolean useCustomAttr) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(useCustomAttr, this, 147849954864151L).isSupported) {
            return;
        }
        this.isUseCustomAttrForKg12 = useCustomAttr;
    }

    public void setUseDefaultMode(boolean useDefaultMode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(useDefaultMode, this, 147231479564311L).isSupported) {
            return;
        }
        this.mUseDefaultMode = useDefaultMode;
        this.updateSkin();
    }

    public void setV20Type() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147235774532112L).isSupported) {
            return;
        }
        this.isV20Type = true;
        this.setHideIndicator(true);
        this.setAutoSetBg(false);
        // Order matters: default mode is turned off before the color setters, which ignore input
        // while it is on; setUseDefaultMode also runs updateSkin.
        this.setUseDefaultMode(false);
        this.setSelectedTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
        // The normal color is the title color mixed with a 0.5 alpha factor.
        int titlePrimaryColor = ColorUtil.getHybridAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR), 0.5f);
        this.setNormalTextColor(titlePrimaryColor);
        this.setSelectedTabSize(16f);
        this.setUnSelectedTabSize(16f);
        this.setUpdateTextSizeOnSelectForKg12(true);
        this.setFirstItemNoLeftPaddingForKg12(true);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setWrapExtraWidth(@IntRange(from = 0L) int extraWidth) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(extraWidth, this, 147179939956243L).isSupported) {
            return;
        }
        this.wrapExtraWidth = extraWidth;
    }

    public void setWrapPadding(boolean padding) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(padding, this, 147175644988946L).isSupported) {
            return;
        }
        this.wrapPadding = padding;
    }

    public void setWrapWidth(boolean wrap) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(wrap, this, 147149875184660L).isSupported) {
            return;
        }
        // Ui type 2 ignores wrap width and only logs the request.
        if (this.currentUiType == 2) {
            if ((DebugLog.isDebugEnabled())) {
                DebugLog.logDebugWithPrefix(TAG, "setWrapWidth  wrapWidth:" + wrap);
            }
            return;
        }

        this.wrapWidth = wrap;
        DebugLog.logDebugWithPrefix(TAG, "setWrapWidth  wrapWidth:" + wrap);
    }

    public void sethScrollTabChildMargin(int margin) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(margin, this, 147158465119254L).isSupported) {
            return;
        }
        this.hScrollTabChildMargin = margin;
    }

    public void showBackground() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147721105843729L).isSupported) {
            return;
        }

        // A custom skin without blur uses the position-based backdrop instead of the flag-guarded
        // path below.
        if (SkinStateChecker.isCustomSkin() && (!CommonSettingPrefs.getInstance().isCustomSkinBlur())) {
            this.isShowBg = (false);
            this.showSubMainDrawable();
            return;
        }

        int[] locationInfo = new int[2];
        // At x 0 the current window location replaces mLastLocation.
        this.getLocationInWindow(locationInfo);
        if (locationInfo[0] == 0) {
            this.mLastLocation = locationInfo;
        }

        // Already shown, so nothing is redone.
        if (this.isShowBg) {
            return;
        }

        this.isShowBg = true;
        this.updateBackgroundDrawable();
    }

    public void showSubLocationDrawable() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147725400811026L).isSupported) {
            return;
        }
        this.showSubMainDrawable();
    }

    public void showSubMainDrawable() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147729695778323L).isSupported) {
            return;
        }
        if (this.isForbiddenSetBackground) {
            return;
        }

        // Ui type 2 in default mode never uses the positioned backdrop.
        if ((this.getCurrentUiType() == 2) && (this.mUseDefaultMode)) {
            this.updateBackgroundDrawable();
            return;
        }

        int locationArray[] = new int[2];
        this.getLocationInWindow(locationArray);
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logErrorWithTag("tabLog", "location Y :" + locationArray[1] + "---locationX:" + locationArray[0] + "---- last Location Y :" + this.mLastLocation[1]);
        }

        // Position choice: x 0 uses the current location; a non-zero x with a stored Y reuses that
        // Y at x 0; a non-zero x with no stored Y returns without a backdrop.
        if ((locationArray[0] == 0) || (this.mLastLocation[1] <= 0)) {
            if (locationArray[0] != 0) {
                return;
            }
        } else {
            locationArray[0] = 0;
            locationArray[1] = this.mLastLocation[1];
        }
        this.mLastLocation[1] = locationArray[1];
        int statusBarHeight = SystemUtils.getStatusBarHeight(AppState.getContext());
        // Below API 19 the status bar height is subtracted when Y exceeds it.
        if ((SystemUtils.getSdkInt() < 19) && (locationArray[1] > statusBarHeight)) {
            locationArray[1] = locationArray[1] - statusBarHeight;
        }

        int screenWidth = SystemUtils.getDisplayWidth(getContext());
        int mainHeight = SkinManager.getInstance().getBackgroundBitmap(BackgroundType.MAIN).getHeight();
        int[] screenSize = SystemUtils.getScreenSize(AppState.getContext());
        // Screen coordinates are scaled into the main background bitmap by its height over the
        // screen height: a bitmap 1920 tall on a 2400-pixel screen turns Y 300 into 240, and the
        // width is scaled the same way.
        locationArray[1] = (int) (locationArray[1] * (mainHeight * 1f / screenSize[1]));
        screenWidth = (int) (screenWidth * (mainHeight * 1f / screenSize[1]));
        OffsetBitmapDrawable customBg = this.mCustomBg;
        // The drawable is created once and afterwards only re-offset.
        if (customBg == null) {
            this.mCustomBg = new MainBitmapDrawable(locationArray, screenWidth);
        } else {
            customBg.setOffset(locationArray[0], locationArray[1], screenWidth);
        }

        this.setBackgroundDrawable(this.mCustomBg);
    }

    public void startTabChangedAnimation() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147776940419094L).isSupported) {
            return;
        }
        if ((DebugLog.isDebugEnabled())) {
            // Debug builds log a stack trace on every call, showing what triggered the fade.
            DebugLog.logThrowable("tabAnimation", new Throwable());
        }

        // Without a selected background, which getmSelectBgDrawable creates for ui type 1, there
        // is nothing to fade.
        if (null == this.mSelectBgDrawable) {
            return;
        }

        if (this.mTabChangeAnimator == null) {
            // Alpha rises linearly from 0 to 255 over 300 ms; the animator is built once and
            // reused.
            this.mTabChangeAnimator = ValueAnimator.ofInt(0, 255);
            this.mTabChangeAnimator.setDuration(300);
            this.mTabChangeAnimator.setInterpolator(new LinearInterpolator());
            this.mTabChangeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    if (SwipeTabView.this.mSelectBgDrawable != null) {
                        SwipeTabView.this.mSelectBgDrawable.setAlpha(((Integer) animator.getAnimatedValue()).intValue());
                    }
                }
            });
            this.mTabChangeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(animator, this, 147081155706900L).isSupported) {
                        return;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (SwordSwitches.switches2 != null
                            && SwordProxy.proxy1Arg(animator, this, 147076860739603L).isSupported) {
                        return;
                    }
                    // End forces alpha 255 and start forces 0, so a cancel, which also ends the
                    // animator, leaves the background fully opaque.
                    if (SwipeTabView.this.mSelectBgDrawable != null) {
                        SwipeTabView.this.mSelectBgDrawable.setAlpha(255);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(animator, this, 147085450674197L).isSupported) {
                        return;
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    if (SwordSwitches.switches2 != null
                            && SwordProxy.proxy1Arg(animator, this, 147072565772306L).isSupported) {
                        return;
                    }
                    if (SwipeTabView.this.mSelectBgDrawable != null) {
                        SwipeTabView.this.mSelectBgDrawable.setAlpha(0);
                    }
                }
            });
        }

        // A running fade is canceled and restarted from 0.
        if (this.mTabChangeAnimator.isRunning()) {
            this.mTabChangeAnimator.cancel();
        }
        this.mTabChangeAnimator.start();
    }

    /**
     * Reaches LinearLayout's onDraw directly, without this class's indicator drawing, for
     * subclasses that override onDraw.
     */
    public void superOnDraw(Canvas canvas) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(canvas, this, 147811300157974L).isSupported) {
            return;
        }
        super.onDraw(canvas);
    }

    public void superOnLayout(boolean changed, int left, int top, int right, int bottom) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy5Arg(changed, left, top, right, bottom, this, 147807005190677L).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void superOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(widthMeasureSpec, heightMeasureSpec, this, 147802710223380L).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void tuneUpTabMarginLayoutForKG12() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147665271267860L).isSupported) {
            return;
        }
        // Only ui type 2 is tuned; other types log and return.
        if (this.currentUiType != 2) {
            if ((DebugLog.isDebugEnabled())) {
                DebugLog.logWarning(TAG, "currentUiType != UITYPE.UI_TYPE_COLOR_BLOCK_KG12  return ");
            }

            return;
        }

        if ((DebugLog.isDebugEnabled())) {
            DebugLog.logDebugWithStack(TAG, "tuneUpTabMarginLayoutForKG12  hasChanged:" + hasChanged);
        }

        int childCount = this.mTabContent.getChildCount();
        ViewGroup.LayoutParams tabParam = this.mTabContent.getLayoutParams();
        boolean hasScrollParent = false;
        // Available width is this view's width, or the measured width of a HorizontalScrollView
        // parent, which also makes scrolling possible later.
        int screenWidth = this.getWidth();
        if ((this.getParent() instanceof HorizontalScrollView)) {
            ViewGroup parentGrp = (ViewGroup) this.getParent();
            screenWidth = parentGrp.getMeasuredWidth();
            hasScrollParent = true;
        }

        if ((screenWidth > 0) && (childCount > 0)) {
            // A positive maxWidth replaces the width, then the container's own horizontal margins
            // are subtracted.
            if (maxWidth > 0) {
                screenWidth = maxWidth;
            }

            if ((tabParam instanceof ViewGroup.MarginLayoutParams)) {
                ViewGroup.MarginLayoutParams marginGrp = (ViewGroup.MarginLayoutParams) tabParam;
                screenWidth -= (marginGrp.leftMargin + marginGrp.rightMargin);
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logInfoWithTag(TAG, "child tabContent.leftMargin: " + marginGrp.leftMargin + ",tabContent.rightMargin: " + marginGrp.rightMargin);
                }
            }

            int mTabContentMeasuredWidth = this.mTabContent.getMeasuredWidth();
            // Two or fewer tabs, unless scrolling is forced: each tab gets horizontalMarginForKG12
            // on its inner side, and with mTabCenterShow on the container is centered at the full
            // width.
            if ((childCount <= 2) && (!forceScroll)) {
                int index = 0;
                while (index < childCount) {
                    View childTemp = this.mTabContent.getChildAt(index);
                    LinearLayout.LayoutParams childParam = (LinearLayout.LayoutParams) childTemp.getLayoutParams();
                    if (!mLessTabStartShow) {
                        if (index == 0) {
                            childParam.rightMargin = SystemUtils.dip2px(horizontalMarginForKg12);
                        } else {
                            childParam.leftMargin = SystemUtils.dip2px(horizontalMarginForKg12);
                        }
                    }
                    // With mTabCenterShow off, updateTabContentLayout sets 15dp outer margins and
                    // 9dp inner ones instead.
                    this.updateTabContentLayout(index, childCount, childParam);
                    childTemp.setLayoutParams(childParam);
                    index += 1;
                }

                this.mTabContent.setGravity(this.tabContentGravity);
                if (this.mTabCenterShow) {
                    if ((tabParam instanceof FrameLayout.LayoutParams)) {
                        ((FrameLayout.LayoutParams) tabParam).gravity = Gravity.CENTER;
                    }
                    if (tabParam.width != screenWidth) {
                        tabParam.width = screenWidth;
                    }
                    this.mTabContent.setLayoutParams(tabParam);
                }
            } else if (childCount < 4) {
                int index = 0;
                while (index < childCount) {
                    View tabContentItem = this.mTabContent.getChildAt(index);
                    LinearLayout.LayoutParams childParam = (LinearLayout.LayoutParams) tabContentItem.getLayoutParams();
                    if (index == 0) {
                        childParam.leftMargin = SystemUtils.dip2px(15f);
                        if (!mLessTabStartShow) {
                            childParam.rightMargin = SystemUtils.dip2px(9f);
                        }
                    } else if (index == (childCount - 1)) {
                        if (!mLessTabStartShow) {
                            childParam.leftMargin = SystemUtils.dip2px(9f);
                        }
                        childParam.rightMargin = SystemUtils.dip2px(15f);
                    } else {
                        if (!mLessTabStartShow) {
                            childParam.leftMargin = SystemUtils.dip2px(9f);
                            childParam.rightMargin = SystemUtils.dip2px(9f);
                        }
                    }

                    // With the config switch on, which is the default, each child's width is
                    // pinned to its last measured width; an unmeasured child keeps its width
                    // param.
                    if (ConfigManager2.getInstance().getBoolean(CommonConfigKeys.swipeTabViewLayout, true)) {
                        if (tabContentItem.getMeasuredWidth() > 0) {
                            childParam.width = tabContentItem.getMeasuredWidth();
                        }
                        tabContentItem.setLayoutParams(childParam);
                    }
                    index = index + 1;
                }

                this.mTabContent.setGravity(this.tabContentGravity);
                if (lessTabCenterShow()) {
                    if ((tabParam instanceof FrameLayout.LayoutParams)) {
                        ((FrameLayout.LayoutParams) tabParam).gravity = Gravity.CENTER;
                    }
                    if (tabParam.width != screenWidth) {
                        tabParam.width = screenWidth;
                    }
                    // Inside a scroll parent with mAdjustLess4TabWidth on, the container wraps its
                    // content instead of taking the full width.
                    if ((hasScrollParent) && (this.mAdjustLess4TabWidth)) {
                        tabParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    this.mTabContent.setLayoutParams(tabParam);
                }
            } else {
                // Four or more tabs: each child is measured unconstrained (measure(0, 0) passes
                // UNSPECIFIED specs) to sum natural widths, and scrolling is chosen when forced or
                // when that sum exceeds the width less dip2px(30f).
                int childrenMeasuredWidth = 0;
                int index = 0;
                while (index < childCount) {
                    View tabItemView = this.mTabContent.getChildAt(index);
                    TextView tabItemTV = (TextView) (tabItemView.findViewById(R.id.tab_title));
                    tabItemView.findViewById(R.id.rl_tab_view_item);
                    TextView deailTV = (TextView) (tabItemView.findViewById(R.id.kg_tab_title_num_tv));
                    float measureTextWidth = tabItemTV.getPaint().measureText(tabItemTV.getText().toString());

                    tabItemView.measure(0, 0);
                    childrenMeasuredWidth += tabItemView.getMeasuredWidth();
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logInfoWithTag(TAG, "childAt.getMeasuredWidth: " + tabItemView.getMeasuredWidth() + ", child measureTextWidth: " + measureTextWidth + ",i: " + index + ",tvNum width: " + ((deailTV == null) ? -100.0f : 0.0f));
                    }

                    if (ConfigManager2.getInstance().getBoolean(CommonConfigKeys.swipeTabViewLayout, true)) {
                        LinearLayout.LayoutParams newChildParam = (LinearLayout.LayoutParams) tabItemView.getLayoutParams();
                        if (tabItemView.getMeasuredWidth() > 0) {
                            newChildParam.width = tabItemView.getMeasuredWidth();
                        }
                        tabItemView.setLayoutParams(newChildParam);
                    }
                    index = index + 1;
                }
                int contentMaxWidth = screenWidth - SystemUtils.dip2px(30f);
                this.isHScrollTab = (forceScroll) || (childrenMeasuredWidth > contentMaxWidth);
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logInfoWithTag(SwipeTabView.TAG, "childCount: " + childCount + ", screenWidth: " + screenWidth + ", childrenMeasuredWidth: " + childrenMeasuredWidth + ", maxConLinearWidth: " + contentMaxWidth + ", mTabContentMeasuredWidth: " + mTabContentMeasuredWidth + ", forceScroll: " + forceScroll + ", hasScrollParent: " + hasScrollParent + ", isHScrollTab: " + isHScrollTab);
                }
                if (forceScroll) {
                    this.isHScrollTab = true;
                }
                // Scrolling needs a HorizontalScrollView parent; without one the row falls back to
                // the fitting layout, even when scrolling was forced.
                if ((this.isHScrollTab) && (!hasScrollParent)) {
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logWarning(TAG, "has no scroll parent, switch isHScrollTab to false");
                    }
                    this.isHScrollTab = false;
                }
                int childMargin;
                // Fitting rows spread spare width as half-gaps capped at dip2px(9f). If
                // dip2px(30f) were 90 on width 1080, content max is 990, and four tabs totalling
                // 900 give (90 / 3) / 2 = 15 px per side.
                if ((!this.isHScrollTab) && ((contentMaxWidth - childrenMeasuredWidth) > 0)) {
                    childMargin = ((contentMaxWidth - childrenMeasuredWidth) / (childCount - 1)) / 2;
                    if (childMargin > SystemUtils.dip2px(9f)) {
                        DebugLog.logDebugWithPrefix(SwipeTabView.TAG, "childMargin > SystemUtils.dip2px(9)");
                        childMargin = SystemUtils.dip2px(9f);
                    }
                } else {
                    childMargin = 0;
                }
                index = 0;
                while (index < childCount) {
                    View childTemp = this.mTabContent.getChildAt(index);
                    LinearLayout.LayoutParams childParam = (LinearLayout.LayoutParams) childTemp.getLayoutParams();
                    // Scrolling rows use hScrollTabChildMargin between tabs; both modes keep 15dp
                    // at the outer ends.
                    if (this.isHScrollTab) {
                        childMargin = this.hScrollTabChildMargin;
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logInfoWithTag(SwipeTabView.TAG, "scroll childMargin: " + childMargin + ", maxConLinearWidth: " + contentMaxWidth + ",childrenMeasuredWidth = " + childrenMeasuredWidth + ",mTabContentMeasuredWidth = " + mTabContentMeasuredWidth);
                        }
                        if (index == 0) {
                            childParam.leftMargin = SystemUtils.dip2px(15f);
                            childParam.rightMargin = childMargin;
                        } else if (index == (childCount - 1)) {
                            childParam.leftMargin = childMargin;
                            childParam.rightMargin = SystemUtils.dip2px(15f);
                        } else {
                            childParam.leftMargin = childMargin;
                            childParam.rightMargin = childMargin;
                        }
                    } else {
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logInfoWithTag(TAG, "no scroll childMargin: " + childMargin + ", maxConLinearWidth: " + contentMaxWidth + ",childrenMeasuredWidth = " + childrenMeasuredWidth + ",mTabContentMeasuredWidth = " + mTabContentMeasuredWidth);
                        }
                        if (index == 0) {
                            childParam.leftMargin = SystemUtils.dip2px(15f);
                            childParam.rightMargin = childMargin;
                        } else if (index == (childCount - 1)) {
                            childParam.leftMargin = childMargin;
                            childParam.rightMargin = SystemUtils.dip2px(15f);
                        } else {
                            childParam.leftMargin = childMargin;
                            childParam.rightMargin = childMargin;
                        }
                    }
                    childTemp.setLayoutParams(childParam);
                    index = index + 1;
                }
                // A scrolling container wraps its content so the parent can scroll it; a fitting
                // one takes the full width and applies tabContentGravity to itself and this view.
                if (this.isHScrollTab) {
                    tabParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    tabParam.width = screenWidth;
                    this.mTabContent.setGravity(this.tabContentGravity);
                    this.setGravity(this.tabContentGravity);
                }
            }
            this.mTabContent.setLayoutParams(tabParam);
            // A new layout is always requested, but onLayout calls back here only when bounds
            // change, so a stable layout ends the cycle.
            this.requestLayout();
        }
    }

    public void updateAllItemTab(int selectedPosition) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(selectedPosition, this, 147429048062997L).isSupported) {
            return;
        }
        // Ui type 2 restyles every item through updateItemView; the per-selection text pass below
        // runs for it only when updateTextSizeOnSelectForKg12 is set, as setV20Type does.
        if (this.currentUiType == 2) {
            int i = 0;
            while (i < this.mTabContent.getChildCount()) {
                this.updateItemView(i);
                i = i + 1;
            }
            this.requestLayout();
            if (!this.updateTextSizeOnSelectForKg12) {
                return;
            }
        }

        int i = 0;
        while (i < this.mTabContent.getChildCount()) {
            TextView titleTV = (TextView) (this.mTabContent.getChildAt(i).findViewById(R.id.tab_title));
            // Stops at the first child without a title; later children stay as they were.
            if (null == titleTV) {
                break;
            }

            // Reads item i for child i, so the list must be at least as long as the child list.
            TabItem tabItem = this.mTabItemList.get(i);
            // The stored text, with null or empty shown as empty, is re-rendered with "/"
            // splitting and selection size, color and bold.
            this.updateItemDefault(TextUtils.isEmpty(tabItem.text) ? "" : tabItem.text.toString(), i);
            CharSequence contentDesc = (i == selectedPosition) ? titleTV.getText().toString() + "已选中" : titleTV.getText().toString();
            titleTV.setContentDescription(contentDesc);
            titleTV.setSelected(i == selectedPosition);
            i = i + 1;
        }
    }

    public void updateBackgroundDrawable() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147265839303191L).isSupported) {
            return;
        }
        if (this.isForbiddenSetBackground) {
            return;
        }

        // Outside the case of no auto background, no shown background and a non-blurred custom
        // skin, the skin state is refreshed and the background drawable removed.
        if ((!this.mAutoSetBg) && (!this.isShowBg) && (SkinStateChecker.isCustomSkin()) && (!CommonSettingPrefs.getInstance().isCustomSkinBlur())) {
            if (this.mAutoSetBg) {
                this.showSubMainDrawable();
            }
        } else {
            SkinStateChecker.refreshSkinState();
            this.setBackgroundDrawable(null);
        }
    }

    /**
     * Empty hook called from onMeasure whenever the per-tab width changes.
     */
    public void updateIndicator() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147493472573460L).isSupported) {
            return;
        }
    }

    @RequiresApi(api = 21)
    public void updateItemTabRightIcon(@IntRange(from = 0L) int position, @DontCheck int rightIcon) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(position, rightIcon, this, 147416163161106L).isSupported) {
            return;
        }
        // Context.getDrawable needs API 21. The drawable is mutated before tinting so the shared
        // resource is untouched; it starts tinted with selectedTextColor, and updateItemView
        // retints it by selection in ui type 2.
        if ((position >= this.mTabItemList.size()) || (position <= -1)) {
            return;
        }

        SwipeTabView.TabItem tab = this.mTabItemList.get(position);
        if (null == tab) {
            return;
        }

        tab.rightIcon = rightIcon;
        TextView titleTV = this.mTabContent.getChildAt(position).findViewById(R.id.tab_title);
        titleTV.setCompoundDrawablePadding(SystemUtils.dip2px(2.5f));
        Drawable rightDrawable = this.getContext().getDrawable(tab.rightIcon);
        if (null != rightDrawable) {
            rightDrawable.mutate();
            rightDrawable.setColorFilter(new PorterDuffColorFilter(this.selectedTextColor, PorterDuff.Mode.SRC_ATOP));
            titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        }
    }

    public void updateItemView(@IntRange(from = 0L) int position) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(position, this, 147656681333266L).isSupported) {
            return;
        }
        // No items means nothing to style.
        if (ListUtil.isNullOrEmpty(this.mTabItemList)) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfoWithTag(TAG, "updateItemView position: " + this.mCurrentSelected + ",mTabItemList: 为空");
            }

            return;
        }

        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag(TAG, "updateItemView position: " + position + ", mCurrentSelected:" + this.mCurrentSelected);
        }

        boolean selected = false;
        // The position must have a child; callers loop over child indices.
        TextView titleTV = (TextView) (this.mTabContent.getChildAt(position).findViewById(R.id.tab_title));
        TextView numTV = (TextView) (this.mTabContent.getChildAt(position).findViewById(R.id.kg_tab_title_num_tv));
        CharSequence contentDesc = (position == this.mCurrentSelected) ? titleTV.getText().toString() + "已选中" : titleTV.getText().toString();
        titleTV.setContentDescription(contentDesc);
        if (position == this.mCurrentSelected) {
            selected = true;
        }
        titleTV.setSelected(selected);
        // Ui type 2 rebuilds the item from mTabItemList: tinted icons, color and bold by
        // selection, and text split into a title and an optional number.
        if (this.currentUiType == 2) {
            SwipeTabView.TabItem tabItem = this.mTabItemList.get(position);
            if (tabItem.rightIcon != 0) {
                for (Drawable d : titleTV.getCompoundDrawables()) {
                    if (null == d) {
                        continue;
                    }
                    d.mutate();
                    d.setColorFilter(new PorterDuffColorFilter(position == this.mCurrentSelected ? selectedTextColor : normalTextColor, PorterDuff.Mode.SRC_ATOP));
                }
            }
            titleTV.setTextColor((position == this.mCurrentSelected) ? this.selectedTextColor : this.normalTextColor);
            List<String> tabStrArray = null;
            String tabStr = this.mTabItemList.get(position).text.toString();
            if (this.isAutoSplitNum) {
                tabStrArray = SwipeTabView.getTabNameSplits(tabStr);
            } else {
                tabStrArray = Collections.singletonList(tabStr);
            }
            if (this.mCurrentSelected == position) {
                titleTV.getPaint().setFakeBoldText(true);
            } else {
                titleTV.getPaint().setFakeBoldText(false);
            }
            // Once set, hasChanged stays true for the rest of the pass; it is raised when the
            // shown title differs from the split title or the item has no measured width yet.
            if (!this.hasChanged) {
                if (!TextUtils.equals(titleTV.getText().toString(), tabStrArray.get(0))) {
                    this.hasChanged = true;
                } else {
                    if ((this.mTabContent.getChildAt(position).getMeasuredWidth() <= 0)) {
                        this.hasChanged = true;
                    }
                }
            }
            titleTV.setText((CharSequence) (tabStrArray.get(0)));
            if (numTV == null) {
                numTV = (TextView) (this.mTabContent.getChildAt(position).findViewById(R.id.kg_tab_title_num_tv));
            }

            // The number view is hidden when there is no trailing number or it trims to "0", so
            // "Fans0" shows just "Fans".
            if ((tabStrArray.size() < 2) || (TextUtils.equals((tabStrArray.get(1)).trim(), "0"))) {
                if (numTV != null) {
                    numTV.setVisibility(GONE);
                }
            } else {
                if (numTV != null) {
                    numTV.setVisibility(VISIBLE);
                    numTV.setTypeface(KGFontManager.getInstance().getTypeface(2));
                    if (!this.hasChanged) {
                        if (!TextUtils.equals(numTV.getText().toString(), tabStrArray.get(1))) {
                            this.hasChanged = true;
                        }
                    }
                    numTV.setText((CharSequence) (tabStrArray.get(1)));
                }
            }
            // Unselected tabs get the normal pill background and the selected one none, when that
            // option is on.
            if (this.isSetNormalBackgroundOnUnSelect) {
                if (this.mCurrentSelected != position) {
                    this.mTabContent.getChildAt(position).setBackgroundDrawable(this.getmNormalBgDrawable());
                } else {
                    this.mTabContent.getChildAt(position).setBackgroundDrawable(null);
                }
            }
            mTabContent.setGravity(tabContentGravity);
            mTabContent.requestLayout();
        }
        // Number color follows selection for every ui type, not only 2.
        if (numTV != null) {
            numTV.setTextColor((position == this.mCurrentSelected) ? this.selectedTextColor : this.normalTextColor);
        }
    }

    @Override
    public void updateSkin() {
        if (!this.skinEnable) {
            return;
        }
        // Ui type 2 in default mode only resets colors and refreshes items; the background logic
        // below is skipped.
        if ((this.currentUiType == 2) && (this.mUseDefaultMode) && (this.skinEnable)) {
            this.updateSkinForKG12();
            return;
        }

        // V20 tabs take the skin's primary text for selected and a half-alpha title color for
        // normal; the setters apply only while default mode is off.
        if (this.isV20Type) {
            this.setSelectedTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
            int mainGrayColor = ColorUtil.getHybridAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR), 0.5f);
            this.setNormalTextColor(mainGrayColor);
        }

        // Forces a fresh screen width read after the skin change.
        this.mScreenWidth = 0;
        // Unless background setting is forbidden outside default mode, the backdrop is dropped and
        // rebuilt: shown again with auto background, otherwise removed for a non-blurred custom
        // skin or refreshed for a normal skin.
        if ((!this.isForbiddenSetBackground) || (this.mUseDefaultMode)) {
            this.setTabIndicatorColor(this.mIndicatorColor);
            this.mCustomBg = null;
            this.isShowBg = false;
            this.invalidate();
            if ((this.isShow) && (this.mAutoSetBg)) {
                this.setBackgroundDrawable(null);
                this.showBackground();
            } else {
                if ((SkinStateChecker.isCustomSkin()) && (!CommonSettingPrefs.getInstance().isCustomSkinBlur())) {
                    this.setBackgroundDrawable(null);
                }
                if ((!SkinStateChecker.isCustomSkin())) {
                    this.updateBackgroundDrawable();
                }
            }
        } else {
            this.setBackgroundDrawable(null);
        }

        // Ui type 1 drops its cached pill drawables and restyles on the next message loop so the
        // new skin colors apply; title-number tabs and ui type 2 also restyle there.
        if (this.currentUiType == 1) {
            this.mSelectBgDrawable = null;
            this.mNormalBgDrawable = null;
            this.post(new Runnable() {
                @Override
                public void run() {
                    SwipeTabView.this.updateTabView(SwipeTabView.this.mCurrentSelected);
                }
            });
        }
        if ((this.hasTitleNumHint)) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    SwipeTabView.this.updateTabView(SwipeTabView.this.mCurrentSelected);
                }
            });
        }
        if (this.currentUiType == 2) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    SwipeTabView.this.updateTabView(SwipeTabView.this.mCurrentSelected);
                }
            });
        }
    }

    public void updateTabContent(List<? extends CharSequence> tabNames) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tabNames, this, 147708220941334L).isSupported) {
            return;
        }
    }

    public void updateTabView(int selectedPosition) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(selectedPosition, this, 147639501463574L).isSupported) {
            return;
        }
        // Only logging differs between empty and non-empty lists; the restyling below runs either
        // way.
        if (ListUtil.isNullOrEmpty(this.mTabItemList)) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfoWithTag(TAG, "updateTabView selectedItem: " + selectedPosition);
            }
        } else {
            if ((DebugLog.isDebugEnabled()) && (selectedPosition >= 0) && (selectedPosition < this.mTabItemList.size())) {
                DebugLog.logInfoWithTag(TAG, "updateTabView selectedItem: " + selectedPosition + ",tab:  " + String.valueOf(this.mTabItemList.get(selectedPosition)));
            }
        }

        if (this.currentUiType == 2) {
            int j = 0;
            while (j < this.mTabContent.getChildCount()) {
                this.updateItemView(j);
                j = j + 1;
            }
            if ((DebugLog.isDebugEnabled())) {
                DebugLog.logInfoWithTag(TAG, "selectedItem: " + selectedPosition);
            }
            if (selectedPosition > -1) {
                this.setTabIndicatorVisible(this.mIndicatorVisible);
            }
            this.requestLayout();
            return;
        }

        for (int i = 0; i < this.mTabContent.getChildCount(); i++) {
            TextView contentTV = (TextView) (this.mTabContent.getChildAt(i).findViewById(R.id.tab_title));
            CharSequence contentStr = (i == selectedPosition) ? contentTV.getText().toString() + "已选中" : contentTV.getText().toString();
            contentTV.setContentDescription(contentStr);
            contentTV.setSelected(i == selectedPosition);
            boolean isSelected = i == selectedPosition;
            if (this.currentUiType == 1) {
                // Ui type 1: the selected title is white on the gradient pill and the others use
                // primary text on the normal pill; each call builds new drawables.
                contentTV.setTextColor(isSelected ? -1 : SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
                contentTV.setBackgroundDrawable(isSelected ? this.getmSelectBgDrawable() : this.getmNormalBgDrawable());
            } else {
                // Ui type 3 colors titles directly; other types leave color to the state list
                // applied in initView.
                if ((this.currentUiType == 3)) {
                    contentTV.setTextColor(isSelected ? this.selectedTextColor : this.normalTextColor);
                }
            }
            this.onUpdateTabTv(contentTV);
        }

        // Any valid selection shows the indicator, undoing the hidden start from a default of -1.
        if (selectedPosition > -1) {
            this.setTabIndicatorVisible(true);
        }
    }

    public void updateTextViewContentDescription(TextView textView) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(textView, this, 147824185060369L).isSupported) {
            return;
        }
        // The description gets a fixed suffix when the view is selected, so call this after
        // setSelected.
        CharSequence textDec = textView.isSelected() ? textView.getText().toString() + "已选中" : textView.getText().toString();
        textView.setContentDescription(textDec);
    }

    private void updateTabContentLayout(@IntRange(from = 0L) int index, @IntRange(from = 0L) int childCount, LinearLayout.LayoutParams childParam) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(index, childCount, childParam, this, 147841364929557L).isSupported) {
            return;
        }
        // Centered layouts keep the margins the caller already set.
        if (this.mTabCenterShow) {
            return;
        }

        if (index == 0) {
            childParam.leftMargin = SystemUtils.dip2px(15f);
            if (!this.mLessTabStartShow) {
                childParam.rightMargin = SystemUtils.dip2px(9f);
            }
        } else if (index == (childCount - 1)) {
            if (!this.mLessTabStartShow) {
                childParam.leftMargin = SystemUtils.dip2px(9f);
            }
            childParam.rightMargin = SystemUtils.dip2px(15f);
        }
    }

    /**
     * A "/" in the text splits it into a title and a number shown in the number view. With nothing
     * after the slash, the number is empty. Selection sets color, size and fake bold on both.
     */
    private void updateItemDefault(String tabText, int position) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tabText, position, this, 147433343030294L).isSupported) {
            return;
        }
        // Example: "Songs/12" sets the title to "Songs" and the number to "12"; with more slashes
        // only the first two parts are shown.
        if (tabText.contains("/")) {
            String[] tabStrs = tabText.split("/", -1);
            TextView textView = mTabContent.getChildAt(position).findViewById(R.id.tab_title);
            textView.setText(tabStrs[0]);
            textView.setTextColor(position == mCurrentSelected ? selectedTextColor : normalTextColor);
            // Sizes are in dp: selectedTabSize for the current tab and unSelectedTabSize for the
            // others.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, position == mCurrentSelected ? selectedTabSize : unSelectedTabSize);
            textView.getPaint().setFakeBoldText(mCurrentSelected == position);
            updateTextViewContentDescription(textView);
            TextView textView2 = mTabContent.getChildAt(position).findViewById(R.id.kg_tab_title_num_tv);
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(tabStrs[1]);
            textView2.setTextColor(position == mCurrentSelected ? selectedTextColor : normalTextColor);
            textView2.getPaint().setFakeBoldText(mCurrentSelected == position);
            return;
        }
        // Without a slash the number view is hidden and the whole text becomes the title; the
        // number view must exist in the item layout.
        mTabContent.getChildAt(position).findViewById(R.id.kg_tab_title_num_tv).setVisibility(View.GONE);
        TextView textView = mTabContent.getChildAt(position).findViewById(R.id.tab_title);
        textView.setText(tabText);
        textView.setTextColor(position == mCurrentSelected ? selectedTextColor : normalTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, position == mCurrentSelected ? selectedTabSize : unSelectedTabSize);
        textView.getPaint().setFakeBoldText(mCurrentSelected == position);
        updateTextViewContentDescription(textView);
    }

    private void updateSkinForKG12() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147566487018517L).isSupported) {
            return;
        }
        // In default mode colors come from the skin: primary text for normal, white for selected
        // and the gradient color for the indicator; every item is then restyled.
        if (mUseDefaultMode) {
            normalTextColor = SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT);
            selectedTextColor = Color.WHITE;
            mIndicatorColor = SkinManager.getInstance().getColor(SkinColorKey.GRADIENT_COLOR);
        }
        notifyDataSetChanged();
    }

    public void addOnTabSelectedListener(SwipeTabView.OnTabSelectedListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 147605141724694L).isSupported) {
            return;
        }
        // Listeners are added without a duplicate check and fire in insertion order after the
        // single listener.
        this.mTabSelectedListeners.add(listener);
    }

    public void addTab(SwipeTabView.TabItem tabItem) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tabItem, this, 147497767540757L).isSupported) {
            return;
        }
        // Builds the item view and adds it to mTabContent; the returned view is dropped.
        this.addTabReturnView(tabItem);
    }

    /**
     * Source-only marker with no members; ui types are passed as plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UITYPE {
    }

    /**
     * Sees every touch dispatched to this view first; returning true consumes it.
     */
    public interface OnLayoutTouchListener {
        boolean onLayoutTouch(MotionEvent event);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * Returning true consumes a tap on the already selected tab, so no selection handling follows.
     */
    public interface OnTabRepeatClickListener {
        boolean onTabRepeatClick(int position, View view);
    }

    /**
     * Fires only for a second tap on the current tab within 1000 ms of the first, at most once per
     * 2000 ms.
     */
    public interface OnTabDoubleClickListener {
        void onTabDoubleClick(int position);
    }

    /**
     * Data for one tab; index becomes the view tag that routes taps, so it should equal the item's
     * position in mTabItemList.
     */
    public static class TabItem {
        public String imgUrl;
        public boolean isAD;
        /**
         * Right drawable id set by updateItemTabRightIcon; when non-zero, updateItemView retints
         * the title's drawables by selection.
         */
        public int rightIcon;
        public int index;
        public CharSequence text;
        /**
         * Left drawable id; addTabReturnView draws it only when non-zero.
         */
        public int icon;

        /**
         * The icon defaults to 0, meaning no left drawable.
         */
        public TabItem(int index, CharSequence text) {
            this(index, text, 0);
        }

        public TabItem(int index, CharSequence text, int icon) {
            this.index = index;
            this.text = text;
            this.icon = icon;
        }

        public int getIndex() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 147102630543889L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return this.index;
        }

        public CharSequence getText2() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 147111220478483L);
                if (result.isSupported) {
                    return (CharSequence) result.result;
                }
            }
            return this.text;
        }

        public void setText2(CharSequence text) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(text, this, 147115515445780L).isSupported) {
                return;
            }
            this.text = text;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if ((other != null) && (this.getClass() == other.getClass())) {
                SwipeTabView.TabItem tabItemB = (SwipeTabView.TabItem) other;
                // Equality uses index, icon and text only; imgUrl, isAD and rightIcon are ignored.
                // Text uses its own equals, so a String and another CharSequence type with the
                // same characters are not equal.
                if ((this.index == tabItemB.index) && (this.icon == tabItemB.icon)) {
                    return (this.text != null) ? this.text.equals(tabItemB.text) : tabItemB.text == null;
                }
                return false;
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Hash follows equals: (index * 31 + textHash) * 31 + icon. Example: index 2, text
            // hash 100 and icon 0 give (62 + 100) * 31 = 5022.
            int indexHash = this.index * 31;
            int resultHashResult = (this.text != null) ? this.text.hashCode() : 0;
            resultHashResult = (indexHash + resultHashResult) * 31;
            return resultHashResult + this.icon;
        }

        @Override
        public String toString() {
            return "TabItem{" +
                    "index=" + this.index +
                    ", text=" + this.text +
                    ", icon=" + this.icon +
                    ", imgUrl=\'" + this.imgUrl + "\'" +
                    ", isAD=" + this.isAD +
                    "}";
        }
    }
}
