package com.lordaren.fireeye.memory.util

import android.view.View

/** Names that the view detectors put in their reports. */
object ClassUtil {
    /** The object's simple class name, with its place among its siblings where one is given. */
    fun getClassName(obj: Any, index: Int?): String {
        // simpleName is empty for anonymous classes, so the full class name stands in.
        val name = obj.javaClass.simpleName.ifEmpty { obj.javaClass.name }
        return if (index == null) name else "$name[$index]"
    }

    /** The view's id by its resource name where it has one, else its number; "no_id" for none. */
    fun generateReportViewId(view: View): String {
        if (view.id == View.NO_ID) return "no_id"
        // getResourceEntryName throws for an id with no resource entry, such as a generated one;
        // the hex number is used then, e.g. "0x7f0a0012".
        return try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            "0x" + Integer.toHexString(view.id)
        }
    }
}
