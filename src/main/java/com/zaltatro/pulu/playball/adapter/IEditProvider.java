/*
 * Lets list rows query multi-select mode and add or remove selected tags.
 */
package com.zaltatro.pulu.playball.adapter;

public interface IEditProvider {
    boolean isMultiMode();

    void removeItem(String tag);

    void addItem(String tag);

    boolean isSelected(String tag);
}
