/*
 * Declares no methods, so implementing it adds a type and nothing else.
 */
package com.zaltatro.pag;

public interface PagFileInterface {
}
