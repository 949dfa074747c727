/*
 * Extends IInterface, adding no methods; implementers supply only asBinder.
 */
package com.zaltatro.common.player.manager;

import android.os.IInterface;

public abstract interface IMediaConvertStateListener
  extends IInterface
{
}
