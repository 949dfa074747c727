/*
 * Chainable setters that pass Lottie settings to the native view as named props. Each returns
 * this, e.g. setAnimationFromUrl(url).setRepeatCount(3).playAnimation().
 */
package animation

import com.tencent.kuikly.core.base.Attr

class KKLottieAnimationAttr : Attr() {
    fun setAnimationFromUrl(animationFromUrl: String): KKLottieAnimationAttr {
        setProp("animationFromUrl", animationFromUrl)
        return this
    }

    fun playAnimation(): KKLottieAnimationAttr {
        setProp("playAnimation", true)
        return this
    }

    fun setRepeatCount(repeatCount: Int): KKLottieAnimationAttr {
        setProp("repeatCount", repeatCount)
        return this
    }
}
