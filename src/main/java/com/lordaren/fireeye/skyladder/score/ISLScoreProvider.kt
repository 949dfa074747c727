/*
 * Exposes nullable total, CPU and GPU scores and a load trigger.
 */
package com.lordaren.fireeye.skyladder.score

interface ISLScoreProvider {
    fun getScore(): Float?

    fun getCPUScore(): Float?

    fun getGPUScore(): Float?

    fun loadConfig(loadImmediately:Boolean, delay:Long)
}
