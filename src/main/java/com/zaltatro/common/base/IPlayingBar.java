/*
 * Empty interface: implementing it adds a type but requires no methods.
 */
package com.zaltatro.common.base;

public interface IPlayingBar {
}
