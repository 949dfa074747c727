package com.zaltatro.pulu.operncard.bean;

/**
 * Common identity for cards shown in the selnozo card list.
 */
public interface ICard {

    /**
     * Stable identifier that tells one card apart from another.
     */
    String getId();
}
