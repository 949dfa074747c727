/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.zaltatro.common.base.uiframe;

public interface OnContainerStateListener {
}
