/*
 * Declares a single-method server contract whose only operation is destroy.
 */
package com.zaltatro.framework.service.ipc.server;

public interface IKugouServer {
	void destroy(); 
}
