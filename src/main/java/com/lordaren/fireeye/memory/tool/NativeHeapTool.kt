/*
 * Computes how native allocation totals changed between two heap dump text files and writes the
 * nonzero changes to a file in the cache directory. readFile parses each dump into BackTrace
 * entries keyed by zygote flag and frame string, summing sizes for repeated keys. The private diff
 * subtracts the first dump's sizes from the second's in place, and the public diff sorts the
 * result by frames and saves it.
 */
package com.lordaren.fireeye.memory.tool

import android.util.Log
import com.lordaren.fireeye.memory.common.Constants
import com.lordaren.fireeye.memory.util.FileUtil
import java.io.File

class NativeHeapTool {
    
    companion object {
        private const val TAG = "NativeHeapTool"

        fun diff(path1: String, path2: String) {
            Log.i(TAG, "diff $path1 : $path2")
            val list1 = readFile(path1)
            val list2 = readFile(path2)
            Log.i(TAG, "list1 ${list1.size}, list2 ${list2.size}")
            val buffer = StringBuilder("")
            // The returned list is list2 itself, mutated; entries left at size 0 did not change
            // between the dumps and are only counted.
            val diff = diff(list1, list2)
            var diffCount = 0
            var sameCount = 0
            diff.sortedBy { it.frames }.forEach {
                if (it.size != 0) {
                    // Each output line keeps the input allocation-line shape with num fixed at 1,
                    // because size already holds the product; a negative size means the allocation
                    // shrank or vanished.
                    buffer.append(String.format("z %1d sz %8d num 1 bt %s\n", it.zygote, it.size, it.frames))
                    ++diffCount
                } else ++sameCount
            }
            Log.i(TAG, "diff $diffCount $sameCount")
            val outputName = path2.substringAfterLast("/")
            val output = "${Constants.Disk.cacheDir}/d_$outputName"
            FileUtil.save(buffer.toString(), output)
            Log.i(TAG, "save $output")
        }

        private fun diff(list1: ArrayList<BackTrace>, list2: ArrayList<BackTrace>): ArrayList<BackTrace> {
            for (e1 in list1) {
                val e2 = list2.firstOrNull { it.zygote == e1.zygote && it.frames == e1.frames }
                // Backtraces found only in the first dump are appended with a negated size, so
                // 4096 bytes present only in the first file yield -4096.
                if (e2 != null) e2.size -= e1.size
                else list2.add(BackTrace(e1.zygote, -e1.size, e1.frames))
            }
            return list2
        }

        private fun readFile(name: String): ArrayList<BackTrace> {
            val list = arrayListOf<BackTrace>()
            var otherLineCount = 0
            var allocationLineCount = 0
            var zygote = 0
            var size = 0
            var frames = ""
            FileUtil.readFile(name) {
                if (it.startsWith("z 1  sz") || it.startsWith("z 0  sz")) {
                    ++allocationLineCount
                    zygote = it.substring(2, 3).toInt()
                    // Fields sit at fixed columns: sz 4096 with num 3 gives 12288 bytes, which is
                    // added to any earlier entry with the same zygote and frames.
                    size = it.substring(7, 16).trim().toInt() * it.substring(21, 26).trim().toInt()
                    frames = it.substring(31)
                    val info = list.firstOrNull { target -> target.frames == frames && target.zygote == zygote }
                    if (info != null) {
                        info.size += size
                    } else {
                        list.add(BackTrace(zygote, size, frames))
                    }
                } else ++otherLineCount
                false
            }
            Log.i(TAG, "read $otherLineCount $allocationLineCount ${File(name).length()}")
            return list
        }

    }
}
