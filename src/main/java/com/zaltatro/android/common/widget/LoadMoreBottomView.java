/*
 * Footer row for a LoadMoreRecyclerView that shows either a loading view or one text message, and
 * asks its listener for more items when tapped. The list drives it through the LoadMoreView
 * callbacks. bindListener shows the tap-to-load prompt, showLoading shows the loading view, and
 * showError shows an error or retry prompt. updateState shows the end-of-list or no-data text, or
 * hides the row.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltatro.android.R;

/**
 * 列表底部视图
 */
public class LoadMoreBottomView extends LinearLayout implements LoadMoreRecyclerView.LoadMoreView, View.OnClickListener {

    private TextView messageView;
    private View loadingView;
    private LoadMoreRecyclerView.LoadMoreListener loadMoreListener;

    public LoadMoreBottomView(Context context) {
        this(context, null);
    }

    public LoadMoreBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /** 初始化视图 */
    private void initViews() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        // Stays hidden until one of the state callbacks shows it.
        setVisibility(GONE);
        setOrientation(VERTICAL);
        // Converts 60 dp to pixels, rounded: at density 2.75, 165 + 0.5 = 165.5, which the cast
        // turns into 165.
        float scale = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (scale * 60 + 0.5));

        inflate(getContext(), R.layout.kg_recyclerview_bottom_loadmore, this);
        loadingView = findViewById(R.id.loading_view);
        messageView = (TextView) findViewById(R.id.tv_load_more_message);
        setOnClickListener(this);
    }

    @Override
    public void updateState(boolean noData, boolean hideLoadMore) {
        if (!hideLoadMore) {
            setVisibility(VISIBLE);
            if (noData) {
                loadingView.setVisibility(GONE);
                messageView.setVisibility(VISIBLE);
                messageView.setText("没有数据");
            } else {
                loadingView.setVisibility(GONE);
                messageView.setVisibility(VISIBLE);
                messageView.setText("已经到底了～");
            }
        } else {
            // INVISIBLE rather than GONE, so the row keeps its height in the list.
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void bindListener(LoadMoreRecyclerView.LoadMoreListener listener) {
        this.loadMoreListener = listener;
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);
        messageView.setText("点击加载更多");
    }

    @Override
    public void showError(int errorTimes, String errorMessage) {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);
        // A null or empty message falls back to the tap-to-reload prompt.
        messageView.setText(TextUtils.isEmpty(errorMessage) ? "点击重新加载" : errorMessage);
    }

    @Override
    public void showLoading() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Any tap on the row calls onLoadMore, even in the loading or end states; nothing happens
        // before bindListener.
        LoadMoreRecyclerView.LoadMoreListener listener = loadMoreListener;
        if (null != listener) {
            listener.onLoadMore();
        }
    }
}
