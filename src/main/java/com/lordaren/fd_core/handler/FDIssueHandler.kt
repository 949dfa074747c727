package com.lordaren.fd_core.handler

import com.lordaren.fd_core.FDHackerIssue
import com.lordaren.fd_core.FDHackerPage

/** What FDHackerManager tells its registered handlers. */
interface FDIssueHandler {
    fun handleFDIssue(issue: FDHackerIssue)
    /**
     * FDHackerManager always passes a bundle; the list may be empty.
     */
    fun handleFDRecord(bundle: FDHackerPage.PageBundle?, issueList: ArrayList<FDHackerIssue>)
    fun handleFDDump()
}
