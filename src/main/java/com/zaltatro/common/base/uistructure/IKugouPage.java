/*
 * Page contract that joins key-event callbacks with an integer page identifier.
 */
package com.zaltatro.common.base.uistructure;

import android.view.KeyEvent;

public interface IKugouPage extends KeyEvent.Callback {
  int getPageID();
}
