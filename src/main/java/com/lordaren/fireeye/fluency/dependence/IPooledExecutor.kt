/*
 * Runs blocks on a pool; the default serial dispatcher in FluencyConfiguration submits its work
 * here.
 */
package com.lordaren.fireeye.fluency.dependence

interface IPooledExecutor {
    fun execute(block: () -> Unit)
}
