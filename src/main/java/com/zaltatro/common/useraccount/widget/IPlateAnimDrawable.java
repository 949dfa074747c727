package com.zaltatro.common.useraccount.widget;

/**
 * A price plate drawable that animates: how long it is shown and which kind of plate it is.
 */
public interface IPlateAnimDrawable {
    long getDisplayTime();

    int getPlateType();
}
