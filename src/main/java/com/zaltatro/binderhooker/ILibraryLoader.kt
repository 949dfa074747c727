package com.zaltatro.binderhooker

/** Loads a native library by name; false when it could not be loaded. */
interface ILibraryLoader {
    fun load(libname: String): Boolean
}
