/*
 * Declares a public interface for preference functions that specifies no methods.
 */
package com.zaltatro.common.preferences;

public abstract interface SharedPreferencesFunc {
}
