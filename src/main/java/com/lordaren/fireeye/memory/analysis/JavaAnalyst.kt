/*
 * Dumps the Java heap to an hprof file with a forked dumper and, when configured, sends it to a
 * heap analysis service, reporting one result code to the listener under code 2. Every exit, both
 * service callbacks and a 4-minute timeout all go through callback, which the hasCallback flag
 * limits to one report per start.
 */
package com.lordaren.fireeye.memory.analysis

import android.app.Application
import com.kwai.koom.javaoom.fastdump.ForkJvmHeapDumper
import com.kwai.koom.javaoom.hprof.ForkStripHeapDumper
import com.kwai.koom.javaoom.monitor.analysis.AnalysisExtraData
import com.kwai.koom.javaoom.monitor.analysis.AnalysisReceiver
import com.kwai.koom.javaoom.monitor.analysis.HeapAnalysisService
import com.kwai.koom.javaoom.monitor.tracker.model.SystemInfo
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.common.MemoryEvent
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.util.MemoryUtil
import com.lordaren.fireeye.memory.util.postDelay
import com.lordaren.fireeye.memory.util.removePost
import java.io.File

/**
 * 分析Java内存异常, 需要Dump Hprof文件后进行分析
 */
class JavaAnalyst(private val mListener: IInnerAnalysisResult) : IAnalyst {
    companion object {
        const val DUMP_FILE_NAME = "java_dump.hprof"
        private const val TAG = "JavaAnalyst"

        /**
         * 240000 ms, covering the dump and the asynchronous analysis.
         */
        private const val ANALYST_TIME_OUT = 1000L * 60 * 4
    }

    /**
     * Reset by start and set by the first callback; any later outcome, such as a late timeout, is
     * ignored.
     */
    private var hasCallback = false

    /**
     * Cancels the pending timeout so it cannot fire after this outcome, then dispatches event 211
     * and forwards rc to the listener.
     */
    private fun callback(rc: Int) {
        if (hasCallback) {
            return
        }
        hasCallback = true
        removePost(mDelayTask)
        MemoryEvent.dispatch(211)
        mListener.onResult(2, rc)
    }

    /**
     * Posted by start; if no outcome has been reported after ANALYST_TIME_OUT, it sends a tech
     * event and fails the run with ANALYST_FAIL.
     */
    private val mDelayTask = {
        if (!hasCallback) {
            MemoryEvent.techReport(
                600,
                0,
                ANALYST_TIME_OUT
            )
            callback(Constants.Error.ANALYST_FAIL.value)
        }
    }

    override fun start(task: AnalysisTask) {
        hasCallback = false
        MemoryEvent.dispatch(210)
        if (!MemoryManager.config.enableDalvikAnalysis) {
            callback(Constants.Error.DISABLE.value)
            return
        }

        if (!MemoryManager.config.dumpSdkVersionMatch) {
            MLog.e(TAG, "cannot analysis dump: sdk version not match!")
            callback(Constants.Error.DISABLE.value)
            return
        }
        if (!MemoryUtil.sIsSoLoaded) {
            callback(Constants.Error.SO_FAIL.value)
            return
        }
        MemoryEvent.dispatch(212)
        // dump
        SystemInfo.refresh()
        // Armed before the dump so a hung dump also hits the timeout; every exit below goes
        // through callback, which cancels it.
        postDelay(mDelayTask, ANALYST_TIME_OUT)
        // The hprof goes beside task.dir, in its parent, and any file left from an earlier run is
        // removed first.
        val parent = File(task.dir).parentFile
        val file = File(parent, DUMP_FILE_NAME)
        if (file.exists()) {
            file.delete()
        }
        val path = file.absolutePath
        var dumpResult: Boolean
        // analysisHprof picks the dumper: ForkJvmHeapDumper when the dump will be analysed,
        // ForkStripHeapDumper otherwise; any throwable counts as a failed dump.
        dumpResult = try {
            if (MemoryManager.config.analysisHprof) {
                ForkJvmHeapDumper.getInstance().dump(path)
            } else {
                ForkStripHeapDumper.getInstance().dump(path)
            }
        } catch (e: Throwable) {
            MLog.e(TAG, "dump exception!", e)
            false
        }
        MLog.i(TAG, "dump result $dumpResult")
        if (!dumpResult) {
            callback(Constants.Error.DUMP_FAIL.value)
            return
        }
        // The path is recorded before the analysis check, so a dump-only run still leaves
        // hprofFilePath set while reporting DISABLE.
        task.result.hprofFilePath = path
        MemoryEvent.dispatch(213)
        if (!MemoryManager.config.analysisHprof) {
            callback(Constants.Error.DISABLE.value)
            return
        }
        val analysisData = AnalysisExtraData()
        val dataPath = "${task.dir}/dump.json"
        val outFile = File(dataPath)
        val startTime = System.currentTimeMillis()
        try {
            // A null application throws here and is caught below as ANALYST_FAIL.
            val application: Application = Constants.App.application!!
            HeapAnalysisService.startAnalysisService(
                application,
                path,
                dataPath,
                analysisData,
                object : AnalysisReceiver.ResultCallBack {
                    override fun onError() {
                        MemoryEvent.techReport(
                            600,
                            0,
                            System.currentTimeMillis() - startTime
                        )
                        MLog.e(TAG, "heap analysis error, do file delete")
                        val file = File(path)
                        if (file.exists()) {
                            file.delete()
                        }
                        if (outFile.exists()) {
                            outFile.delete()
                        }
                        callback(Constants.Error.ANALYST_FAIL.value)
                    }

                    override fun onSuccess() {
                        MLog.i(TAG, "heap analysis success, do upload")
                        // Tech event 600 gets 1 here and 0 on the error, exception and timeout
                        // paths, with the milliseconds elapsed since startTime.
                        MemoryEvent.techReport(
                            600,
                            1,
                            System.currentTimeMillis() - startTime
                        )
                        // The hprof is kept on success unless removeHprof is set; dump.json is
                        // left in place.
                        if (MemoryManager.config.removeHprof) {
                            val file = File(path)
                            if (file.exists()) {
                                file.delete()
                            }
                        }
                        MemoryEvent.dispatch(215)
                        callback(Constants.Error.SUCCESS.value)
                    }
                }
            )
        } catch (e: Exception) {
            MLog.e(TAG, "runAnalysis fail!", e)
            MemoryEvent.techReport(
                600,
                0,
                System.currentTimeMillis() - startTime
            )
            callback(Constants.Error.ANALYST_FAIL.value)
        }
    }
}
