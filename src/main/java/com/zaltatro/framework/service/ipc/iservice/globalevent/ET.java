/*
 * Empty marker interface with no members, declared in this package.
 */
package com.zaltatro.framework.service.ipc.iservice.globalevent;

public interface ET {
}
