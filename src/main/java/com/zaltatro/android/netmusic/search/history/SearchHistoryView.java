/*
 * Custom FrameLayout that shows search-history keywords as removable chips in an ExpandFlowLayout.
 * It also has a fold toggle, an edit mode for deleting items, a clear-all confirmation and an
 * optional notice banner. Setup order matters: setPresenter attaches this view, then
 * setHistoryReady(false) builds the flow layout and asks the presenter to load. The presenter
 * answers through showHistory, which rebuilds every chip. Chip taps, deletions and entry into edit
 * mode are forwarded to an OnHistoryItemOperateListener. editMode, expandDeleteMode and foldLine
 * control how chips and the flow layout behave.
 */
package com.zaltatro.android.netmusic.search.history;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.android.netmusic.search.widget.ExpandFlowLayout;
import com.zaltatro.android.netmusic.search.widget.HistoryItemLayout;
import com.zaltatro.common.R;
import com.zaltatro.common.callback.OnObjCallback;
import com.zaltatro.common.callback.OnVoidCallback;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOption;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.skinpro.widget.SkinBasicTransText;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.KGTransImageView;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;

import statistics.EasyTraceReporter;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

import app.dialog2.MessageDialog;

import app.popup.PopupRecordStore;

import screen.ScreenLayout;

public class SearchHistoryView extends FrameLayout implements ISearchHistoryView, View.OnClickListener {
    /**
     * Set by setPresenter. It is used to clear, delete and load history.
     */
    protected ISearchHistoryPresenter presenter;
    /**
     * 是否在编辑状态...
     */
    private boolean editMode = false;

    /**
     * When true, tapping a chip's text in edit mode deletes it just as its delete button would.
     * The flag is read at click time.
     */
    private boolean expandDeleteMode = false;

    private LinearLayout rootLayout;
    private ExpandFlowLayout expandLayout;
    private KGUIImageView clearHistoryBtn;
    private TextView clearTv;
    private TextView okTv;
    private View tipsView;

    private boolean historyReady;

    private KGTransImageView foldButton;
    private OnHistoryItemOperateListener operateListener;
    /**
     * Sent as the fo value of the chip-click trace.
     */
    private String searchEntrance = "";
    /**
     * Invoked only after the user confirms clearing in the dialog, once the presenter has cleared
     * the history.
     */
    public OnVoidCallback clearCallback;
    /**
     * Receives the label of the action about to happen: "收起" (collapse) when the layout is
     * currently expanded, "展开" (expand) otherwise.
     */
    public OnObjCallback<String> foldCallback;

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // foldLine is -1 when the fold_line attribute is absent. In that case initExpandLayout
        // keeps the fold line taken from the preference.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchHistoryView, defStyleAttr, 0);
        foldLine = typedArray.getInt(R.styleable.SearchHistoryView_fold_line, -1);
        typedArray.recycle();
        initViews();
    }

    /**
     * attachView lets the presenter's results reach showHistory. This must come before
     * setHistoryReady, which calls the presenter without a null check.
     */
    public void setPresenter(ISearchHistoryPresenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    private Drawable getFoldButtonStateDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // A white pill shape with a 30dp corner radius, used as the fold button background.
        drawable.setCornerRadius(SystemUtils.dip2px(getContext(), 30));
        drawable.setColor(Color.WHITE);
        return drawable;
    }

    private void renderHistory(final String[] history) {
        // Null or empty history hides the whole view and the notice banner; any old chips are left
        // in place but unseen.
        if (history == null || history.length == 0) {
            setVisibility(View.GONE);
            if (noticeView != null) {
                noticeView.setVisibility(View.GONE);
            }
            return;
        }
        setVisibility(View.VISIBLE);

        // Chips are rebuilt from scratch on every render, so the array passed in is the full list,
        // not an increment.
        if (expandLayout != null) {
            expandLayout.removeAllViews();
        }
        // Each render returns to non-edit mode: the trash icon is shown, the ok and clear texts
        // are hidden, and the flag is reset.
        clearHistoryBtn.setVisibility(View.VISIBLE);
        okTv.setVisibility(View.GONE);
        clearTv.setVisibility(View.GONE);
        editMode = false;
        for (String aHistory : history) {
            addHistoryItem(aHistory);
        }

        // The fold button's params are RelativeLayout.LayoutParams, so it needs a RelativeLayout
        // parent for its size and margins to apply. The wrapper is handed to the flow layout
        // through setExpandView.
        RelativeLayout rl = new RelativeLayout(getContext());
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        foldButton = new KGTransImageView(getContext());
        foldButton.setImageResource(com.zaltatro.android.R.drawable.v20_ic_searchhistory_unfold);
        foldButton.setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
        foldButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        foldButton.setBackground(getFoldButtonStateDrawable());
        // The button is a 27dp square with 4dp right and top margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SystemUtils.dip2px(getContext(), 27), SystemUtils.dip2px(getContext(), 27));
        params.rightMargin = SystemUtils.dip2px(getContext(), 4);
        params.topMargin = SystemUtils.dip2px(getContext(), 4);
        foldButton.setLayoutParams(params);
        foldButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (foldCallback != null) {
                    foldCallback.call(expandLayout.isExpand() ? "收起" : "展开");
                }
                // The state is toggled first, and the icon is then picked from the new state.
                expandLayout.setExpand(!expandLayout.isExpand());
                foldButton.setImageResource(expandLayout.isExpand() ? R.drawable.v20_ic_searchhistory_fold : com.zaltatro.android.R.drawable.v20_ic_searchhistory_unfold);
            }
        });
        // The initial icon follows the layout's current expand state, which carries over between
        // renders because expandLayout is reused.
        foldButton.setImageResource(expandLayout.isExpand() ? R.drawable.v20_ic_searchhistory_fold : com.zaltatro.android.R.drawable.v20_ic_searchhistory_unfold);
        rl.addView(foldButton);
        expandLayout.setExpandView(rl);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When popups cannot be shown, the click only shows an unavailable tip: no trace is
            // reported and no search starts.
            if (!PopupRecordStore.canShowPopup()) {
                SystemUtils.showUnavailableTip(getContext());
                return;
            }
            // The keyword is read from the clicked view's default tag; an empty or missing tag
            // skips the search below.
            String data = (String) v.getTag();
            if (v.getTag(R.id.search_history_line_position) instanceof Integer) {
                // The stored position is zero-based and is reported one-based, so index 0 is sent
                // as "1".
                Integer index = (Integer) v.getTag(R.id.search_history_line_position);
                EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceIds.SEARCH_HISTORY_ITEM_CLICK).setIvar1(String.valueOf(index + 1)).setFo(searchEntrance));
            }
            //点击history标签去搜索
            if (!TextUtils.isEmpty(data) && operateListener != null) {
                operateListener.onItemClick(data);
            }

        }
    };

    private void addHistoryItem(String history) {
        HistoryItemLayout itemLayout = new HistoryItemLayout(getContext(), history);
        itemLayout.getTextView().setOnClickListener(itemClickListener);
        // Returning false leaves the event unconsumed, so the click listener still fires after
        // onItemTouch.
        itemLayout.getTextView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (operateListener != null) {
                    operateListener.onItemTouch();
                }
                return false;
            }
        });
        // Delete buttons are routed to this class's onClick, which matches btn_delete_history.
        itemLayout.getDeleteBtn().setOnClickListener(this);
        expandLayout.addView(itemLayout);
    }

    private void initViews() {
        // getLayoutRes may be overridden, but the chosen layout must contain every id looked up
        // below.
        inflate(getContext(), getLayoutRes(), this);
        rootLayout = (LinearLayout) findViewById(com.zaltatro.android.R.id.kg_search_flowlayout_root);
        tipsView = findViewById(com.zaltatro.android.R.id.kg_search_flowlayout_tips);
        // On tablet layouts the tips header gets a 20dp top margin.
        if (ScreenLayout.isTabletLayout()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tipsView.getLayoutParams();
            params.topMargin = SystemUtils.dip2px(20);
        }
        ((TextView) findViewById(com.zaltatro.android.R.id.tv_search_history_tips)).getPaint().setFakeBoldText(true);
        clearTv = (TextView) findViewById(com.zaltatro.android.R.id.clear_search_history_tv);
        okTv = (TextView) findViewById(com.zaltatro.android.R.id.ok_search_history_tv);
        clearHistoryBtn = (KGUIImageView) findViewById(com.zaltatro.android.R.id.clear_search_history_btn);
        clearHistoryBtn.setContentDescription("清空历史");
        clearTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
        clearHistoryBtn.setOnClickListener(this);

        noticeView = findViewById(com.zaltatro.android.R.id.search_history_notice_view);
        if (noticeView != null) {
            // Tapping the banner hides it and passes its String tag to onItemClick, the same path
            // a keyword tap takes.
            noticeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeView.setVisibility(View.GONE);
                    if (noticeView.getTag() instanceof String) {
                        String link = (String) noticeView.getTag();
                        if (!TextUtils.isEmpty(link)) {
                            if (operateListener != null) {
                                operateListener.onItemClick(link);
                            }
                        }
                    }
                }
            });
        }

        noticeText = (TextView) findViewById(com.zaltatro.android.R.id.search_history_notice_text);
        noticeTips = (TextView) findViewById(com.zaltatro.android.R.id.search_history_notice_tips);
        noticeCloseView = findViewById(com.zaltatro.android.R.id.search_history_notice_close_view);
        if (noticeView != null) {
            // Closing hides the banner without forwarding anything to the listener.
            noticeCloseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noticeView.getTag() instanceof String) {
                        String link = (String) noticeView.getTag();
                    }
                    noticeView.setVisibility(View.GONE);
                }
            });
        }
    }

    private View noticeView;
    private TextView noticeText;
    private TextView noticeTips;
    private View noticeCloseView;

    private void showClearConfirm() {
        MessageDialog dialog = new MessageDialog(getContext(), new DialogInfoBean("D-276"));
        dialog.setMessageText("确定清空搜索历史？");
        dialog.setTitleVisible(false);
        dialog.setButtonMode(2);
        dialog.setOnDialogClickListener(new OnPopDialogClickListener() {
            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onPositiveClick() {
                presenter.clearHistory();
                if (clearCallback != null) {
                    clearCallback.call();
                }
            }

            @Override
            public void onOptionClick(PopDialogOption o) {

            }
        });
        dialog.askShow();
    }


    @Override
    public void showHistory(String[] history) {
        renderHistory(history);
    }

    /**
     * Subclasses may return another layout holding the same ids.
     */
    protected int getLayoutRes() {
        return com.zaltatro.android.R.layout.kg_layout_search_history;
    }

    protected void initExpandLayout() {
        // The layout is inflated with attachToRoot false and then added explicitly, so the root's
        // layout params are applied without attaching it twice.
        expandLayout = (ExpandFlowLayout) LayoutInflater.from(getContext()).inflate(com.zaltatro.android.R.layout.kg_layout_search_history_expand, rootLayout, false);
        expandLayout.setItemSpacing(DisplayUtils.dip2px(getContext(), 4), DisplayUtils.dip2px(getContext(), 4));
        // The preference gives 2 or 1 lines, and a positive XML foldLine overrides it. For
        // example, fold_line=3 gives 3 lines whatever the preference, while -1 keeps the
        // preference.
        if (CommonSettingPrefs.getInstance().isSearchHistoryTwoLine()) {
            expandLayout.setFoldLine(2);
        } else {
            expandLayout.setFoldLine(1);
        }
        if (this.foldLine > 0) {
            expandLayout.setFoldLine(this.foldLine);
        }

        rootLayout.addView(expandLayout);
        if (ScreenLayout.isTabletLayout()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandLayout.getLayoutParams();
            expandLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        // The clear text opens the confirmation dialog, the trash icon enters edit mode, ok leaves
        // it, and a chip's delete button removes that chip.
        int id = v.getId();
        if (id == com.zaltatro.android.R.id.clear_search_history_tv) {
            showClearConfirm();
        } else if (id == com.zaltatro.android.R.id.clear_search_history_btn) {
            setEditMode(true);
        } else if (id == com.zaltatro.android.R.id.ok_search_history_tv) {
            setEditMode(false);
        } else if (id == com.zaltatro.android.R.id.btn_delete_history) {
            deleteHistoryItem(v);
        }
    }

    public void deleteHistoryItem(View v) {
        // The tag must be a Pair whose first value is the chip view to remove and whose second is
        // its keyword. Any other tag, or a missing presenter, makes the call do nothing.
        if (presenter != null && v.getTag() instanceof Pair) {
            Pair<View, String> deletePair = (Pair<View, String>) v.getTag();
            if (deletePair != null) {
                String keyword = deletePair.second;
                // The chip is removed here first. The presenter only re-renders when the list
                // becomes empty, so on other deletions this removal is the only UI update.
                expandLayout.removeView(deletePair.first);
                presenter.deleteHistory(keyword);
                if (operateListener != null) {
                    operateListener.onDeleteItem(keyword);
                }
            }
        }
    }

    public void setHistoryReady(boolean ready) {
        this.historyReady = ready;
        // false builds the flow layout. History is reloaded either way.
        if (!historyReady) {
            initExpandLayout();
        }
        presenter.loadHistory();
    }

    /**
     * 编辑状态
     *
     * @param state boolean
     */
    public void setEditMode(boolean state) {
        // Requests that would not change the state return early, so onEnterEditMode fires only on
        // a real entry into edit mode.
        if (state && editMode || (!editMode && !state)) {
            return;
        }
        if (state) {
            if (operateListener != null) {
                operateListener.onEnterEditMode();
            }
        }
        // Without a flow layout the request is ignored and editMode stays as it was.
        if (expandLayout != null) {
            editMode = state;
            expandLayout.setEditMode(state);
            if (!state && foldButton != null) {
                foldButton.setImageResource(R.drawable.v20_ic_searchhistory_fold);
            }
            // Only HistoryItemLayout children are changed; any other child is left alone.
            for (int i = 0; i < expandLayout.getChildCount(); i++) {
                if (expandLayout.getChildAt(i) instanceof HistoryItemLayout) {
                    final HistoryItemLayout itemLayout = (HistoryItemLayout) expandLayout.getChildAt(i);
                    SkinBasicTransText textView = itemLayout.getTextView();
                    final View itemDelete = itemLayout.getDeleteBtn();
                    if (textView != null) {
                        //change background highlight for searchkey text
                        textView.setPressTrans(!state);
                        //change searchkey click action
                        textView.setOnClickListener(state ? new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // In edit mode a text tap deletes only when expandDeleteMode is
                                // set; otherwise it does nothing. Leaving edit mode restores
                                // itemClickListener.
                                if (expandDeleteMode) {
                                    deleteHistoryItem(itemDelete);
                                }
                            }
                        } : itemClickListener);
                    }
                    //change  delete button  gone/visible
                    View itemDeleteView = itemLayout.getDeleteBtn();
                    if (itemDeleteView != null) {
                        itemDeleteView.setVisibility(state ? VISIBLE : GONE);
                    }
                }
            }
            // Edit mode swaps the trash icon for the ok and clear texts, and leaving it swaps them
            // back.
            clearHistoryBtn.setVisibility(state ? GONE : VISIBLE);
            okTv.setVisibility(state ? VISIBLE : GONE);
            clearTv.setVisibility(state ? VISIBLE : GONE);
        }
    }


    public void setExpandDeleteMode(boolean expandDeleteMode) {
        // The flag is read when a chip is tapped, so a change also applies to chips already in
        // edit mode.
        this.expandDeleteMode = expandDeleteMode;
    }

    public void setOnHistoryItemOperateListener(OnHistoryItemOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    public void setSearchEntrance(String entrance) {
        searchEntrance = entrance;
    }

    /**
     * 搜索历史项操作监听...
     */
    public interface OnHistoryItemOperateListener {
        //item点击...
        void onItemClick(String history);

        //删除item
        void onDeleteItem(String iHistory);

        //进入删除编辑模式
        void onEnterEditMode();

        /**
         * Called on every touch event on a chip's text, before click handling, including moves and
         * lifts.
         */
        void onItemTouch();
    }

    /**
     * Read from the fold_line XML attribute, with -1 when unset. Only a positive value overrides
     * the preference in initExpandLayout.
     */
    private int foldLine;
}
