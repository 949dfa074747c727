package com.zaltatro.android.common.widget;

import android.view.ViewGroup;

/**
 * Interface to be implemented by classes that will chang status as the screen
 * changes.
 */
public interface FlowIndicator extends Workspace.OnScreenChangeListener {

  /**
   * Bind to informations source
   */
  public void bindWorkspace(ViewGroup mWorkspace);

  /**
   * Triggers a new layout
   */
  public void onLayoutChanged(int popupHeight, int popupWidth, int popupLeft, int popupTop);

}
