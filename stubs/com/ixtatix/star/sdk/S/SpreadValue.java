/*
 * Stand-in for the Ostar device-id SDK's spread value (its id server can't be had): one entry of
 * the spread data that DataFormatter holds by key. Nothing reads an entry's fields here.
 */
package com.ixtatix.star.sdk.S;

import java.io.Serializable;

public class SpreadValue implements Serializable {
}
