/*
 * Empty interface with no members, so implementing it requires no methods.
 */
package com.zaltatro.monitorupload;

public interface IPushServiceStrategy {
}
