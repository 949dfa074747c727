/*
 * Declares a list position and an offset to keep accessibility focus.
 */
package com.zaltatro.ktv.accessiblity;

public interface IKtvListPersistAccessibilityFocus {

    int getPersistFocusPosition();

    int getPersistFocusOffset();
}
