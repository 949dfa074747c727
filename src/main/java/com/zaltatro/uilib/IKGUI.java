/*
 * Marker interface with no members, implemented by KGUIManager.
 */
package com.zaltatro.uilib;

public interface IKGUI {
}
