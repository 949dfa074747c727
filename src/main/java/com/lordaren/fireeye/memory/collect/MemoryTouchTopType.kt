package com.lordaren.fireeye.memory.collect

/** The memory that came near its process limit. */
enum class MemoryTouchTopType { DALVIK, VSS }
