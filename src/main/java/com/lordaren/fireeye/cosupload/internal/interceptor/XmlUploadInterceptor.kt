/*
 * Performs the upload through the COS TransferManager and turns its asynchronous callbacks into a
 * blocking call. intercept starts the task, and a result listener stores a response and counts
 * down a latch. intercept waits on that latch before returning the response. It never calls
 * proceed, so it ends the chain.
 */
package com.lordaren.fireeye.cosupload.internal.interceptor

import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.cos.xml.transfer.TransferStateListener
import com.lordaren.fireeye.cosupload.CosResponse
import com.lordaren.fireeye.cosupload.CosUpload
import com.lordaren.fireeye.cosupload.chainlib.Interceptor
import com.lordaren.fireeye.cosupload.internal.CosRequest
import com.lordaren.fireeye.cosupload.internal.CosXmlSimpleServicePool
import com.lordaren.fireeye.lib.base.FireEyeLog

import java.util.concurrent.CountDownLatch

internal class XmlUploadInterceptor : CosInterceptor {

    companion object {
        const val TAG = "CosUpload#XmlUploadInterceptor"
    }

    /**
     * Written on the SDK's callback thread and read by the thread running intercept, hence
     * volatile.
     */
    @Volatile
    private var response: CosResponse? = null
    /**
     * Counted down once by whichever of onSuccess or onFail fires; both callbacks set response
     * before counting down.
     */
    private val latch = CountDownLatch(1)

    override fun intercept(chain: Interceptor.Chain<CosRequest, CosResponse>): CosResponse {
        val request = chain.request()
        val cosXmlService = buildCosXmlService(request)
        val transferConfig = TransferConfig.Builder()
            .setDivisionForUpload(CosUpload.getConfig().divisionThreshold)
            .build()
        val transferManager = TransferManager(cosXmlService, transferConfig)

        val srcPath = request.uploadFile.file.absolutePath

        // A null upload id starts a new upload instead of resuming an earlier multipart one.
        val cosxmlUploadTask = transferManager.upload(
            request.target.bucket, request.target.objectKey,
            srcPath, null
        )
        cosxmlUploadTask.setCosXmlProgressListener(object : CosXmlProgressListener {
            private var progress = 0
            override fun onProgress(complete: Long, target: Long) {
                // Integer ratio of bytes sent: 500 of 1000 gives 0 and logs nothing, while 1000 of
                // 1000 gives 1, so at most one progress line is logged.
                val currentProgress = (complete.toFloat() / target).toInt()
                if (currentProgress > progress) {
                    progress = currentProgress
                    FireEyeLog.i(TAG, "[onProgress] file=$srcPath, progress=$progress")
                }
            }
        })
        cosxmlUploadTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                FireEyeLog.i(TAG, "[onSuccess] file=$srcPath, result=$result")
                response =
                    CosResponse.Builder()
                        .fileUrl((result as COSXMLUploadTask.COSXMLUploadTaskResult).accessUrl)
                        .build()
                latch.countDown()
            }

            override fun onFail(
                request: CosXmlRequest,
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                FireEyeLog.e(TAG, "[onFail]")
                clientException?.let {
                    FireEyeLog.e(TAG, "[onFail] file=$srcPath, clientException", it)
                }
                serviceException?.let {
                    FireEyeLog.e(TAG, "[onFail] file=$srcPath, serviceException", it)
                }
                response =
                    CosResponse.Builder().error(clientException ?: serviceException ?: Exception())
                        .build()
                latch.countDown()
            }
        })
        cosxmlUploadTask.setTransferStateListener(object : TransferStateListener {
            override fun onStateChanged(state: TransferState?) {
                FireEyeLog.i(TAG, "[onStateChanged] file=$srcPath, state=$state")
            }
        })

        // waits complete
        if (response == null) {
            // Waits without a timeout until a result callback counts down; the wait is skipped
            // when response is already set.
            latch.await()
        }
        // Non-null here because each callback assigns response before calling countDown.
        return response!!
    }

    /**
     * The service comes from the pool, so uploads that share a region and keys reuse one instance.
     */
    private fun buildCosXmlService(request: CosRequest): CosXmlSimpleService {
        // 使用静态密钥
        return CosXmlSimpleServicePool.getStaticAuthService(request, request.context)
    }
}
