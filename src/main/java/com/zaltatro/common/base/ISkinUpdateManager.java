/*
 * Declares no members, so any class can implement it without adding code.
 */
package com.zaltatro.common.base;

public interface ISkinUpdateManager {


}
