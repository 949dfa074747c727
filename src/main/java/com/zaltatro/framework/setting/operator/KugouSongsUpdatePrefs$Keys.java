/*
 * Empty package-private interface with no constants or methods.
 */
package com.zaltatro.framework.setting.operator;

interface KugouSongsUpdatePrefs$Keys {
}
