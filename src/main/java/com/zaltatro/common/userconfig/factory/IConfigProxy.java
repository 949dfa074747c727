/*
 * Empty interface; UserConfigSynManager stores its instances by config key.
 */
package com.zaltatro.common.userconfig.factory;

public interface IConfigProxy {
}
