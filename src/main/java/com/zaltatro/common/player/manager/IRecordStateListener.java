/*
 * Extends IInterface with no added methods, so only asBinder is required.
 */
package com.zaltatro.common.player.manager;

import android.os.IInterface;

public abstract interface IRecordStateListener
  extends IInterface
{
}
