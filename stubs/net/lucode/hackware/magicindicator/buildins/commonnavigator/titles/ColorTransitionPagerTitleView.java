/*
 * Stand-in for MagicIndicator, which no registry serves: a tab title text that keeps a normal
 * and a selected colour (KGUIScaleTransitionPagerTitleView sets both and shows one of them).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in (MagicIndicator): a tab title with a normal and a selected text colour. */
public class ColorTransitionPagerTitleView extends TextView {
    private int normalColor;
    private int selectedColor;

    public ColorTransitionPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /** The tab at index became the selected one: it shows the selected colour. */
    public void onSelected(int index, int totalCount) {
        // Sets the selected colour at once, whereas MagicIndicator leaves onSelected and
        // onDeselected empty and blends the colours in onEnter and onLeave.
        setTextColor(selectedColor);
    }

    /** The tab at index is no longer selected: it shows the normal colour. */
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
