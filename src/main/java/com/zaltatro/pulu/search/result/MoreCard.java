/*
 * Holds a position index, a label and an optional action for a "more" row. MoreViewHolder shows
 * the label and calls execute when the row is clicked. Each method first calls SwordProxy when
 * SwordSwitches.switches1 is non-null. If the proxy reports isSupported, its result replaces the
 * method body, and for execute nothing else runs.
 */
package com.zaltatro.pulu.search.result;

import com.zaltatro.pulu.operncard.bean.ICard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MoreCard implements ICard {
    private final Runnable action;
    private final int index;
    private final String text;

    public MoreCard(int index, String text, Runnable action) {
        this.index = index;
        this.text = text;
        this.action = action;
    }

    /**
     * Runs the stored action on the caller's thread; a null action passed to the constructor is
     * allowed and makes this a no-op.
     */
    public void execute() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 41648298489864L).isSupported) {
            return;
        }
        Runnable runnable = this.action;
        if (runnable != null) {
            runnable.run();
        }
    }

    public String getText() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41644003522063L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        return this.text;
    }

    @Override
    public String getId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41652593457161L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // The id depends only on the index, e.g. index 3 gives "more_3", so two MoreCards built
        // with the same index share an id.
        return "more_" + this.index;
    }
}
