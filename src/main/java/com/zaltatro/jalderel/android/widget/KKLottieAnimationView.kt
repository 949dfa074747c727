/*
 * Exposes a Lottie animation view to the Kuikly renderer by mapping string prop keys to
 * LottieAnimationView setters and playback calls. Each recognised key returns true, and unknown
 * keys fall through to the interface's default setProp.
 */
package com.zaltatro.jalderel.android.widget

import android.content.Context
import com.airbnb.lottie.LottieAnimationView
import com.tencent.kuikly.core.render.android.IKuiklyRenderContext
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport

class KKLottieAnimationView(context: Context) : LottieAnimationView(context),
    IKuiklyRenderViewExport {

    override var kuiklyRenderContext: IKuiklyRenderContext? = null

    override fun setProp(propKey: String, propValue: Any): Boolean {
        return when (propKey) {
            "repeatCount" -> {
                // A value that is not an Int sets repeatCount to 0 instead of failing.
                repeatCount = propValue as? Int ?: 0
                return true
            }
            "animation" -> {
                setAnimation((propValue as? String))
                return true
            }
            "animationFromUrl" -> {
                setAnimationFromUrl(propValue as? String)
                return true
            }
            "cancelAnimation" -> {
                // Playback keys act as soon as they arrive and ignore propValue.
                cancelAnimation()
                return true
            }
            "playAnimation" -> {
                playAnimation()
                return true
            }
            "pauseAnimation" -> {
                pauseAnimation()
                return true
            }
            "resumeAnimation" -> {
                resumeAnimation()
                return true
            }
            else -> super<IKuiklyRenderViewExport>.setProp(propKey, propValue)
        }
    }
}
