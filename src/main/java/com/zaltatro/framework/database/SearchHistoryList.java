/*
 * An ArrayList of SearchHistoryEntity whose overrides also accept plain name strings.
 */
package com.zaltatro.framework.database;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class SearchHistoryList extends ArrayList<SearchHistoryEntity> {

	/**
	 * Ignores arr and returns a new array of each entity's getName(), in list order.
	 */
	@Override
	public String[] toArray(@Nullable Object[] arr) {
		String[] res = new String[size()];
		for(int i=0; i<size(); i++) {
			res[i] = get(i).getName();
		}
		return res;
	}

	@Override
	public boolean contains(@Nullable Object o) {
		// A String is wrapped in an entity with 0 as its second argument, so a match rests on
		// SearchHistoryEntity.equals.
		if(o instanceof String) {
			return super.contains(new SearchHistoryEntity((String) o, 0));
		} else {
			return super.contains(o);
		}
	}

	@Override
	public boolean remove(@Nullable Object o) {
		// The wrapped entity re-enters this method and, being no longer a String, reaches
		// super.remove.
		if(o instanceof String)
			return remove(new SearchHistoryEntity((String) o, 0));
		else
			return super.remove(o);
	}
}
