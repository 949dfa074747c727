/*
 * Empty interface extending android.os.IInterface, so any implementer must still provide asBinder.
 */
package com.zaltatro.framework.tasksys;

import android.os.IInterface;

public interface IForceCallback extends IInterface {

}
