/*
 * A request answers isSsa with a boolean flag.
 */
package com.zaltatro.common.network.protocol;

public interface ISSARequest {

	boolean isSsa();

}
