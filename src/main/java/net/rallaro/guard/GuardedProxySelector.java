/*
 * Supplies a ProxySelector that routes every URI directly, with no proxy, unless SwordProxy
 * handles the call itself while SwordSwitches.switches3 is set.
 */
package net.rallaro.guard;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public class GuardedProxySelector
  extends ProxySelector {

	@Override
	public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
		// Apart from this proxy hand-off, failed connections are ignored and nothing is retried or
		// recorded.
		if ((SwordSwitches.switches3 != null) &&
		(SwordProxy.proxy3Arg(uri, sa, ioe, this, 208116935323679L).isSupported)) {
			return;
		}
	}

	@Override
	public List<Proxy> select(URI uri) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(uri, this, 208112640356382L);
			if (result.isSupported) {
				return (List<Proxy>) result.result;
			}
		}
		// The null check runs after the proxy call, so a supported proxy result is returned even
		// for a null uri.
		if (uri == null) {
			throw new IllegalArgumentException("uri must not be null");
		}
		// Always connect directly, without a proxy
		return Collections.singletonList(Proxy.NO_PROXY);
	}
}
