package com.lordaren.fireeye.lib.base.protocol.fireeye

/*
 * FireEye's upload messages: what the reports and the UV report send, and the server's answers.
 * ProtocolHelper writes and reads them.
 */

/** A report's attached file, compressed. */
class Attachment(var fileName: String = "", var data: ByteArray? = null)

/** One performance report (ReportData.fillPerformanceUpload fills it). */
class PerformanceUpload {
    /**
     * The fields default to empty values rather than null, so Gson writes each of them into the
     * JSON.
     */
    var type: String = ""
    var sourceVia: String = ""
    var sourceViaVer: String = ""
    var perfName: String = ""
    var perfuid: String = ""
    var mergeCount: Int = 0
    var userid: String = ""
    var deviceId: String = ""
    var appId: String = ""
    var appVersion: String = ""
    var attaches: ArrayList<Attachment> = ArrayList()
    var valueMap: HashMap<String, String> = HashMap()
    var userMap: HashMap<String, String> = HashMap()
    /**
     * Gson leaves a null field out. Bytes are written as a JSON array of numbers, e.g. [1,2].
     */
    var moreInfo: ByteArray? = null
}

/** The reports that one request carries. */
class PerformanceUploadPkg(var list: ArrayList<PerformanceUpload> = ArrayList())

/** The server's answer to a performance upload: 0 is handled. */
class PerfResponsePkg(var result: Int = -1)

/** The UV report's users, with the enabled and the safe-mode plug-ins. */
class UserInfoPackage(
    var type: Int = 0,
    var list: ArrayList<com.lordaren.fireeye.lib.base.report.uv.UserInfoBean> = ArrayList(),
    var enablePluginTypes: ArrayList<String> = ArrayList(),
    var safeModePlugins: ArrayList<String> = ArrayList(),
)

/** A request envelope: the command, the app, and the encoded body. */
class RequestPkg(
    var cmd: Int = 0,
    var appId: String = "",
    var appVersion: String = "",
    var sdkId: String = "",
    var sdkVersion: String = "",
    var packageName: String = "",
    var deviceId: String = "",
    var sBuffer: ByteArray? = null,
    var strategylastUpdateTime: Long = 0L,
)

/** The server's answer envelope; command 511 carries an RqdStrategy in sBuffer. */
class ResponsePkg(var result: Int = -1, var cmd: Int = 0, var sBuffer: ByteArray? = null)

/** The server's strategy: the plug-ins' config (a JSON object keyed by plug-in name) and its time. */
class RqdStrategy(var config: String? = null, var lastUpdateTime: Long = 0L)
