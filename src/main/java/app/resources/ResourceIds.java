package app.resources;

import com.zaltatro.common.R;

/**
 * The styleable arrays and attribute indexes of the UI library's views and view delegates.
 */
public final class ResourceIds {

    /** The view delegates' attributes, read from one array (DelegateAttrParser). */
    public static final int[] delegateAttrs = R.styleable.KGUIDelegate;
    /**
     * Each int below is an index into delegateAttrs, for a TypedArray obtained with that array.
     * Read from another array's TypedArray, it names a different attribute.
     */
    public static final int delegateClassName = R.styleable.KGUIDelegate_delegateClassName;
    public static final int anchorDrawable = R.styleable.KGUIDelegate_anchorDrawable;
    public static final int anchorWidthRatio = R.styleable.KGUIDelegate_anchorWidthRatio;
    public static final int anchorHeightRatio = R.styleable.KGUIDelegate_anchorHeightRatio;
    public static final int anchorXRatio = R.styleable.KGUIDelegate_anchorXRatio;
    public static final int anchorYRatio = R.styleable.KGUIDelegate_anchorYRatio;
    /**
     * radius is one attribute and the four corner radii are four more, all in delegateAttrs.
     */
    public static final int radius = R.styleable.KGUIDelegate_radius;
    public static final int topLeftRadius = R.styleable.KGUIDelegate_topLeftRadius;
    public static final int topRightRadius = R.styleable.KGUIDelegate_topRightRadius;
    public static final int bottomLeftRadius = R.styleable.KGUIDelegate_bottomLeftRadius;
    public static final int bottomRightRadius = R.styleable.KGUIDelegate_bottomRightRadius;
    public static final int borderWidth = R.styleable.KGUIDelegate_borderWidth;
    public static final int borderColor = R.styleable.KGUIDelegate_borderColor;
    public static final int borderStyle = R.styleable.KGUIDelegate_borderStyle;
    public static final int clipToOutline = R.styleable.KGUIDelegate_clipToOutline;
    /**
     * These are alphas for the background and for the normal, pressed, disabled and default
     * states. alpha, further down, is a separate attribute.
     */
    public static final int backgroundAlpha = R.styleable.KGUIDelegate_backgroundAlpha;
    public static final int normalAlpha = R.styleable.KGUIDelegate_normalAlpha;
    public static final int pressedAlpha = R.styleable.KGUIDelegate_pressedAlpha;
    public static final int disabledAlpha = R.styleable.KGUIDelegate_disabledAlpha;
    public static final int defaultStateAlpha = R.styleable.KGUIDelegate_defaultStateAlpha;
    /**
     * The Index suffix on these three changes nothing: they are plain indexes into delegateAttrs
     * like the rest.
     */
    public static final int pressScaleIndex = R.styleable.KGUIDelegate_pressScale;
    public static final int aspectRatioIndex = R.styleable.KGUIDelegate_aspectRatio;
    public static final int rippleColorIndex = R.styleable.KGUIDelegate_rippleColor;
    public static final int alpha = R.styleable.KGUIDelegate_alpha;
    /**
     * tintColor and pressedTintColor are two attributes, one for each state.
     */
    public static final int tintColor = R.styleable.KGUIDelegate_tintColor;
    public static final int pressedTintColor = R.styleable.KGUIDelegate_pressedTintColor;
    public static final int imageCornerRadius = R.styleable.KGUIDelegate_imageCornerRadius;
    /**
     * These fields drop the styleable's recycler prefix: dividerHeight reads
     * recyclerDividerHeight, and fadingEdgeSize reads recyclerFadingEdge.
     */
    public static final int dividerHeight = R.styleable.KGUIDelegate_recyclerDividerHeight;
    public static final int dividerColor = R.styleable.KGUIDelegate_recyclerDividerColor;
    public static final int maxHeight = R.styleable.KGUIDelegate_recyclerMaxHeight;
    public static final int fadingEdgeSize = R.styleable.KGUIDelegate_recyclerFadingEdge;
    /**
     * The text fields drop the text prefix likewise, from gradientStartColor
     * (textGradientStartColor) to underline (textUnderline). spanText and spanColor read
     * textSpanText and textSpanColor.
     */
    public static final int gradientStartColor = R.styleable.KGUIDelegate_textGradientStartColor;
    public static final int gradientEndColor = R.styleable.KGUIDelegate_textGradientEndColor;
    public static final int textStrokeWidth = R.styleable.KGUIDelegate_textStrokeWidth;
    public static final int textStrokeColor = R.styleable.KGUIDelegate_textStrokeColor;
    public static final int textShadowRadius = R.styleable.KGUIDelegate_textShadowRadius;
    public static final int textShadowColor = R.styleable.KGUIDelegate_textShadowColor;
    public static final int spanText = R.styleable.KGUIDelegate_textSpanText;
    public static final int spanColor = R.styleable.KGUIDelegate_textSpanColor;
    public static final int fontAsset = R.styleable.KGUIDelegate_textFontAsset;
    public static final int drawableWidth = R.styleable.KGUIDelegate_textDrawableWidth;
    public static final int drawableHeight = R.styleable.KGUIDelegate_textDrawableHeight;
    public static final int underline = R.styleable.KGUIDelegate_textUnderline;

    /** KGUI frame layouts' own delegates. */
    public static final int[] FRAME_LAYOUT_ATTRS = R.styleable.KGUIFrameLayout;
    /**
     * These index FRAME_LAYOUT_ATTRS, not delegateAttrs. clipRadius reads layoutClipRadius.
     */
    public static final int inflateLayout = R.styleable.KGUIFrameLayout_inflateLayout;
    public static final int dispatchPressToChildren = R.styleable.KGUIFrameLayout_dispatchPressToChildren;
    public static final int layoutElevation = R.styleable.KGUIFrameLayout_layoutElevation;
    public static final int clipRadius = R.styleable.KGUIFrameLayout_layoutClipRadius;

    /** KGUITextView's spans. */
    public static final int[] KGUITextView = R.styleable.KGUITextView;
    /**
     * These index the KGUITextView array only, and each field keeps the styleable's own Class_attr
     * name.
     */
    public static final int KGUITextView_linkColor = R.styleable.KGUITextView_linkColor;
    public static final int KGUITextView_linkPressedColor = R.styleable.KGUITextView_linkPressedColor;
    public static final int KGUITextView_linkBackgroundColor = R.styleable.KGUITextView_linkBackgroundColor;
    public static final int KGUITextView_linkPressedBackgroundColor = R.styleable.KGUITextView_linkPressedBackgroundColor;
    public static final int KGUITextView_spanClickEnabled = R.styleable.KGUITextView_spanClickEnabled;
    public static final int KGUITextView_spanLongPressEnabled = R.styleable.KGUITextView_spanLongPressEnabled;
    public static final int KGUITextView_spanTextSelectable = R.styleable.KGUITextView_spanTextSelectable;
    public static final int KGUITextView_spanUrlEnabled = R.styleable.KGUITextView_spanUrlEnabled;

    /** KGStrokeTextView. */
    public static final int[] KGStrokeTextView = R.styleable.KGStrokeTextView;
    /**
     * These index KGStrokeTextView's own array. They are apart from textStrokeWidth and
     * textStrokeColor in delegateAttrs.
     */
    public static final int KGStrokeTextView_strokeColor = R.styleable.KGStrokeTextView_strokeColor;
    public static final int KGStrokeTextView_strokeWidth = R.styleable.KGStrokeTextView_strokeWidth;

    /** KGUIExpandableTextView. */
    public static final int[] KGUIExpandableTextView = R.styleable.KGUIExpandableTextView;
    /**
     * These index the KGUIExpandableTextView array. maxLines here is that array's entry, not the
     * delegate's.
     */
    public static final int KGUIExpandableTextView_maxLines = R.styleable.KGUIExpandableTextView_maxLines;
    public static final int KGUIExpandableTextView_ellipsisText = R.styleable.KGUIExpandableTextView_ellipsisText;
    public static final int KGUIExpandableTextView_expandText = R.styleable.KGUIExpandableTextView_expandText;
    public static final int KGUIExpandableTextView_collapseText = R.styleable.KGUIExpandableTextView_collapseText;
    public static final int KGUIExpandableTextView_showExpandText = R.styleable.KGUIExpandableTextView_showExpandText;
    public static final int KGUIExpandableTextView_showCollapseText = R.styleable.KGUIExpandableTextView_showCollapseText;
    public static final int KGUIExpandableTextView_toggleOnClick = R.styleable.KGUIExpandableTextView_toggleOnClick;
    public static final int KGUIExpandableTextView_textState = R.styleable.KGUIExpandableTextView_textState;
    public static final int KGUIExpandableTextView_spaceBeforeExpand = R.styleable.KGUIExpandableTextView_spaceBeforeExpand;
    public static final int KGUIExpandableTextView_spaceBeforeCollapse = R.styleable.KGUIExpandableTextView_spaceBeforeCollapse;
}
