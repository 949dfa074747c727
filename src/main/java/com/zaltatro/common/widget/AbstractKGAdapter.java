/*
 * Holds a list-view adapter's rows in its own ArrayList and builds each row in two steps: getView
 * calls the subclass's obtainView, then passes the result through applyBindCallback. setItems
 * copies data into that list and then calls onDataChanged. Most methods first defer to SwordProxy
 * when SwordSwitches.switches1 is set, and stop there whenever it reports isSupported.
 */
package com.zaltatro.common.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import app.AppState;

/**
 * Adapter for listview.
 */
public abstract class AbstractKGAdapter<T> extends BaseAdapter {
	/**
	 * Owned list: setItems refills this same instance rather than replacing it, so a caller
	 * holding the result of getItems sees later changes.
	 */
	protected ArrayList<T> items = new ArrayList<T>();
	private ListViewBindCallback bindCallback;

	public AbstractKGAdapter() {

	}

	public AbstractKGAdapter(List<T> objects) {
		setItems(objects);
	}

	public void checkMainThread() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 81776178533903L).isSupported) {
			return;
		}
		// The check applies only when debug logging is on; otherwise a call from any thread passes
		// silently.
		if (DebugLog.isDebugEnabled() && Thread.currentThread() != AppState.getMainThread()) {
			throw new RuntimeException("Make sure the content of your adapter is modified from UI thread");
		}
	}

	/**
	 * 重写此方法，在这里可以访问绑定的view
	 */
	public View applyBindCallback(View view) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(view, this, 81849192979464L);
			if (result.isSupported) {
				return (View) result.result;
			}
		}
		ListViewBindCallback bindCallback = this.bindCallback;
		if (bindCallback != null) {
			bindCallback.onBindView(view);
		}

		return view;
	}

	public void onDataChanged() {
		if (SwordSwitches.switches1 != null) {
			SwordProxy.proxy0Arg(this, 81827718142475L);
		}
	}

	public ArrayList<T> getItems() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 81832013109772L);
			if (result.isSupported) {
				return (ArrayList) result.result;
			}
		}
		return  items;
	}

	/**
	 * 重写此方法，该方法等同于{@link #getView(int, View, ViewGroup)}
	 */
	public View obtainView(int position, View convertView, ViewGroup parent) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy3Arg(position, convertView, parent, this, 81844898011663L);
			if (result.isSupported) {
				return (View) result.result;
			}
		}
		// Without an override this returns null, and getView then hands that null to
		// applyBindCallback.
		return null;
	}

	/**
	 * 不要重写此方法，因为{@link #applyBindCallback(View)}重写需要
	 * 
	 * @see #applyBindCallback(View)
	 */
	@Override
	@Deprecated
	public View getView(int position, View convertView, ViewGroup parent) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy3Arg(position, convertView, parent, this, 81840603044366L);
			if (result.isSupported) {
				return (View) result.result;
			}
		}
		// The row is built first and the callback then sees the finished view, so subclasses
		// override obtainView rather than this method.
		return applyBindCallback(obtainView(position, convertView, parent));
	}

	public void setItems(List<T> data) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 81780473501704L).isSupported) {
			return;
		}
        checkMainThread();

		// When data is this very list, clear() would also empty the source before addAll, so the
		// same list returns early unchanged.
		ArrayList<T> items = this.items;
		if (items == data) {
			return;
		}

		items.clear();
		// A null argument leaves the adapter empty: setItems(null) makes getCount return 0.
		if (data != null) {
			this.items.addAll(data);
		}
		onDataChanged();
	}

	@Override
	public int getCount() {

		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 81836308077069L);
			if (result.isSupported) {
				return (T) result.result;
			}
		}

		// Out-of-range positions such as -1 or size() return null instead of throwing.
		if (position >= 0 && position < items.size()) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 绑定到view上的回调
	 * 
	 * @see #getView(int, View, ViewGroup)
	 */
	public interface ListViewBindCallback {
		void onBindView(final View view);
	}

}
