/*
 * Declares the interface GlobalVariableKeys, which has no members or constants.
 */
package com.zaltatro.common.environment;

public interface GlobalVariableKeys {
}
