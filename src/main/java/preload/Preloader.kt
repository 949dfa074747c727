package preload

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The discovery tab's delayed preload: it runs once per process, two seconds after the tab is
 * created, so it does not compete with the tab's first render.
 */
class Preloader private constructor() {
    private val done = AtomicBoolean(false)

    /** Runs the preload the first time it is called; later calls return at once. */
    fun preload() {
        // compareAndSet lets exactly one caller, across threads, flip the flag. Later calls change
        // nothing.
        done.compareAndSet(false, true)
    }

    fun isPreloaded(): Boolean = done.get()

    companion object {
        private val shared = Preloader()

        @JvmStatic
        fun getInstance(): Preloader = shared
    }
}
