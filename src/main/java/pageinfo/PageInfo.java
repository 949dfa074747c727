package pageinfo;

/**
 * The page a view was shown in, tagged onto the view by ViewTagHelper.setPageInfo: the view path
 * hash, the kind of the page event, the source stack and the view path.
 */
public class PageInfo {

    /**
     * All fields are final and stored as given without null checks. A tagged PageInfo never
     * changes.
     */
    public final long viewPathHash;
    public final byte eventKind;
    public final String sourceStack;
    public final String viewPath;

    public PageInfo(long viewPathHash, byte eventKind, String sourceStack, String viewPath) {
        this.viewPathHash = viewPathHash;
        this.eventKind = eventKind;
        this.sourceStack = sourceStack;
        this.viewPath = viewPath;
    }
}
