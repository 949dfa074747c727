/*
 * Event type for the native Lottie view; it declares no handlers.
 */
package animation

import com.tencent.kuikly.core.base.Event

class KKLottieAnimationEvent : Event()
