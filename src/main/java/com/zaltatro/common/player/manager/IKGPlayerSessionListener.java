/*
 * Extends IInterface without adding methods, so implementers need only asBinder.
 */
package com.zaltatro.common.player.manager;

import android.os.IInterface;

public abstract interface IKGPlayerSessionListener
  extends IInterface
{}
