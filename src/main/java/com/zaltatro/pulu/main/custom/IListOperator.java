/*
 * Gives read access to the current items as a list.
 */
package com.zaltatro.pulu.main.custom;

import java.util.List;

public interface IListOperator {

    List<IItem> getItems();
}
