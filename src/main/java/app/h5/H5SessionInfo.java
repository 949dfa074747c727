/*
 * Adds a session token to the page fields of H5PageInfo; setToken and refresh first defer to
 * SwordProxy and return early when it reports isSupported.
 */
package app.h5;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class H5SessionInfo extends H5PageInfo {
	private String token;

	public H5SessionInfo() {
	}

	public void refresh() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 158295315483671L).isSupported) {
			return;
		}
	}

	public void setToken(String token) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(token, this, 158299610451472L).isSupported) {
			return;
		}
		this.token = token;
	}
}
