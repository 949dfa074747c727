/*
 * Connects FDHackerManager to the plugin framework: it picks a config when built, validates it in
 * updateConfig, and starts the manager in init. init runs only if that validation passed and the
 * CPU is not x86-like. Issues the manager delivers to issueHandler are turned into JSON by
 * FDPluginUtil.parseIssue, wrapped as Issue objects and passed to reportIssue, which builds one
 * ReportData per issue and reports the batch at once. updateConfig must run before init, since
 * init returns early while updateConfigValidate is false. Once the manager starts, Java and native
 * crash stacks are forwarded to it.
 */
package com.lordaren.fireeye.fd

import android.app.Activity
import android.app.Application

import com.lordaren.fd_core.FDHackerIssue
import com.lordaren.fd_core.FDHackerManager
import com.lordaren.fd_core.FDHackerPage
import com.lordaren.fd_core.handler.FDIssueHandler
import com.lordaren.fireeye.fd.config.FDFireeyeConfig
import com.lordaren.fireeye.fd.config.FDOverrideConfig
import com.lordaren.fireeye.fd.config.IFDConfig
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.brigde.CrashDesc
import com.lordaren.fireeye.lib.base.brigde.CrashObserver
import com.lordaren.fireeye.lib.base.brigde.CrashPublisher
import com.lordaren.fireeye.lib.base.plugin.Plugin
import com.lordaren.fireeye.lib.base.report.Issue
import com.lordaren.fireeye.lib.base.report.ReportData
import com.lordaren.fireeye.lib.base.report.ReportMachine

import org.json.JSONObject

/**
 * A non-empty overrideConfig selects FDOverrideConfig, which later validates this string rather
 * than the JSON given to updateConfig.
 */
class FDPlugin(private val overrideConfig: String? = null,
               var pageNameCallback: ((Activity) -> String)? = null
) : Plugin() {

    companion object {
        private const val TAG = "FDPlugin"
        const val TYPE_FD = "FDPlugin"
        const val TYPE_FD_CODE = "05"
        const val TYPE_FD_NAME = "fd_leak"
    }

    /**
     * Set once in init and never replaced; updateConfig branches on its concrete type.
     */
    private var fdConfig: IFDConfig<*>
    /**
     * Written only by updateConfig; init refuses to start the manager until it is true.
     */
    private var updateConfigValidate = false

    init {
        // Null and empty strings both fall to FDFireeyeConfig.
        fdConfig = if (overrideConfig.isNullOrEmpty()) {
            FDFireeyeConfig(pageNameCallback)
        } else {
            FDOverrideConfig(pageNameCallback)
        }
    }

    private val issueHandler = object : FDIssueHandler {
        override fun handleFDIssue(issue: FDHackerIssue) {
            // When config is null the stack solution falls back to 2, which FDPluginUtil reports
            // as "FramePointer".
            reportIssue(Issue(TYPE_FD_CODE, TYPE_FD_NAME,
                FDPluginUtil.parseIssue(issue, fdConfig.config?.stackSolution ?: 2L), null
            ))
        }

        // Every issue in the batch is parsed with the same page bundle, and all of them go to
        // reportIssue in one call, so one reportNow covers the record.
        override fun handleFDRecord(bundle: FDHackerPage.PageBundle?, issueList: ArrayList<FDHackerIssue>) {
            val reportIssueList = ArrayList<Issue>()
            for (issue in issueList) {
                reportIssueList.add(Issue(
                    TYPE_FD_CODE, TYPE_FD_NAME, FDPluginUtil.parseIssue(
                        issue, fdConfig.config?.stackSolution ?: 2L, bundle
                    ), null
                ))
            }
            reportIssue(reportIssueList)
        }

        override fun handleFDDump() {
            //NOOP
        }

    }

    override fun pluginName(): String = TYPE_FD

    override fun destroy() {
        FireEyeLog.i(TAG, "destroy")
        FDHackerManager.clean()
        fdConfig.clean()
    }

    override fun disable() {
        FireEyeLog.i(TAG, "disable")
        FDHackerManager.unregister(issueHandler)
    }

    override fun enable(): MutableList<String> {
        // The returned list holds just the issue code "05" that this plugin reports under.
        FDHackerManager.register(issueHandler, fdConfig.hackerMethod, fdConfig.hackerStack)
        return mutableListOf(TYPE_FD_CODE)
    }

    override fun init(app: Application) {
        if (!updateConfigValidate) {
            FireEyeLog.w(TAG, "init -> failed, due to updateConfigValidate is false")
            return
        }
        // x86-like ABIs, as matched by FDPluginUtil.isX86Abi, stop init before the manager is
        // touched.
        if (FDPluginUtil.isX86Abi(Global.comInfo.cpuType)) {
            FireEyeLog.w(TAG, "init -> failed, due to updateConfigValidate is false")
            return
        }
        val validateConfig = fdConfig.config
        if (validateConfig == null) {
            FireEyeLog.w(TAG, "init -> failed, validateConfig == null")
            return
        }
        // The crash observer is registered only when the manager reports a successful init.
        val result = FDHackerManager.init(app, validateConfig)
        FireEyeLog.i(TAG, "init -> $result, validateConfig=$validateConfig")
        if (result) {
            CrashPublisher.registerObserver(object : CrashObserver {
                override fun onAnr(crashDesc: CrashDesc) {
                    // NOOP
                }

                override fun onJavaCrash(crashDesc: CrashDesc) {
                    // A crash without an exception stack is skipped; ANRs are not forwarded at
                    // all.
                    crashDesc.exceptionStack?.let { FDHackerManager.onCrashHappened(it) }
                }

                override fun onNativeCrash(crashDesc: CrashDesc) {
                    crashDesc.exceptionStack?.let { FDHackerManager.onCrashHappened(it) }
                }
            })
        }
    }

    override fun reportIssue(issueList: List<Issue>) {
        // Nothing is reported without Global.app, and an empty list returns before any ReportData
        // is built.
        Global.app ?: return
        if (issueList.isEmpty()) return
        val reportDataList = ArrayList<ReportData>()
        for (issue in issueList) {
            issue.plugin = this
            val perfType = issue.perfType
            val sourcePlugin = issue.sourceVia
            val sourcePluginVersion = issue.sourceViaVer
            val jobName = issue.perfName
            val reportData = ReportData()
            reportData.params.put(
                "key_fire_eye_perf_pbi", ReportData.generatePerfPluginBaseInfo(
                    perfType, sourcePlugin, sourcePluginVersion, jobName
                )
            )
            val files = issue.files
            // Attachment data is added only when the issue carries at least one file.
            if (!files.isNullOrEmpty()) {
                reportData.params.put(
                    "key_fire_eye_af", ReportData.generatePerfAttachData(
                        files
                    )
                )
            }
            reportData.params.put(
                "key_fire_eye_ui", Global.comInfo.userId
            )
            reportData.params.put(
                "key_fire_eye_di", Global.comInfo.deviceId
            )
            insertValueMapCommonParams(
                issue.extra, reportData
            )
            // The JSON built by FDPluginUtil.parseIssue travels as the issue content.
            reportData.params.put(
                "key_fire_eye_perf_cd", issue.content
            )
            reportDataList.add(
                reportData
            )
        }
        // All issues of one call go out as one batch, one ReportData each.
        ReportMachine.reportNow(reportDataList, null)
    }

    override fun updateConfig(json: JSONObject?) {
        // The result of the matching updateConfig becomes the gate for init; any other config type
        // gives false.
        updateConfigValidate = when (val config = fdConfig) {
            is FDFireeyeConfig -> {
                config.updateConfig(json)
            }
            is FDOverrideConfig -> {
                // The json argument is ignored here; the string given to the constructor is
                // validated instead.
                config.updateConfig(overrideConfig)
            }
            else -> false
        }
        FireEyeLog.i(TAG, "updateConfig -> $updateConfigValidate")
    }

}
