/*
 * Holds one node of a lyric cell tree and its box model. measure strips the margins, calls
 * onMeasure, and stores the content size. layout records the cell rect, derives the padded inner
 * rect and the horizontally widened bounds, then calls onLayout with the padded rect. draw and
 * drawScaled paint in a fixed order: an optional background, then focus, then the highlight badge,
 * then the subclass content. The owning group pushes the viewport edges in before drawing, and
 * viewTop of -1 means the edges are unset, so the visibility tests pass.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.zaltatro.framework.lyric4.BaseLyricView;
import com.zaltatro.framework.lyric4.LyricStyle;
import com.zaltatro.framework.lyricanim.ColorFilterUtils;

import lyric.layout.LyricUtils;

/**
 * Subclasses must report their size from onMeasure, onMeasureAnimated and onMeasureZoomed through
 * setContentSize or the content getters, because the public measure methods read those values back
 * right after the callback returns.
 */
public abstract class LyricCell {
    /**
     * Created lazily in drawHighlight together with bitmapDstRect, and reset to cover the whole
     * bitmap on each badge draw.
     */
    protected Rect bitmapSrcRect;
    /**
     * Last color applied to highlightPaint. It starts at 0, so the first update with any non-zero
     * color takes effect.
     */
    private int highlightColor;
    /**
     * The last rect passed to layout, before padding is applied.
     */
    protected int cellLeft;
    protected int cellTop;
    protected int cellRight;
    protected int cellBottom;
    /**
     * Written by setContentSize after each measure pass, and read by parent groups when they stack
     * children.
     */
    protected int contentWidth;
    protected int contentHeight;
    /**
     * Subtracted from the size given to measure, and used by parent groups as gaps around this
     * cell.
     */
    protected int marginLeft;
    protected int marginTop;
    protected int marginRight;
    protected int marginBottom;
    protected int paddingTop;
    protected int paddingLeft;
    protected int paddingRight;
    protected int paddingBottom;
    /**
     * Always equal to the full layout rect. hitTestY and the zoom groups' alpha calculations read
     * it.
     */
    protected Rect contentRect;
    protected Rect paddedRect; //(不包括margin)
    /**
     * Bounds match the layout rect vertically, but horizontally the left edge is moved left by
     * viewLeft and the right edge reaches at least viewRight. They are the area for the
     * background, the badge and the viewport tests.
     */
    protected RectF bounds;
    protected Context context;
    protected boolean backgroundVisible;
    /**
     * The flag value 1 is Paint.ANTI_ALIAS_FLAG.
     */
    protected Paint backgroundPaint;
    /**
     * Cached on the first badge draw. Later text size changes on highlightPaint would not refresh
     * it.
     */
    private Paint.FontMetrics highlightFontMetrics;
    protected RectF bitmapDstRect;
    protected LyricStyle lyric;
    protected int backgroundColor;
    /**
     * Stored only. Base drawing never applies it; subclasses read it through getAlpha.
     */
    protected int alpha;
    /**
     * Recomputed from the style on each layout call, like highlighted.
     */
    protected boolean current;
    protected BaseLyricView.OnCellExposeListener exposeListener;
    /**
     * -1 marks a cell with no id. Such a cell can never become highlighted or current.
     */
    protected int activeId;
    protected boolean enabled;
    protected boolean selected;
    protected boolean highlighted;
    /**
     * -1 means no viewport has been pushed. The viewport tests then report the cell as visible.
     */
    protected int viewTop;
    protected int viewBottom;
    protected int viewLeft;
    protected int viewRight;
    /**
     * Created lazily the first time a group draws its badge.
     */
    private Paint highlightPaint;
    private int index;
    private ZoomMode displayMode;
    public String text;
    /**
     * Horizontal inset of the badge bitmap from the bounds edge: 10dp, converted once here.
     */
    private final float highlightMarginX;
    /**
     * Text size of the badge label, also reused as a horizontal shift of the label after the
     * bitmap.
     */
    private final float highlightTextSize;

    public LyricCell(Context context) {
        index = 0;
        text = "";
        contentRect = new Rect();
        paddedRect = new Rect();
        bounds = new RectF();
        backgroundVisible = false;
        backgroundPaint = new Paint(1);
        backgroundColor = 0xFF000000;
        alpha = 255;
        current = false;
        activeId = -1;
        enabled = true;
        selected = false;
        highlighted = false;
        displayMode = ZoomMode.STANDARD;
        viewTop = -1;
        viewBottom = -1;
        viewLeft = 0;
        viewRight = 0;
        this.context = context;
        highlightMarginX = LyricUtils.dpToPx(context, 10.0F);
        highlightTextSize = LyricUtils.dpToPx(context, 8.0F);
    }

    /**
     * Without a style the target color is -1, which is opaque white as an ARGB int. The paint and
     * its color filter are rebuilt only when the target changes and the paint already exists.
     * drawHighlight therefore creates the paint before calling this.
     */
    private void updateHighlightColor() {
        int color;
        if (lyric == null) {
            color = -1;
        } else {
            color = lyric.getActiveColor();
        }
        if (highlightColor != color) {
            if (highlightPaint != null) {
                highlightColor = color;
                highlightPaint.setColor(color);
                highlightPaint.setColorFilter(ColorFilterUtils.createColorFilter(highlightColor));
            }

        }
    }

    /**
     * Compares activeId with two style values: equality with getHighlightColor sets highlighted,
     * and equality with getMarginLeft sets current. Both checks require activeId != -1, and a null
     * style clears both flags.
     */
    private void updateHighlightState() {
        boolean isCurrent;
        if (lyric != null) {
            boolean isHighlighted;
            if (lyric.getHighlightColor() == activeId && activeId != -1) {
                isHighlighted = true;
            } else {
                isHighlighted = false;
            }
            highlighted = isHighlighted;
        } else {
            highlighted = false;
        }

        if (lyric != null && lyric.getMarginLeft() == activeId && activeId != -1) {
            isCurrent = true;
        } else {
            isCurrent = false;
        }
        current = isCurrent;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    /**
     * Example: width 500 with margins 10 and 20 passes 470 to onMeasure. The getters are written
     * back so that a subclass overriding them has its reported size stored in the fields.
     */
    public void measure(int width, int height) {
        onMeasure(width - getMarginLeft() - getMarginRight(), height - getMarginTop() - getMarginBottom());
        setContentSize(getContentWidth(), getContentHeight());
    }

    /**
     * Returns true when the viewport is unset or paddingBottom is -1. Otherwise the bounds must
     * lie wholly inside it. Example: viewTop 0, viewBottom 800 and bounds 780..830 give false.
     */
    public boolean isWithinViewport() {
        if (this.getViewTop() != -1 && this.getPaddingBottom() != -1 && this.bounds != null) {
            return this.bounds.bottom <= this.getViewBottom() && this.bounds.top >= this.getViewTop();
        }
        return true;
    }

    public boolean isCurrent() {
        return this.current;
    }

    public boolean onTouchDown(float x, float y) {
        return false;
    }

    public boolean onTouchMove(float x, float y) {
        return false;
    }

    /**
     * Vertical-only test with inclusive edges; x is ignored.
     */
    public boolean hitTestY(float x, float y) {
        return (float) this.contentRect.top <= y && (float) this.contentRect.bottom >= y;
    }

    /**
     * Applies one of three rules based on the style. With outline, the rect must be fully inside.
     * With shadow, any overlap is enough. Otherwise the rect must overlap and its top must not be
     * above viewTop. Example: viewTop 100 and a rect spanning 90..150 pass with shadow but fail by
     * default. lyric must be non-null once viewTop is set.
     */
    protected boolean isInBounds(RectF rect) {
        if (this.getViewTop() != -1 && this.getPaddingBottom() != -1) {
            if (this.lyric.isDrawOutline()) {
                return rect.bottom <= this.getViewBottom() && rect.top >= this.getViewTop();
            }
            if (this.lyric.isDrawShadow()) {
                return this.getViewTop() <= rect.bottom && rect.top <= this.getViewBottom();
            }
            return this.getViewTop() <= rect.bottom && rect.top <= this.getViewBottom() && rect.top >= this.getViewTop();
        }
        return true;
    }

    /**
     * Flags are refreshed first, and onLayout runs last so subclasses see the final rects.
     * Example: layout(0,0,200,60) with padding 5 on each side gives paddedRect 5,5,195,55.
     */
    public void layout(int left, int top, int right, int bottom) {
        updateHighlightState();
        cellLeft = left;
        cellTop = top;
        cellRight = right;
        cellBottom = bottom;
        contentRect.left = left;
        contentRect.top = top;
        contentRect.right = right;
        contentRect.bottom = bottom;
        paddedRect.left = getPaddingLeft() + left;
        paddedRect.top = getPaddingTop() + top;
        paddedRect.right = right - getPaddingRight();
        paddedRect.bottom = bottom - getPaddingBottom();
        bounds.left = left - viewLeft;
        bounds.right = Math.max(viewRight, right);
        bounds.top = top;
        bounds.bottom = bottom;
        onLayout(paddedRect.left, paddedRect.top, paddedRect.right, paddedRect.bottom);
    }

    public abstract void onDraw(Canvas canvas);

    /**
     * Only a LyricGroup that is highlighted, and neither selected nor current, draws the badge,
     * using the style's background bitmap. The bitmap is centered vertically in bounds. With word
     * spacing 1 it is right-aligned and flipped 180 degrees; otherwise it is inset from the left.
     * The label follows at alpha 178 out of 255.
     */
    private void drawHighlight(Canvas canvas) {
        if (canvas != null) {
            if (this.lyric != null) {
                if (this.highlighted && !this.selected && !this.current) {
                    Bitmap bitmap = this.lyric.getBackgroundBitmap();
                    if (bitmap != null) {
                        if (this.bounds != null) {
                            if (this instanceof LyricGroup) {
                                if (this.highlightPaint == null) {
                                    this.highlightPaint = new Paint(1);
                                    this.highlightPaint.setTextSize(highlightTextSize);
                                }

                                float top;
                                float x;
                                this.updateHighlightColor();
                                if (this.highlightFontMetrics == null) {
                                    this.highlightFontMetrics = this.highlightPaint.getFontMetrics();
                                }

                                if (this.bitmapDstRect == null) {
                                    // Both rects are created together, guarded only by the
                                    // destination rect.
                                    this.bitmapSrcRect = new Rect();
                                    this.bitmapDstRect = new RectF();
                                }

                                if (this.bitmapSrcRect != null) {
                                    this.bitmapSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                }

                                // Example: bounds 100..160 with a 20px bitmap gives top 120,
                                // centering it.
                                top = (this.bounds.top + this.bounds.bottom - bitmap.getHeight()) / 2.0F;
                                if (this.lyric.getWordSpacing() == 1) {
                                    x = this.bounds.right - (this.highlightMarginX) - (float) bitmap.getWidth();
                                } else {
                                    x = this.bounds.left + (this.highlightMarginX);
                                }

                                // The whole bounds are tested, not just the bitmap rect, so the
                                // badge is skipped when the cell fails the style's visibility
                                // rule.
                                if (this.isInBounds(this.bounds)) {
                                    this.bitmapDstRect.set(x, top, (float) bitmap.getWidth() + x, (float) bitmap.getHeight() + top);
                                    this.highlightPaint.setAlpha(255);
                                    if (this.lyric.getWordSpacing() == 1) {
                                        canvas.save();
                                        // Rotating about the bitmap's own center flips it in place
                                        // instead of moving it across the canvas.
                                        canvas.rotate(180.0F, (float) bitmap.getWidth() / 2.0F + x, (float) bitmap.getHeight() / 2.0F + top);
                                        canvas.drawBitmap(bitmap, this.bitmapSrcRect, this.bitmapDstRect, this.highlightPaint);
                                        canvas.restore();
                                        x += highlightTextSize + 1.0F;
                                    } else {
                                        x += highlightTextSize / 2;
                                        canvas.drawBitmap(bitmap, this.bitmapSrcRect, this.bitmapDstRect, this.highlightPaint);
                                    }

                                    this.highlightPaint.setAlpha(178);
                                    // ascent is negative, so subtracting it adds its size.
                                    // Example: bitmap height 20, descent 2 and ascent -8 give 26,
                                    // so the baseline lands at top + 14.
                                    float textHeight = (float) bitmap.getHeight() - this.highlightFontMetrics.descent - this.highlightFontMetrics.ascent;
                                    canvas.drawText("\u9ad8\u6f6e", x, (float) ((double) (top + 1.0F) + (double) textHeight / 2.0D), this.highlightPaint);
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike measure, this variant and measureZoomed pass the size through without removing
     * margins.
     */
    public void measureAnimated(int width, int height, float scale) {
        onMeasureAnimated(width, height, scale);
        setContentSize(getContentWidth(), getContentHeight());
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void measureZoomed(int width, int height, float scale) {
        onMeasureZoomed(width, height, scale);
        setContentSize(getContentWidth(), getContentHeight());
    }

    protected abstract void onDrawScaled(Canvas canvas, float scale);

    public abstract void onLayout(int left, int top, int right, int bottom);

    public abstract void onMeasure(int width, int height);

    public abstract void onMeasureAnimated(int width, int height, float scale);

    public abstract void onMeasureZoomed(int width, int height, float scale);

    public void setLyric(LyricStyle lyric) {
        this.lyric = lyric;
    }

    /**
     * Fills the widened bounds, so the background can extend to the view's horizontal edges rather
     * than only behind the content.
     */
    public void drawBackground(Canvas canvas) {
        this.backgroundPaint.setColor(this.backgroundColor);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(this.bounds, this.backgroundPaint);
    }

    public void drawFocus(Canvas canvas) {
        if (this.selected && this.lyric != null && this.lyric.hasNoEffect() && this instanceof LyricGroup) {
            if (this.bounds == null) {
                this.lyric.getEffect();
                this.lyric.getWordSpacing();
                throw null;
            }
            this.lyric.getEffect();
            float left = this.bounds.left;
            float right = this.bounds.right;
            float top = this.bounds.top;
            float bottom = this.bounds.bottom;
            throw null;
        }
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setBackgroundVisible(boolean visible) {
        this.backgroundVisible = visible;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Rect getContentRect() {
        return this.contentRect;
    }

    public ZoomMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(ZoomMode mode) {
        this.displayMode = mode;
    }

    public Context getContext() {
        return this.context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    public void setContentSize(int width, int height) {
        this.contentWidth = width;
        this.contentHeight = height;
    }

    public int getActiveId() {
        return this.activeId;
    }

    public void setActiveId(int id) {
        this.activeId = id;
    }

    /**
     * Null or empty text falls back to a fixed placeholder string, so callers never receive an
     * empty result.
     */
    public String getText() {
        return TextUtils.isEmpty(text) ? "歌词" : text;
    }

    public int getMarginBottom() {
        return this.marginBottom;
    }

    public int getMarginLeft() {
        return this.marginLeft;
    }

    public int getMarginRight() {
        return this.marginRight;
    }

    public int getMarginTop() {
        return this.marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getPaddingBottom() {
        return this.paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    public int getPaddingRight() {
        return this.paddingRight;
    }

    public int getPaddingTop() {
        return this.paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getViewBottom() {
        return this.viewBottom;
    }

    public void setViewBottom(int viewBottom) {
        this.viewBottom = viewBottom;
    }

    public int getViewTop() {
        return this.viewTop;
    }

    public void setViewTop(int viewTop) {
        this.viewTop = viewTop;
    }

    public void setViewLeft(int viewLeft) {
        this.viewLeft = viewLeft;
    }

    public void setViewRight(int viewRight) {
        this.viewRight = viewRight;
    }

    public void setExposeListener(BaseLyricView.OnCellExposeListener listener) {
        this.exposeListener = listener;
    }

    /**
     * A plain cell's total is its content height. Groups override this to sum their children
     * recursively.
     */
    public int getTotalHeight() {
        return this.getContentHeight();
    }

    public Rect getPaddedRect() {
        return this.paddedRect;
    }

    /**
     * The background is painted first so everything else lands on top of it, and the subclass
     * content is painted last.
     */
    public void draw(Canvas canvas) {
        if (backgroundVisible) {
            drawBackground(canvas);
        }
        drawFocus(canvas);
        drawHighlight(canvas);
        onDraw(canvas);
    }

    /**
     * Same order as draw. The scale reaches only the subclass content; background, focus and badge
     * are drawn unscaled.
     */
    public void drawScaled(Canvas canvas, float scale) {
        if (backgroundVisible) {
            drawBackground(canvas);
        }
        drawFocus(canvas);
        drawHighlight(canvas);
        onDrawScaled(canvas, scale);
    }
}
