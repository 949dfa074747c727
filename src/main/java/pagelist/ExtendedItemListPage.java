/*
 * Immutable result of loading one page of IItem entries, with flags for load-more, refresh,
 * caching and first page plus an extras map. Every getter first checks SwordSwitches.switches1;
 * when it is non-null and SwordProxy reports the call supported, the proxy's result is returned
 * instead of the field. The item list is never null when read from the field, but extras may be.
 */
package pagelist;

import com.zaltatro.pulu.main.custom.IItem;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ExtendedItemListPage {
	private final List<IItem> items;
	private final boolean loadMore;
	private final int pageSize;

	// 是否可以刷新
	private final boolean refreshable;
	// 是否启用缓存
	private final boolean cacheEnabled;
	private final boolean firstPage;
	private final Map<String, Object> extras;

	public ExtendedItemListPage(List<IItem> list, boolean loadMore, int pageSize, boolean refreshable,
			boolean cacheEnabled, boolean firstPage, Map<String, Object> extras) {
		// A null list becomes the shared immutable empty list, so callers cannot add to it; a
		// non-null list is kept by reference and is not copied.
		this.items = list == null ? Collections.emptyList() : list;
		this.loadMore = loadMore;
		this.pageSize = pageSize;
		this.refreshable = refreshable;
		this.cacheEnabled = cacheEnabled;
		this.firstPage = firstPage;
		// Extras are stored as given, so a null map stays null.
		this.extras = extras;
	}

	public Map<String, Object> getExtras() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 39079908008458L);
			if (proxyResult.isSupported) {
				return (Map) proxyResult.result;
			}
		}
		return this.extras;
	}

	public List<IItem> getItems() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 39084202975755L);
			if (proxyResult.isSupported) {
				return (List) proxyResult.result;
			}
		}
		return this.items;
	}

	public boolean isFirstPage() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 39105677812744L);
			if (proxyResult.isSupported) {
				return ((Boolean) proxyResult.result).booleanValue();
			}
		}
		return this.firstPage;
	}

	public boolean isLoadMore() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 39088497943052L);
			if (proxyResult.isSupported) {
				return ((Boolean) proxyResult.result).booleanValue();
			}
		}
		return this.loadMore;
	}

	public boolean isCacheEnabled() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 39101382844943L);
			if (proxyResult.isSupported) {
				return ((Boolean) proxyResult.result).booleanValue();
			}
		}
		return this.cacheEnabled;
	}

	public boolean isRefreshable() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 39097087877646L);
			if (proxyResult.isSupported) {
				return ((Boolean) proxyResult.result).booleanValue();
			}
		}
		return this.refreshable;
	}
}
