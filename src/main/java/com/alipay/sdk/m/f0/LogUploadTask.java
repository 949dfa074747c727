/*
 * Runnable that performs one LogCollector upload on whatever thread runs it, writing the stack
 * trace of any Exception to FileLogger instead of letting it end the thread.
 */
package com.alipay.sdk.m.f0;

import sdk.SdkLoadIndicator_54;
import sdk.SdkMark;

@SdkMark(code = 54)
public class LogUploadTask implements Runnable
{
    public final LogCollector collector;

    static
    {
        SdkLoadIndicator_54.trigger();
    }

    public LogUploadTask(final LogCollector collector)
    {
        this.collector = collector;
    }

    @Override
    public void run()
    {
        try
        {
            LogCollector.uploadLogs(this.collector);
        }
        catch (Exception e)
        {
            FileLogger.logException(e);
        }
    }
}
