/*
 * Builds a lookup map from host to its integer value out of the parsed host entries. When
 * SwordSwitches.switches2 is set and SwordProxy reports the call as supported, the proxy's result
 * is returned in place of the built map.
 */
package app.elrezo;

import com.zaltatro.common.network.elrezo.AckHostConfigEntity;
import com.zaltatro.common.network.elrezo.ElrezoConfigEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds elrezo configs and host entries as parsed; both lists may be null.
 */
public class HostConfigResponse {
   public List<ElrezoConfigEntity> configList;
   public List<AckHostConfigEntity> hostEntries;

   public Map<String, Integer> buildHostMap() {
      // The call is first offered to SwordProxy, and a supported result is cast and returned
      // without running the loop below.
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 201438262615060L);
         if (result.isSupported) {
            return (Map)result.result;
         }
      }

      Map<String, Integer> hostMap = new HashMap<>();
      List<AckHostConfigEntity> entries = this.hostEntries;
      // A null or empty list yields an empty map, never null.
      if (entries != null && entries.size() > 0) {
         int index = 0;

         while(true) {
            if (index >= this.hostEntries.size()) {
               break;
            }

            AckHostConfigEntity entry = this.hostEntries.get(index);
            if (entry != null) {
               // Null entries are skipped. A host that appears twice keeps the value of its last
               // entry, because put overwrites.
               hostMap.put(entry.host, entry.value);
            }

            ++index;
         }
      }

      return hostMap;
   }
}
