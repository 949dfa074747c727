/*
 * Declares an empty marker interface with no methods.
 */
package com.zaltatro.common.segue;

public interface MeldeRaListener {
}
