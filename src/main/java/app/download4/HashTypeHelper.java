/*
 * Maps a file priority to the engine's HashType constant; SwordProxy can replace the result when
 * SwordSwitches.switches2 is set.
 */
package app.download4;

import com.zaltatro.common.filemanager.downloadengine.HashType;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HashTypeHelper {
    @HashType
    public static int toHashType(int filePriority) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(filePriority, null, 138023069544471L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Several priorities share a type: for example 14 and 18 both yield 3, and an unlisted
        // priority such as 9 falls to 0.
        switch (filePriority) {
            case 1:
                return 1;
            case 8:
            case 10:
                return 2;
            case 12:
            case 14:
            case 15:
            case 18:
                return 3;
            case 17:
                return 4;
            default:
                return 0;
        }
    }
}
