package com.lordaren.fireeye.memory.common

/** What a monitor watches, and what an analysis or dump folder is named after. */
enum class MemoryType { NONE, DALVIK, NATIVE, PSS, FD, THREAD_COUNT, VIRTUAL_MEMORY, PAGE, OOM }
