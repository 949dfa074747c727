/*
 * Declares no constants or methods, so implementing it adds only the type.
 */
package com.zaltatro.common.statistics.entity;

public interface ErrorCode {
}
