/*
 * Declares an empty interface with no methods, so implementing it imposes no obligations.
 */
package com.zaltatro.common.dialog8.event;

public interface IUserStatusObserver {
}
