/*
 * Report sink that takes a float value and a JSON provider, which may return null.
 */
package com.lordaren.fireeye.fluency.dependence

import org.json.JSONObject

/**
 * 这个类用于上报
 */
interface IFluencyReporter {
    fun report(provider: () -> JSONObject?, value: Float)
}
