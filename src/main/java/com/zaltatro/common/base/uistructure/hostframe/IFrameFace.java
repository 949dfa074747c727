/*
 * Adds no members to IKugouFace, only a separate type name.
 */
package com.zaltatro.common.base.uistructure.hostframe;

import com.zaltatro.common.base.uistructure.IKugouFace;

public interface IFrameFace extends IKugouFace {}
