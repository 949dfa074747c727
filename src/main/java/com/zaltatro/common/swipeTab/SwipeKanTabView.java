/*
 * Renders a row of tab titles inside an inflated vertical layout, tracks which one is selected,
 * and draws a rounded underline beneath it that can slide toward the next tab by a fractional
 * offset. Titles passed to setTabArray or setTabArrays become TabItem entries. refreshTabs
 * rebuilds one child per entry through addTabView and then calls updateSelection, which restyles
 * every title and schedules onDraw to paint the indicator. A click reads the child's integer tag
 * as the new current item and notifies the OnTabSelectedListener. The background is either the
 * skin_tab drawable or a MainBitmapDrawable slice of the skin's main bitmap placed by window
 * position, chosen from skin state and the autoSetBackground, showBg and formKanMain flags. Most
 * methods first ask SwordProxy and return early, or return its result, when it reports support.
 */
package com.zaltatro.common.swipeTab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.skinlib.attrs.KGBackgroundAttr;
import com.zaltatro.ktv.framework.common.utils.CollectionUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import image2.MainBitmapDrawable;
import skin.ColorUtil;
import app.ui.config.BackgroundType;
import app.ui.config.SkinColorKey;
import skin.SkinManager;
import vd.SkinStateChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ISkinViewUpdate so that updateSkin can reset the indicator color and rebuild the
 * background when the skin changes.
 */
public class SwipeKanTabView extends LinearLayout implements ISkinViewUpdate {

    private OnTabSelectedListener tabSelectedListener;

    /**
     * Holds one inflated child per TabItem, in item order, so child index equals item position;
     * updateSelection, onDraw, setTabItemSize and setTabItemTextStyle all rely on this.
     */
    public LinearLayout tabContent;
    public View bottomLine;

    /**
     * Per-tab width recorded by onMeasure: the available width divided by the child count, or
     * customWidth when the width spec is UNSPECIFIED.
     */
    protected int indicatorWidth;
    /**
     * Indicator thickness, 2dp from initView. onDraw places the indicator flush with the bottom
     * edge and also uses this value as the horizontal inset when ignoreSkinUpdate is set.
     */
    protected int indicatorHeight;
    private int indicatorColor;
    private int indicatorCornerRadius;


    /**
     * Created on first use by updateLocationBackground and afterwards only re-offset. updateSkin
     * nulls it so that the next update builds a new one against the current skin bitmap.
     */
    private MainBitmapDrawable backgroundDrawable;
    /**
     * Child index that receives the indicator. When it is -1 or past the last child, onDraw draws
     * nothing.
     */
    private int selectedIndex;
    /**
     * Fraction of the way toward the next tab. When it is above zero, onDraw interpolates the
     * indicator edges toward child selectedIndex + 1.
     */
    private float positionOffset;
    private TabInterpolators interpolators;

    protected List<TabItem> tabItems = new ArrayList<>();
    /**
     * Seeded from the stv_default_item attribute (default 0) and changed by setCurrentItem or a
     * tab click. A value of -1 at init starts with the indicator hidden.
     */
    protected int currentItem = 0;

    private boolean autoSetBackground = true;
    private boolean bottomLineVisible = true;
    private boolean tabIndicatorVisible = true;
    /**
     * When positive, each tab is given a fixed width of at least this many pixels instead of an
     * equal weighted share. It only affects children added by a later refreshTabs.
     */
    private int customWidth = 0;
    /**
     * Last recorded window position. Only index 1 (Y) is read, and a value of 0 or below means no
     * position has been recorded yet.
     */
    private int[] lastLocation = {-1, -1};
    /**
     * Set once refreshBackground has applied the skin drawable, so that repeated refreshes skip
     * it. It is cleared for an unblurred image skin and by updateSkin, which lets the next refresh
     * apply it again.
     */
    private boolean showBg = false;
    private boolean useDefaultBg = true;
    /**
     * 0 means tab children take MATCH_PARENT height. Like customWidth, it only affects children
     * added by a later refreshTabs.
     */
    private int customHeight = 0;
    /**
     * Lift of the indicator above the bottom edge, 4dp, set by setFormKanMain and applied in
     * onDraw only in the main form.
     */
    private int mainBottomOffset;

    public SwipeKanTabView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeKanTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * readAttributes must run before initView, because initView reads bottomLineVisible and
     * currentItem from the attributes.
     */
    public SwipeKanTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView();

    }


    /**
     * These are reused on every onDraw call rather than allocated per frame. Field initializers
     * run before the constructor body, so both exist by the time a draw happens.
     */
    private final RectF indicatorRect = new RectF();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private void initView() {
        // When SwordSwitches.switches2 is set and the proxy reports isSupported, the whole setup
        // below is skipped.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 146862112371729L).isSupported) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as root attaches the layout's views as children, which is what
        // lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.common_swipe_tabview_layout, this);
        // formKanMain is still false here. So unless auto background is off while an unblurred
        // image skin is active, this applies the skin_tab drawable. setFormKanMain re-runs it
        // later.
        updateBackground();
        tabContent = findViewById(R.id.tab_content);
        bottomLine = findViewById(R.id.tab_bottom_line);
        bottomLine.setVisibility(bottomLineVisible ? View.VISIBLE : View.GONE);
        // A default item of -1 starts with the indicator hidden. updateSelection turns it back on
        // for any index above -1.
        if (currentItem == -1) {
            setTabIndicatorVisible(false);
        }
        interpolators = new TabInterpolators();
        indicatorColor = SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT);
        indicatorHeight = SystemUtils.dip2px(getContext(), 2.0f);
        indicatorCornerRadius = SystemUtils.dip2px(getContext(), 1.0f);
        // LinearLayout skips onDraw by default. Clearing this flag makes onDraw run so the
        // indicator is painted.
        setWillNotDraw(false);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, attrs, this, 146853522436631L).isSupported) {
            return;
        }
        // With null attrs (the one-argument constructor), each getter below falls back to its
        // default: item 0, bottom line visible, auto background on.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeTabView);
        if (a != null) {
            currentItem = a.getInt(R.styleable.SwipeTabView_stv_default_item, 0);
            bottomLineVisible = a.getBoolean(R.styleable.SwipeTabView_bottom_line_visibility, true);
            autoSetBackground = a.getBoolean(R.styleable.SwipeTabView_auto_set_bg, true);
            // The TypedArray must be recycled after its values are read.
            a.recycle();
        }
    }

    /**
     * 根据控件位置设置背景图
     */
    private void updateLocationBackground() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147038206033426L).isSupported) {
            return;
        }

        // The view's current position in its window, where index 0 is X and index 1 is Y.
        int[] locationInWindow = new int[2];
        getLocationInWindow(locationInWindow);
        DebugLog.logErrorWithTag("xyzLog", "location Y :" + locationInWindow[1] + "---" + "locationX:" + locationInWindow[0] + "---- last Location Y :" + lastLocation[1]);
        int locationX = locationInWindow[0];
        // There are three cases. If X is 0, the measured position is used as is. If X is nonzero
        // and no Y has been recorded (0 or below), the method returns without changing anything.
        // If X is nonzero and a Y was recorded, the slice is taken at X 0 and the recorded Y; for
        // example, X 540 with recorded Y 300 gives (0, 300).
        if (locationX == 0 || lastLocation[1] <= 0) {
            if (locationX != 0) {
                return;
            }
        } else {
            locationInWindow[0] = 0;
            locationInWindow[1] = lastLocation[1];
        }
        // Records the Y used here so that later horizontally offset layouts can reuse it.
        lastLocation[1] = locationInWindow[1];

        int statusBarHeight = SystemUtils.getStatusBarHeight(AppState.getContext());


        // Below API 19, the status bar height is subtracted from Y when Y exceeds it, so Y is
        // measured from below the bar.
        if (SystemUtils.getSdkInt() < 19) {
            if (locationInWindow[1] > statusBarHeight) {
                locationInWindow[1] = locationInWindow[1] - statusBarHeight;   //减掉状态栏高度
            }

        }
        int screenHeight = SystemUtils.getScreenHeight();// 获取整个屏幕的高度


        // Height of the skin's main background bitmap. The window position and the screen height
        // are mapped into this bitmap's pixel space.
        int height = SkinManager.getInstance().getBackgroundBitmap(BackgroundType.MAIN).getHeight();

        int[] screenSize = SystemUtils.getScreenSize(AppState.getContext()); // 获取当前屏幕的尺寸
        //按比例规划屏幕素材
        locationInWindow[1] = (int) ((float) locationInWindow[1] * (height * 1.0f / screenSize[1]));
        screenHeight = (int) ((float) screenHeight * (height * 1.0f / screenSize[1]));

        // The drawable is built once; later calls only move its offsets, then it is set again as
        // the background.
        if (backgroundDrawable == null) {
            backgroundDrawable = new MainBitmapDrawable(locationInWindow, screenHeight);
        } else {
            backgroundDrawable.setOffset(locationInWindow[0], locationInWindow[1], screenHeight);
        }
        setBackgroundDrawable(backgroundDrawable);
    }

    private void updateBackground() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 146866407339026L).isSupported) {
            return;
        }

        // When auto background is off and showBg is false while an unblurred image skin is active,
        // this branch leaves the background as it is.
        if (!autoSetBackground && !showBg && SkinStateChecker.isImageSkin() && !CommonSettingPrefs.getInstance().isCustomSkinBlur()) {
            if (autoSetBackground) {
                updateLocationBackground();
            }
        } else if (!formKanMain) {
            KGBackgroundAttr backgroundAttr = new KGBackgroundAttr();
            backgroundAttr.attrValueName = "skin_tab";
            backgroundAttr.attrValueTypeName = "drawable";
            backgroundAttr.attrValueId = R.drawable.skin_tab;
            backgroundAttr.apply(this, 1);
        }
    }

    public void setTabArray(List<? extends CharSequence> list) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(list, this, 146917946947094L).isSupported) {
            return;
        }
        // A list that CollectionUtil.isEmpty reports as empty leaves the current tabs untouched.
        // Otherwise a new list replaces tabItems, with positions numbered from 0 in list order.
        if (!CollectionUtil.isEmpty(list)) {
            this.tabItems = new ArrayList<>();
            int position = 0;
            for (CharSequence title : list) {
                tabItems.add(new TabItem(position++, title));
            }
            refreshTabs();
        }

    }


    public void setTabArrays(int... array) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(array, this, 146913651979797L).isSupported) {
            return;
        }
        // A null or empty array keeps the current tabs. Otherwise the existing list is cleared in
        // place and refilled.
        if (array == null || array.length == 0) {
            return;
        }
        tabItems.clear();
        int position = 0;
        for (int StringId : array) {
            // Each value is a string resource id. getString throws Resources.NotFoundException for
            // an id that does not exist.
            String title = getContext().getString(StringId);
            tabItems.add(new TabItem(position++, title));
        }
        refreshTabs();
    }

    public void setTabArrays(List<Integer> array) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(array, this, 146909357012500L).isSupported) {
            return;
        }
        // This does the same as the varargs overload but takes boxed ids from a list, and an empty
        // list keeps the current tabs.
        if (CollectionUtil.isEmpty(array)) {
            return;
        }
        tabItems.clear();
        int position = 0;
        for (int StringId : array) {
            String title = getContext().getString(StringId);
            if (title == null) {
                title = "";
            }
            tabItems.add(new TabItem(position++, title));
        }
        refreshTabs();
    }

    public void addTabView(TabItem tabItem, int pos) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tabItem, pos, this, 146960896621072L).isSupported) {
            return;
        }
        // The child layout depends on formKanMain, so the form must be set before the tabs are
        // built.
        View child = getItemView();
        TextView textView = child.findViewById(R.id.tab_title);
        child.setOnClickListener(tabClickListener);
        textView.setText(tabItem.title);
        // Both the title and the child are tagged with the item position. The click listener reads
        // it from the child, and the accessibility delegate compares it on the title.
        textView.setTag(tabItem.getPosition());
        child.setTag(tabItem.getPosition());
        // When the title sends TYPE_VIEW_SELECTED, its content description is rebuilt from its
        // text, adding the selected suffix only if its tag equals getCurrentItem. This keeps the
        // spoken label in step with the selection at the moment the event fires.
        textView.setAccessibilityDelegate(new AccessibilityDelegate() {
            public void sendAccessibilityEvent(View host, int eventType) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(host, eventType, this, 146827752632849L).isSupported) {
                    return;
                }
                if (null != host && host instanceof TextView && eventType == AccessibilityEvent.TYPE_VIEW_SELECTED) {
                    if (null != host.getTag() && host.getTag() instanceof Integer && ((Integer) host.getTag()) == getCurrentItem()) {
                        host.setContentDescription(((TextView) host).getText() + "已选中");
                    } else {
                        host.setContentDescription(((TextView) host).getText() + "");
                    }
                }
                super.sendAccessibilityEvent(host, eventType);
            }
        });
        // A freshly inflated, unmeasured child reports 0 here. In the rank form, the width is
        // therefore estimated from the title's text width plus padding.
        int measuredWidth = child.getMeasuredWidth();
        if (formKanRank && measuredWidth == 0) {
            float a = textView.getPaint().measureText(tabItem.title.toString());
            // With more than four tabs, the first one gets 21dp of padding instead of 32dp, and
            // its title moves to the start: centering is dropped, vertical centering is kept and
            // 5dp of left padding is added. For example, a 60px title at density 3 gives
            // 60+63=123px for the first tab and 60+96=156px for the others.
            if (pos == 0 && tabItems.size() > 4) {
                measuredWidth = ((int) a) + DisplayUtils.dp2px(AppState.getContext(), 21.0f);
                if (textView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    // Passing 0 as the subject clears the CENTER_IN_PARENT rule.
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    textView.setPadding(DisplayUtils.dp2px(AppState.getContext(), 5.0f), 0, 0, 0);
                    textView.setLayoutParams(params);
                }
            } else {
                measuredWidth = ((int) a) + DisplayUtils.dp2px(AppState.getContext(), 32.0f);
            }
        }
        // With a custom width, a tab is as wide as the larger of its estimate and customWidth; for
        // example, an estimate of 156 with customWidth 200 gives 200. Without a custom width, tabs
        // split the row equally through zero width and weight 1.
        if (customWidth > 0) {
            int w = Math.max(measuredWidth, customWidth);
            int h = customHeight == 0 ? LinearLayout.LayoutParams.MATCH_PARENT : customHeight;
            tabContent.addView(child, new LinearLayout.LayoutParams(w, h));
        } else {
            int h = customHeight == 0 ? LinearLayout.LayoutParams.MATCH_PARENT : customHeight;
            tabContent.addView(child, new LinearLayout.LayoutParams(0, h, 1));
        }

    }


    public View getTabView(int pos) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _swordProxyResult = SwordProxy.proxy1Arg(pos, this, 147008141261843L);
            if (_swordProxyResult.isSupported) {
                return (View) _swordProxyResult.result;
            }
        }
        // Returns null for an index outside the built children, including any index before tabs
        // exist.
        if (pos < 0 || pos >= tabContent.getChildCount()) return null;
        return tabContent.getChildAt(pos);
    }

    public void refreshTabs() {
        // Rebuilds every child from tabItems in order, so child i always matches item i. It
        // depends on tabContent, which is bound in initView.
        tabContent.removeAllViews();
        for (int i = 0, size = tabItems.size(); i < size; i++) {
            addTabView(tabItems.get(i), i);
        }
        // In the rank form, both colors of the title color list come from the TAB_COLOR skin key.
        if (formKanRank) {
            ColorStateList stateList = DisplayUtils.createColorStateList(ColorUtil.getHybridAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.TAB_COLOR), 1.0f), SkinManager.getInstance().getColor(SkinColorKey.TAB_COLOR));
            setTabItemTextStyle(stateList);
        }
        // Reapplies the stored currentItem, because the new children start unselected.
        updateSelection(currentItem);
    }

    //刷新背景
    public void refreshBackground() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 147033911066129L).isSupported) {
            return;
        }
        // With an unblurred image skin, the location-based slice is used and showBg is cleared.
        // Otherwise the window position is recorded when X is 0, and the skin drawable is applied
        // only on the first call after showBg was reset.
        if (SkinStateChecker.isImageSkin() && !CommonSettingPrefs.getInstance().isCustomSkinBlur()) {
            showBg = false;
            updateLocationBackground();
        } else {
            int[] locationInWindow = new int[2];
            getLocationInWindow(locationInWindow);
            if (locationInWindow[0] == 0) {
                // The whole lastLocation array is replaced by the fresh position.
                lastLocation = locationInWindow;
            }
            if (!showBg) {
                showBg = true;
                updateBackground();
            }
        }
    }

    public int getCurrentItem() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _swordProxyResult = SwordProxy.proxy0Arg(this, 146952306685974L);
            if (_swordProxyResult.isSupported) {
                return (Integer) _swordProxyResult.result;
            }
        }
        return currentItem;
    }


    public int getItemCount() {
        return tabItems.size();
    }

    public View getItemView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _swordProxyResult = SwordProxy.proxy0Arg(this, 146973781522963L);
            if (_swordProxyResult.isSupported) {
                return (View) _swordProxyResult.result;
            }
        }
        // Inflated without a parent, so the child's layout params are the ones addTabView
        // supplies.
        return LayoutInflater.from(getContext()).inflate(formKanMain ? R.layout.common_swipe_kan_main_tabview_item : R.layout.common_swipe_tabview_item, null);
    }

    public OnTabSelectedListener getOnTabSelectedListener() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _swordProxyResult = SwordProxy.proxy0Arg(this, 146995256359952L);
            if (_swordProxyResult.isSupported) {
                return (OnTabSelectedListener) _swordProxyResult.result;
            }
        }
        return tabSelectedListener;
    }

    public void notifyMeasureChanged() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 146956601653271L).isSupported) {
            return;
        }
    }

    public void updateSelection(int selectedItem) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(selectedItem, this, 146999551327249L).isSupported) {
            return;
        }
        // Stores the index for onDraw and requests a redraw, then restyles every title. It does
        // not change currentItem; setCurrentItem and tab clicks update both.
        selectedIndex = selectedItem;
        invalidate();
        int childCount = tabContent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = tabContent.getChildAt(i);
            TextView tabTextView = child.findViewById(R.id.tab_title);
            boolean isSelectedValue = i == selectedItem;
            tabTextView.setSelected(isSelectedValue);
            tabTextView.setContentDescription(isSelectedValue ? tabTextView.getText() + "已选中" : tabTextView.getText() + "");
            // In the main form, unselected titles are dimmed to 0.8 alpha. In all other cases
            // alpha stays at 1.
            tabTextView.setAlpha(!isSelectedValue && formKanMain ? 0.8f : 1f);
            // Text size is 18dp selected and 16dp unselected in the rank form, or 17dp and 16dp in
            // the main form without rank. In other forms the size is left unchanged.
            if (formKanRank) {
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isSelectedValue ? 18 : 16);
            }
            if (formKanMain && !formKanRank) {
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isSelectedValue ? 17f : 16f);
            }
            tabTextView.getPaint().setFakeBoldText(isSelectedValue);
        }

        // A negative index leaves the indicator flag unchanged. Any index of 0 or more turns the
        // indicator on, and onDraw still skips drawing when no child exists at that index.
        if (selectedItem > -1) {
            setTabIndicatorVisible(true);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!tabIndicatorVisible) return;
        int tabCount = tabContent.getChildCount();
        if (tabCount <= 0) return;
        // selectedIndex follows updateSelection; getChildAt returns null when the index is out of
        // range (-1 for no selection), which this check covers.
        View selectedTab = tabContent.getChildAt(selectedIndex);
        if (selectedTab == null) return;

        // This is half of the tab width left after removing 22dp, so the indicator spans 22dp
        // centered in the tab. For example, a 300px tab at density 3 gives (300-66)/2=117, and the
        // indicator runs from left+117 to right-117, 66px wide.
        int widthSelected = (selectedTab.getWidth() - SystemUtils.dip2px(getContext(), 22.0f)) / 2;

        // Only the first tab shifts both edges 5dp to the left.
        int leftMargin = (selectedIndex == 0) ? SystemUtils.dip2px(getContext(), 5.0f) : 0;
        int indicatorLeft = selectedTab.getLeft() + widthSelected - leftMargin;
        int rightMargin = (selectedIndex == 0) ? SystemUtils.dip2px(getContext(), 5.0f) : 0;
        int indicatorRight = selectedTab.getRight() - widthSelected - rightMargin;

        // The left edge follows the accelerate curve and the right edge the decelerate curve, so
        // the right edge leads and the indicator stretches and then shrinks. With factor 3 and
        // offset 0.5, the left edge moves about 0.016 of the way (0.5^6) and the right edge about
        // 0.984 (1-0.5^6). The last tab has no next tab, so it never slides.
        if (positionOffset > 0.f && selectedIndex < tabCount - 1) {

            float ascendProgressOffset = interpolators.accelerateProgress(positionOffset);
            float descendProgressOffset = interpolators.decelerateProgress(positionOffset);


            View nextTab = tabContent.getChildAt(selectedIndex + 1);
            // The next tab's edges use the selected tab's inset rather than the next tab's own.
            int nextLeft = nextTab.getLeft() + widthSelected;
            int nextRight = nextTab.getRight() - widthSelected;

            indicatorLeft = (int) (ascendProgressOffset * nextLeft + (1.f - ascendProgressOffset) * indicatorLeft);
            indicatorRight = (int) (descendProgressOffset * nextRight + (1.f - descendProgressOffset) * indicatorRight);
        }

        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStyle(Paint.Style.FILL);

        // The indicator sits on the bottom edge and is raised by mainBottomOffset in the main
        // form.
        int top = getHeight() - indicatorHeight;
        int bottom = getHeight();
        if (formKanMain) {
            top -= mainBottomOffset;
            bottom -= mainBottomOffset;
        }
        // When ignoreSkinUpdate is set, the left edge moves in by twice the indicator height and
        // the right edge by one indicator height.
        indicatorRect.set(
                indicatorLeft + (ignoreSkinUpdate ? 2 * indicatorHeight : 0),
                top,
                indicatorRight - (ignoreSkinUpdate ? indicatorHeight : 0),
                bottom
        );
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // When laid out at left 0 and no Y has been recorded yet, the window position is written
        // directly into lastLocation.
        if (l == 0 && lastLocation[1] <= 0) {
            int[] locationInWindow = new int[2];
            getLocationInWindow(lastLocation);
            DebugLog.logErrorWithTag("xyzLog", "onLayout location Y:" + locationInWindow[1] + "----location X:" + locationInWindow[0]);
            if (locationInWindow[0] > 0) {
                lastLocation = locationInWindow;
            }
        }
        // At left 0, with an unblurred image skin and auto background on, the location-based slice
        // is refreshed on every layout pass.
        if (l == 0 && SkinStateChecker.isImageSkin() && !CommonSettingPrefs.getInstance().isCustomSkinBlur() && autoSetBackground) {
            updateLocationBackground();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no tabs there is no per-tab share to compute, so default measuring is used.
        if (tabContent.getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // An UNSPECIFIED width gives no total to divide, so indicatorWidth takes customWidth
        // instead.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (this.customWidth != indicatorWidth) {
                indicatorWidth = customWidth;
                notifyMeasureChanged();
            }
            return;
        }
        // set tabIndicator indicatorWidth
        int tabIndicatorWidth = (int) (1.0f * MeasureSpec.getSize(widthMeasureSpec) / tabContent.getChildCount());
        if (tabIndicatorWidth != indicatorWidth) {
            indicatorWidth = tabIndicatorWidth;
            notifyMeasureChanged();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAutoSetBg(boolean bool) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bool, this, 146870702306323L).isSupported) {
            return;
        }
        this.autoSetBackground = bool;
    }

    public void setBottomLineVisible(boolean visible) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(visible, this, 146874997273620L).isSupported) {
            return;
        }
        this.bottomLineVisible = visible;
        // bottomLine is bound in initView, so this works only after construction.
        bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCurrentItem(int currentItem) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(currentItem, this, 146948011718677L).isSupported) {
            return;
        }
        // Stores the position and restyles titles immediately, without notifying the listener,
        // unlike a click.
        this.currentItem = currentItem;
        updateSelection(currentItem);
    }

    private boolean ignoreSkinUpdate = false;

    public void setCustomHeight(int height) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(height, this, 146969486555666L).isSupported) {
            return;
        }
        this.customHeight = height;
    }

    public void setCustomWidth(int width) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(width, this, 146965191588369L).isSupported) {
            return;
        }
        this.customWidth = width;
    }

    private boolean formKanMain = false;

    public void setFormKanMain(boolean formKanMain) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(formKanMain, this, 146840637534740L).isSupported) {
            return;
        }
        this.formKanMain = formKanMain;
        // The 4dp lift is set regardless of the flag. Re-running updateBackground means the main
        // form skips applying skin_tab.
        mainBottomOffset = SystemUtils.dip2px(getContext(), 4.0f);
        updateBackground();
    }

    private boolean formKanRank = false;

    public void setFormKanRank(boolean formKanRank) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(formKanRank, this, 146849227469334L).isSupported) {
            return;
        }
        // This must be set before the tabs are built, because addTabView, refreshTabs and
        // updateSelection read it for width estimates, colors and text size.
        this.formKanRank = formKanRank;
    }

    public void setIndicatorConerRadius(int indicatorConerRadius) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(indicatorConerRadius, this, 146887882175511L).isSupported) {
            return;
        }
        this.indicatorCornerRadius = indicatorConerRadius;
    }

    public void setIndicatorWidth(int width) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(width, this, 146879292240917L).isSupported) {
            return;
        }
        this.indicatorWidth = width;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tabSelectedListener, this, 146990961392151L).isSupported) {
            return;
        }
        this.tabSelectedListener = tabSelectedListener;
    }

    public void setShowBg(boolean showBg) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(showBg, this, 146836342567443L).isSupported) {
            return;
        }
        this.showBg = showBg;
    }


    public void setTabIndicatorColor(@ColorInt int color) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(color, this, 146883587208214L).isSupported) {
            return;
        }
        // There is no invalidate here, so the new color shows on the next draw.
        this.indicatorColor = color;
    }

    public void setTabIndicatorVisible(boolean visible) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(visible, this, 146905062045203L).isSupported) {
            return;
        }
        // Like the color, this takes effect on the next draw.
        this.tabIndicatorVisible = visible;
    }

    public void setTabItemSize(float size) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(size, this, 146900767077906L).isSupported) {
            return;
        }
        // Children are looked up by item position, relying on refreshTabs having built one child
        // per item, and null items are skipped. setTextSize(float) uses scaled pixels.
        for (int i = 0, length = tabItems.size(); i < length; i++) {
            TabItem tabItem = tabItems.get(i);
            if (tabItem == null) {
                continue;
            }
            TextView tabTextView = (TextView) tabContent.getChildAt(i).findViewById(R.id.tab_title);
            tabTextView.setTextSize(size);
        }
    }

    public void setTabItemTextStyle(ColorStateList color) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(color, this, 146922241914391L).isSupported) {
            return;
        }
        for (int i = 0, length = tabItems.size(); i < length; i++) {
            TabItem tabItem = tabItems.get(i);
            if (tabItem == null) {
                continue;
            }
            TextView tabTextView = tabContent.getChildAt(i).findViewById(R.id.tab_title);
            tabTextView.setTextColor(color);
        }
    }

    protected final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer position set in addTabView. The selection is updated before
            // the listener is notified, so getCurrentItem already returns the new value inside the
            // callback.
            currentItem = (int) v.getTag();
            updateSelection(currentItem);
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(currentItem);
            }
        }
    };

    /**
     * Holds the two curves onDraw uses for the indicator's left and right edges while it slides,
     * sharing one factor that defaults to 3.
     */
    public static class TabInterpolators {

        private final Interpolator accelerateInterpolator;
        private final Interpolator decelerateInterpolator;

        public TabInterpolators() {
            this(3);
        }

        public TabInterpolators(float factor) {
            this.accelerateInterpolator =  new AccelerateInterpolator(factor);
            this.decelerateInterpolator = new DecelerateInterpolator(factor);
        }

        public float accelerateProgress(float progress) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult _swordProxyResult = SwordProxy.proxy1Arg(progress, this, 147094040608791L);
                if (_swordProxyResult.isSupported) {
                    return (Float) _swordProxyResult.result;
                }
            }
            return accelerateInterpolator.getInterpolation(progress);
        }

        public float decelerateProgress(float progress) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult _swordProxyResult = SwordProxy.proxy1Arg(progress, this, 147098335576592L);
                if (_swordProxyResult.isSupported) {
                    return (Float) _swordProxyResult.result;
                }
            }
            return decelerateInterpolator.getInterpolation(progress);
        }
    }

    /**
     * One title and its position. The position is assigned in list order from 0 and used as the
     * view tag for clicks and accessibility.
     */
    public class TabItem {
        public int position;
        public CharSequence title;

        public TabItem(int position, CharSequence title) {
            this.position = position;
            this.title = title;
        }

        public int getPosition() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult _swordProxyResult = SwordProxy.proxy0Arg(this, 147862839766546L);
                if (_swordProxyResult.isSupported) {
                    return (Integer) _swordProxyResult.result;
                }
            }
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    @Override
    public void updateSkin() {
        // When skin updates are not ignored, the indicator color is reset and the cached drawable
        // and showBg are dropped. With both the default background and auto background enabled,
        // the background is cleared and rebuilt through refreshBackground. Otherwise it is cleared
        // only for an unblurred image skin, and the skin drawable is reapplied only for non-image
        // skins.
        if (!ignoreSkinUpdate) {
            setTabIndicatorColor(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT));
            backgroundDrawable = null;
            showBg = false;
            if (useDefaultBg && autoSetBackground) {
                setBackgroundDrawable(null);
                refreshBackground();
            } else {
                if (SkinStateChecker.isImageSkin() && !CommonSettingPrefs.getInstance().isCustomSkinBlur()) {
                    setBackgroundDrawable(null);
                }
                if (!SkinStateChecker.isImageSkin()) {
                    updateBackground();
                }
            }
        }
    }

}
