/*
 * Holds one backtrace record: a zygote value, a size that can be updated later, and its frames as
 * text.
 */
package com.lordaren.fireeye.memory.tool

data class BackTrace(val zygote: Int, var size: Int, val frames: String)
