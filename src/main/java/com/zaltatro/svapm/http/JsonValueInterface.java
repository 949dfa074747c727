/*
 * Marker interface with no methods, so implementing it only tags a type.
 */
package com.zaltatro.svapm.http;

public interface JsonValueInterface {
}
