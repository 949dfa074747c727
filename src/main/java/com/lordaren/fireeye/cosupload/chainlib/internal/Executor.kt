/*
 * Accepts a call to be run later, and RealExecutor implements it on a single background thread.
 */
package com.lordaren.fireeye.cosupload.chainlib.internal

import com.lordaren.fireeye.cosupload.chainlib.Call
import com.lordaren.fireeye.cosupload.chainlib.Request
import com.lordaren.fireeye.cosupload.chainlib.Response

interface Executor {
    fun enqueue(call: Call<Request, Response>)
}
