package res;

/**
 * The layouts of the page framework.
 */
public final class LayoutIds {
    /** A page's frame: background, content, title bar and foreground. */
    public static final int CONTAINER = R.layout.framework_container;

    /**
     * Never made; the class only carries the layout constant.
     */
    private LayoutIds() {
    }
}
