/*
 * Converts a hash type into the HashSource value used for statistics; SwordProxy may supply the
 * result when SwordSwitches.switches3 is set.
 */
package app.download4;

import com.zaltatro.common.filemanager.downloadengine.HashSource;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class StatisticsConverter {
    @HashSource
    public static int toHashSource(int hashType){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(hashType, null, 235377093157914L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Types 1 and 2 pass through unchanged; anything else becomes 0, including the 3 and 4
        // that HashTypeHelper produces.
        switch (hashType){
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }
}
