/*
 * Holds one run's state: requested type bits, output directory, finished bits, event map, start
 * time and result.
 */
package com.lordaren.fireeye.memory.analysis

import android.os.SystemClock

data class AnalysisTask(val type : Int,
                        val dir: String,
                        var finish : Int = 0,
                        val map: HashMap<String, String> = HashMap(),
                        val startTs : Long = SystemClock.elapsedRealtime(),
                        val result : AnalysisResult = AnalysisResult())
