package com.lordaren.fireeye.memory.analysis

/** One part of an analysis; it writes into the task's result. */
interface IAnalyst {
    fun start(task: AnalysisTask)
}

/** Hears when an analyst with its own bit of the task's type ends, with its code. */
interface IInnerAnalysisResult {
    /**
     * [type] is the analyst's own bit in the task's type.
     */
    fun onResult(type: Int, code: Int)
}

/** Hears when a whole analysis ends, with its folder and result. */
interface IAnalysisResult {
    fun onResult(dir: String, result: AnalysisResult?)
}
