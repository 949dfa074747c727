package res;

import com.zaltatro.common.R;

/**
 * Colour resources that pages read by these names: the flash behind a tapped link in tips and
 * agreement texts.
 */
public final class ColorIds {
    /**
     * Tips and agreement texts each have their own tap flash colour.
     */
    public static final int tipsHighlight = R.color.tips_highlight;
    public static final int linkHighlight = R.color.link_highlight;
    /** The text colours of a DrawableTextView that names none. */
    public static final int defaultTextColor = R.color.default_text_color;
    /**
     * The sub-text colour of a DrawableTextView that names none.
     */
    public static final int defaultSubTextColor = R.color.default_sub_text_color;
}
