/*
 * Connection state that reports number 5 and carries a code and an optional list of tags. The
 * one-argument constructor leaves tags null, so getTags callers must handle null. The getters
 * yield to SwordProxy first when its switch is set.
 */
package net.melvirex;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class TaggedConnectState extends ConnectStateBase {
   private int code;
   private List<String> tags;
   public TaggedConnectState (int code){
       this.code = code;
   }
  public TaggedConnectState(int code,List<String> tags){
      this.code = code;
      this.tags = tags;
  }

   public int getCode(){
       if (SwordSwitches.switches2 != null) {
           SwordProxyResult result = SwordProxy.proxy0Arg(this, 157788509335569L);
           if (result.isSupported) {
               return (Integer) result.result;
           }
       }
       return this.code;
   }
  public List<String> getTags(){
      if (SwordSwitches.switches2 != null) {
          SwordProxyResult result = SwordProxy.proxy0Arg(this, 157784214368272L);
          if (result.isSupported) {
              return (List) result.result;
          }
      }
      // Returns the stored list itself, so changes a caller makes to it show through here.
      return this.tags;
  }

    @Override
    public int getState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 157792804302866L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 5;
    }
}
