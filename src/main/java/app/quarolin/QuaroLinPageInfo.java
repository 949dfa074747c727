/*
 * Holds one page of works together with the flags describing the list it came from: isPublic,
 * isMine and isDraft, plus the page number, the next-page flag and totalCount. All fields are
 * final and set once in the constructor. Each getter first offers the call to SwordProxy and
 * returns the proxy's result when it reports the call handled; otherwise it returns the stored
 * field.
 */
package app.quarolin;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collections;
import java.util.List;

public class QuaroLinPageInfo {
    private final List<TrackInfo> items;
    private final boolean hasNext;
    private final int page;
    private final boolean isPublic;
    private final boolean isMine;
    private final boolean isDraft;
    private final int totalCount;

    public QuaroLinPageInfo(List<TrackInfo> items, boolean hasNext, int page, boolean isPublic, boolean isMine, boolean isDraft, int totalCount) {
        // A null list is replaced by an immutable empty list; a non-null list is kept as passed,
        // so the caller still shares it.
        this.items = items == null ? Collections.emptyList() : items;
        this.hasNext = hasNext;
        this.page = page;
        this.isPublic = isPublic;
        this.isMine = isMine;
        this.isDraft = isDraft;
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<TrackInfo> getItems() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33758443449355L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }

        return items;
    }

    /**
     * The page number exactly as passed to the constructor; this class does not check its range.
     */
    public int getPage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33767033383949L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return page;
    }

    /**
     * The total as given by the caller; it is independent of items.size(), which only counts this
     * page.
     */
    public int getTotalCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33754148482058L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return totalCount;
    }

    public boolean isDraft() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33779918286344L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return isDraft;
    }

    public boolean hasNextPage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33762738416652L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return hasNext;
    }

    public boolean isMine() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33775623318543L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return isMine;
    }

    public boolean isPublic() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33771328351246L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return isPublic;
    }
}
