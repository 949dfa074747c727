/*
 * Builds and caches a map from icon keys to numeric ids. The static initializer fills it once and
 * then sets initialized.
 */
package app.diagnostics;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

public class HomeIconTable {
    public static boolean enabled = false;
    public static HashMap<String, Long> iconIds = null;
    public static volatile boolean initialized = false;
    public static int baseId = 1000;

    public static HashMap<String, Long> buildIconIds() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 155559421275666L);
            if (proxyResult.isSupported) {
                return (HashMap) proxyResult.result;
            }
        }
        // A non-empty cached map is returned as is, so repeat calls neither rebuild it nor pick up
        // a changed baseId.
        if (iconIds != null && iconIds.size() > 0) {
            return iconIds;
        }
        iconIds = new HashMap<>(50);
        int i = 0;
        while (i < 50) {
            HashMap<String, Long> map = iconIds;
            StringBuilder sb = new StringBuilder();
            sb.append("home_icon_");
            // Incrementing before appending makes the keys run from home_icon_1 to home_icon_50,
            // each with id baseId plus its number: 1001 to 1050 for the default 1000.
            i++;
            sb.append(i);
            map.put(sb.toString(), Long.valueOf(((long) i) + ((long) baseId)));
        }
        return iconIds;
    }

    static {
        iconIds = buildIconIds();
        initialized = true;
    }
}
