/*
 * Adds a private host key to the shared retry-mode base, passing the request parameters and the
 * previous retry mode straight up to it; the key is written only through setHostKey.
 */
package app.network.retry;

import com.zaltatro.common.network.retry.IHttpRetryMode;
import com.zaltatro.common.network.retry.IRequestHostKey;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class AbstractHostKeyRetryMode extends AbstractHttpRetryMode implements
        IRequestHostKey {

    private String hostKey;

    public AbstractHostKeyRetryMode(RetryExtraParam param,
                                    IHttpRetryMode lastHttpRetryMode) {
        super(param, lastHttpRetryMode);
    }

    public void setHostKey(String hostKey) {
        if (SwordSwitches.switches2 != null) {
            // A supported SwordProxy result means the call was handled by the hook, so the field
            // keeps its old value.
            boolean proxy = SwordProxy.proxy1Arg(hostKey, this, 203697415446546L).isSupported;
            if (proxy) {
                return;
            }
        }
        this.hostKey = hostKey;
    }
}
