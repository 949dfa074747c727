/*
 * Empty public interface declaring no keys or other members.
 */
package com.zaltatro.framework.setting.operator;

public abstract interface MusicPrefs$Keys
{
}
