package clipmodel;

import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;

/**
 * One video of the clip panel: a copy of the session's item, and whether its range was changed.
 */
public class ClipItem {
    public final MaterialEditPlayerItem item;
    /**
     * This starts false.
     */
    public boolean changed;

    public ClipItem(MaterialEditPlayerItem item) {
        this.item = item;
    }
}
