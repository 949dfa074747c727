package minetab;

/**
 * Asks the Mine tab to show one of its parts: tab type 0 is the collections, whose sub-tab picks
 * songs (0), videos (1) or imports (2); tab type 1 is the recent list.
 */
public class MineTabSwitchEvent {
    public final int tabType;
    public final int subTab;

    /**
     * Values are stored as given; nothing checks them against the listed types.
     */
    public MineTabSwitchEvent(int tabType, int subTab) {
        this.tabType = tabType;
        this.subTab = subTab;
    }
}
