/*
 * Items whose width is interpolated and who receive the stretch fraction.
 */
package com.zaltatro.common.widget.layoutmanager;

import androidx.annotation.NonNull;

public interface IStretchItemView {
    int getMinWidth();

    int getMaxWidth();

    void setStretchFraction(@NonNull float fraction);
}
