/*
 * Declares an empty generic callback typed by result and exception.
 */
package com.zaltatro.common.utils;

public interface CmmCallback<ResultType, ExceptionType> {
}
