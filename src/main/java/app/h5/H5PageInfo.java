/*
 * Base holder for one H5 page's type, URLs, referrer, load results and extra info, shared with
 * H5LoadingApmHelper and H5SessionInfo through protected fields; each setter returns early when
 * the SwordProxy call reports isSupported.
 */
package app.h5;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class H5PageInfo {
	protected int pageType;
	protected String url;
	protected String startUrl;
	protected long loadDuration;
	protected long firstPaintDuration;
	protected long interactiveDuration;
	protected int loadAttempts = 0;
	protected String referrer = "";
	/**
	 * Starts empty; H5LoadingApmHelper.computePageInitTimes puts its metrics in front of whatever
	 * this already holds.
	 */
	protected String extraInfo = "";

	public H5PageInfo() {
	}

	public void setUrl(String url) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 158475704113169L).isSupported) {
			return;
		}
		this.url = url;
	}

	public void setReferrer(String referrer) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(referrer, this, 158514358819346L).isSupported) {
			return;
		}
		this.referrer = referrer;
	}

	public void setExtraInfo(String extraInfo) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(extraInfo, this, 158518653786643L).isSupported) {
			return;
		}
		this.extraInfo = extraInfo;
	}
}
