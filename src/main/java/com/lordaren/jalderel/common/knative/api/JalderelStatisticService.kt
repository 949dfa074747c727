/*
 * Contract for reporting page performance: creation with its context code, page stack and error
 * message, rendering with its creation cost, and load failure with the message type and Kuikly
 * execute mode.
 */
package com.lordaren.jalderel.common.knative.api

import app.bridge.MessageType
import com.tencent.kuikly.core.render.android.context.KuiklyRenderCoreExecuteMode

interface JalderelStatisticService {
    fun reportPageCreatedApm(
        id: Long,
        pageId: String,
        contextCode: String,
        pageStack: String,
        errorMsg: String
    )

    fun reportPageRenderedApm(
        id: Long,
        createCost: Long
    )

    fun reportPageLoadFailApm(
        type: MessageType?,
        executeMode: KuiklyRenderCoreExecuteMode
    )
}
