/*
 * Empty interface used as the parameter type of onCustomLayout.
 */
package com.zaltatro.modulesv.garnero.callbacks;

public interface Refresh {
}
