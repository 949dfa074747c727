/*
 * Orders CollectList2 entries by collect time, larger values first, unless SwordProxy supplies the
 * comparison result.
 */
package media.sort;

import app.collect.db.CollectList2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Comparator;

public class PopularityComparator implements Comparator<CollectList2> {
    @Override
    public int compare(CollectList2 o1, CollectList2 o2) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(o1, o2, this, 39616778928143L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Comparing with > and < instead of subtracting keeps the sign right for any two values;
        // for example, times 200 and 100 give -1, so the 200 entry sorts ahead.
        if (o1.getCollectTime() > o2.getCollectTime()) {
            return -1;
        } else if (o1.getCollectTime() < o2.getCollectTime()) {
            return 1;
        } else {
            return 0;
        }
    }
}
