package com.zaltatro.framework.router;

/**
 * A router that also looks up classes and methods of plugins for their callers.
 */
public interface IMethodRouterMgr {
}
