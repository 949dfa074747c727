package app.bridge

/**
 * 超时异常
 */
class TimeoutException(message: String) : Exception(message)
