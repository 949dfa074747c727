package animation

import b20.g_2

/**
 * No events of its own beyond the base class.
 */
class KKLottieAnimationEvent : g_2()
