package com.zaltatro.datashow;

/**
 * What a view's data overlay shows: a background colour and a text.
 */
public interface DataHolder {
    int getColor();

    String getText();
}
