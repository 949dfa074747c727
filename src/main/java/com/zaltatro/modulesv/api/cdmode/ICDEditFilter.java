/*
 * Combines the filter and edit-player contracts and redeclares both translate-type setters.
 */
package com.zaltatro.modulesv.api.cdmode;

import com.zaltatro.modulesv.api.IEditPlayer;

public interface ICDEditFilter extends ICDFilter, IEditPlayer {

  @Override
  void setImageTranslateType(int paramInt);

  @Override
  void setTranslateType(int paramInt);

}
