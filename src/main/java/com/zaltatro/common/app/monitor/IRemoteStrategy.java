/*
 * Empty interface with no members, so implementing it imposes nothing.
 */
package com.zaltatro.common.app.monitor;

public interface IRemoteStrategy {
}
