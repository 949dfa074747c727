/*
 * Holds the data for one request: timestamp, success flag, delay and error code. Two records are
 * equal when all four fields match. Code outside the class can read isSuccess and delay, but only
 * code inside the class can set them.
 */
package net.obmebex

/**
 * 网络请求记录数据类
 */
class NetRequestRecord {
    /**
     * 时间戳
     */
    private var timestamp: Long = 0

    /**
     * 请求是否成功
     */
    var isSuccess: Boolean = false
        private set

    /**
     * 延时时间
     */
    var delay: Long = 0
        private set

    /**
     * 错误码
     */
    private var errorCode: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetRequestRecord) return false
        if (timestamp != other.timestamp) return false
        if (isSuccess != other.isSuccess) return false
        if (delay != other.delay) return false
        if (errorCode != other.errorCode) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields as equals, in the same order, using multiplier 31, so
        // equal records get equal hash codes.
        var result = timestamp.hashCode()
        result = 31 * result + isSuccess.hashCode()
        result = 31 * result + delay.hashCode()
        result = 31 * result + errorCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetRequestRecord(timestamp=$timestamp, success=$isSuccess, delay=$delay, errorCode=$errorCode)"
    }


}
