package app.bridge

/**
 * 包装异常类
 */
class WrappedException(cause: Throwable) : Exception(cause)
