package com.lordaren.fireeye.memory.common

/** The memory summary that the fireeye-memory native library fills (nativeMemoryInfo) and prints. */
class MemoryInfo
