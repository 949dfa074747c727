/*
 * Declares an interface with no members, so it offers nothing to call.
 */
package com.zaltatro.common.notification;

public interface IPendingIntentCreator {
}
