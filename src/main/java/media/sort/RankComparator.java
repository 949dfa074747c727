/*
 * Orders DownloadOpera entries by download time, larger values first, unless SwordProxy supplies
 * the comparison result.
 */
package media.sort;

import app.collect.db.DownloadOpera;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Comparator;

public class RankComparator implements Comparator<DownloadOpera> {
    @Override
    public int compare(DownloadOpera o1, DownloadOpera o2) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(o1, o2, this, 39432095331852L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Using > and < rather than subtraction avoids overflow; for example, times 100 and 300
        // give 1, so the 300 entry sorts first and equal times stay tied at 0.
        if (o1.getDownloadTime() > o2.getDownloadTime()) {
            return -1;
        } else if (o1.getDownloadTime() < o2.getDownloadTime()) {
            return 1;
        } else {
            return 0;
        }
    }
}
