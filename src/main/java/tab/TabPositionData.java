package tab;

/**
 * Where a tab item lies in its strip, and where its indicator goes, in the strip's pixels.
 */
public class TabPositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int indicatorLeft;
    public int indicatorTop;
    public int indicatorRight;
    public int indicatorBottom;

    /** The horizontal centre of the tab. */
    public float centerX() {
        // A float keeps the half: left 100, right 305 gives 202.5.
        return left + (right - left) / 2f;
    }
}
