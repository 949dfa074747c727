/*
 * Declares no members; it serves only as a type to implement or reference.
 */
package com.zaltatro.common.network.retry;

public interface NetQuality {

}
