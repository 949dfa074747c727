/*
 * Holds the information gathered during one analysis run; toString turns it into the text that
 * AnalysisModule saves under other.json.
 */
package com.lordaren.fireeye.memory.analysis

/**
 * 捕获的分析结果
 */
class AnalysisResult{
    /**
     * 其他信息
     */
    var mModelInfo: HashMap<String, String>? = null
    var mSummaryInfo: String? = null
    var mFdInfo: ArrayList<String>? = null
    var mThreadInfo: ArrayList<String>? = null
    var mProcessInfo: String? = null
    var mBusinessInfo: String? = null

    /**
     * hprof信息
     */
    var hprofFilePath: String? = null

    /**
     * A section is added only when its field is non-null; the fd and thread sections are also
     * skipped when their list is empty. Model entries are written one "key: value" per line.
     */
    override fun toString(): String {
        val builder = StringBuilder()

        mModelInfo?.apply {
            builder.append("\n----------------- Model Info -----------------\n")
            for(pair in entries) {
                builder.append(pair.key + ": " + pair.value + "\n")
            }
        }

        mSummaryInfo?.apply {
            builder.append("\n----------------- Summary Info -----------------\n")
            builder.append(this + "\n")
        }

        mFdInfo?.apply {
            if (this.isNotEmpty()) {
                builder.append("\n----------------- File Description -----------------\n")
                this.forEach { info ->
                    builder.append(info + "\n")
                }
            }
        }

        mThreadInfo?.apply {
            if (this.isNotEmpty()) {
                builder.append("\n----------------- Thread List -----------------\n")
                this.forEach { info ->
                    builder.append(info + "\n")
                }
            }
        }

        // Process info is appended as it is, with no header and no trailing newline.
        mProcessInfo?.apply {
            builder.append(this)
        }
        mBusinessInfo?.apply {
            builder.append("\n----------------- Business Info -----------------\n")
            builder.append(this)
        }
        return builder.toString()
    }
}
