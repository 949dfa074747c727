/*
 * Compares two memory-map summary text files, each row holding ten integer columns followed by a
 * mapping name, and renders the per-mapping differences as a grouped table. parseFile reads rows
 * with fileToData, folds rows sharing a mapping with mergeLines, then tags each row with a
 * category label. compareFile subtracts the first file's values from the second's, keeps rows with
 * a nonzero memory column and sorts them by label; formatListOutput prints them with per-category
 * subtotals and a grand total. Line objects are mutated in place at every stage.
 */
package com.lordaren.fireeye.memory.tool

import com.lordaren.fireeye.memory.util.FileUtil
import java.util.Arrays

class VmMapTool {
    
    companion object {
        
        /**
         * The ten numeric columns follow formatHeader: virtual size, RSS, PSS, shared clean,
         * shared dirty, private clean, private dirty, swap, swapPSS and object count.
         */
        private const val DATA_SIZE = 10

        private fun fileToData(file: String): ArrayList<Line> {
            val list = arrayListOf<Line>()
            FileUtil.readFile(file) {
                // Empty rows and dash divider rows are skipped; any other row needs at least ten
                // integer fields first or toInt and the index lookup throw, and the remaining
                // fields are rejoined with single spaces as the mapping name.
                if (it.isNotEmpty() && !it.startsWith("-")) {
                    val arr = it.trim().split(" +".toRegex())
                    val data = IntArray(DATA_SIZE) {
                        arr[it].toInt()
                    }
                    val mapping = arr.subList(DATA_SIZE, arr.size).joinToString(" ")
                    list.add(Line(data, mapping, ""))
                }
                false
            }
            // The last parsed row is dropped, so a file with no parsed rows makes removeAt throw.
            list.removeAt(list.size - 1)
            return list
        }

        private fun mergeLines(list: ArrayList<Line>): ArrayList<Line> {
            val result = arrayListOf<Line>()
            val map = list.groupBy { it.mapping }
            map.forEach {
                // Every column, object count included, is summed into the first row of each group,
                // which is mutated and kept; two libc.so rows with RSS 100 and 40 become one row
                // with RSS 140.
                val merageLine = it.value.firstOrNull()
                if (merageLine != null) {
                    it.value.iterator().withIndex().forEach {  (index, line) ->
                        if (index > 0) {
                            for (i in 0 until DATA_SIZE) {
                                merageLine.data[i] += line.data[i]
                            }
                        }
                    }
                    result.add(merageLine)
                }
            }
            return result
        }

        private fun isLineNotZero(line: Line): Boolean {
            // Only the first nine columns are checked, so a row whose sole change is the object
            // count counts as zero and is dropped.
            for (i in 0 until DATA_SIZE - 1) {
                if (line.data[i] != 0) {
                    return true
                }
            }
            return false
        }

        private fun analysisLineType(list: ArrayList<Line>) {
            list.iterator().forEach {
                val mapping = it.mapping
                // Branch order settles overlapping names: a mapping like "[anon:dalvik-classes.dex
                // ...]" contains ".dex" and becomes [c].dex before the dalvik checks, named dalvik
                // spaces are tested before the generic "[anon:dalvik-" prefix, and CursorWindow
                // before /dev/ashmem before /dev/. The bracketed prefix character sets the later
                // sort order, digits before letters.
                it.type = when {
                    mapping.startsWith("[heap]") ||
                        mapping.startsWith("[anon:libc_malloc]") ||
                        mapping.startsWith("[anon:scudo:") ||
                        mapping.startsWith("[anon:GWP-ASan") -> "[2]Native"
                    mapping.startsWith("[stack") ||
                        mapping.startsWith("[anon:stack_and_tls:") -> "[4]Stack"
                    mapping.endsWith(".so") -> "[8].so"
                    mapping.endsWith(".jar") -> "[9].jar"
                    mapping.endsWith(".apk") -> "[a].apk"
                    mapping.endsWith(".ttf") -> "[b].ttf"
                    mapping.endsWith(".odex") ||
                        mapping.contains(".dex") ||
                        mapping.endsWith(".vdex") -> "[c].dex"
                    mapping.endsWith(".oat") ->"[d].oat"
                    mapping.endsWith(".art") ||
                        mapping.endsWith(".art]") -> "[e].art"
                    mapping.contains("kgsl-3d0") -> "[6]gfx"
                    mapping.startsWith("/dev/ashmem/CursorWindow") -> "[g]Cursor"
                    mapping.startsWith("[anon:dalvik-alloc space") ||
                        mapping.startsWith("[anon:dalvik-main space") ||
                        mapping.startsWith("[anon:dalvik-large object space") ||
                        mapping.startsWith("[anon:dalvik-non moving space") ||
                        mapping.startsWith("[anon:dalvik-zygote space") ||
                        mapping.startsWith("[anon:dalvik-free list large object space") -> "[1]dalvik"
                    mapping.startsWith("/dev/ashmem/jit-zygote-cache") ||
                        mapping.startsWith("/memfd:jit-cache") ||
                        mapping.startsWith("[anon:dalvik-") ||
                        mapping.startsWith("/memfd:jit-zygote-cache") -> "[3]other-dalvik"
                    mapping.startsWith("/dev/ashmem") -> "[5]ashmem"
                    mapping.startsWith("/dev/") -> "[7]other-dev"
                    mapping == "[anon]" -> "[f]other-mmap"
                    else -> {
                        "[z]unknow"
                    }
                }
            }
        }

        private fun parseFile(file: String): ArrayList<Line> {
            val list = fileToData(file)
            val filterList = mergeLines(list)
            analysisLineType(filterList)
            return filterList
        }

        fun compareFile(from: String, to: String): ArrayList<Line> {
            val fromLines = parseFile(from)
            val toLines = parseFile(to)

            //去重去0存在的部分
            val fromByMapping = hashMapOf<String, Line>()
            fromLines.forEach {
                fromByMapping[it.mapping] = it
            }
            toLines.forEach {
                // Removing matched rows leaves fromByMapping holding only mappings that vanished in the
                // second file.
                val fromLine = fromByMapping.remove(it.mapping)
                // Subtraction happens in place, so toLines rows become deltas: RSS 200 in the
                // first file and 260 in the second leaves 60, while a mapping new in the second
                // file keeps its full values.
                if (fromLine != null) {
                    for (i in 0 until DATA_SIZE) {
                        it.data[i] -= fromLine.data[i]
                    }
                }
            }

            //输出结果
            val list = arrayListOf<Line>()
            //将toLines中消失的行放到结果中
            fromByMapping.forEach {
                val line = it.value
                for (i in 0 until DATA_SIZE) {
                    // Negating turns vanished mappings into losses, so RSS 50 becomes -50.
                    line.data[i] = -line.data[i]
                }
                if (isLineNotZero(line)) {
                    list.add(line)
                }
            }
            toLines.forEach {
                if (isLineNotZero(it)) {
                    list.add(it)
                }
            }
            // sortBy is stable, so within one label the vanished rows stay ahead of rows from the
            // second file.
            list.sortBy { it.type }
            return list
        }

        private fun formatHeader(): String {
            return " virtual                     shared   shared  private  private\n" +
                    "    size      RSS      PSS    clean    dirty    clean    dirty     swap  swapPSS     # object\n"
        }

        private fun formatDivider(): String {
            return "======== ======== ======== ======== ======== ======== ======== ======== ======== ====== =============================\n"
        }

        private fun formatTypeDivider(): String {
            return "-------- -------- -------- -------- -------- -------- -------- -------- -------- ----- ------------------------------\n"
        }

        /**
         * Nine memory columns are padded to eight characters and the object count to five,
         * followed by the mapping name.
         */
        private fun formatLine(line: Line): String {
            return String.format(
                "%8d %8d %8d %8d %8d %8d %8d %8d %8d %5d %s\n", line.data[0],
                line.data[1], line.data[2], line.data[3], line.data[4],
                line.data[5], line.data[6], line.data[7], line.data[8],
                line.data[9], line.mapping
            )
        }

        fun formatListOutput(lines: ArrayList<Line>): String {
            val buffer = StringBuilder(formatHeader())
            buffer.append(formatDivider())
            val total = Line(IntArray(DATA_SIZE), "Total", "")
            // groupBy keeps first-appearance order, so input sorted by label yields groups in
            // label order; each group prints its rows and then a subtotal row named after the
            // label, while every row also adds into the Total row.
            val map = lines.groupBy { it.type }
            map.values.forEach { items ->
                if (items.isNotEmpty()) {
                    val type = Line(IntArray(DATA_SIZE), items[0].type, "")
                    items.forEach {
                        for (i in 0 until DATA_SIZE) {
                            type.data[i] += it.data[i]
                            total.data[i] += it.data[i]
                        }
                        buffer.append(formatLine(it))
                    }
                    buffer.append(formatTypeDivider())
                    buffer.append(formatLine(type))
                    buffer.append("\n")
                }
            }
            buffer.append(formatDivider())
            buffer.append(formatLine(total))
            buffer.append("\n")
            return buffer.toString()
        }
    }

    data class Line(var data: IntArray, var mapping: String, var type: String) {
        /**
         * An IntArray's own toString shows no contents, so Arrays.toString prints the values
         * instead.
         */
        override fun toString(): String {
            return "Line(data=${Arrays.toString(data)}, mapping=$mapping, type=$type)"
        }
    }
}
