/*
 * Screen asking the user to bind WeChat or QQ, built on BindWeChatFragment and reusing its
 * startWeChatAuth, startQqAuth, closeWithCancel and presenter. newInstance puts the mode and a
 * forced-binding flag into the arguments. onCreateView inflates the layout, and initView wires the
 * skip, back, WeChat and QQ buttons. The back, WeChat and QQ taps each report EVENT_128375 with
 * their own label. The fragment registers on the default EventBus in onViewCreated and unregisters
 * in onDestroyView; in between, TitledUrl events arriving on the main thread are forwarded to the
 * presenter.
 */
package com.zaltatro.common.useraccount

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltatro.common.R
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.EBCallable
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import app.model2.TitledUrl
import skin.SkinManager
import app.ui.config.SkinColorKey
import statistics.EasyTraceReporter

/**
 * 绑定社交账号（微信、QQ）页面
 *
 */
@PageInfoAnnotation(id = 111045898)
class BindSocialAccountFragment : BindWeChatFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 56255482481161L)
            if (switchResult.isSupported) {
                return switchResult.result as View?
            }
        }
        return inflater.inflate(R.layout.fragment_bind_social_account, container, false)
    }


    override fun initView() {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy0Arg(this, 56264072415755L)
            if (switchResult.isSupported) {
                return
            }
        }
        // Skip is made visible here and closes the same way as cancel, but unlike the back button
        // it reports nothing.
        findViewById(R.id.btn_skip).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                closeWithCancel()
            }
        }

        // Back both cancels and reports "点击返回", and the report is sent after closeWithCancel
        // returns.
        findViewById(R.id.kg_login_title_bar_btn_back)
                .setOnClickListener {
                    closeWithCancel()

                    // 埋点
                    EasyTraceReporter.reportDefault(
                            ZtcMarkTask(EasyTraceEvents2.EVENT_128375).setFt("点击返回")
                    )
                }

        // findViewById returns a plain View here, so the cast is needed before setting text; an id
        // that is not a TextView would throw ClassCastException.
        findViewById(R.id.common_title_bar_text).run {
            this as TextView
            text = "绑定社交账号"
        }


        findViewById(R.id.hint).apply {
            this as TextView
            // The colour comes from the current skin at the time initView runs, not from the
            // layout.
            setTextColor(
                    SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT)
            )
            text =  "防止账号丢失及快捷登录，请绑定"
        }

        // Reports first, then starts WeChat authorization from the parent class.
        findViewById(R.id.ll_bind_wechat)
                .setOnClickListener {
                        // 埋点
                        EasyTraceReporter.reportDefault(
                                ZtcMarkTask(EasyTraceEvents2.EVENT_128375).setFt("点击绑定微信")
                        )

                    startWeChatAuth()
                }

        // Same as the WeChat button, but tagged "点击绑定QQ" and starting QQ authorization.
        findViewById(R.id.ll_bind_qq)
                .setOnClickListener {
                        // 埋点
                        EasyTraceReporter.reportDefault(
                                ZtcMarkTask(EasyTraceEvents2.EVENT_128375).setFt("点击绑定QQ")
                        )

                    startQqAuth()
                }
    }

    override fun canSlide(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy0Arg(this, 56272662350349L)
            if (switchResult.isSupported) {
                return switchResult.result as Boolean
            }
        }
        return false
    }

    /**
     * super runs first, and the isRegistered check makes this harmless when registration in
     * onViewCreated never happened.
     */
    override fun onDestroyView() {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy0Arg(this, 56259777448458L)
            if (switchResult.isSupported) {
                return
            }
        }
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread for every TitledUrl posted to the default bus while the
     * fragment is registered, whatever its source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TitledUrl?) {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy1Arg(event, this, 56268367383052L)
            if (switchResult.isSupported) {
                return
            }
        }
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix(
                    "log.test.hc827",
                    """
                    827 onEvent source:${event!!.title}, 
                    >> params: ${event.url}, 
                    >> event instance: ${event.hashCode()}, 
                    >> current place: ${hashCode()}
                    """.trimIndent()
            )
        }

        // Only non-null events reach the presenter, and only when the presenter implements
        // EBCallable; otherwise the event is dropped.
        if (event != null) {
            presenter?.run {
                if (this is EBCallable) {
                    call2(event)
                }
            }
        }
    }

    /**
     * The back key is reported with "右滑" before the parent decides whether to consume it, while
     * other keys go straight to super. This method has no proxy hook.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 埋点
            EasyTraceReporter.reportDefault(
                    ZtcMarkTask(EasyTraceEvents2.EVENT_128375).setFt("右滑")
            )
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Runs the parent's setup, registers on the bus, then reports EVENT_128374 once per view
     * creation; like onKeyDown, it has no proxy hook.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guarded because registering the same subscriber twice on an EventBus throws.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        // 埋点
        EasyTraceReporter.reportDefault(
                ZtcMarkTask(EasyTraceEvents2.EVENT_128374)
        )
    }

    companion object {

        /**
         * @param mode   页面模式，写入 "key_mode"
         * @param config 其它配置的参数，为空时新建
         */
        fun newInstance(mode: Byte, config: Bundle?): BindSocialAccountFragment? {
            // The result can be null only if the proxy answers with null; the normal path always
            // builds a fragment.
            if (SwordSwitches.switches1 != null) {
                val switchResult = SwordProxy.proxy2Arg(mode, config, this, 50130859025423L)
                if (switchResult.isSupported) {
                    return switchResult.result as BindSocialAccountFragment?
                }
            }

            // A supplied bundle is modified in place and becomes the fragment's arguments, so the
            // caller's bundle gains these keys too.
            val args = config ?: Bundle()

            args.apply {
                putByte("key_mode", mode)

                // Set on every instance, whatever the mode or config.
                putBoolean("__wait_for_force_binding", true)
            }

            return BindSocialAccountFragment().apply {
                arguments = args
            }
        }
    }

}
