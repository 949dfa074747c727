/*
 * builds the calling thread's stack trace as text, one frame per line, leaving out this package's
 * frames.
 */
package com.zaltatro.binderhooker

fun resolveJavaBacktrace(): String {
    // skips the first two frames, then drops frames whose class name starts with the package
    // prefix; a null class name is kept.
    return Thread.currentThread()
            .stackTrace
            .filterIndexed { index, _ -> index >= 2 }
            .filter { it.className?.startsWith("com.zaltatro.binderhooker") != true }
            .joinToString(separator = "\n") { it.toString() }
}
