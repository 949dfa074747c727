/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.zaltatro.common.filemanager.protocol;

public interface IQueryUrlRequest {

}
