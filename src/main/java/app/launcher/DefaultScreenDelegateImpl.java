/*
 * Implements IDeafultScreenDelegate and adds no members of its own.
 */
package app.launcher;

import com.zaltatro.android.launcher.IDeafultScreenDelegate;

public class DefaultScreenDelegateImpl implements IDeafultScreenDelegate {
}
