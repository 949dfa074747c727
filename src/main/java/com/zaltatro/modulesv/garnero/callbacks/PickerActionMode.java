/*
 * Annotation with no members that marks the int action argument of onPickerAction.
 */
package com.zaltatro.modulesv.garnero.callbacks;

public @interface PickerActionMode {
}
