package com.zaltatro.framework.router;

/**
 * A router that plugins register their pages with.
 */
public interface IComponentMgr {
}
