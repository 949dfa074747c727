package app.util6

import com.zaltatro.common.statistics.easytrace.task.FunctionTask
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2
import statistics.EasyTraceReporter

/**
 * 登录历史统计工具类
 *
 * 负责登录历史记录的上报统计，支持按来源路径进行数据统计
 *
 * @property sourcePath 统计来源路径标识
 */
class LoginHistoryStats(
    private val sourcePath: String
) {

    /**
     * 根据登录类型获取对应的登录方式名称
     *
     * 支持的登录方式：
     * - 0: 账号
     * - 2: 微信
     * - 3: QQ
     * - 5: 微博
     * - 6: 扫一扫
     *
     * @param user 登录历史用户实体
     * @return 登录方式名称字符串，默认为"手机"
     */
    fun getLoginTypeName(user: LoginHistoryUserEntity): String {
        // loginType is compared as a string. Any value not listed, including "1", "4" or an
        // unknown value, is reported as "手机".
        return when (user.loginType) {
            "0" -> "账号"
            "2" -> "微信"
            "3" -> "QQ"
            "5" -> "微博"
            "6" -> "扫一扫"
            else -> "手机"
        }
    }

    /**
     * 上报登录历史统计数据
     *
     * 统计数据包含：
     * - sv1: 登录方式名称（如"微信"、"QQ"等）
     * - sv2: 组号:索引号
     * - fo: 来源路径标识
     *
     * @param user 登录历史用户实体
     * @param groupIndex 登录历史所属组索引
     * @param positionIndex 登录历史在组内的位置索引
     */
    fun reportLoginHistory(
        user: LoginHistoryUserEntity,
        groupIndex: Int,
        positionIndex: Int
    ) {
        // 构建统计任务并上报
        FunctionTask(EasyTraceEvents2.EVENT_128359).apply {
            setSvar1(getLoginTypeName(user))
            // The group and position are joined with a colon. For example, groupIndex 1 and
            // positionIndex 3 give "1:3".
            setSvar2("$groupIndex:$positionIndex")
            setFo(sourcePath)
            // This uses the default reporting path, unlike the immediate send in
            // LoginRecordReporter.
            EasyTraceReporter.reportDefault(this)
        }
    }
}
