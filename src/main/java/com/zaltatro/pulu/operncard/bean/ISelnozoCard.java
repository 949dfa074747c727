/*
 * Extends the card identity with display data and a list of ISelnozo entries, plus a hook binding
 * the card to a DelegateFragment.
 */
package com.zaltatro.pulu.operncard.bean;

import com.zaltatro.android.common.delegate.DelegateFragment;

import java.util.List;

public interface ISelnozoCard extends ICard {
    void attachFragment(DelegateFragment fragment);

    long getTimestamp();

    String getDescription();

    boolean isOnline();

    List<ISelnozo> getOperns();

    String getCover();

    String getName();

    int getSelnozoNum();
}
