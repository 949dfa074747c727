package animation

import app.pager2.e0_2

/**
 * Native-backed Lottie view, looked up by the name returned by Y0.
 */
class KKLottieAnimationView2 : e0_2<KKLottieAnimationAttr, KKLottieAnimationEvent>() {
    override fun Y0(): String {
        // Differs from the class name; it must match the native registration.
        return "KKLottieAnimationView"
    }

    override fun s0(): KKLottieAnimationAttr {
        return KKLottieAnimationAttr()
    }

    override fun t0(): KKLottieAnimationEvent {
        return KKLottieAnimationEvent()
    }
}
