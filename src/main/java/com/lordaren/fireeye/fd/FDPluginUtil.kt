/*
 * Turns FDHackerIssue records into flat JSON for reporting and checks whether a CPU type string
 * names an x86-like ABI. parseIssue fills one JSONObject in place: first the page fields from the
 * optional bundle, then the per-issue fields, then the stack solution as a name. Numeric issue
 * fields are stored as strings, while page fields keep their numeric types.
 */
package com.lordaren.fireeye.fd

import com.lordaren.fd_core.FDHackerIssue
import com.lordaren.fd_core.FDHackerPage
import com.lordaren.fd_core.util.FDUtil
import com.lordaren.fireeye.lib.base.FireEyeLog

import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONObject

object FDPluginUtil {

    /**
     * assemble page info
     */
    private fun assembleCommon(result: JSONObject, bundle: FDHackerPage.PageBundle?): JSONObject {
        // With a null bundle no page keys are written, which is the case for single issues from
        // handleFDIssue.
        bundle?.let {
            result.put("page", it.name)
            result.put("enterFD", it.enterFDUsage)
            result.put("leaveFD", it.leaveFDUsage)
            // timeDifference is divided by 1000 twice and kept as a float, e.g. 2500000 gives 2.5.
            result.put("duration", it.timeDifference / 1000 / 1000f)
            result.put("fdDiff", it.fdDifference)
        }
        return result
    }

    /**
     * assemble issue info
     */
    private fun assembleItemInfo(result: JSONObject, issue: FDHackerIssue): JSONObject {
        val leakType = typeToString(issue.issueType)
        val st = issue.stack
        // Each frame has "fd_core_hacker" removed, and frames mentioning libxunwind.so or
        // libfd_core.so are dropped, e.g. a three-line stack with one libfd_core.so frame comes
        // back as two lines; an empty stack passes through as is.
        val newst = if (st.isNotEmpty()) {
            st.split("\n")
                .map { stackLine -> stackLine.replace("fd_core_hacker", "") }
                .filter { stackLine -> !stackLine.contains("libxunwind.so") && !stackLine.contains("libfd_core.so") }
                .joinToString("\n")
        } else st
        result.put("fdNum", issue.fdNum.toString())
        result.put("fileName", issue.fileName)
        result.put("optTime", issue.optTime.toString())
        result.put("hookTimeCost", issue.hookTimeCost.toString())
        result.put("threadId", issue.threadId.toString())
        result.put("threadName", issue.threadName)
        result.put("methodName", issue.methodName)
        result.put("leakType", leakType)
        result.put("fdUsage", issue.fdUsage.toString())
        result.put("survivedCount", issue.survivedCount.toString())
        result.put("stack", newst)
        return result
    }

    /**
     * Matches against FDUtil.FDIssueType ordinals; any value outside the listed ordinals yields
     * "none".
     */
    private fun typeToString(leakType: Int): String {
        var result = "none"
        when (leakType) {
            FDUtil.FDIssueType.None.ordinal -> {
                result = "none"
            }
            FDUtil.FDIssueType.FDStackEnableLeak.ordinal -> {
                result = "info"
            }
            FDUtil.FDIssueType.FDAlarmLeak.ordinal -> {
                result = "warn"
            }
            FDUtil.FDIssueType.FDPotentialLeak.ordinal -> {
                result = "error"
            }
            FDUtil.FDIssueType.FDEssentialLeak.ordinal -> {
                result = "essential"
            }
        }
        return result
    }

    fun isX86Abi(cpuType: String?): Boolean {
        var m: Matcher? = null
        try {
            // find() searches for a substring, so "x86_64" and "x86" match while "arm64-v8a" does
            // not.
            val p = Pattern.compile("i686|mips|x86_64|x86")
            m = p.matcher(cpuType)
        } catch (ignore: Exception) {

        }
        // If building the matcher throws, for example on a null cpuType, m stays null and the
        // result is false.
        return m != null && m.find()
    }

    fun parseIssue(issue: FDHackerIssue, solution: Long, bundle: FDHackerPage.PageBundle? = null): JSONObject {
        val result = JSONObject()
        assembleCommon(result, bundle)
        assembleItemInfo(result, issue)
        result.put("stackSolution", getTypedSolution(solution))
        FireEyeLog.i("FDPluginUtil", "parseIssue -> result=$result")
        return result
    }

    /**
     * 1 maps to CallFrameInfo, 2 to FramePointer, 3 to ExceptionHandling, and any other value,
     * including 0 or negatives, to "None".
     */
    private fun getTypedSolution(value: Long): String {
        return when {
            value == 2L -> {
                "FramePointer"
            }
            value == 3L -> {
                "ExceptionHandling"
            }
            value == 1L -> {
                "CallFrameInfo"
            }
            else -> {
                "None"
            }
        }
    }

}
