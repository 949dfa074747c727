/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.zaltatro.framework.service.ipc.iservice.sands;

public interface IServiceProvider {
}
