/*
 * Wraps a KGRecyclerView and a floating header container, both inflated from one layout, and keeps
 * a copy of the current section's sticky item pinned above the list. Callers must call
 * setLayoutManager before setAdapter. setAdapter then wires three callbacks: the head container
 * asks for data when its position changes, the decoration reports when the header shows or hides,
 * and the decoration's draw hook clips the list canvas below the header. stickyPosition is the
 * state these callbacks share; it holds the value last passed to onStickyShown, or
 * Integer.MIN_VALUE while no header is shown.
 */
package com.zaltatro.common.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.R;
import com.zaltatro.uilib.widget.recyclerview.sticky.OnStickyChangeListener;
import com.zaltatro.uilib.widget.recyclerview.sticky.StickyHeadContainer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 *
 * 带sticky样式的RecyclerView
 */
public class StickyKGRecyclerView extends FrameLayout {

    private KGRecyclerView recyclerView = null;

    /**
     * Holds the pinned copy of the sticky item; its tag records the view type that copy was
     * created for, so a change of type forces a new holder.
     */
    private FrameLayout headFrame = null;

    private StickyHeadContainer headContainer = null;

    private StickyKGRecyclerViewAdapter adapter = null;

    /**
     * Reused for every bind of the pinned header; it is created lazily by the adapter and dropped
     * when the view type changes.
     */
    private KGRecyclerView.ViewHolder stickyViewHolder = null;

    /**
     * Integer.MIN_VALUE is the sentinel for "no header shown", and onDrawCanvas skips clipping
     * while it holds.
     */
    private int stickyPosition = Integer.MIN_VALUE;

    public StickyKGRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StickyKGRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
    * @Description: 初始化布局
    */
    private void initView() {
        // When the proxy reports the call as supported, the method returns without running its own
        // body; the same guard opens each method below.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 80303004729864L).isSupported) {
            return;
        }
        // With attachToRoot true, the layout's views become children of this FrameLayout; the
        // fields are only looked up later, in onFinishInflate.
        LayoutInflater.from(getContext()).inflate(R.layout.view_sticky_kg_recycler_view, this, true);
    }

    @Override
    public void onFinishInflate() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 80307299697161L).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The child fields stay null until inflation finishes, so setAdapter and setLayoutManager
        // must not run before this point.
        recyclerView = findViewById(R.id.v_kg_recycler_view);
        headContainer = findViewById(R.id.v_head_container);
        headFrame = findViewById(R.id.v_head_frame);
    }

    /**
    * @param adapter sticky类型适配器
    * @Description: 设置适配器
    */
    public void setAdapter(final StickyKGRecyclerViewAdapter adapter) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(adapter, this, 80315889631755L).isSupported) {
            return;
        }
        // A null adapter is ignored, and any adapter set earlier stays in place.
        if (adapter == null) return;
        if (recyclerView.getLayoutManager() == null) {
            throw new RuntimeException("Please set LayoutManager before calling setAdapter()");
        }
        recyclerView.setAdapter(adapter);
        this.adapter = adapter;
        headContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(position, this, 80290119827469L).isSupported) {
                    return;
                }
                // With data, a header holder is built or reused and then bound; with no data, the
                // header is reset and hidden.
                if (StickyKGRecyclerView.this.adapter.getDataCount() > 0) {
                    int dataViewType = StickyKGRecyclerView.this.adapter.getDataItemViewType(position);
                    Object tag = headFrame.getTag();
                    // Example: the tag is 2 and the new position has type 3, so the holder is
                    // dropped, a new one is created for type 3, and it replaces the frame's child.
                    // On the first call the tag is null and nothing is dropped.
                    if (tag != null && tag instanceof Integer && (int)tag != dataViewType) {
                        stickyViewHolder = null;
                    }
                    if (stickyViewHolder == null) {
                        stickyViewHolder = StickyKGRecyclerView.this.adapter.onCreateDataViewHolder(recyclerView, dataViewType);
                        if (stickyViewHolder != null) {
                            headFrame.removeAllViews();
                            headFrame.addView(stickyViewHolder.itemView);
                            headFrame.setTag(dataViewType);
                        }
                    }
                    // Binding runs on every call, including when the holder is reused, so the
                    // header content follows the position.
                    StickyKGRecyclerView.this.adapter.onBindDataViewHolder(stickyViewHolder, position);
                } else {
                    headContainer.reset();
                    // Alpha 0 matters because onDrawCanvas only adds the header height when the
                    // container is visible with alpha above 0.
                    headContainer.setAlpha(0);
                    headContainer.setVisibility(View.INVISIBLE);
                    headContainer.setClickable(false);
                    stickyPosition = Integer.MIN_VALUE;
                }
            }
        });
        // The adapter serves as the decoration's StickyJudgeable.
        StickyKGRecyclerViewDecoration decoration = new StickyKGRecyclerViewDecoration(headContainer, adapter);
        decoration.setOnStickyChangeListener(new OnStickyChangeListener() {

            @Override
            public void onStickyHidden() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 80350249370635L).isSupported) {
                    return;
                }
                headContainer.reset();
                headContainer.setVisibility(View.INVISIBLE);
                headContainer.setClickable(false);
                // Clearing the position stops onDrawCanvas from clipping once the header is
                // hidden.
                stickyPosition = Integer.MIN_VALUE;
            }

            @Override
            public void onStickyShown(int position) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(position, this, 80345954403338L).isSupported) {
                    return;
                }
                headContainer.setOffset(position);
                headContainer.setVisibility(View.VISIBLE);
                headContainer.setClickable(true);
                // This value is also used as the top edge of the clip in onDrawCanvas.
                stickyPosition = position;
            }
        });
        decoration.setOnDrawListener(new StickyKGRecyclerViewDecoration.OnDrawListener() {
            @Override
            public void onDrawCanvas(Canvas canvas) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(canvas, this, 80294414794766L).isSupported) {
                    return;
                }
                // Example: stickyPosition -10 with a visible container of height 60 gives a clip
                // top of 50; if the container is hidden or has alpha 0, the top is -10.
                if (stickyPosition != Integer.MIN_VALUE) {
                    canvas.clipRect(new RectF(0, stickyPosition + (headContainer.getVisibility() == View.VISIBLE && headContainer.getAlpha() > 0 ? headContainer.getHeight() : 0), recyclerView.getWidth(), recyclerView.getHeight()));
                }
            }
        });
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Must be called before setAdapter, which throws if no layout manager is set.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(layout, this, 80311594664458L).isSupported) {
            return;
        }
        recyclerView.setLayoutManager(layout);
    }
}
