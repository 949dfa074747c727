/*
 * Marker type that lets DidServiceConnector hold DidManager as its listener.
 */
package com.ixtatix.star.asus;

import android.os.IInterface;

import sdk.SdkMark;

@SdkMark(code = 532)
public interface IDidStatusListener extends IInterface {
}
