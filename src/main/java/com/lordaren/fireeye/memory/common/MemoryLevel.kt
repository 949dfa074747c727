package com.lordaren.fireeye.memory.common

/** A monitor's reading, in rising order: a rise to DANGEROUS starts an analysis. */
enum class MemoryLevel { NORMAL, DANGEROUS }
