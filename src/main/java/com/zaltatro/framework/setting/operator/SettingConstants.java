/*
 * Declares a final class with no members, so it holds no constants.
 */
package com.zaltatro.framework.setting.operator;

public final class SettingConstants {
}
