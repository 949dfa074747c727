/*
 * Base for ListView adapters backed by a mutable ArrayList that callers or subclasses fill; count,
 * item lookup and ids all derive from that list, and an item's id equals its position.
 */
package ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ItemListAdapter<T> extends BaseAdapter {
	protected ArrayList<T> items = new ArrayList<T>();
	
	public boolean hasMore = false;
	
	public ArrayList<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		// An out-of-range position returns null instead of throwing.
		if(position < 0 || position >= items.size()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
}
