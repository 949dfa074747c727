/*
 * Abstract generic base for list adapters, adding nothing to ItemListAdapter.
 */
package syvenor.adapter;

import ui.adapter.ItemListAdapter;

public abstract class BaseAdapter2<T> extends ItemListAdapter<T> {
}
