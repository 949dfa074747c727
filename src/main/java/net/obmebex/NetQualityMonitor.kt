/*
 * Singleton that reports the average delay and success rate of the recorded requests as
 * two-decimal strings. Both readers return "-1" when there are no records. Both are synchronized
 * on the object, so each one reads the list while no other synchronized member is running.
 */
package net.obmebex

import com.zaltatro.common.utils.DebugLog
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * 网络质量统计
 * 根据网络请求记录提供平均延时和成功率
 */
object NetQualityMonitor {
    /**
     * 网络请求记录
     * 使用LinkedList作为数据结构
     */
    private val records = LinkedList<NetRequestRecord>()
    
    /**
     * 超时时间（毫秒），30秒
     */
    private val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30)

    /**
     * 获取平均延时时间
     */
    @Synchronized
    fun getAverageDelayTime(): String {
        // 如果没有记录，返回-1
        if (records.isEmpty()) {
            return "-1"
        }
        
        // 计算平均延时
        val totalDelayMillis = records.map { it.delay }.sum()
        // This averages the raw delay values with no unit conversion: delays of 100 and 250 give
        // 175.00.
        val averageDelaySeconds = totalDelayMillis.toFloat() / records.size
        if (DebugLog.isDebugEnabled) {
            DebugLog.logDebugWithPrefix("NetQuality","getAverageDelayTime: ${ String.format("%.2f", averageDelaySeconds)}")
        }
        // String.format uses the default locale, so the decimal separator can be a comma.
        return String.format("%.2f", averageDelaySeconds)
    }

    /**
     * 获取成功率
     */
    @Synchronized
    fun getSuccessRate(): String {
        // 如果没有记录，返回-1
        if (records.isEmpty()) {
            return "-1"
        }
        
        // 计算成功率百分比
        val totalRequests = records.size
        val successRequests = records.count { it.isSuccess }
        val successRate = successRequests.toFloat() / totalRequests
        if (DebugLog.isDebugEnabled) {
            DebugLog.logDebugWithPrefix("NetQuality","successRequests：$successRequests, totalRequests:$totalRequests, getSuccessRate: ${ String.format("%.2f", successRate)}")
        }
        // The log shows a fraction but the method returns a percentage. For example, 3 successes
        // out of 4 logs 0.75 and returns 75.00.
        return String.format("%.2f", successRequests.toFloat() * 100 / totalRequests)
    }
}
