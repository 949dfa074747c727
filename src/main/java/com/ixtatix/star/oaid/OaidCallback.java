/*
 * Marker type with no methods; OaidPollTask casts instances of it to ConfigManager2.
 */
package com.ixtatix.star.oaid;

@sdk.SdkMark(code = 532)
public interface OaidCallback {
}
