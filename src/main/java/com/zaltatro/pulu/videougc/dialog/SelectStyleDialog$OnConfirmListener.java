/*
 * Declares an empty listener interface with no methods to implement.
 */
package com.zaltatro.pulu.videougc.dialog;

public interface SelectStyleDialog$OnConfirmListener
{
}
