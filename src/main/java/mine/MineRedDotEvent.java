package mine;

/**
 * Asks the bottom bar to refresh the red dot of the mine tab; with clear set, the dot is marked
 * read when the mine tab is showing.
 */
public class MineRedDotEvent {

    /**
     * Fixed when the event is made; receivers only read it.
     */
    private final boolean clearRequested;

    public MineRedDotEvent(boolean clearRequested) {
        this.clearRequested = clearRequested;
    }

    public boolean isClearRequested() {
        return clearRequested;
    }
}
