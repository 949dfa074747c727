/*
 * Declares a package-private interface with no members, visible only inside this package.
 */
package com.zaltatro.fanxing.allinone.base.fawatchdog.core.io;

interface IDynamicConfig {

}
