package animation

import app.pager2.k_2

/**
 * Attributes forwarded under string keys to the native Lottie view; each setter returns this.
 */
class KKLottieAnimationAttr : k_2() {
    fun setAnimationFromUrl(animationFromUrl: String): KKLottieAnimationAttr {
        A0("animationFromUrl", animationFromUrl)
        return this
    }

    fun playAnimation(): KKLottieAnimationAttr {
        // Only ever sends true; there is no setter here to stop playback.
        A0("playAnimation", true)
        return this
    }

    fun setRepeatCount(repeatCount: Int): KKLottieAnimationAttr {
        A0("repeatCount", repeatCount)
        return this
    }
}
