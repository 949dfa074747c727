/*
 * Looks up an ISand by an int id; callers treat null as none.
 */
package com.zaltatro.framework.service.ipc.iservice.sands;

/** 
 * 提供ISand的对象
 */
public interface ISandProvider {

	ISand getSand(int who);
}
