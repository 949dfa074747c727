package app.util

/** 1 for true, 0 for false, as the native side's payloads carry flags. */
fun Boolean.toInt(): Int = if (this) 1 else 0
