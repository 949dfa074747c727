/*
 * Wraps a download item together with a caller-supplied tag and urgency flag. At construction it
 * builds a name from the item's task name, item name and download URL. Equality and hashing use
 * only that name, so two wrappers for the same task, resource and URL are equal even when their
 * tags or urgency differ. DalteLixQueue relies on this in its contains and remove calls.
 */
package app.download3;

import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FADalteLixItem;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class QueueItem {

    private String tag;

    //资源的名称：任务名_资源名_下载地址
    private String name;

    //资源包是否紧急下载
    private boolean urgent;

    private FADalteLixItem item;

    /**
     * The name is computed once here. For example, task "t", item "a" and URL "u" give "t_a_u".
     * Later changes to the item do not alter the name.
     */
    public QueueItem(String tag, boolean isUrgent, FADalteLixItem item) {
        this.tag = tag;
        this.item = item;
        this.urgent = isUrgent;
        this.name = item.getTaskName() + "_" + item.getItemName() + "_" + item.getDownloadUrl();
    }

    public FADalteLixItem getItem() {

        // When switches3 is set and SwordProxy supports the call, its result is returned instead
        // of the field. The other two getters use the same guard.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 247007864768542L);
            if (result.isSupported)
                return (FADalteLixItem) result.result;
        }

        return item;
    }

    public String getTag() {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 247003569801245L);
            if (result.isSupported)
                return (String) result.result;
        }

        return tag;
    }

    public boolean isUrgent() {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 247012159735839L);
            if (result.isSupported)
                return (Boolean) result.result;
        }

        return urgent;
    }

    /**
     * Two instances are equal when they are the same object, or when they are of exactly the same
     * class and their names are equal or both null. Tag, urgency and item are ignored.
     */
    @Override
    public boolean equals(Object o) {
        boolean retValue = false;
        if (this == o) {
            retValue = true;
        } else {
            if (o != null && getClass() == o.getClass()) {
                QueueItem queueItem = (QueueItem) o;
                if (this.name != null) {
                    retValue = this.name.equals(queueItem.name);
                } else if (queueItem.name == null) {
                    retValue = true;
                }
            }
        }

        return retValue;
    }

    /**
     * Matches equals: returns the name's hash, or 0 for a null name, so equal items land in the
     * same bucket.
     */
    @Override
    public int hashCode() {
        return this.name != null ? this.name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "QueueItem{" +
                "tag='" + tag + '\'' +
                ", name=" + name +
                ", isUrgent=" + urgent +
                ", item=" + item +
                '}';
    }
}
