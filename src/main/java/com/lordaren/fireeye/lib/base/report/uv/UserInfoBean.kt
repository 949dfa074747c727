/*
 * Mutable record of one user-activity event; UVReporter fills its fields and the protocol encoder
 * packs a list of them. The type constants mark what triggered the record, and coldStart is 1 only
 * for TYPE_LAUNCHED records.
 */
package com.lordaren.fireeye.lib.base.report.uv

class UserInfoBean {

    companion object {
        //1
        const val TYPE_LAUNCHED = 1

        //2
        const val TYPE_USER_SET_USERID = 2

        //3
        const val TYPE_NEXT_DAY = 3

        //4
        const val TYPE_LAUNCHED_HOT = 4
    }

    /**
     * 1 APP_LAUNCHED
     * 2 USER_SET_USERID
     * 3 NEXT_DAY
     * 4 LAUNCHED_HOT
     */
    var type = 0
    var processName: String? = null
    var userName: String? = null
    var recordTime: Long = 0
    /**
     * Not assigned by UVReporter.createUserInfoBean, so it stays null in those records.
     */
    var lastSessionId: String? = null
    /**
     * Defaults to 0 here, but UVReporter always sets it to -1.
     */
    var uploadTime: Long = 0
    var verName: String? = null

    /**
     * 1是冷启动，0是非冷启动
     */
    var coldStart = 0

    /**
     * APP是否在前台，true，front, false, background
     */
    var isFrontProcess = false

    /**
     * app当前的activity名称
     */
    var currentActivityName = "unknown"

    /**
     * 当前页面的启动时间
     */
    var resumeTime: Long = 0

    /**
     * 当前页面的结束时间
     */
    var pauseTime: Long = 0

    /**
     * lastSessionTime
     */
    var lastSessionTime: Long = 0

    /**
     * intervalOfColdLaunch
     */
    var intervalOfColdLaunch: Long = 0

    /**
     * 用户的关键数据
     */
    var userKeyValue: Map<String, String?>? = null

    /**
     * server的关键数据
     */
    var serverKeyValue: Map<String, String?>? = null

    /**
     * 暂时不用该字段，默认传-1
     */
    var userSceneTag = -1
    /**
     * 暂时不用该字段，默认传-1
     */
    var serverSceneTag = -1
}
