/*
 * Callback that receives a list of items reported as exposed.
 */
package com.zaltatro.pulu.main.custom;

import java.util.List;

public interface IItemExposeTracker {
    void onItemsExposed(List<IItem> items);
}
