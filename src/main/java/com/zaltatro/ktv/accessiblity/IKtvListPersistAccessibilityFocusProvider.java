/*
 * Returns an object holding the kept focus position and offset.
 */
package com.zaltatro.ktv.accessiblity;

public interface IKtvListPersistAccessibilityFocusProvider {
    IKtvListPersistAccessibilityFocus getAccessibilityFocus();
}
