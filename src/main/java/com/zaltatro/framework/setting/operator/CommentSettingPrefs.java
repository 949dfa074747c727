/*
 * Lazily creates one shared preferences store named "CommentSettingPrefs" that declares no keys of
 * its own.
 */
package com.zaltatro.framework.setting.operator;

import com.zaltatro.common.preferences.BasePreferences;

public class CommentSettingPrefs extends BasePreferences {
	private static volatile CommentSettingPrefs proxy;

	public interface Keys {

	}

	public static CommentSettingPrefs getInstance() {
		// Double-checked locking; the volatile field lets threads that skip the lock see the fully
		// built instance.
		if (proxy == null) {
			synchronized (CommentSettingPrefs.class) {
				if (proxy == null) {
					proxy = new CommentSettingPrefs("CommentSettingPrefs");
				}
			}
		}
		return proxy;
	}

	private CommentSettingPrefs(String name) {
		super(name);
	}
}
