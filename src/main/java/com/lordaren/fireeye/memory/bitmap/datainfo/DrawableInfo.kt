package com.lordaren.fireeye.memory.bitmap.datainfo

/** A bitmap a view shows: its size in pixels and the bytes allocated for it. */
class DrawableInfo(val width: Int, val height: Int, val allocatedByteSize: Int)
