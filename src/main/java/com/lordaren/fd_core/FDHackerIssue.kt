package com.lordaren.fd_core

/** One file descriptor that FDHackerManager found open past its page, as the handlers get it. */
class FDHackerIssue(
    val issueType: Int,
    val fdNum: Int,
    val fileName: String,
    val fdUsage: Int,
    val survivedCount: Int,
    val optTime: Long,
    val stack: String = "",
    val hookTimeCost: Long = 0L,
    val threadId: Long = 0L,
    val threadName: String = "",
    val methodName: String = ""
)
