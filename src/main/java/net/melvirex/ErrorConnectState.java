/*
 * Error connection state carrying a code, a message and whether the failure may be retried, and
 * getState reports 1. Each getter first yields to SwordProxy when SwordSwitches.switches2 is set.
 */
package net.melvirex;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ErrorConnectState extends ConnectStateBase {
    private int code;
    private String message;
    private boolean retryable;
    /**
     * The no-argument form leaves code 0, message null and retryable false.
     */
    public ErrorConnectState(){}
  public ErrorConnectState(int code,String message,boolean retryable){
      this.code = code;
      this.message = message;
      this.retryable = retryable;
  }
  public int getCode(){
      if (SwordSwitches.switches2 != null) {
          SwordProxyResult result = SwordProxy.proxy0Arg(this, 157547991163409L);
          if (result.isSupported) {
              return (Integer) result.result;
          }
      }
      return this.code;
  }
  public String getMessage(){
      if (SwordSwitches.switches2 != null) {
          SwordProxyResult result = SwordProxy.proxy0Arg(this, 157552286130706L);
          if (result.isSupported) {
              return (String) result.result;
          }
      }
      return this.message;
  }
  public boolean isRetryable(){
      if (SwordSwitches.switches2 != null) {
          SwordProxyResult result = SwordProxy.proxy0Arg(this, 157556581098003L);
          if (result.isSupported) {
              return (Boolean) result.result;
          }
      }
      return this.retryable;
  }
    @Override
    public int getState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 157560876065300L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // State number 1 marks an error; the other states here report 2, 4, 5 and 6.
        return 1;
    }
}
