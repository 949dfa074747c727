/*
 * Declares a generic interface over one result type, with no members.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

public interface RequestTracker<Result> {
}
