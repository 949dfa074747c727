/*
 * Declares a public interface with no methods for other classes to implement.
 */
package com.zaltatro.android.app.additionalui.playingbar;

public interface IPlayingBarView {
}
