/*
 * Keeps one remembered web fragment identity and uses it to decide whether a web page is closed
 * and opened again. saveWebFragment records the text of the launcher's current fragment when it is
 * a KGFelxoWebFragment. checkReload compares a fragment with that record and, on a match, calls
 * reopenFragment. reopenFragment finishes the fragment and starts a new KGFelxoWebFragment with
 * the same arguments, flagged for reload. The enable flag and the class whitelist are read once,
 * when the object is first used.
 */
package com.zaltatro.common.datacollect.util

import android.text.TextUtils
import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.config.ConfigMiniManager
import com.zaltatro.common.utils.DebugLog
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import config3.ConfigManager2

object WebPageReloadUtil {
	private var reloadEnabled = false
	private var reloadClassNames = listOf<String>()
	private var webFragmentStr = ""

	init {
		// Reload stays on unless the remote int is set to something other than 1, which is also
		// the default.
		reloadEnabled =
			ConfigMiniManager.getInstance().getInt("listen.otherparam.webreload", 1) == 1
		// The comma list is split with no trimming, so "A, B" yields " B" and an empty config
		// yields a single empty entry.
		reloadClassNames =
			ConfigManager2.getInstance().getConfig(CommonConfigKeys.webreloadWhiteClass).split(",")
		webFragmentStr = ""
	}

	/**
	 * 检查 WebReload
	 *
	 * @return 是否触发 reload 逻辑
	 */
	fun checkReload(fragment: DelegateFragment): Boolean {
		if (SwordSwitches.switches1 != null) {
			val swordProxyResult = SwordProxy.proxy1Arg(
				fragment,
				this,
				56594784902664L
			)
			if (swordProxyResult.isSupported) {
				return swordProxyResult.result as Boolean
			}
		}
		DebugLog.logInfoWithTag("WebPageReloadUtil", "curFragment $webFragmentStr")
		// Fragments are matched by their toString text, not by reference.
		val curFragmentStr: String = fragment.toString()
		// On a match with a live current fragment, the fragment is reopened and the enable flag is
		// returned. When the flag is off, reopenFragment does nothing and the result is false.
		if (TextUtils.equals(
				webFragmentStr,
				curFragmentStr
			) && AgreementPageLauncher.getCurrentFragment() != null
		) {
			reopenFragment(fragment)
			return isReloadEnabled()
		}
		// When the checked fragment is on top and is a web fragment, the record is dropped so
		// later checks cannot match it. The result is still false.
		val topFragmentStr = AgreementPageLauncher.getCurrentFragment()?.toString()
		if (TextUtils.equals(topFragmentStr, curFragmentStr)
			&& curFragmentStr.contains("KGFelxoWebFragment")
		) {
			// 清空 Web Fragment
			clearWebFragment()
		}
		return false
	}


	/**
	 * 是否启用 WebReload
	 */
	fun isReloadEnabled(): Boolean {
		if (SwordSwitches.switches1 != null) {
			val swordProxyResult = SwordProxy.proxy0Arg(
				this,
				56607669804555L
			)
			if (swordProxyResult.isSupported) {
				return swordProxyResult.result as Boolean
			}
		}
		return reloadEnabled
	}

	/**
	 * 判断是否为 Reload Class
	 *
	 * @param className {@link DelegateFragment} 的 FragmentName
	 */
	 fun isReloadClassName(className: String): Boolean {
		if (SwordSwitches.switches1 != null) {
			val swordProxyResult = SwordProxy.proxy1Arg(
				className,
				this,
				56611964771852L
			)
			if (swordProxyResult.isSupported) {
				return swordProxyResult.result as Boolean
			}
		}
		// The whitelist check is an exact, case-sensitive match against the split entries.
		return reloadClassNames.contains(className)
	}

	/**
	 * 清空 Web Fragment String 信息
	 */
	fun clearWebFragment() {
		if (SwordSwitches.switches1 != null) {
			val swordProxyResult = SwordProxy.proxy0Arg(
				this,
				56603374837258L
			)
			if (swordProxyResult.isSupported) {
				return
			}
		}
		webFragmentStr = ""
	}

	/**
	 * 保存 当前Web Fragment
	 */
	fun saveWebFragment() {
		if (SwordSwitches.switches1 != null) {
			val swordProxyResult = SwordProxy.proxy0Arg(
				this,
				56590489934863L
			)
			if (swordProxyResult.isSupported) {
				return
			}
		}
		val curFragment = AgreementPageLauncher.getCurrentFragment()
		val fragmentStr: String? = curFragment?.toString()
		DebugLog.logInfoWithTag("WebPageReloadUtil", "webFragmentStr $fragmentStr")
		// A current fragment that is not a web fragment, or no fragment at all, leaves the
		// previous record in place.
		if (fragmentStr != null && fragmentStr.contains("KGFelxoWebFragment")) {
			webFragmentStr = fragmentStr
		}
	}

	/**
	 * 重新打开 fragment
	 */
	fun reopenFragment(fragment: DelegateFragment) {
		if (SwordSwitches.switches1 != null) {
			val swordProxyResult = SwordProxy.proxy1Arg(
				fragment,
				this,
				56599079869961L
			)
			if (swordProxyResult.isSupported) {
				return
			}
		}
		// The reload flags go into the same arguments Bundle that is passed to the new fragment.
		// With null arguments the new fragment starts with none.
		if (!reloadEnabled) return
		val arguments = fragment.arguments
		if (arguments != null) {
			arguments.putBoolean("flag_new_instance", true)
		}
		fragment.finish()
		arguments?.putBoolean("viewpager_framework_delegate_open_two_fragment", true)
		if (arguments != null) {
			arguments.putBoolean("key_reloadweb", true)
		}
		val currentFragmentId: Int = KGFelxoWebFragment.currentFragmentId
		// The new fragment is started from whatever the launcher reports as current after the
		// finish call.
		AgreementPageLauncher.getCurrentFragment().startFragment(
			KGFelxoWebFragment::class.java,
			arguments,
			false
		)
	}
}
