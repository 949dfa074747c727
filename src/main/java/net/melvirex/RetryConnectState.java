/*
 * Retry connection state holding a code and a retryable flag, both fixed at construction, and
 * reporting state number 6. The getters yield to SwordProxy first when its switch is set.
 */
package net.melvirex;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RetryConnectState extends ConnectStateBase{
    private int code;
    private boolean retryable;
    public RetryConnectState(int code,boolean retryable){
        this.code = code;
        this.retryable = retryable;
    }
    public int getCode(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 157676840183831L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.code;
    }
    public boolean isRetryable(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 157672545216534L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.retryable;
    }
    @Override
    public int getState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 157681135151632L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // This differs from ErrorConnectState's 1, so code comparing getState can tell a retry
        // from an error even though both carry code and retryable fields.
        return 6;
    }
}
