/*
 * A horizontal tab bar made of a row of tab items, an indicator view and a bottom line.
 * setTabArrays turns string resource ids into TabItem entries, and refreshTabs inflates one item
 * per entry into the row. selectTab marks the current item and applies the title colours.
 * onMeasure derives the per-tab width and hands it to the indicator, which is then placed by
 * translation. Clicks read the index from the item's tag and notify the listener.
 */
package com.zaltatro.modulesv.garnero.widget.SwipeTabLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 顶部标签切换栏
 */
public class SwipeTabView extends LinearLayout {

    protected LinearLayout tabContent;
    protected SwipeTabIndicator indicator;
    protected View bottomLine;

    protected List<TabItem> tabs = new ArrayList<>();
    /**
     * Width of one tab in pixels, set in onMeasure and used as the step for the indicator's
     * translation.
     */
    protected int tabWidth;

    private OnTabSelectedListener tabSelectedListener;

    /**
     * Selected tab position. A value of -1 from the default_item attribute hides the indicator
     * until selectTab receives a non-negative index.
     */
    protected int currentIndex = 0;
    private boolean showBottomLine = true;

    private int titleColor; //标题颜色
    private int selectedTitleColor; //选中颜色
    private int customWidth = 0; //为0时平分宽度
    private int customHeight = 0; //高度

    public SwipeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read first because initView uses showBottomLine and currentIndex.
        readAttributes(context, attrs);
        initView();
    }

    protected View getItemView() {
        // Inflated without a parent, so the layout params come from addTab when the item joins the
        // row.
        return LayoutInflater.from(getContext()).inflate(R.layout.sv_edit_swipe_tabview_item, null);
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.sv_edit_swipe_tabview_layout, this);
        indicator = (SwipeTabIndicator) findViewById(R.id.sv_tab_indicator);
        tabContent = (LinearLayout) findViewById(R.id.sv_tab_content);
        bottomLine = findViewById(R.id.sv_tab_bottom_line);
        bottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
        if (currentIndex == -1) {
            setTabIndicatorVisible(INVISIBLE);
        }
    }

    /**
     * 读取自定义属性
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.kg_SwipeTabView);
        if (a != null) {
            currentIndex = a.getInt(R.styleable.kg_SwipeTabView_default_item, 0);
            showBottomLine = a.getBoolean(R.styleable.kg_SwipeTabView_bottom_line_visibility, true);
            a.recycle();
        }
    }

    //----------------------------tabs-----------------------------------------

    protected void addTab(TabItem tab) {
        View view = getItemView();
        TextView title = (TextView) view.findViewById(R.id.tv_tabtitle);
        view.setOnClickListener(tabClickListener);
        title.setText(tab.title);

        //标题颜色
        if (titleColor != 0) {
            title.setTextColor(titleColor);
        }

        // The tab's index is stored as the view tag, and tabClickListener reads it back to know
        // which tab was tapped.
        view.setTag(tab.getIndex());
        // This width is used only when customWidth is positive, giving a fixed-width item.
        // Otherwise the item gets width 0 and weight 1, so all items share the row equally. A
        // customHeight of 0 means the item matches the row's height.
        int width = Math.max(view.getMeasuredWidth(), customWidth);
        if (customWidth > 0) {
            tabContent.addView(view, new LinearLayout.LayoutParams(width,
                    (customHeight != 0) ? customHeight : ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            tabContent.addView(view, new LinearLayout.LayoutParams(0,
                    (customHeight != 0) ? customHeight : ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Requests a new layout so onMeasure runs again and recomputes tabWidth for the new tab
        // count.
        indicator.requestLayout();
    }

    protected void refreshTabs() {
        // Removes all item views before re-adding them, so repeated calls don't duplicate tabs.
        // The selection is then reapplied to the new views.
        tabContent.removeAllViews();
        for (int positon = 0, count = tabs.size(); positon < count; positon++) {
            addTab(tabs.get(positon));
        }
        selectTab(currentIndex);
    }

    public void updateIndicatorPosition() {
        // For example, tabWidth 360 and currentIndex 2 shift the indicator 720px from its layout
        // position.
        indicator.setTranslationX(tabWidth * currentIndex);
    }

    public void updateIndicatorOffset(int position, float positionOffset, int positionOffsetPixels) {
        if (tabs.size() > 0) {
            // Follows a swipe between pages: position 1 with positionOffset 0.5 and tabWidth 360
            // gives 360 + 180 = 540, halfway between tabs 1 and 2. Skipped while there are no
            // tabs.
            indicator.setTranslationX(tabWidth * position + tabWidth * positionOffset);
        }
    }

    /**
     * 切换item状态
     * @param index
     */
    protected void selectTab(int index) {
        // This also reapplies titleColor to unselected tabs when a titleColor has been set.
        for (int i = 0; i < tabContent.getChildCount(); i++) {
            View view = tabContent.getChildAt(i);
            TextView title = (TextView) view.findViewById(R.id.tv_tabtitle);
            // Only the matching index is selected, so an index outside the children, such as -1,
            // deselects every title.
            title.setSelected(i == index);
            if (i == index && 0 != selectedTitleColor) {
                title.setTextColor(selectedTitleColor);
            } else if (0 != titleColor) {
                title.setTextColor(titleColor);
            }
        }

        if (index > -1) {
            indicator.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no tab items there is nothing to divide, so tabWidth and the indicator are left as
        // they are.
        if (tabContent.getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // An unspecified width gives no size to share, so each tab and the indicator take
        // customWidth.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            indicator.setFitWidth(customWidth);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (customWidth != tabWidth) {
                tabWidth = customWidth;
                updateIndicatorPosition();
            }
        } else {
            // A set customWidth is used as is; otherwise the available width is shared equally,
            // e.g. 1080px across 3 tabs gives 360px each.
            int width = customWidth > 0 ? customWidth
                    : (int) ((float) MeasureSpec.getSize(widthMeasureSpec) / tabContent.getChildCount());

            // Only a changed width updates the indicator. Its fit width is set before
            // super.onMeasure so the indicator is measured with it in this same pass.
            if (width != tabWidth) {
                tabWidth = width;
                indicator.setFitWidth(width);
                updateIndicatorPosition();
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    //-------------------------helper---------------------------------------------------

    /**
     * 设置当前选中
     *
     * @param index index
     */
    public void setCurrentItem(int index) {
        // Updates only the selection state and colours. The indicator moves only through
        // updateIndicatorPosition or updateIndicatorOffset, and the listener is not called.
        currentIndex = index;
        selectTab(currentIndex);
    }

    /**
     * 设置标签点击事件
     *
     * @param tabSelectedListener tabSelectedListener
     */
    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * 设置Tab标签
     *
     * @param titles
     */
    public void setTabArrays(int... titles) {
        // A null or empty argument keeps the current tabs.
        if (titles == null || titles.length == 0) {
            return;
        }
        tabs.clear();
        for (int i = 0, count = titles.length; i < count; i++) {
            // Each entry is a string resource id resolved through the view's context, and its
            // position becomes the TabItem index.
            String title = getContext().getString(titles[i]);
            tabs.add(new TabItem(i, title));
        }
        refreshTabs();
    }

    /**
     * 自定义标题颜色
     *
     * @param titleColor
     */
    public void setTitleColor(int titleColor) {
        // Only stored here: it is read when items are added and again in selectTab. A value of 0
        // keeps the item layout's own colour.
        this.titleColor = titleColor;
    }

    /**
     * 标题选中颜色
     *
     * @param selectedTitleColor
     */
    public void setSelectTitleColor(int selectedTitleColor) {
        this.selectedTitleColor = selectedTitleColor;
    }

    /**
     * 设置固定宽度(默认平分宽度)
     *
     * @param customWidth
     */
    public void setCustomWidth(int customWidth) {
        // Read in addTab and onMeasure, so a change applies once tabs are rebuilt and measured
        // again. A value of 0 shares the width equally.
        this.customWidth = customWidth;
    }

    /**
     * 设置自定义高度
     *
     * @param customHeight customHeight
     */
    public void setCustomHeight(int customHeight) {
        this.customHeight = customHeight;
    }

    /**
     * 设置标签指示器颜色
     *
     * @param color
     */
    public void setTabIndicatorColor(int color) {
        indicator.setBackgroundColor(color);
    }

    /**
     * 设置标签指示器显示
     */
    public void setTabIndicatorVisible(int visible) {
        indicator.setVisibility(visible);
    }

    /**
     * 点击监听事件
     */
    protected final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            currentIndex = (int) view.getTag();
            selectTab(currentIndex);
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(currentIndex);
            }
        }
    };

    /**
     * 标签选中回调
     */
    public interface OnTabSelectedListener {
        /**
         * 点击标签
         *
         * @param index index
         */
        void onTabSelected(int index);
    }


    public class TabItem {
        public CharSequence title;
        public int index;

        public TabItem(int index, CharSequence title) {
            this.index = index;
            this.title = title;
        }

        public int getIndex() {
            return index;
        }
    }
}
