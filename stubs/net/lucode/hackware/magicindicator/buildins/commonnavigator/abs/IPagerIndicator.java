/*
 * Stand-in for MagicIndicator, which no registry serves: the type of a tab bar's indicator
 * (KGUIBezierPagerIndicator); the app calls none of its members.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Stand-in (MagicIndicator): the mark drawn under the selected tab. */
public interface IPagerIndicator {
}
