/*
 * Immutable page of IItem entries with a load-more flag and an optional extras map, lacking the
 * refresh, cache and first-page flags of the extended page. Each getter returns the proxy's result
 * when SwordSwitches.switches1 is non-null and SwordProxy supports the call, and the stored field
 * otherwise.
 */
package pagelist;

import com.zaltatro.pulu.main.custom.IItem;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ItemListPage {
	private final List<IItem> items;
	private final boolean loadMore;
	private final int pageSize;
	private final Map<String, Object> extras;

	public ItemListPage(List<IItem> list, boolean loadMore, int pageSize, Map<String, Object> extras) {
		// Null becomes the immutable empty list, so getItems returns a non-null list unless the
		// proxy supplies one.
		this.items = list == null ? Collections.emptyList() : list;
		this.loadMore = loadMore;
		this.pageSize = pageSize;
		this.extras = extras;
	}

	public Map<String, Object> getExtras() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 39109972780041L);
			if (proxyResult.isSupported) {
				return (Map) proxyResult.result;
			}
		}
		return this.extras;
	}

	public List<IItem> getItems() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 39114267747338L);
			if (proxyResult.isSupported) {
				return (List) proxyResult.result;
			}
		}
		return this.items;
	}

	public boolean isLoadMore() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 39118562714635L);
			if (proxyResult.isSupported) {
				return ((Boolean) proxyResult.result).booleanValue();
			}
		}
		return this.loadMore;
	}
}
