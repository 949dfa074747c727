/*
 * A top bar that inflates its layout with menu, search and listen entries and styles the search
 * box and background from the current skin. It routes clicks to the listener set for that entry,
 * or otherwise posts EventBus events. The constructor looks up the child views, hides the search
 * button, registers itself for clicks, fixes the bar height and applies the theme. updateTheme can
 * be called again after a skin change to restyle the bar.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.base.DateFormatUtil;
import com.zaltatro.common.base.FrameNavigationEvent;
import com.zaltatro.common.base.ListenEntryEvent;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ViewCacheUtil;
import com.zaltatro.common.widget.pressedLayout.KGPressedAlphaRelativeLayout;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvent;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import palette.ConfigManager2;
import app.ui.config.SkinColorKey;
import skin.ColorUtil;
import skin.SkinManager;
import vd.SkinStateChecker;

import de.greenrobot.event.EventBus;

public class XMainCommTopBarView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    private View rootView;
    private Context context;
    private RelativeLayout discoveryTabTopLayout;
    private ImageView menuIcon;
    private ImageView searchIcon;
    private ImageView listenIcon;

    private LinearLayout searchView;
    private TextView searchText;
    private ImageView searchHintIcon;

    private KGPressedAlphaRelativeLayout listenLayout;
    private KGPressedAlphaRelativeLayout searchLayout;
    private KGPressedAlphaRelativeLayout menuLayout;

    private View.OnClickListener listenClickListener;
    private View.OnClickListener searchClickListener;
    /**
     * Gradient endpoints used by updateTheme for gradient themes, starting from the ConfigManager2
     * defaults.
     */
    private int startColor = ConfigManager2.defaultStartColor;
    private int endColor = ConfigManager2.defaultEndColor;

    public XMainCommTopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMainCommTopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.kg_x_main_common_bar_layout, this);
        discoveryTabTopLayout = (RelativeLayout) ViewCacheUtil.findViewCached(rootView,R.id.kg_x_main_discovery_tab_top_lly);
        menuIcon = (ImageView) ViewCacheUtil.findViewCached(rootView,R.id.kg_x_menu_icon);
        searchIcon = (ImageView) ViewCacheUtil.findViewCached(rootView,R.id.kg_x_search_icon);
        listenIcon = (ImageView) ViewCacheUtil.findViewCached(rootView,R.id.kg_x_listen_icon);

        //搜索框
        searchView = (LinearLayout) ViewCacheUtil.findViewCached(rootView,R.id.comm_search_top_searchview);
        searchText = (TextView) ViewCacheUtil.findViewCached(rootView,R.id.comm_search_top_searchtv);
        searchHintIcon = (ImageView) ViewCacheUtil.findViewCached(rootView,R.id.comm_search_top_search_hint_icon);

        listenLayout = (KGPressedAlphaRelativeLayout) ViewCacheUtil.findViewCached(rootView,R.id.kg_x_listen_layout);
        menuLayout = (KGPressedAlphaRelativeLayout) ViewCacheUtil.findViewCached(rootView,R.id.kg_x_menu_layout);
        searchLayout = (KGPressedAlphaRelativeLayout) ViewCacheUtil.findViewCached(rootView,R.id.kg_x_search_layout);
        // The search icon button starts hidden; the search box itself stays clickable.
        searchLayout.setVisibility(View.GONE);

        searchLayout.setOnClickListener(this);
        searchView.setOnClickListener(this);
        listenLayout.setOnClickListener(this);
        menuLayout.setOnClickListener(this);

        // The bar height is forced from a dimension resource instead of whatever the layout
        // specifies.
        SystemUtils.setViewHeight(discoveryTabTopLayout,getResources().getDimensionPixelSize(R.dimen.kg_x_main_discovery_tab_height));
        // Themed styling runs last, after every view it touches has been looked up.
        updateTheme();
    }

    /**
     * The first matching theme branch wins, and each branch resets the icon's alpha and tint. That
     * reset is needed because an earlier call may have left another branch's settings on the icon.
     */
    private void applySearchStyle() {
        if (SkinStateChecker.isWhiteTextTheme()) {
            searchView.setBackgroundDrawable(getResources().getDrawable(R.drawable.kg_comm_top_search_bg));
            // Clearing the filter removes any tint left by the other branches.
            searchHintIcon.setColorFilter(null);
            searchHintIcon.setAlpha(0.8f);
            // An ARGB literal for white with partial alpha.
            searchText.setTextColor(Color.parseColor("#CCFFFFFF"));
        } else if (SkinStateChecker.isDefaultTheme() || SkinStateChecker.isLightTheme()) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(SkinManager.getInstance().getColor(SkinColorKey.BOLD_LINE));
            // The 27dp corner radius gives the box rounded, pill-like ends.
            shape.setCornerRadius(SystemUtils.dip2px(27.0f));
            searchView.setBackgroundDrawable(shape);
            searchHintIcon.setAlpha(1.0f);
            // The icon and text share one colour: the value ColorUtil.getHybridAlphaColor returns
            // for PRIMARY_TEXT with factor 0.3.
            searchHintIcon.setColorFilter(ColorUtil.getHybridAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT), 0.3f), PorterDuff.Mode.SRC_IN);
            searchText.setTextColor(ColorUtil.getHybridAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT), 0.3f));
        } else {
            // Other themes derive both colours from TAB_COLOR: factor 0.1 for the box background
            // and 0.35 for the icon and text.
            int searchBgColor = ColorUtil.getHybridAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.TAB_COLOR), 0.1f);
            int searchTextColor = ColorUtil.getHybridAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.TAB_COLOR), 0.35f);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(searchBgColor);
            shape.setCornerRadius(SystemUtils.dip2px(27.0f));
            searchView.setBackgroundDrawable(shape);
            searchHintIcon.setAlpha(1.0f);
            searchHintIcon.setColorFilter(searchTextColor,PorterDuff.Mode.SRC_IN);
            searchText.setTextColor(searchTextColor);
        }
    }

    public void updateTheme() {
        applySearchStyle();
        // Checks run in order, so a skin that matches several predicates gets the first background
        // listed.
        if (SkinStateChecker.isGradientTheme()) {
            setBackgroundDrawable(ConfigManager2.createGradientBackground(startColor,endColor));
        } else if (SkinStateChecker.isPresetBackgroundTheme()) {
            setBackgroundDrawable(ConfigManager2.createPresetBackground());
        } else if (SkinStateChecker.isTransparentTheme()) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        } else if (SkinStateChecker.isDefaultTheme() || SkinStateChecker.isLightTheme()) {
            // Default, light and all remaining themes end with a transparent colour background.
            setBackgroundColor(0);
        } else {
            setBackgroundColor(0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;
        int id = view.getId();
        // The search button and the search box share one handler.
        if (id == R.id.kg_x_search_layout || id == R.id.comm_search_top_searchview) {
            if (searchClickListener != null) {
                // A set listener fully replaces the default behaviour, including the trace, and
                // returns early.
                searchClickListener.onClick(view);
                return;
            } else {
                //主页搜索按钮
                EventBus.getDefault().post(new FrameNavigationEvent(0));
                FunctionTask traceTask = new BaseTraceTask(context, EasyTraceEvent.HOME_SEARCH_CLICK);
                traceTask.setFo("/首页/搜索");
                BackgroundServiceUtil.trace(traceTask);
            }

        } else if (id == R.id.kg_x_listen_layout) {
            if (listenClickListener != null) {
              listenClickListener.onClick(view);
                return;
            } else {
                EventBus.getDefault().post(new ListenEntryEvent());
            }

        } else if (id == R.id.kg_x_menu_layout) {
            // The menu entry always posts an event and has no listener override.
            EventBus.getDefault().post(new FrameNavigationEvent(1, true, true));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the menu icon's long press is handled; returning false for anything else leaves the
        // event unconsumed.
        if (v.getId() == R.id.kg_x_menu_icon) {
           return  DateFormatUtil.getInstance().onMenuLongClick();
        }
        return false;
    }

    public void setSearchContentDescription(String str) {
        // Calls before the views exist, or with a null lookup, are ignored.
        if(searchText != null) {
            searchText.setContentDescription(str);
        }
    }

    public void setSearchText(String s){
        if (searchText != null){
            searchText.setText(s);
        }
    }
}
