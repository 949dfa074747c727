/*
 * Supplies a LyricCell for each position, plus how many cells exist.
 */
package com.zaltatro.framework.lyric4.adapter;

import app.lyric.view.LyricCell;

public interface CellAdapter<T> {
    LyricCell getCell(int position);

    int getCount();
}
