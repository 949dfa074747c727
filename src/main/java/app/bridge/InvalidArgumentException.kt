package app.bridge

/**
 * 无效参数异常
 */
class InvalidArgumentException(msg: String) : Exception(msg)
