package app.bridge

/**
 * 调用异常
 */
class BridgeCallException(message: String) : Exception(message)
