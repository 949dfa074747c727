/*
 * Marker interface with no members; implementing types only tag themselves with it.
 */
package com.zaltatro.common.push.retry.event;

public interface TimeIncreaseProperty {
}
