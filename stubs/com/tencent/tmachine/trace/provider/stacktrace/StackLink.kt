// Stand-in for Tencent tmachine trace (not served by any registry): one stack that the sampled
// thread stood in over consecutive samples, from its first to its last sample.
package com.tencent.tmachine.trace.provider.stacktrace

class StackLink(val link: List<String>, val beginMs: Long, val endMs: Long) {
    fun costTime(): Long = endMs - beginMs
}
