/*
 * Uses a ContentProvider only as a startup hook: when the system creates the provider, onCreate
 * passes the Application to MemoryLifecycleOwner.init, so no explicit setup call is needed. The
 * data methods serve nothing and return null or 0.
 */
package com.lordaren.fireeye.memory.lifecycle

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

internal class MemoryLifecycleProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // The system sets context before calling onCreate, so the !! holds here.
        val app = context!!.applicationContext as Application
        MemoryLifecycleOwner.init(app)
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

}
