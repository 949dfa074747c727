package animation

import com.tencent.kuikly.core.base.DeclarativeBaseView

/**
 * Native-backed Lottie view, looked up by the name returned by viewName.
 */
class KKLottieAnimationView2 : DeclarativeBaseView<KKLottieAnimationAttr, KKLottieAnimationEvent>() {
    override fun viewName(): String {
        // Differs from the class name; it must match the native registration.
        return "KKLottieAnimationView"
    }

    override fun createAttr(): KKLottieAnimationAttr {
        return KKLottieAnimationAttr()
    }

    override fun createEvent(): KKLottieAnimationEvent {
        return KKLottieAnimationEvent()
    }
}
