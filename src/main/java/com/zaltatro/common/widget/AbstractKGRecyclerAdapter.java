/*
 * Backs a KGRecyclerView adapter with an owned ArrayList, reporting its size as the data count and
 * each position as the item id. Both mutators, removeItem and replaceItems, run the main-thread
 * check first. Each hooked method yields to SwordProxy when it reports isSupported.
 */
package com.zaltatro.common.widget;

import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import com.zaltatro.common.utils.AssertUtils;

public abstract class AbstractKGRecyclerAdapter<T> extends KGRecyclerView.Adapter {

	protected ArrayList<T> items = new ArrayList<T>();

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getDataCount() {

		return items == null ? 0 : items.size();
	}

    public void ensureMainThread() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 84615151959052L).isSupported) {
			return;
		}
		// The thread rule is enforced by AssertUtils, not here.
		AssertUtils.assertMainThread();
	}

	public ArrayList<T> getItems() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 84662396599823L);
			if (result.isSupported) {
				return (ArrayList) result.result;
			}
		}
		return items;
	}

    public void removeItem(T item) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 84649511697932L).isSupported) {
            return;
        }
        ensureMainThread();
        if (item != null) {
            // Removes only the first element that equals item; a null item, or one not in the
            // list, changes nothing.
            items.remove(item);
        }
    }

    public void replaceItems(List<T> data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 84619446926349L).isSupported) {
            return;
        }
        ensureMainThread();

        ArrayList<T> items = this.items;
        // Same-list guard: if data is this list, clearing it would empty the list before the copy.
        if (items == data) {
            return;
        }

        items.clear();
        if (data != null) {
            this.items.addAll(data);
        }
    }
}
