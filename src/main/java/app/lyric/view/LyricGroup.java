/*
 * Stacks child cells vertically inside this cell's padding. Measuring gives each child the width
 * minus horizontal padding and sums child heights plus their margins and the vertical padding.
 * Layout then places the children top to bottom in list order. Style, alpha, selection, the
 * enabled flag and the vertical viewport edges set on the group are forwarded to every child, and
 * drawing draws each child in turn. Lookup helpers return the first direct child of a given cell
 * type.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import app.lyric.cell.AlignedCell;
import app.lyric.cell.CreditsCell;
import app.lyric.cell.HighlightLyricCell;
import app.lyric.cell.IconLyricCell;

import com.zaltatro.framework.lyric4.LyricStyle;

import java.util.ArrayList;
import java.util.List;

public class LyricGroup extends LyricCell {
    /**
     * selectedId is recorded by selectChildById. zoomInId and zoomOutId are read by the zoom
     * groups and default to 0, so a child whose activeId is 0 matches them until they are set.
     */
    public boolean expanded;
    public int selectedId;
    public int zoomInId;
    public int zoomOutId;
    /**
     * List order is both the stacking order and the drawing order.
     */
    protected List<LyricCell> children;

    public LyricGroup(Context context) {
        super(context);
        expanded = false;
        children = new ArrayList<>();

    }

    /**
     * An out-of-range position yields the same placeholder string that getText uses.
     */
    private String getChildText(int position) {
        LyricCell child = getChild(position);
        return child == null ? "歌词" : child.getText();
    }

    /**
     * Joins the children's texts with no separator. Each child substitutes the placeholder for its
     * own empty text, and a group with no children returns the placeholder alone.
     */
    private String joinChildText() {
        if (children != null && children.size() != 0) {
            StringBuilder builder = new StringBuilder();
            int size = children.size();
            for (int i = 0; i < size; ++i) {
                builder.append(((LyricCell) children.get(i)).getText());
            }
            return builder.toString();
        }
        return "歌词";

    }

    /**
     * A null cell leaves the view untouched. When cell is non-null, view must be non-null too.
     */
    public static void setVisibleAndInvalidate(LyricCell cell, boolean visible, View view) {
        if (cell != null) {
            cell.setBackgroundVisible(visible);
            view.invalidate();
        }
    }

    public void addChild(LyricCell child) {
        children.add(child);
    }

    /**
     * Searches direct children only and returns the first IconLyricCell, or null.
     */
    public IconLyricCell findLyricBlockChild() {
        int size = children.size();
        for (int i = 0; i < size; ++i) {
            LyricCell child = children.get(i);
            if (child instanceof IconLyricCell) {
                return (IconLyricCell) child;
            }
        }
        return null;
    }

    public int getChildCount() {
        return children != null && !children.isEmpty() ? children.size() : 0;
    }

    /**
     * Returns null for an empty list or an out-of-range position instead of throwing.
     */
    public LyricCell getChild(int position) {
        return children != null && !children.isEmpty() && position >= 0 && position < children.size() ? children.get(position) : null;
    }


    /**
     * Returns the first HighlightLyricCell whose own config's getMarginLeft equals its mode field.
     * Cells with a null config are skipped.
     */
    public HighlightLyricCell findMatchingChild() {
        if (this.children != null && this.children.size() != 0) {
            int size = this.children.size();

            for (int i = 0; i < size; ++i) {
                LyricCell cell = this.children.get(i);
                if (cell instanceof HighlightLyricCell) {
                    HighlightLyricCell highlightCell = (HighlightLyricCell) cell;
                    LyricStyle config = highlightCell.getConfig();
                    if (config != null && config.getMarginLeft() == highlightCell.mode) {
                        return highlightCell;
                    }
                }
            }

            return null;
        } else {
            return null;
        }
    }

    public CreditsCell findHeaderChild() {
        int size = children.size();
        for (int i = 0; i < size; ++i) {
            LyricCell child = children.get(i);
            if (child instanceof CreditsCell) {
                return (CreditsCell) child;
            }
        }
        return null;
    }

    /**
     * A nested group yields the joined text of its children; any other position yields that
     * child's text or the placeholder.
     */
    public String getTextAt(int position) {
        LyricCell child = getChild(position);
        return child instanceof LyricGroup ? ((LyricGroup) child).joinChildText() : this.getChildText(position);
    }

    public boolean isEmpty() {
        return this.children == null || this.children.isEmpty();
    }

    /**
     * Selects only the first non-AlignedCell child with the id. Other children keep their current
     * selection state.
     */
    public void selectChildById(int id) {
        this.selectedId = id;
        int size = this.children.size();
        for (int i = 0; i < size; ++i) {
            LyricCell child = this.children.get(i);
            if (!(child instanceof AlignedCell) && child.getActiveId() == id) {
                child.setSelected(true);
                break;
            }
        }
    }

    /**
     * While the group is selected, no child is offered the touch. Otherwise the first child that
     * accepts it stops the scan.
     */
    @Override
    public boolean onTouchDown(float x, float y) {
        if (this.children == null || this.children.isEmpty()) return false;
        int size = this.children.size();
        for (int i = 0; i < size; ++i) {
            LyricCell child = this.children.get(i);
            if (!selected && child.onTouchDown(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchMove(float x, float y) {
        return selected && hitTestY(x, y);
    }

    /**
     * A selected group tests against bounds, an unselected one against contentRect.
     */
    @Override
    public boolean hitTestY(float x, float y) {
        if (!selected) {
            return super.hitTestY(x, y);
        }
        return bounds.top <= y && bounds.bottom >= y;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int size = children.size();
        for (int i = 0; i < size; ++i) {
            children.get(i).draw(canvas);
        }
    }

    @Override
    protected void onDrawScaled(Canvas canvas, float scale) {
        int size = children.size();
        for (int i = 0; i < size; ++i) {
            children.get(i).drawScaled(canvas, scale);
        }
    }

    /**
     * Each child keeps its measured width and starts below the previous child's bottom margin.
     * Example: top 10, heights 40 and 30, margins 5 and 5 place the children at 15..55 and 65..95.
     */
    @Override
    public void onLayout(int left, int top, int right, int bottom) {
        int size = children.size();
        int offsetY = 0;
        for (int i = 0; i < size; ++i) {
            LyricCell child = children.get(i);
            int childLeft = child.getMarginLeft() + left;
            int childTop = offsetY + top + child.getMarginTop();
            child.layout(childLeft, childTop, child.getContentWidth() + childLeft, childTop + child.getContentHeight());
            offsetY += child.getContentHeight() + child.getMarginTop() + child.getMarginBottom();
        }
    }

    /**
     * Children receive the full height, since only the width is reduced by padding. The group's
     * width is the width it was given.
     */
    @Override
    public void onMeasure(int width, int height) {
        int size = children.size();
        int totalHeight = 0;
        for (int i = 0; i < size; ++i) {
            LyricCell child = children.get(i);
            child.measure(width - getPaddingLeft() - getPaddingRight(), height);
            totalHeight += child.getContentHeight() + child.getMarginTop() + child.getMarginBottom();
        }
        setContentSize(width, totalHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onMeasureAnimated(int width, int height, float scale) {
        int size = children.size();
        int totalHeight = 0;
        for (int i = 0; i < size; ++i) {
            LyricCell child = children.get(i);
            child.measureAnimated(width - getPaddingLeft() - getPaddingRight(), height, scale);
            totalHeight += child.getContentHeight() + child.getMarginTop() + child.getMarginBottom();
        }
        setContentSize(width, totalHeight + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Pushes the group's own display mode to each child before measuring it.
     */
    @Override
    public void onMeasureZoomed(int width, int height, float scale) {
        int size = children.size();
        int totalHeight = 0;
        for (int i = 0; i < size; ++i) {
            LyricCell child = children.get(i);
            child.setDisplayMode(getDisplayMode());
            child.measureZoomed(width - getPaddingLeft() - getPaddingRight(), height, scale);
            totalHeight += child.getContentHeight() + child.getMarginTop() + child.getMarginBottom();
        }
        setContentSize(width, totalHeight + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Stores the value and forwards it to every child, since base drawing does not apply alpha
     * itself.
     */
    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        int size = children.size();
        for (int i = 0; i < size; ++i) {
            children.get(i).setAlpha(alpha);
        }
    }

    @Override
    public void setLyric(LyricStyle lyric) {
        super.setLyric(lyric);
        int size = children.size();
        for (int i = 0; i < size; ++i) {
            children.get(i).setLyric(lyric);
        }
    }

    /**
     * Only the vertical edges are forwarded; viewLeft and viewRight stay per cell.
     */
    @Override
    public void setViewBottom(int viewBottom) {
        super.setViewBottom(viewBottom);
        if (children == null || children.isEmpty()) return;
        int size = children.size();
        for (int i = 0; i < size; ++i) {
            children.get(i).setViewBottom(viewBottom);
        }
    }

    @Override
    public void setViewTop(int viewTop) {
        super.setViewTop(viewTop);
        if (children == null || children.isEmpty()) return;
        int size = children.size();
        for (int i = 0; i < size; ++i) {
            children.get(i).setViewTop(viewTop);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int size = children.size();
        for (int i = 0; i < size; ++i) {
            children.get(i).setSelected(selected);
        }
    }

    /**
     * Children are updated before the group's own flag.
     */
    @Override
    public void setEnabled(boolean enabled) {
        int size = children.size();
        for (int i = 0; i < size; ++i) {
            LyricCell child = children.get(i);
            child.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * Recurses through nested groups and adds each child's margins and this group's padding. An
     * empty group falls back to its content height.
     */
    @Override
    public int getTotalHeight() {
        if (children != null && !children.isEmpty()) {
            int size = children.size();
            int totalHeight = 0;
            for (int i = 0; i < size; ++i) {
                LyricCell child = children.get(i);
                totalHeight += child.getTotalHeight() + child.getMarginTop() + child.getMarginBottom();
            }
            return totalHeight + getPaddingTop() + getPaddingBottom();
        }
        return super.getTotalHeight();
    }
}
