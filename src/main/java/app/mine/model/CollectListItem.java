/*
 * Immutable value holder for one collected list: the constructor fills seven final fields and each
 * getter hands one back. Every getter except getType first checks that SwordSwitches.switches1 is
 * non-null and then calls SwordProxy.proxy0Arg with this object and its own constant. Only when
 * the returned result reports isSupported is its result cast and returned; otherwise the stored
 * field is. Because the fields are final and set once, no call order is needed.
 */
package app.mine.model;

import com.zaltatro.pulu.main.bean.ICollectList;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CollectListItem implements ICollectList {

    private final long listId;
    private final String title;
    private final String coverUrl;
    private final int type;
    private final String description;
    private final int count;
    private final long createTime;

    /**
     * Stores each argument as given with no checks, so a null title, coverUrl or description comes
     * back unchanged from its getter.
     */
    public CollectListItem(long listId, String title, String coverUrl, int type, String description, int count, long createTime) {
        this.listId = listId;
        this.title = title;
        this.coverUrl = coverUrl;
        this.type = type;
        this.description = description;
        this.count = count;
        this.createTime = createTime;
    }

    /**
     * Unlike the other getters, this reads the field with no SwordProxy check, so it always
     * returns the constructor's type.
     */
    public int getType() {
        return type;
    }

    public String getDescription() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35347581372429L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return description;
    }

    public long getListId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35334696470538L);
            if (result.isSupported) {
                // The boxed result is cast and unboxed, so a supported result holding null throws
                // NullPointerException and one of another type throws ClassCastException; the same
                // holds for getCount and getCreateTime.
                return (Long) result.result;
            }
        }
        return listId;
    }

    public String getCoverUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35343286405132L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return coverUrl;
    }

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35338991437835L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return title;
    }

    public int getCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35330401503241L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return count;
    }

    public long getCreateTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35326106535944L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return createTime;
    }
}
