/*
 * Narrows the generic chain interceptor to upload requests and responses, so every upload step
 * shares one type.
 */
package com.lordaren.fireeye.cosupload.internal.interceptor

import com.lordaren.fireeye.cosupload.CosResponse
import com.lordaren.fireeye.cosupload.chainlib.Interceptor
import com.lordaren.fireeye.cosupload.internal.CosRequest

internal interface CosInterceptor : Interceptor<CosRequest, CosResponse>
