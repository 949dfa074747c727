/*
 * Decides which login screen style and entry points to use, and loads the login background image.
 * The getters read the fixed loginStyle and the per-device bucket taken from the device UUID, and
 * combine them with SkinStateChecker availability checks. showBackgroundImage shows a 1/4-sampled
 * placeholder at once, decodes the full drawable on the io scheduler and swaps it in on the main
 * thread, falling back to a sampled error image if that fails. The single shared loadSubscription
 * means only the latest load delivers, and cancelLoad drops it. Every method first asks
 * SwordProxy, and when it reports isSupported that result replaces the method's own logic.
 */
package com.zaltatro.common.useraccount.app

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import com.zaltatro.common.R
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.utils.NumberParseUtil
import com.zaltatro.common.config.ConfigMiniManager
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

import app.AppState
import app.util6.SubscriptionUtils
import logging2.AppLogger
import vd.SkinStateChecker

import java.lang.ref.WeakReference
import java.math.BigInteger

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object LoginOneClickAb {

    // 登录样式：0 为默认样式，非 0 时启用一键登录
    private var loginStyle = 0
    /**
     * Both flags are evaluated once, when the object is initialised, from loginStyle's value at
     * that moment; with loginStyle 0 this gives isDefaultMode true and isOneClickEnabled false.
     */
    private val isDefaultMode = loginStyle == 0
    private val isOneClickEnabled = loginStyle != 0

    private var oneClickPhoneLast = false // 是否将手机号登录放在后面
    /**
     * Holds only the most recent background load; showBackgroundImage unsubscribes it before
     * starting a new one, and cancelLoad unsubscribes it.
     */
    private var loadSubscription: Subscription? = null
    /**
     * Computed once on first read, without locking, and cached. The result is true unless the UUID
     * bucket falls at or above the configured percent, so any parse failure or short UUID leaves
     * the device in the hit group.
     */
    private val hitOneClickPhoneLast: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        var hitOneClickPhoneLast = true
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy0Arg(null, 56225417709578L)
            if (swordResult.isSupported) {
                return@lazy (swordResult.result as Boolean)
            }
        }
        try {
            // The UUID is read as a hexadecimal number and rewritten in decimal, so "1f" becomes
            // "31"; a string that is not valid hex throws and is caught below.
            val uuid = BigInteger(CommonSettingPrefs.getInstance().getDeviceUuid(), 16).toString()
            if (!TextUtils.isEmpty(uuid) && uuid.length >= 2) {
                // The last two decimal digits act as a bucket from 00 to 99, so "12345" gives
                // "45"; a decimal value below 10 has only one digit and takes the else branch
                // instead.
                val uuidSuffix = uuid.substring(uuid.length - 2)
                val suffix = NumberParseUtil.parseInt(uuidSuffix)
                val cfgPercent = ConfigMiniManager.getInstance().getInt("listen.switchparam.oneclick_last_percent", 100)
                // With the default percent of 100, every bucket from 0 to 99 hits; with a
                // configured 30, bucket 45 misses and bucket 29 hits.
                hitOneClickPhoneLast = suffix < cfgPercent
                AppLogger.info(
                    "LoginOneClickAb",
                    "oneClickPhoneLast:%b,useridSuffix:%d,percent:%d",
                    hitOneClickPhoneLast, suffix, cfgPercent
                )
            } else {
                AppLogger.info("LoginOneClickAb", "uuid invalid:$uuid , so oneClickPhoneLast = true")
            }
        } catch (e: Exception) {
            // On any exception the flag keeps its initial true.
            AppLogger.errorWithThrowable("LoginOneClickAb", e, "parse hitOneClickPhoneLast fail")
        }
        hitOneClickPhoneLast
    }

    /**
     * Picks the layout from the caller's flag alone; loginStyle appears only in the debug log.
     */
    fun getLayoutId(normal: Boolean): Int {
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy1Arg(normal, this, 56199647905292L)
            if (swordResult.isSupported) {
                return (swordResult.result as Int)
            }
        }
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("LoginOneClickAb", "getLayoutId(): normal=$normal,show:$loginStyle")
        }
        // true selects fragment_login_reg_2, and false selects fragment_login_reg.
        return if (normal) R.layout.fragment_login_reg_2 else R.layout.fragment_login_reg
    }

    fun isOneClickPhoneLast(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy0Arg(this, 56152403264521L)
            if (swordResult.isSupported) {
                return (swordResult.result as Boolean)
            }
        }
        // Reads the oneClickPhoneLast field, which is separate from the UUID-based
        // hitOneClickPhoneLast value.
        return oneClickPhoneLast
    }

    fun isOneClickLoginEnabled(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy0Arg(this, 56195352937995L)
            if (swordResult.isSupported) {
                return (swordResult.result as Boolean)
            }
        }
        // Requires both the style flag and SkinStateChecker's quick-login availability;
        // canUseQuickLogin makes the same test.
        return isOneClickEnabled && SkinStateChecker.isQuickLoginAvailable()
    }

    fun isStyleEnabled(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy0Arg(this, 56165288166412L)
            if (swordResult.isSupported) {
                return (swordResult.result as Boolean)
            }
        }
        return isOneClickEnabled
    }

    fun isPureOneClick(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy0Arg(this, 56178173068303L)
            if (swordResult.isSupported) {
                return (swordResult.result as Boolean)
            }
        }
        // True only when the style is on and neither the one-click phone path nor quick login is
        // available; each call re-queries both availability checks.
        return isOneClickEnabled && !canUseOneClickPhone() && !canUseQuickLogin()
    }

    fun canUseQuickLogin(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy0Arg(this, 56173878101006L)
            if (swordResult.isSupported) {
                return (swordResult.result as Boolean)
            }
        }
        return isOneClickEnabled && SkinStateChecker.isQuickLoginAvailable()
    }

    fun canUseOneClickPhone(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy0Arg(this, 56169583133709L)
            if (swordResult.isSupported) {
                return (swordResult.result as Boolean)
            }
        }
        // Uses the same style gate, combined with SkinStateChecker's one-click phone availability.
        return isOneClickEnabled && SkinStateChecker.isOneClickPhoneAvailable()
    }

    fun getLoginStyle(): Int = loginStyle

    fun isDefaultStyle(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy0Arg(this, 56160993199115L)
            if (swordResult.isSupported) {
                return (swordResult.result as Boolean)
            }
        }
        // Reports the flag fixed at initialisation, so without proxy results it is always the
        // opposite of isStyleEnabled.
        return isDefaultMode
    }

    fun showBackgroundImage(
        fragment: AbsFrameworkFragment?,
        targetView: View?,
        bgRes: Int,
        errorRes: Int,
        placeholderRes: Int
    ) {
        if (SwordSwitches.switches1 != null
            && SwordProxy.proxy5Arg(fragment, targetView, bgRes, errorRes, placeholderRes, this, 56208237839886L).isSupported
        ) {
            return
        }
        // Nothing is loaded without a fragment, a target view and a positive background resource
        // id.
        if (fragment == null || targetView == null || bgRes <= 0) {
            return
        }
        // The pipeline keeps only a weak reference, so a pending load does not keep the view
        // alive; if the view is collected, the later setDrawableToView calls do nothing.
        val targetViewReference = WeakReference(targetView)
        val context = AppState.getContext()
        val resources = context.resources
        // Cancelling the previous subscription first keeps an older, slower load from overwriting
        // the view with its result.
        SubscriptionUtils.unsubscribeAll(loadSubscription)
        // Order of work: doOnSubscribe sets the placeholder when subscribe is called, the map
        // decodes the full drawable on an io thread, and the result or error is delivered on the
        // main thread.
        val bgLoadTask = Observable.just(bgRes)
            .map { resId ->
                if (SwordSwitches.switches1 != null) {
                    val swordResult = SwordProxy.proxy3Arg(resources, bgRes, resId, null, 56229712676875L)
                    if (swordResult.isSupported) {
                        return@map (swordResult.result as Drawable?)
                    }
                }
                if (KGLog.isDebugEnabled()) {
                    KGLog.logDebug("LoginOneClickAb: loadBgDef start load,isInMainThread = ${ThreadUtils2.isInMainThread()}")
                }
                // The full-size decode happens here, off the main thread because of
                // subscribeOn(Schedulers.io()).
                ResourcesCompat.getDrawable(resources, bgRes, null)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy3Arg(targetViewReference, resources, placeholderRes, null, 56238302611469L).isSupported
                ) {
                    return@doOnSubscribe
                }
                // 先显示降采样的默认小图
                val before = SystemClock.elapsedRealtime()
                // Runs on the thread that calls subscribe, before the io work starts, and decodes
                // placeholderRes at 1/4 sampling; the logged cost measures that decode and set.
                setDrawableToView(
                    targetViewReference,
                    decodeDefaultBitmap(resources, placeholderRes)
                )
                if (KGLog.isDebugEnabled()) {
                    KGLog.logDebug(
                        "LoginOneClickAb: onLoadStarted,加载默认小图" +
                                ",isInMainThread = ${ThreadUtils2.isInMainThread()}" +
                                ", cost = ${SystemClock.elapsedRealtime() - before}"
                    )
                }
            }
        // The subscription is stored so the next showBackgroundImage or cancelLoad can stop it. On
        // success the full drawable replaces the placeholder; on error a sampled errorRes image
        // replaces it.
        loadSubscription = bgLoadTask.subscribe({ drawable ->
            if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(targetViewReference, drawable, null, 56242597578766L).isSupported
            ) {
                return@subscribe
            }
            setDrawableToView(targetViewReference, drawable)
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebug("LoginOneClickAb: onResourceReady，加载大图替换" +
                        ",isInMainThread = ${ThreadUtils2.isInMainThread()}")
            }
        }) { error ->
            if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(targetViewReference, resources, errorRes, error, null, 56251187513864L).isSupported
            ) {
                return@subscribe
            }
            // 加载失败时显示降采样的默认小图
            setDrawableToView(
                targetViewReference,
                decodeDefaultBitmap(resources, errorRes)
            )
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebug("LoginOneClickAb: onLoadFailed,加载默认小图" +
                        ",isInMainThread = ${ThreadUtils2.isInMainThread()}")
            }
        }
    }

    /**
     * Unsubscribing stops the pending delivery, so whatever the view already shows, such as the
     * placeholder, stays.
     */
    fun cancelLoad() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 56212532807183L).isSupported) {
            return
        }
        SubscriptionUtils.unsubscribeAll(loadSubscription)
    }

    fun setDrawableToView(
        targetViewReference: WeakReference<View>?,
        drawable: Drawable?
    ) {
        if (SwordSwitches.switches1 != null
            && SwordProxy.proxy2Arg(targetViewReference, drawable, this, 56216827774984L).isSupported
        ) {
            return
        }
        // A cleared weak reference yields null, and then neither branch changes anything.
        val targetView = targetViewReference?.get()
        // An ImageView gets the drawable as its content; any other view gets it as its background.
        if (targetView is ImageView) {
            targetView.setImageDrawable(drawable)
        } else {
            targetView?.setBackgroundDrawable(drawable)
        }
    }

    private fun decodeDefaultBitmap(resources: Resources, resource: Int): Drawable {
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy2Arg(resources, resource, this, 56221122742281L)
            if (swordResult.isSupported) {
                return (swordResult.result as Drawable)
            }
        }
        val options = BitmapFactory.Options()
        // A sample size of 4 keeps every fourth pixel in each direction, so a 1080×1920 resource
        // decodes to 270×480, one sixteenth of the pixels.
        options.inSampleSize = 4
        // 按 1/4 采样解码，减少内存占用
        return BitmapDrawable(resources, BitmapFactory.decodeResource(resources, resource, options))
    }
}
