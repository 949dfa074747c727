/*
 * Adds no members to IKugouPage, only a separate type name.
 */
package com.zaltatro.common.base.uistructure.hostframe;

import com.zaltatro.common.base.uistructure.IKugouPage;

public interface IFramePage extends IKugouPage {

}
