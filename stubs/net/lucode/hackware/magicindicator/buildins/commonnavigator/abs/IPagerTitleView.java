/*
 * Stand-in for MagicIndicator, which no registry serves: the type of a tab's title view
 * (KGUITextTitleView); the app calls none of its members.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Stand-in (MagicIndicator): one tab's title. */
public interface IPagerTitleView {
}
