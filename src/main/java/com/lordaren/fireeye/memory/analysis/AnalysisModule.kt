/*
 * Runs at most one memory analysis at a time and writes its report. start checks the
 * preconditions, deletes older non-OOM directories, creates an AnalysisTask and starts one analyst
 * for each bit set in type. Analysts built with this module report back through onResult, which
 * ORs each reported bit into the task's finish. When finish equals the requested type, onResult
 * writes other.json, dispatches event 201, notifies the listener and clears the task. dump and
 * stripDump pass heap dumping to postDelay and report success through a callback.
 */
package com.lordaren.fireeye.memory.analysis

import android.os.SystemClock
import com.kwai.koom.javaoom.fastdump.ForkJvmHeapDumper
import com.kwai.koom.javaoom.hprof.ForkStripHeapDumper
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.common.MemoryEvent
import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.common.MemoryType
import com.lordaren.fireeye.memory.report.ReportModule
import com.lordaren.fireeye.memory.util.FileUtil
import com.lordaren.fireeye.memory.util.MLog
import com.lordaren.fireeye.memory.util.MemoryUtil
import com.lordaren.fireeye.memory.util.postDelay
import java.io.File

/**
 * 分析模块的入口，管理子模块的开启和关闭
 */
class AnalysisModule constructor(private val mListener: IAnalysisResult) : IInnerAnalysisResult {
    companion object {
        private const val TAG = "AnalysisModule"
    }

    /**
     * The run in progress; while it is non-null, start refuses to launch another run, and only
     * onResult clears it.
     */
    private var mAnalystTask: AnalysisTask? = null

    //分析模块
    private val mSummaryAnalyst by lazy { SummaryAnalyst(this) } //summary信息
    /**
     * Analysts built with this receive the module as their IInnerAnalysisResult; the model,
     * process and business analysts are built without it.
     */
    private val mDalvikAnalyst by lazy { JavaAnalyst(this) } //dalvikinfo 信息
    private val mFdAnalyst by lazy { FdAnalyst(this) }
    private val mThreadAnalyst by lazy { ThreadAnalyst(this) }
    private val mModelAnalyst by lazy { ModelInfoAnalyst() }
    private val mProcessAnalyst by lazy { ProcessAnalyst() }
    private val mBusinessAnalyst by lazy { BusinessAnalyst() }
    private val mVssAnalyst by lazy { VssAnalyst(this) }

    /**
     * Bits are ORed into finish, so a repeated report of the same bit changes nothing. For
     * example, type 0x0B completes only after bits 1, 2 and 8 have all arrived.
     */
    override fun onResult(type: Int, code: Int) {
        MLog.i(TAG, "onResult type $type, code $code")
        mAnalystTask?.apply {
            finish = finish or type
            // Keys are built from the reported bit: for bit 8, "8_t" holds the milliseconds since
            // the task started and "8_c" holds the analyst's code.
            map["${type}_t"] = (SystemClock.elapsedRealtime() - startTs).toString()
            map["${type}_c"] = code.toString()
            if (this.type == finish) {
                map["type"] = this.type.toString()

                //数据都构建完毕, 写入到 other 中
                val report = "time_type: ${dir.substringAfterLast(File.separator)}\n$result"
                FileUtil.save(report, "$dir/other.json")

                MemoryEvent.dispatch(201, map, dir)
                onAnalystEnd(dir)
                // Cleared only after onAnalystEnd, because onAnalystEnd still reads this task's
                // result for the listener.
                mAnalystTask = null
                MLog.i(TAG, "onResult finish!")
            }
        }
    }

    /**
     * Returns false and starts nothing when a run is active, type is not positive, the cache has
     * less than 200 MB free, or the directory cannot be created.
     */
    fun start(type: Int, status: MemoryStatus, memoryType: MemoryType = MemoryType.NONE): Boolean {
        if (mAnalystTask != null) {
            MLog.i(TAG, "onDangerous ignore: previous analyst has not finish! $mAnalystTask")
            return false
        }

        if (type <= 0) {
            MLog.e(TAG, "type is $type")
            return false
        }

        //空间不足时，直接返回
        if (FileUtil.getSpaceInMB(Constants.Disk.cacheDir) < 200) {
            MLog.e(TAG, "space not enough")
            return false
        }

        //删除旧的非 OOM 分析目录
        File(ReportModule.baseDir).apply {
            if (exists() && isDirectory) {
                listFiles { _, name -> !name.contains("_oom") }.forEach { FileUtil.removeFolder(it) }
            }
        }

        val dir = FileUtil.getDir(type, memoryType)
        File(dir).apply {
            if (!exists()) {
                mkdirs()
            }

            // Checked again because the return value of mkdirs is not inspected.
            if (!exists()) {
                MLog.e(TAG, "create dir fail, path: $dir")
                return false
            }
        }

        MemoryEvent.onStartAnalysis(type)
        MLog.i(TAG, "start analysis, type $type path: $dir")

        // Set before any analyst starts, because an onResult that arrives while no task is set is
        // ignored by its ?.apply.
        mAnalystTask = AnalysisTask(type, dir)
        mAnalystTask?.run {
            //检测 model/process/business 信息
            mModelAnalyst.start(this)
            mProcessAnalyst.start(this)
            mBusinessAnalyst.start(this)

            // Bit 1 starts summary, 4 fd, 8 thread, 0x10 vss and 2 dalvik; the dalvik analyst is
            // started last.
            if (type and 1 > 0) {
                mSummaryAnalyst.start(this)
            }

            if (type and 4 > 0) {
                mFdAnalyst.start(this)
            }

            if (type and 8 > 0) {
                mThreadAnalyst.start(this)
            }

            if (type and 0x10 > 0) {
                mVssAnalyst.start(this)
            }

            if (type and 2 > 0) {
                mDalvikAnalyst.start(this)
            }
        }
        return true
    }

    /**
     * 分析结束，回调结果
     */
    private fun onAnalystEnd(hprofFilePath: String) {
        MLog.i(TAG, "onAnalystEnd $hprofFilePath")
        MemoryEvent.onAnalystEnd(hprofFilePath)
        mListener.onResult(hprofFilePath, mAnalystTask?.result)
    }

    /**
     * The callback gets false when the native library is not loaded or dumping throws; otherwise
     * it gets what ForkStripHeapDumper.dump returns.
     */
    fun stripDump(path: String, callback: (isSuccess : Boolean) -> Unit) {

        fun inner(path: String): Boolean {
            if (!MemoryUtil.sIsSoLoaded) {
                return false
            }

            // Any existing file at path is deleted before dumping.
            return try {
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
                ForkStripHeapDumper.getInstance().dump(path)
            } catch (t: Throwable) {
                MLog.e(TAG, "dump exception!", t)
                false
            }
        }
        // Dumping and the callback run together in one lambda handed to postDelay with zero delay.
        postDelay({
            val result = inner(path)
            callback.invoke(result)
        }, 0)
    }

    /**
     * Same flow as stripDump, but it uses ForkJvmHeapDumper instead of the strip dumper.
     */
    fun dump(path: String, callback: (isSuccess : Boolean) -> Unit) {
        fun inner(path: String): Boolean {
            if (!MemoryUtil.sIsSoLoaded) {
                return false
            }

            return try {
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
                ForkJvmHeapDumper.getInstance().dump(path)
            } catch (t: Throwable) {
                MLog.e(TAG, "dump exception!", t)
                false
            }
        }
        postDelay({
            val result = inner(path)
            callback.invoke(result)
        }, 0)
    }
}
