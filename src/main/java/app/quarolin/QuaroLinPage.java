/*
 * Holds the result of one works query: the items, whether the server reports a further page, the
 * requested page number and the total count. All fields are final and set once in the constructor.
 * A null item list is replaced by an empty list, so the stored list is never null.
 */
package app.quarolin;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collections;
import java.util.List;

public class QuaroLinPage {
    private final List<TrackInfo> items;
    private final boolean hasNextPage;
    private final int page;
    private final int total;

    public QuaroLinPage(List<TrackInfo> items, boolean hasNextPage, int page, int total) {
        // A non-null list is stored as given, not copied, so later changes by the caller show
        // through getItems.
        this.items = items == null ? Collections.emptyList() : items;
        this.hasNextPage = hasNextPage;
        this.page = page;
        this.total = total;
    }

    public List<TrackInfo> getItems() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33788508220938L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }

        return items;
    }

    public int getTotal() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33784213253641L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return total;
    }

    public boolean hasNextPage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33792803188235L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return hasNextPage;
    }
}
