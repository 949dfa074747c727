/*
 * Declares a callback type, parameterised by result type T, with no methods.
 */
package com.zaltatro.common.filemanager.service.util;

public interface ResultCallback<T> {
}
