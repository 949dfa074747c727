/*
 * Reads the logRenameFile config boolean once, defaulting to true, and caches it, so later config
 * changes are not seen.
 */
package com.zaltatro.common.utils

import com.zaltatro.android.app.config.KGConfigKeysBase
import config3.ConfigManager2

object ConfigFlag {
	private val enabled by lazy {
		ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.logRenameFile, true)
	}

	fun isEnabled(): Boolean = enabled
}
