/*
 * Declares an interface with no members, so implementers owe no methods.
 */
package com.zaltatro.android.launcher;

public interface ILauncher {
}
