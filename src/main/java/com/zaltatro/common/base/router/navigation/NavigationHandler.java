/*
 * An empty interface with no methods, so it only marks implementing types.
 */
package com.zaltatro.common.base.router.navigation;

public interface NavigationHandler {

}
