/*
 * Empty IInterface subtype that declares no methods, so an implementer supplies only asBinder.
 */
package com.zaltatro.framework.service.entity;

import android.os.IInterface;

public interface ILocationListener extends IInterface{

}
