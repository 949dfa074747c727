package com.zaltatro.common.base;

/**
 * Posted when the menu card's scroll state changes: the page it is on and the scroll state.
 */
public class MenuCardScrollEvent {
    public final int currentPage;
    public final int state;

    /**
     * Both values are fixed when posted; receivers read the fields directly.
     */
    public MenuCardScrollEvent(int currentPage, int state) {
        this.currentPage = currentPage;
        this.state = state;
    }
}
