/*
 * A card that carries only a section title, which SectionViewHolder displays; the title also forms
 * the card's id.
 */
package com.zaltatro.pulu.search.result;

import com.zaltatro.pulu.operncard.bean.ICard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SectionCard implements ICard {
    private final String title;

    public SectionCard(String title) {
        this.title = title;
    }

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41631118620172L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        return this.title;
    }

    @Override
    public String getId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41635413587469L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // The id is built from the title, e.g. "Videos" gives "section_Videos". Two sections with
        // the same title share an id, and a null title gives "section_null".
        return "section_" + this.title;
    }
}
