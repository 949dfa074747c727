/*
 * Runnable that delegates run to execute and carries a name that run itself does not use.
 */
package com.lordaren.fireeye.cosupload.chainlib.internal

abstract class NamedRunnable(val name:String) : Runnable {

    abstract fun execute()

    override fun run() = execute()
}
