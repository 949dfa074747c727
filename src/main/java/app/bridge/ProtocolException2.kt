package app.bridge

/**
 * 协议异常
 */
class ProtocolException2(message: String) : Exception(message)
