package lottie

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewContainer

/** The page side of the host's Lottie view (KKLottieAnimationView, which JalderelInitializer's render fragment registers). */
class LottieAnimAttr : Attr() {
    /** The animation's JSON, loaded from [url]. */
    fun url(url: String) = setProp("animationFromUrl", url)

    /** How often the animation repeats; -1 loops it. */
    fun repeatCount(count: Int) = setProp("repeatCount", count)
}

class LottieAnimViewView : DeclarativeBaseView<LottieAnimAttr, Event>() {
    override fun createAttr() = LottieAnimAttr()
    override fun createEvent() = Event()
    /**
     * Must equal the name the host registers the view under.
     */
    override fun viewName() = "KKLottieAnimationView"
}

/**
 * Adds the view to this container and applies init to it, so pages declare it as LottieAnimView {
 * ... }.
 */
fun ViewContainer<*, *>.LottieAnimView(init: LottieAnimViewView.() -> Unit) = addChild(LottieAnimViewView(), init)
