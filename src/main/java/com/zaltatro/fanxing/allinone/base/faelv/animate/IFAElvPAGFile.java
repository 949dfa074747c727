/*
 * Declares an empty interface with no methods, used only as a type.
 */
package com.zaltatro.fanxing.allinone.base.faelv.animate;

public interface IFAElvPAGFile {
}
