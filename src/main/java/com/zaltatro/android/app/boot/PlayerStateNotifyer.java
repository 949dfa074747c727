/*
 * Declares an empty interface with no methods, so implementing it only marks a type.
 */
package com.zaltatro.android.app.boot;

public interface PlayerStateNotifyer {
}
