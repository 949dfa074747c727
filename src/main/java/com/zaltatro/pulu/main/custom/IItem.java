/*
 * Contract for list entries, exposing a view type and numeric id.
 */
package com.zaltatro.pulu.main.custom;

public interface IItem {
    int getItemType();
    long getItemId();
}
