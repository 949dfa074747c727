// Stand-in for Tencent tmachine trace (not served by any registry): samples a thread's stack every
// traceInterval ms on a daemon thread and keeps the samples of the last keepDuration ms. A dump
// writes the stacks that the thread stood in for at least the given time within the last window to a
// file (one block a stack: "#begin end", then its frames), longest first; getStackLinkList reads
// such a file back.
package com.tencent.tmachine.trace.provider.stacktrace

import java.io.File
import java.util.ArrayDeque

object StackTraceMonitor {

    private class Sample(val timeMs: Long, val frames: List<String>)

    private val samples = HashMap<Thread, ArrayDeque<Sample>>()
    private var config: StackTraceConfig? = null
    private var sampler: Thread? = null

    val stackTraceConfig: StackTraceConfig
        get() = config ?: StackTraceConfig()

    fun isInitialized(): Boolean = config != null

    fun init(config: StackTraceConfig) {
        this.config = config
    }

    @Synchronized
    fun startStackTracing(thread: Thread) {
        if (samples.containsKey(thread)) return
        samples[thread] = ArrayDeque()
        if (sampler == null) {
            sampler = Thread({
                while (true) {
                    sampleOnce()
                    try {
                        Thread.sleep(stackTraceConfig.traceInterval)
                    } catch (e: InterruptedException) {
                        return@Thread
                    }
                }
            }, "StackTraceMonitor").apply { isDaemon = true; start() }
        }
    }

    private fun sampleOnce() {
        val now = System.currentTimeMillis()
        val cfg = stackTraceConfig
        val threads = synchronized(this) { samples.keys.toList() }
        for (thread in threads) {
            var stack = thread.stackTrace.map { it.toString() }
            if (!cfg.enableFullStackCollect && stack.size > 32) stack = stack.subList(0, 32)
            synchronized(this) {
                val queue = samples[thread] ?: return@synchronized
                queue.addLast(Sample(now, stack))
                while (queue.isNotEmpty() && now - queue.first.timeMs > cfg.keepDuration) queue.removeFirst()
            }
        }
    }

    /**
     * Writes the stacks of [thread] sampled in the last [duration] ms (all kept samples when it is
     * negative) that lasted at least [consumeThreshold] ms to [path]; false when nothing was sampled.
     */
    fun dumpStackTracing(thread: Thread, path: String, duration: Long, consumeThreshold: Long): Boolean {
        val now = System.currentTimeMillis()
        val window = synchronized(this) {
            samples[thread]?.filter { duration < 0 || now - it.timeMs <= duration } ?: return false
        }
        if (window.isEmpty()) return false
        val links = ArrayList<StackLink>()
        var start = 0
        for (i in 1..window.size) {
            if (i == window.size || window[i].frames != window[start].frames) {
                links.add(StackLink(window[start].frames, window[start].timeMs, window[i - 1].timeMs))
                start = i
            }
        }
        val kept = links.filter { it.costTime() >= consumeThreshold }.sortedByDescending { it.costTime() }
        File(path).bufferedWriter().use { out ->
            for (link in kept) {
                out.write("#${link.beginMs} ${link.endMs}\n")
                link.link.forEach { out.write(it); out.write("\n") }
            }
        }
        return true
    }

    fun getStackLinkList(path: String): List<StackLink>? {
        val file = File(path)
        if (!file.exists()) return null
        val links = ArrayList<StackLink>()
        var frames = ArrayList<String>()
        var begin = 0L
        var end = 0L
        var open = false
        for (line in file.readLines()) {
            if (line.startsWith("#")) {
                if (open) links.add(StackLink(frames, begin, end))
                val times = line.substring(1).split(" ")
                begin = times[0].toLong()
                end = times[1].toLong()
                frames = ArrayList()
                open = true
            } else if (open) {
                frames.add(line)
            }
        }
        if (open) links.add(StackLink(frames, begin, end))
        return links
    }
}
