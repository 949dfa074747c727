package app.bridge

/**
 * 无效状态异常
 */
class InvalidStateException(message: String) : Exception(message)
