/*
 * Root container that splits the screen between a side menu card and a player area in landscape,
 * and shows only the menu card in portrait. A lazily inflated overlay stub is kept above both. On
 * each measure pass it measures normally, then updateLayoutSize feeds the landscape permission
 * into the static ScreenMetrics. updateLandScapeLayout then compares ScreenMetrics' landscape flag
 * and the measured size with cached values, rewriting child widths and left margins on a change
 * and measuring again. Side switches move the two children by left margin, optionally animated.
 * The first dispatchDraw posts one callback to first-face listeners, and addView keeps the overlay
 * stub as the last child.
 */
package com.zaltatro.android.app.boot;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.zaltatro.common.base.MenuCard;
import com.zaltatro.common.base.OverlayFrameInterface;
import com.zaltatro.common.base.ScreenMetrics;
import com.zaltatro.page.FrameworkCallbacks;

import java.util.ArrayList;

import app.ui3.AnimatorCompat;
import app.ui3.HollowOverlayView;
import res.MenuContainerIds;
import menu.MenuLayouts;

/**
 * 定义了3个主要的子View：
 * <ul>
 * <li>FrameLayout playerLayout 播放器交互界面的容器</li>
 * <li>MenuCard menuCard 侧滑菜单容器</li>
 * <li>HollowOverlayView overlayFrame 悬浮层容器</li>
 * </ul>
 * 并可以通过{@link #updateLandScapeLayout(int, int)}
 * 进行横屏幕相关的布局调整
 */
public class FrameworkContentView extends FrameLayout
{

	/**
	 * Hidden until landscape; its width comes from ScreenMetrics.getPlayerWidth() and its left
	 * margin places it beside the menu.
	 */
	private FrameLayout playerLayout;

	private final int menuCardId = MenuContainerIds.MENU_CARD;

    private MenuCard menuCard;

    private HollowOverlayView overlayFrame;

    private boolean landScapeEnabled;

    private OnLandScapeListener landScapeListener = null;

    /**
     * inLandScape, lastWidth and lastHeight cache the last applied layout; updateLandScapeLayout
     * does nothing while ScreenMetrics' flag and the measured size still match them, and zero
     * width and height mean no size has been recorded yet.
     */
    private boolean inLandScape = false;

    private int lastWidth = 0;

    private int lastHeight = 0;

    private ValueAnimator animator;

    public FrameworkContentView(final Context context) {
        super(context);
        initViews(context);
        initStub(context);
    }

    private void initViews(Context context) {
        this.menuCard = new MenuCard(context);
        menuCard.setId(menuCardId);
        FrameLayout.LayoutParams menuLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(menuCard, menuLayoutParams);

        playerLayout = new FrameLayout(context);
        playerLayout.setId(MenuContainerIds.PLAYER_LAYOUT);
        playerLayout.setVisibility(View.GONE);
        int playerLayoutWidth = ScreenMetrics.getPlayerWidth();
        LayoutParams playerLayoutParams = new LayoutParams(
                playerLayoutWidth, LayoutParams.MATCH_PARENT);
        addView(playerLayout, playerLayoutParams);
    }

    private void initStub(Context context) {
        final ViewStub stub = new ViewStub(context);
        stub.setId(MenuContainerIds.STUB);
        stub.setLayoutResource(MenuLayouts.HOLLOW_OVERLAY);
        stub.setVisibility(GONE);
        addView(stub);
        // Assigned after the stub is added, so overlayFrame is still null during every addView
        // call made from initViews and initStub, and addView skips its reordering then.
        overlayFrame = new HollowOverlayView(stub);
    }

    private void animatePlayerMargins(final int playerTargetLeftPadding, final int menuTargetLeftPadding, boolean animate) {
        if (!ScreenMetrics.isLandScape() || playerLayout == null || menuCard == null) {
            return;
        }
        // A running animation is cancelled first so two animators do not both write the margins.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (animate) {
            // Starts from the current left positions so an interrupted move continues from where
            // the views are. Example: moving the player from 0 to a menu width of 600 gives a
            // margin of 300 at ratio 0.5 of the 300 ms run.
            final int playerStartLeftPadding = playerLayout.getLeft();
            final int menuStartLeftPadding = menuCard.getLeft();
            animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float ratio = (Float) animation.getAnimatedValue();
                    float offset1 = playerStartLeftPadding + (playerTargetLeftPadding - playerStartLeftPadding) * ratio;
                    LayoutParams layoutParams = (LayoutParams) playerLayout.getLayoutParams();
                    layoutParams.leftMargin = (int) offset1;
                    playerLayout.requestLayout();

                    float offset2 = menuStartLeftPadding + (menuTargetLeftPadding - menuStartLeftPadding) * ratio;
                    LayoutParams layoutParams2 = (LayoutParams) menuCard.getLayoutParams();
                    layoutParams2.leftMargin = (int) offset2;
                    menuCard.requestLayout();
                }
            });
            animator.setDuration(300);
            animator.start();
        } else {
            LayoutParams layoutParams = (LayoutParams) playerLayout.getLayoutParams();
            layoutParams.leftMargin = playerTargetLeftPadding;
            playerLayout.requestLayout();

            LayoutParams layoutParams2 = (LayoutParams) menuCard.getLayoutParams();
            layoutParams2.leftMargin = menuTargetLeftPadding;
            menuCard.requestLayout();
        }
    }

    /**
     * 更新横屏状态下的布局，需要在{@link #onMeasure(int, int)}内调用，
     * 调整成功后对横屏状态发生变更的，通知监听对象
     *
     * @param width  当前界面width
     * @param height 当前界面height
     * @return true 如果进行了修改，建议重绘
     */
    private boolean updateLandScapeLayout(int width, int height) {
        if (playerLayout == null || menuCard == null) {
            return false;
        }
        // First measure in portrait only records the size, without relayout or notifying, since
        // the initial children already match portrait.
        if (!ScreenMetrics.isLandScape() && this.lastWidth == 0
                && this.lastHeight == 0) {
            ScreenMetrics.updateScreenSize(width, height);
            this.inLandScape = false;
            this.lastWidth = width;
            this.lastHeight = height;
            return false;
        }
        if (this.inLandScape == ScreenMetrics.isLandScape()
                && this.lastWidth == width
                && this.lastHeight == height) {
            return false;
        }
        // Example: cached 1080x1920 portrait, then a measure at 1920x1080 with landscape reported.
        // The cache updates, the player becomes visible, both widths are set from ScreenMetrics,
        // and the margins are applied at once without animation.
        ScreenMetrics.updateScreenSize(width, height);
        this.inLandScape = ScreenMetrics.isLandScape();
        this.lastWidth = width;
        this.lastHeight = height;
        if (inLandScape) {
            playerLayout.setVisibility(VISIBLE);

            ((LayoutParams) playerLayout.getLayoutParams())
                    .width = ScreenMetrics.getPlayerWidth();
            ((LayoutParams) menuCard.getLayoutParams())
                    .width = ScreenMetrics.getMenuWidth();

            if (ScreenMetrics.isPlayerOnLeft()) {
                setPlayerToLeftSide(false);
            } else {
                setPlayerToRightSide(false);
            }
        } else {
            // Back in portrait the menu fills the width from the left edge; the player's params
            // are left as they are since it is gone.
            LayoutParams menuCardParams = (LayoutParams) menuCard.getLayoutParams();
            menuCardParams.width = LayoutParams.MATCH_PARENT;
            menuCardParams.leftMargin = 0;
            playerLayout.setVisibility(GONE);
        }
        if (landScapeListener != null) {
            landScapeListener.onLandScapeChanged(inLandScape);
        }

        return true;
    }

    private boolean needsFirstFace = true;

    private ArrayList<FirstFaceListener> firstFaceListeners;

    // special for debug
    private final StringBuilder addRecord = new StringBuilder();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // for debug
        addRecord.append(" ").append(child == null ? Log.getStackTraceString(new Throwable()) : child.getClass() + "id: " + child.getId());

        // The stub re-added below re-enters this method through addView(View); finding a ViewStub
        // as last child ends that recursion, and also skips work when the stub itself was just
        // added.
        if (getChildAt(getChildCount() - 1) instanceof ViewStub) {
            return;
        }

        if (overlayFrame == null || overlayFrame.viewStub == null) {
            return;
        }

        // When the overlay view itself is added, no reordering is done.
        if (child != null && child.getId() == MenuContainerIds.OVERLAY_FRAME) {
            return;
        }

        // Removing and re-adding puts the stub last, the top of the drawing order in a
        // FrameLayout, so the overlay stays above views added later.
        removeView(overlayFrame.viewStub);
        addView(overlayFrame.viewStub);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 第一次页面绘制，post执行后续操作
        if (needsFirstFace) {
            // Running the listeners from a posted Runnable keeps them out of the current draw
            // pass; clearing the flag first means only one Runnable is ever posted per view.
            needsFirstFace = false;
            post(new FirstFaceRunner());
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    final class FirstFaceRunner implements Runnable {

        @Override
        public void run() {
            notifyFirstFace();
        }
    }

    public boolean shouldLandScape() {
        if (!this.landScapeEnabled) {
            return false;
        }
        // Landscape splitting needs both the enable flag and a listener that returns true from
        // canLandScape; with no listener it is refused.
        if (this.landScapeListener != null) {
            return this.landScapeListener.canLandScape();
        }
        return false;
    }

    public boolean updateLayoutSize() {
        ScreenMetrics.setLandScapeAllowed(shouldLandScape());
        return updateLandScapeLayout(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Listeners are called in list order and then cleared, so each is told only once; a null list
     * does nothing.
     */
    protected void notifyFirstFace() {
        if (firstFaceListeners != null) {
            int len = firstFaceListeners.size();
            for (int i = 0; i < len; i++) {
                firstFaceListeners.get(i).onFirstFace();
            }
            firstFaceListeners.clear();
        }
    }

    public MenuCard getMenuCard() {
        return this.menuCard;
    }

    public OverlayFrameInterface getOverlayFrame() {
        return overlayFrame;
    }

    public FrameLayout getPlayerLayout() {
        return this.playerLayout;
    }

    @Override
    public ViewParent invalidateChildInParent(final int[] location,
                                              final Rect dirty) {
        // With the compat mode on, the whole view is invalidated and returning null stops the
        // dirty-region walk up the parent chain here.
        if (AnimatorCompat.getInstance().canApplyCompat()) {
            invalidate();
            return null;
        }
        return super.invalidateChildInParent(location, dirty);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The second pass is needed because updateLandScapeLayout has just changed children's
            // widths, margins or visibility, which the first pass did not see.
            if (updateLayoutSize()) {
                // second measure logically needed
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (NullPointerException e) {
            // A NullPointerException during measure is reported with each child, null ones by
            // index, plus the addView history, instead of crashing the app.
            e.printStackTrace();
            StringBuilder stringBuilder = new StringBuilder("view 列表");
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt == null) {
                    stringBuilder.append(" null view index: ").append(i);
                } else {
                    stringBuilder.append(" ").append(childAt);
                }
            }
            stringBuilder.append(" add record:").append(addRecord);
            FrameworkCallbacks.getInstance().getCrashHandlerCallback().onCrashLogged(e, stringBuilder.toString());
        }
    }

    /**
     * 如果当前设备处于横屏状态，是否允许界面左右分栏
     */
    public void setLandScapeEnable(boolean enable) {
        this.landScapeEnabled = enable;
        // requestLayout makes the next onMeasure re-run updateLayoutSize with the new permission.
        requestLayout();
    }

    public void setOnLandScapeListener(OnLandScapeListener listener) {
        this.landScapeListener = listener;
    }

    public void setPlayerFullScreen(boolean isFullScreen) {
        if (playerLayout == null
                || !(playerLayout.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams params = (LayoutParams) playerLayout
                .getLayoutParams();
        if (isFullScreen) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.leftMargin = 0;
        } else {
            // Leaving full screen restores the split geometry. Example: with the player on the
            // right and a menu width of 600, the player's left margin becomes 600; with the player
            // on the left it is 0.
            int playerLeftMargin = !ScreenMetrics.isPlayerOnLeft() ? ScreenMetrics.getMenuWidth() : 0;
            params.width = ScreenMetrics.getPlayerWidth();
            params.leftMargin = playerLeftMargin;
        }
        playerLayout.requestLayout();
    }

    /**
     * 用于判断横竖屏发生变更后，调整左右视图分栏
     */
    public interface OnLandScapeListener {
        void onLandScapeChanged(boolean inLandScape);

        boolean canLandScape();
    }

    public interface FirstFaceListener {
        public void onFirstFace();
    }


    public void setPlayerToLeftSide(boolean animate) {
        // Player at the left edge and menu shifted right by the player width; setPlayerToRightSide
        // mirrors this with the menu at 0 and the player after the menu width.
        animatePlayerMargins(0, ScreenMetrics.getPlayerWidth(), animate);
        ScreenMetrics.setPlayerOnLeft(true);
    }

    public void setPlayerToRightSide(boolean animate) {
        animatePlayerMargins(ScreenMetrics.getMenuWidth(), 0, animate);
        ScreenMetrics.setPlayerOnLeft(false);
    }

}
