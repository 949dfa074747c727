/*
 * Stand-in for MagicIndicator, which no registry serves: the navigator that a magic indicator
 * holds and hands the pager's scroll events on to (KGUIMagicIndicator).
 */
package net.lucode.hackware.magicindicator.abs;

/** Stand-in (MagicIndicator): a pager's tab navigator. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The navigator's view was added to the indicator. */
    void onAttachToMagicIndicator();

    /** The navigator is about to be replaced. */
    void onDetachFromMagicIndicator();
}
