/*
 * Declares an empty interface with no methods for implementers.
 */
package com.zaltatro.android.common.uikit.anim;

public interface IMusicNoteAnimator {

}
