/*
 * Empty marker interface; ConfigMiniManager implements it without adding any methods.
 */
package com.zaltatro.common.config;

public interface IKGConfigManager {
}
