package com.zaltatro.binderhooker

private const val TAG = "AndroidBinderMonitor.LibraryLoaders"

/**
 * the real implementation of [ILibraryLoader].
 *
 * you can inject customize [ILibraryLoader] implementation to [LibraryLoader]
 */
object DefaultLibraryLoaderImpl : ILibraryLoader {
    /**
     * Never throws; any load failure is logged and reported as false.
     */
    override fun load(libname: String): Boolean {
        // Throwable is caught because a missing library raises UnsatisfiedLinkError, an Error that
        // Exception would miss.
        try {
            System.loadLibrary(libname)

        } catch (error: Throwable) {

            Logger.e(TAG, "failed to load $libname, error: $error")

            return false

        }

        return true
    }
}
