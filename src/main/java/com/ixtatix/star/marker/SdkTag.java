/*
 * Marker interface with no members, implemented by SdkTagImpl.
 */
package com.ixtatix.star.marker;

import sdk.SdkMark;

@SdkMark(code = 532)
public interface SdkTag {
}
