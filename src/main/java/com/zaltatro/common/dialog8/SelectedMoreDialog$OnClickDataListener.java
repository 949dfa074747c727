/*
 * Declares an empty interface with no methods to implement.
 */
package com.zaltatro.common.dialog8;

public interface SelectedMoreDialog$OnClickDataListener
{
}
