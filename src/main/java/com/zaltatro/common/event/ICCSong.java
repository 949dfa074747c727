/*
 * Declares the interface ICCSong, which has no methods or constants.
 */
package com.zaltatro.common.event;

public interface ICCSong {
}
