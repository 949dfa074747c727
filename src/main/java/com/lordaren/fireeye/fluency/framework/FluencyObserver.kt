/*
 * Measures how smoothly a ui Looper's thread renders frames over begin/end periods and reports
 * each result. Builder fills in defaults and yields Impl, or Noop when FluencyModule is not
 * initialized. In standard mode, begin creates a Period, registers the observer with the module
 * and, when async, queues the period; frames from catchFrameSync or catchFrameAsync go to the
 * evaluator with the open or oldest queued period. On end the module is released, the evaluator
 * finishes the period, and on the executor the period merges extras and hands itself to the
 * reporter with the sample rate. With a proxy, periods and frames go to the proxy instead, and
 * begin, end, cancel and currentPeriod must run on the ui Looper's thread.
 */
package com.lordaren.fireeye.fluency.framework

import android.os.Looper
import android.os.SystemClock
import androidx.annotation.AnyThread
import androidx.annotation.UiThread
import com.lordaren.fireeye.fluency.dependence.FluencyLog
import com.lordaren.fireeye.fluency.impl.DefaultFluencyEvaluator
import com.lordaren.fireeye.fluency.impl.JitterFrameDetector
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * 微型卡顿观测器，可对一段逻辑执行的平均帧率进行监测
 */
abstract class FluencyObserver {
    class Builder {
        internal var uiLooper: Looper? = null

        /**
         * 采样率，默认为1
         */
        internal var sampleRate = 1f

        /**
         * 检测单帧是否为卡顿帧，不设置时使用默认实现
         */
        internal var badFrameDetector: IBadFrameDetector? = null

        /**
         * 评估周期内是否卡顿，不设置时使用默认实现
         */
        internal var fluencyEvaluator: IFluencyEvaluator? = null

        /**
         * 给场景取名
         */
        internal var scene: String? = null

        /**
         * 代理，设置后由其接管周期与帧的处理
         */
        internal var proxy: IProxy? = null

        /**
         * 指定要监测的目标线程（必须是ui线程）
         */
        fun uiLooper(looper: Looper): Builder {
            this.uiLooper = looper
            return this
        }

        /**
         * 设置采样率
         */
        fun sampleRate(sampleRate: Float): Builder {
            this.sampleRate = sampleRate
            return this
        }

        /**
         * 指定单帧检测逻辑，不设置则使用内置实现
         */
        fun badFrameDetector(detector: IBadFrameDetector): Builder {
            this.badFrameDetector = detector
            return this
        }

        /**
         * 指定整个监测期是否卡顿的分析逻辑，不设置则使用内置实现
         */
        fun fluencyEvaluator(evaluator: IFluencyEvaluator): Builder {
            this.fluencyEvaluator = evaluator
            return this
        }

        /**
         * 指定“观测场景”，用于结果归类
         */
        fun scene(scene: String): Builder {
            this.scene = scene
            return this
        }

        fun proxy(proxy: IProxy): Builder {
            this.proxy = proxy
            return this
        }

        /**
         * Returns Noop when the module is not initialized, so begin and end then return null. When
         * no looper was set, the calling thread's Looper is used, and a thread without one throws
         * IllegalStateException. Detector and evaluator defaults are filled only without a proxy,
         * because a proxy takes frames in their place. The defaults are written into this builder,
         * so building again reuses them.
         */
        fun build(): FluencyObserver {
            if (!FluencyModule.isInit()) {
                return Noop()
            }
            val builder = this
            if (builder.uiLooper == null) {
                builder.uiLooper = Looper.myLooper() ?: throw IllegalStateException("specify the observed ui thread")
            }
            if (builder.proxy == null) {
                if (builder.badFrameDetector == null) {
                    builder.badFrameDetector = JitterFrameDetector.INSTANCE
                }
                if (builder.fluencyEvaluator == null) {
                    builder.fluencyEvaluator = DefaultFluencyEvaluator.INSTANCE
                }
            }
            return Impl(this)
        }
    }

    /**
     * 代理，用于非标准流程
     */
    interface IProxy {
        /**
         * 挂载观测器，在观测器创建时调用
         */
        fun attach(observer: FluencyObserver)

        /**
         * 是否异步接收帧
         */
        fun async(): Boolean

        /**
         * 周期开始的回调函数
         */
        fun begin(period: Period)

        /**
         * 周期结束的回调函数，drop为true时无需上报
         */
        fun end(period: Period, drop: Boolean)

        /**
         * 异步帧的接收函数
         */
        fun catchFrameAsync(frameTimeSum: Long, lossCount: Long, frameTimeNanos: Long)

        /**
         * 同步帧的接收函数
         */
        fun catchFrameSync(frameTimeSum: Long, lossCount: Long, frameTimeNanos: Long)
    }

    /**
     * 一个观测周期。注意线程安全
     */
    class Period {
        /**
         * Both stay -1 until beginInner and endInner stamp them with uptimeMillis, so durationNow
         * before begin returns uptime plus one.
         */
        internal var beginMs = -1L

        internal var endMs = -1L
        /**
         * Set by finish; after that, extra drops new values with a warning.
         */
        private var finished = false
        /**
         * Created on first extra only; NONE laziness is enough because every access here is inside
         * a method synchronized on the Period.
         */
        private val pExtrasLazy = lazy(LazyThreadSafetyMode.NONE) { HashMap<String, Any?>() }
        private var pScene: String? = null
        /**
         * Read once by finish: the period is reported only when this is non-null.
         */
        var evalResult: IFluencyEvaluator.IResult? = null

        /**
         * 附加额外的数据
         */
        @Synchronized
        fun extra(key: String, value: Any?): Period {
            if (finished) {
                FluencyLog.w(TAG, "This period is reported, extra's lost: $key = $value")
                return this
            }
            pExtrasLazy.value[key] = value
            return this
        }

        /**
         * 设置场景名，未设置时使用观测器的场景
         */
        @Synchronized
        fun scene(periodScene: String): Period {
            // A later call replaces an earlier scene; a null scene makes finish fall back to the
            // observer's scene.
            pScene = periodScene
            if (finished) {
                FluencyLog.w(TAG, "This period is reported, scene's lost: $periodScene")
                return this
            }
            return this
        }

        /**
         * 结束当前period，上报数据
         *
         * @param sampleRate         采样率
         * @param fromObserverExtras 观测器的附加数据
         */
        @Synchronized
        internal fun finish(
            sampleRate: Float,
            fromObserverSceneIfEmpty: String,
            fromObserverExtras: HashMap<String, Any?>?
        ) {
            finished = true
            // Period extras override observer extras with the same key: observer {a=1, b=2} plus
            // period {b=3} gives {a=1, b=3}. With no period extras the observer map, possibly
            // null, is used as is. The observer map arrives as a copy made in stopMonitorPeriod,
            // so putAll here leaves the observer's own map unchanged.
            val extras = if (pExtrasLazy.isInitialized() && pExtrasLazy.value.isNotEmpty())
                ((fromObserverExtras ?: HashMap()).also { it.putAll(pExtrasLazy.value) })
            else fromObserverExtras
            val usedScene = if (pScene != null) pScene!! else fromObserverSceneIfEmpty
            evalResult?.let {
                // The reporter gets a lambda, so packing the result into scene and extras runs
                // only when and where the reporter invokes it.
                FluencyModule.config().getReporter().report({ it.pack(usedScene, extras) }, sampleRate)
            }
        }

        fun durationNow(): Long {
            return SystemClock.uptimeMillis() - beginMs
        }
    }

    /**
     * 累加异步待处理的计数
     */
    @AnyThread
    internal abstract fun asyncPending(count: Int)

    /**
     * 开始监测，框架未在工作状态时返回null
     */
    @UiThread
    abstract fun begin(): Period?

    @UiThread
    abstract fun end(): Period?

    @UiThread
    abstract fun cancel(): Period?

    /**
     * 接收帧数据，标准流程交给评估器，否则转给代理
     */
    @AnyThread
    internal abstract fun catchFrameAsync(
        frameTimeSum: Long,
        lossCount: Long,
        frameTimeNanos: Long,
        vSyncNanos: Long,
        ratio: Float
    )

    @UiThread
    internal abstract fun catchFrameSync(
        frameTimeSum: Long,
        lossCount: Long,
        frameTimeNanos: Long,
        vSyncDelayNanos: Long,
        ratio: Float
    )

    @UiThread
    abstract fun currentPeriod(): Period?

    /**
     * 附加额外的键值对，随周期结果上报
     */
    @AnyThread
    abstract fun extra(key: String, value: Any?): FluencyObserver

    /**
     * 附加一批额外的键值对，随周期结果上报
     */
    @AnyThread
    abstract fun extras(attr: Map<String, Any?>): FluencyObserver

    /**
     * 观测器的唯一id
     */
    @AnyThread
    abstract fun id(): Long
    internal abstract fun getFluencyModule(): FluencyModule
    internal abstract fun getBadFrameDetector(): IBadFrameDetector?
    internal abstract fun getFluencyEvaluator(): IFluencyEvaluator?
    internal abstract fun getAsync(): Boolean

    /**
     * 观测器实现，标准流程自行评估，设置代理时交由代理处理
     */
    private class Impl(builder: Builder) : FluencyObserver() {
        companion object {
            /**
             * Shared by every Impl, so ids are unique per process and start at 0.
             */
            private val idGen = AtomicLong()
            /**
             * Read once, when Impl's companion is first initialized.
             */
            private val DEBUG = FluencyModule.config().debug
        }

        private val uiLooper: Looper
        private val id: Long
        private val sampleRate: Float
        private val proxy: IProxy?
        private val oExtrasLazy = lazy(LazyThreadSafetyMode.NONE) { HashMap<String, Any?>() }
        internal val scene: String
        private val fluencyModule: FluencyModule
        private val badFrameDetector: IBadFrameDetector?
        private var currPeriod: Period? = null
        private val fluencyEvaluator: IFluencyEvaluator?
        private val async: Boolean
        /**
         * Only accumulated here through asyncPending; nothing in this class reads it.
         */
        private val asyncPending: AtomicInteger by lazy(LazyThreadSafetyMode.NONE) { AtomicInteger() }
        /**
         * FIFO of periods for async mode: the ui thread offers one per begin, and end or cancel
         * posts a poll to the async dispatcher, where catchFrameAsync peeks the head. offer and
         * poll are synchronized on the list.
         */
        private val asyncPeriods by lazy(LazyThreadSafetyMode.NONE) {
            object : LinkedList<Period?>() {
                @Synchronized
                override fun offer(period: Period?): Boolean {
                    return super.offer(period)
                }

                @Synchronized
                override fun poll(): Period? {
                    return super.poll()
                }
            }
        }
        /**
         * True exactly when no proxy was given; picks between self evaluation and proxy delegation
         * in begin, end and both frame methods.
         */
        private val standardMode: Boolean

        override fun getAsync(): Boolean {
            return async
        }

        override fun getBadFrameDetector(): IBadFrameDetector? {
            return badFrameDetector
        }

        override fun getFluencyEvaluator(): IFluencyEvaluator? {
            return fluencyEvaluator
        }

        @AnyThread
        override fun asyncPending(count: Int) {
            asyncPending.getAndAdd(count)
        }

        override fun getFluencyModule(): FluencyModule {
            return fluencyModule
        }

        @UiThread
        private fun startMonitorPeriod(period: Period) {
            val module = getFluencyModule()
            // Paired with inactive at the start of stopMonitorPeriod, so the module knows which
            // observer is open on this Looper.
            module.active(this)
            // Clears detector state so judgments from a previous period do not carry into this
            // one.
            getBadFrameDetector()?.reset()
            if (async) {
                asyncPeriods.offer(period)
            }
        }

        @UiThread
        private fun stopMonitorPeriod(period: Period, drop: Boolean) {
            val module = getFluencyModule()
            module.inactive(this)
            if (drop) {
                if (async) {
                    // A cancelled period is only removed from the queue, and the removal runs on
                    // the async dispatcher, the same side that peeks the queue.
                    module.asyncFrameDispatcher().post { asyncPeriods.poll() }
                }
                return
            }
            var extraLocalMap: HashMap<String, Any?>? = null
            // Snapshot taken under the map's lock, so extra calls after end do not affect this
            // period.
            if (oExtrasLazy.isInitialized() && oExtrasLazy.value.isNotEmpty()) {
                synchronized(oExtrasLazy.value) { extraLocalMap = HashMap(oExtrasLazy.value) }
            }
            val finishPeriodRunnable = Runnable { finishPeriod(period, extraLocalMap) }
            if (async) {
                // Evaluation is deferred to the async dispatcher; the head of the queue is
                // expected to be this period, and a mismatch is only logged before finishing
                // anyway.
                module.asyncFrameDispatcher().post {
                    if (DEBUG) FluencyLog.d(TAG, "该周期的异步帧此前都已完成: $period")
                    val pollPeriod = asyncPeriods.poll()
                    if (pollPeriod != period) {
                        FluencyLog.d(TAG, "异常！！" + pollPeriod + " : " + period)
                    }
                    finishPeriodRunnable.run()
                }
            } else {
                finishPeriodRunnable.run()
            }
        }

        private fun finishPeriod(period: Period, fromObserverExtras: HashMap<String, Any?>?) {
            // The evaluator finishes on the current thread, ui or async dispatcher; then the
            // report goes through the ui dispatcher to the configured executor, so finish runs off
            // the ui thread.
            fluencyEvaluator?.evaluateFinished(period)
            getFluencyModule().uiThreadDispatcher().post {
                FluencyModule.config().getExecutor().execute {
                    period.finish(sampleRate, scene, fromObserverExtras)
                }
            }
        }

        @UiThread
        private fun beginInner(): Period? {
            checkUiThread()
            val module = getFluencyModule()
            // A module that is not working yields null and opens no period.
            if (!module.isWorking()) {
                if (DEBUG) FluencyLog.d(TAG, "begin时发现框架未在工作状态")
                return null
            }
            // A second begin while a period is open returns that open period instead of a new one;
            // a new period is only made after end or cancel.
            if (currPeriod != null) {
                if (DEBUG) FluencyLog.d(TAG, "前次周期[$currPeriod]未end()，此次begin被忽略")
                return currPeriod
            }
            val newPeriod = Period()
            newPeriod.beginMs = SystemClock.uptimeMillis()
            currPeriod = newPeriod
            if (DEBUG) FluencyLog.d(TAG, "开启周期: [$newPeriod]")
            if (standardMode) {
                startMonitorPeriod(newPeriod)
            } else {
                proxy!!.begin(newPeriod)
            }
            return newPeriod
        }

        private fun checkUiThread() {
            if (Looper.myLooper() != uiLooper) {
                // Throws IllegalAccessException when called from any thread but the observed
                // Looper's.
                throw IllegalAccessException("need call on target ui thread")
            }
        }

        @AnyThread
        override fun id(): Long {
            return id
        }

        @UiThread
        override fun begin(): Period? {
            return beginInner()
        }

        @UiThread
        private fun endInner(drop: Boolean = false): Period? {
            checkUiThread()
            val period = currPeriod
            if (period == null) {
                if (DEBUG) FluencyLog.d(TAG, "当前无周期，可能是没有匹配的start()")
                return null
            }
            // Cleared before the working check, so when the module has stopped, the period is
            // still closed but discarded with nothing reported, and null is returned.
            currPeriod = null
            val module = getFluencyModule()
            if (!module.isWorking()) {
                if (DEBUG) FluencyLog.d(TAG, "结束时发现框架未在工作状态，丢弃该周期：[$period]")
                return null
            }
            if (DEBUG) FluencyLog.d(TAG, "结束周期：[$period] (drop:$drop)")
            period.endMs = SystemClock.uptimeMillis()
            if (standardMode) {
                stopMonitorPeriod(period, drop)
            } else {
                proxy!!.end(period, drop)
            }
            return period
        }

        @UiThread
        override fun cancel(): Period? {
            // Same as end with drop: in standard mode the period is neither evaluated nor
            // reported, and a proxy gets drop=true.
            return endInner(true)
        }

        @AnyThread
        override fun catchFrameAsync(
            frameTimeSum: Long,
            lossCount: Long,
            frameTimeNanos: Long,
            vSyncNanos: Long,
            ratio: Float
        ) {
            if (standardMode) {
                // Oldest period whose poll has not yet run on the dispatcher; null when the queue
                // is empty, and the evaluator receives it as is.
                val period = asyncPeriods.peek()
                fluencyEvaluator?.evaluateFrame(
                    period, frameTimeSum, lossCount, frameTimeNanos,
                    vSyncNanos, ratio, getBadFrameDetector()
                )
            } else {
                proxy!!.catchFrameAsync(frameTimeSum, lossCount, vSyncNanos)
            }
        }


        @UiThread
        override fun catchFrameSync(
            frameTimeSum: Long,
            lossCount: Long,
            frameTimeNanos: Long,
            vSyncDelayNanos: Long,
            ratio: Float
        ) {
            if (standardMode) {
                // The sync path uses the open period directly, which is null between end and the
                // next begin.
                fluencyEvaluator?.evaluateFrame(
                    currPeriod, frameTimeSum, lossCount, frameTimeNanos, vSyncDelayNanos,
                    ratio, getBadFrameDetector()
                )
            } else {
                proxy!!.catchFrameSync(frameTimeSum, lossCount, vSyncDelayNanos)
            }
        }

        @UiThread
        override fun currentPeriod(): Period? {
            return currentPeriodInner()
        }

        @UiThread
        private fun currentPeriodInner(): Period? {
            checkUiThread()
            return currPeriod
        }

        @UiThread
        override fun end(): Period? {
            return endInner()
        }

        @AnyThread
        override fun extra(key: String, value: Any?): FluencyObserver {
            // Observer extras are shared by all its periods and copied into each one at end; the
            // map itself is the lock, so callers on any thread serialize.
            val localMap = oExtrasLazy.value
            synchronized(localMap) { localMap[key] = value }
            return this
        }

        @AnyThread
        override fun extras(attr: Map<String, Any?>): FluencyObserver {
            val localMap = oExtrasLazy.value
            synchronized(localMap) { localMap.putAll(attr) }
            return this
        }

        /**
         * The proxy is attached before standardMode and async are set. async prefers the proxy's
         * choice, then the evaluator's, and is false when both are absent, so with neither a proxy
         * nor an evaluator, frames are taken synchronously. The scene defaults to ObserverDefault.
         */
        init {
            uiLooper = builder.uiLooper!!
            id = idGen.getAndIncrement()
            fluencyModule = FluencyModule.of(uiLooper)
            badFrameDetector = builder.badFrameDetector
            fluencyEvaluator = builder.fluencyEvaluator
            sampleRate = builder.sampleRate
            proxy = builder.proxy
            proxy?.attach(this)
            standardMode = proxy == null
            async = proxy?.async() ?: fluencyEvaluator?.async() ?: false
            scene = builder.scene ?: "ObserverDefault"
        }
    }

    /**
     * Returned when the module is not initialized: begin, end, cancel and currentPeriod return
     * null, id is -1, frames and extras are ignored, and only getFluencyModule throws.
     */
    private class Noop : FluencyObserver() {
        override fun getFluencyModule(): FluencyModule {
            throw UnsupportedOperationException()
        }

        override fun getBadFrameDetector(): IBadFrameDetector? {
            return null
        }

        override fun getFluencyEvaluator(): IFluencyEvaluator? {
            return null
        }

        override fun getAsync(): Boolean {
            return false
        }

        override fun asyncPending(count: Int) {}
        override fun id(): Long {
            return -1
        }

        override fun begin(): Period? {
            return null
        }

        override fun end(): Period? {
            return null
        }

        override fun currentPeriod(): Period? {
            return null
        }

        override fun cancel(): Period? {
            return null
        }

        override fun catchFrameSync(
            frameTimeSum: Long,
            lossCount: Long,
            frameTimeNanos: Long,
            vSyncDelayNanos: Long,
            ratio: Float
        ) {
        }

        override fun catchFrameAsync(
            frameTimeSum: Long,
            lossCount: Long,
            frameTimeNanos: Long,
            vSyncNanos: Long,
            ratio: Float
        ) {
        }

        override fun extra(key: String, value: Any?): FluencyObserver {
            return this
        }

        override fun extras(attr: Map<String, Any?>): FluencyObserver {
            return this
        }
    }

    /**
     * Used by both Impl and Period when logging.
     */
    companion object {
        private const val TAG = "FluencyObserver"
    }
}
