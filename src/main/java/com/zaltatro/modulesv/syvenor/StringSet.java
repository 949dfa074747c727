/*
 * Ordered string list that skips duplicates on add and is created lazily, so getItems never
 * returns null.
 */
package com.zaltatro.modulesv.syvenor;

import java.util.ArrayList;

public class StringSet {

    private ArrayList<String> items;

    public void addItem(String path) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (!items.contains(path)) {
            items.add(path);
        }
    }

    public ArrayList<String> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}
