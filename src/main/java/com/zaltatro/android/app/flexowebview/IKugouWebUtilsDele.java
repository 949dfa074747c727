package com.zaltatro.android.app.flexowebview;

/**
 * The web utilities that the main module hands to the other modules through ModuleFactory.
 */
public interface IKugouWebUtilsDele {
}
