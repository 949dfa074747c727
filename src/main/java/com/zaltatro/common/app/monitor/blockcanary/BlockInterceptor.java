/*
 * Empty interface with no members, so implementing it imposes nothing.
 */
package com.zaltatro.common.app.monitor.blockcanary;

public interface BlockInterceptor {
}
