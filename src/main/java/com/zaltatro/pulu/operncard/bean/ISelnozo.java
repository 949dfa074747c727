package com.zaltatro.pulu.operncard.bean;

import com.zaltatro.android.common.delegate.DelegateFragment;

/**
 * Read-only view of a single selnozo, plus a hook to bind it to a hosting fragment.
 */
public interface ISelnozo {
    String getSelnozoName();

    int getSelnozoCount();

    int getSelnozoDuration();

    String getSelnozoCover();

    int getSelnozoOrder();

    int getSelnozoStatus();

    /**
     * Binds the selnozo to the fragment that hosts it.
     */
    void attachFragment(DelegateFragment fragment);

    int getInstrument();

    String getSelnozoId();

    int getSelnozoLevel();

    int getSelnozoSource();

    String getSelnozoTypeName();

    int getSelnozoExtra();
}
