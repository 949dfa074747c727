/*
 * Draws a looping vertical list of strings, keeping the item at slot selectedIndex in the middle
 * and shrinking the others by their distance from it. Dragging adds to scrollOffset. Once that
 * passes half an item spacing, the list itself is rotated and the offset wrapped, so the centred
 * string changes while selectedIndex stays put. On release with a non-zero offset, a Timer fires
 * every 10 ms and posts to scrollHandler, which eases the offset back to zero 2 px per tick. It
 * then reports the centred item to the listener and to accessibility services. Drawing waits for
 * the first onMeasure, which sets the sizes.
 */
package com.zaltatro.android.common.widget.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import skin.SkinManager;
import app.ui.config.SkinColorKey;

public class PickerView extends View {
    /**
     * 选择结果回调接口
     */
    public interface onSelectListener {
        public void onSelected(String selectItem);
    }

    private Paint selectedPaint;
    private Paint unselectedPaint;

    private onSelectListener selectListener;

    /**
     * 可选的text
     */
    protected List<String> items;
    /**
     * 每一项的基准高度
     */
    protected float baseHeight = 80f;
    /**
     * Items sit itemSize*2.8 px apart; onMeasure sets this to viewHeight/7/2.2, e.g. a 700 px view
     * gives about 45.5, so about 127 px between items.
     */
    protected float itemSize = 40f;
    private int maxTextSize;
    private int minTextSize;
    private int viewHeight;
    private int viewWidth;
    protected float maxAlpha = 255;
    protected float minAlpha = 120;
    /**
     * 点击之后的Y坐标
     */
    protected float lastTouchY;
    /**
     * 默认选中项的索引
     */
    protected int selectedIndex;

    protected Timer timer;
    /**
     * Pixel shift of every item from its resting place, positive downwards; scrollByOffset keeps
     * it within half an item spacing.
     */
    protected float scrollOffset = 0;

    /**
     * At most one settle task is kept; each place that schedules one cancels the previous one
     * first.
     */
    protected HandlerTimerTask scrollTask;

    /**
     * Stays false until onMeasure has given the view its size and text sizes.
     */
    private boolean measured = false;

    private String unit = "";

    private AccessibilityManager am = null;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    /**
     * 设置选中项
     * @param selected 选中项索引
     */
    public void setSelected(int selected) {
        // Rotates the list so the chosen item moves to slot items.size()/2, adjusting
        // selectedIndex with each turn so it keeps pointing at that item; e.g. 10 items, index 7:
        // distance -2, two upward turns, index 5.
        selectedIndex = selected;
        int distance = items.size() / 2 - this.selectedIndex;
        if (distance < 0) {
            for (int i = 0; i < -distance; i++) {
                rotateUpOnce();
                this.selectedIndex--;
            }
        } else if (distance > 0) {
            for (int i = 0; i < distance; i++) {
                rotateDownOnce();
                this.selectedIndex++;
            }
        }

        invalidate();
    }

    public void setSelected(String selected) {
        // Selects the first item equal to the given string; with no match nothing changes.
        for (int j = 0; j < this.items.size(); j++) {
            if (items.get(j).equals(selected)) {
                setSelected(j);
                break;
            }
        }
    }

    /**
     * 初始化一些参数
     *
     * @param context 上下文
     */
    protected void initView(Context context) {
        timer = new Timer();
        items = new ArrayList<String>();

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        // Both paints centre text horizontally on x; alpha and size are set per draw.
        selectedPaint.setColor( SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setColor( SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setTextAlign(Paint.Align.CENTER);

        am =(AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * 控制滚动
     *
     * @param dy
     *            移动方向和移动命量;
     */
    protected void scrollByOffset(float dy) {

        scrollOffset += dy;
        // Half a spacing, so the offset is rounded to whole spacings. E.g. spacing 56, offset 30:
        // (30+28)/56 gives 1 step, the list rotates down once and the offset becomes -26, so the
        // item that was above is now centred.
        float minOffset = (itemSize * 2.8f / 2);
        int offsetSteps = (int) ((Math.abs(scrollOffset) + minOffset) / (itemSize * 2.8f));
        if (offsetSteps > 0 && scrollOffset > 0) {
            rotateDown(offsetSteps);
            scrollOffset -= itemSize * 2.8f * offsetSteps;
        } else if (offsetSteps > 0 && scrollOffset < 0) {
            rotateUp(offsetSteps);
            scrollOffset += itemSize * 2.8f * offsetSteps;
        }

        invalidate();
    }

    /**
     * 当选中项被改变 调用此方法
     */
    static void dispatchSelected(PickerView pv) {
        pv.onItemSelected();
    }

    /**
     * Runs once per timer tick on the handler's thread, not on the Timer thread.
     */
    Handler scrollHandler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {

            // Moves the offset 2 px toward zero each tick, e.g. 7, 5, 3, 1, then 0; selection is
            // dispatched once, by the tick that cancels the task.
            if (Math.abs(scrollOffset) < 2) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;

                    dispatchSelected(PickerView.this);
                }
            } else {
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 2;
            }

            invalidate();
        }

    };

    private void onTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        // Cancelling the settle task lets a new drag take over mid-settle without a selection
        // callback.
        lastTouchY = event.getY();
    }

    protected void onTouchMove(MotionEvent event) {
        float curY = event.getY();
        float dy = curY - lastTouchY;

        scrollByOffset(dy);
        lastTouchY = event.getY();

    }

    /**
     * 手指抬起时 调用此方法 执行自动滚动对齐；
     *
     * @param event
     */
    protected void onTouchUp(MotionEvent event) {

        // With no offset nothing is scheduled, so no onSelected call follows such a release.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0.0f;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new HandlerTimerTask(scrollHandler);
            timer.schedule(scrollTask, 0, 10);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When disabled, returning false leaves every touch unhandled, so no gesture starts.
        if (scrollEnabled) {
            return super.dispatchTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            onTouchDown(event);
            break;
        case MotionEvent.ACTION_MOVE:
            onTouchMove(event);
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            onTouchUp(event);
            break;
        }

        return true;
    }

    private float computeScale(float baseLine, float offset) {

        // Scale is 1 at the centre and falls with the square of the distance, reaching 0 at a
        // quarter of the view height; e.g. height 400, offset 50: 1 - 0.25 = 0.75.
        float scale = (float) (1.0 - Math.pow(offset / baseLine, 2));

        if (scale < 0) {
            scale = 0;
        }

        return scale;
    }

    /**
     * 绘制滚动的选择项
     *
     * @param canvas
     */
    private void drawCenterItem(Canvas canvas) {

        float baseLine = viewHeight / 4f;
        float selectedSize = computeScale(baseLine, scrollOffset);
        // Text size and alpha run linearly from the minimum at scale 0 to the maximum at scale 1.
        selectedPaint.setTextSize((maxTextSize - minTextSize) * selectedSize + minTextSize);
        selectedPaint.setAlpha((int) ((maxAlpha - minAlpha) * selectedSize + minAlpha));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);

        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        // Shifts the baseline so the middle of the font's top-to-bottom box falls on y, centring
        // the text vertically.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        String selectedText = items.get(selectedIndex);

        canvas.drawText(selectedText, x, baseline, selectedPaint);

        // up draw
        int up = 1;
        // Every item before and after the middle slot is drawn, including those outside the view.
        while (selectedIndex - up >= 0) {
            drawItem(canvas, up, -1);

            up++;
        }

        // down draw
        int down = 1;
        while (selectedIndex + down < items.size()) {
            drawItem(canvas, down, 1);

            down++;
        }
    }

    /**
     * 绘制一个选项
     *
     * @param canvas 画布
     * @param step   距中间项的步值
     * @param sign   -1：表示在中间项之上，1：表示在中间项之下
     */
    private void drawItem(Canvas canvas, int step, int sign) {
        // Distance from the centre is whole spacings plus the scroll offset, added for items below
        // and subtracted for those above, so all items move together.
        float offset = itemSize * 2.8f * step;
        offset += scrollOffset * sign;

        float baseLine = viewHeight / 4f;
        float selectedSize = computeScale(baseLine, offset);
        unselectedPaint.setTextSize((maxTextSize - minTextSize) * selectedSize + minTextSize);
        // Items away from the centre always use the minimum alpha; only their size varies.
        unselectedPaint.setAlpha((int) (minAlpha));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offset * sign);

        Paint.FontMetricsInt fmi = unselectedPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        String selectedText = items.get(selectedIndex + step * sign);

        canvas.drawText(selectedText, x, baseline, unselectedPaint);
    }

    private void rotateUpOnce() {
        // Moves the first item to the end, shifting every item up one slot; rotateDownOnce does
        // the reverse.
        String curr = items.get(0);
        items.remove(0);
        items.add(curr);
    }

    private void rotateUp(int step) {
        for (int j = 0; j < step; j++) {
            rotateUpOnce();
        }
    }

    private void rotateDownOnce() {
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    private void rotateDown(int step) {

        for (int j = 0; j < step; j++) {
            rotateDownOnce();
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PickerView);
        try {
            // Only the unit attribute is read; it is appended to the spoken selection.
            unit = array.getString(R.styleable.PickerView_unit);
        } finally {
            array.recycle();
        }
    }

    class HandlerTimerTask extends TimerTask {
        Handler handler;

        public HandlerTimerTask(Handler h) {
            handler = h;
        }

        @Override
        public void run() {
            // Posts to the handler so the offset changes only on the handler's thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public void setData(List<String> datas) {
        items = datas;
        // Middle slot becomes a quarter of the size, e.g. 12 items gives slot 3; the passed list
        // is not copied, so rotations reorder it in place.
        selectedIndex = datas.size() / 4;

        invalidate();
    }

    private boolean scrollEnabled = true;
    public void setCanScroll(boolean scrollEnabled){
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * Text sizes set here are replaced by onMeasure on each measure pass.
     */
    public void setMaxTextsize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setMinTextsize(int minTextSize) {
        this.minTextSize = minTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (measured)
            drawCenterItem(canvas);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    private void onItemSelected() {

        String selectedItem = items.get(selectedIndex);
        if (selectListener != null) {
            selectListener.onSelected(selectedItem);
        }

        if(isAccessibilityFocused()){
            // Spoken only while this view has accessibility focus.
            announceSelected(String.format("当前已选中%s%s",selectedItem,unit));
        }

    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        CharSequence description = info.getContentDescription();
        String selectedItem = items.get(selectedIndex);
        // An existing content description is kept; otherwise one naming the centred item is set.
        info.setContentDescription(description!=null?description.toString():"当前已选中："+selectedItem);
    }

    private void announceSelected(String announcement) {

        // The announcement goes through the parent, and only while accessibility is enabled.
        if(am!=null&&am.isEnabled()){

            AccessibilityEvent event = AccessibilityEvent
                    .obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.setPackageName(getContext().getPackageName());
            event.setClassName(this.getClass().getName());
            event.setSource(this);
            event.getText().add(announcement);
            getParent().requestSendAccessibilityEvent(this, event);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // All spacing derives from the height, which holds seven base heights.
        baseHeight = viewHeight / 7f;
        maxTextSize = SystemUtils.dipToPx(getContext(), 18.0f);
        minTextSize = SystemUtils.dipToPx(getContext(), 14.0f);
        itemSize = baseHeight / 2.2f;

        measured = true;

        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled Timer cannot be reused, so a new one is made when the view is attached
        // again.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The task is dropped along with the cancelled Timer.
        scrollTask = null;
    }

}
