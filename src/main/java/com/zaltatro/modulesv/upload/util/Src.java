/*
 * Empty interface with no methods or constants of its own.
 */
package com.zaltatro.modulesv.upload.util;

public interface Src {
}
