/*
 * Holds a label plus a string map and a long map. Each getter returns SwordProxy's result instead
 * when its switch is set and the proxy reports support.
 */
package mapping2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

public class MappingConfig {

    String label;
    Map<String, String> stringMap = new HashMap<>();
    Map<String, Long> longMap = new HashMap<>();

    public MappingConfig(String label, Map<String, String> stringMap,
                         Map<String, Long> longMap) {
        this.label = label;
        // The constructor replaces the initializer maps with the arguments, so a null argument
        // leaves a null map.
        this.stringMap = stringMap;
        this.longMap = longMap;
    }

    public Map<String, String> getStringMap() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 186251258030100L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        // The held map itself is returned, so changes made by a caller show in this object.
        return stringMap;
    }

    public Map<String, Long> getLongMap() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 186259847964694L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        return longMap;
    }

    public String getLabel() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 186242668095506L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return label;
    }
}
