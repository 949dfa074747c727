package runtime.source

/**
 * Only the constant names and order are defined here; reordering changes each constant's ordinal.
 */
enum class CodeSource {
    SOURCE,      // 源码
    BINARY,      // 二进制
    RUNTIME     // 运行时
}
