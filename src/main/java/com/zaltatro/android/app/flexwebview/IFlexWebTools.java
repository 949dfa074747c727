/*
 * Empty interface with no methods, so implementers take on no obligations.
 */
package com.zaltatro.android.app.flexwebview;

public interface IFlexWebTools {
}
