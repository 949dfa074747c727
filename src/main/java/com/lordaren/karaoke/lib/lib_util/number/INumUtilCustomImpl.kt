/*
 * Single-method hook through which an implementation supplies a custom string.
 */
package com.lordaren.karaoke.lib.lib_util.number

interface INumUtilCustomImpl {
    fun customFunction(): String
}
