package com.zaltatro.binderhooker

/**
 * to inject real implementation of [ILibraryLoader]
 *
 * the [loaderImpl] will be accessed by all threads, must be annotated with @Volatile
 *
 * @see DefaultLibraryLoaderImpl
 */
object LibraryLoader : ILibraryLoader {

    /**
     * Read on every load, so a replacement set from any thread is seen by later calls.
     */
    @Volatile
    var loaderImpl: ILibraryLoader = DefaultLibraryLoaderImpl

    override fun load(libname: String): Boolean {
        return loaderImpl.load(libname)
    }
}
