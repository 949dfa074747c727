package clock

/**
 * 时钟转接层。
 */
object Clock {

    /** 墙钟毫秒。 */
    fun millis(): Long = System.currentTimeMillis()
}
