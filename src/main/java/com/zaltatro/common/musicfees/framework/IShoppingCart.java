/*
 * Interface with no methods, so implementing it adds no obligations.
 */
package com.zaltatro.common.musicfees.framework;

public interface IShoppingCart {
}
