/*
 * Holds one structured log record of seven string fields and renders it as a comma-separated line.
 * The line is led by a millisecond timestamp taken when toString runs, not when the entry is
 * built.
 */
package com.alipay.sdk.m.f0;

import com.alipay.sdk.m.b0.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import sdk.SdkLoadIndicator_54;
import sdk.SdkMark;

@SdkMark(code = 54)
public class LogEntry
{
    public String module;

    public String event;

    public String status;

    public String detail;

    public String data1;

    public String data2;

    public String data3;

    static
    {
        SdkLoadIndicator_54.trigger();
    }

    public LogEntry(String module, String event, String status, String detail, String data1, String data2, String data3)
    {
        super();
        this.module = module;
        this.event = event;
        this.status = status;
        this.detail = detail;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
    }

    @Override
    public String toString()
    {
        // The pattern yields 17 digits of current local time, down to milliseconds.
        final DateFormat dFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        // data1~data3 最多保留前20个字符
        final StringBuffer logBuffer = new StringBuffer(
            dFormat.format(Calendar.getInstance().getTime())).append("," + this.module)
            .append("," + this.event).append("," + this.status).append("," + this.detail)
            .append(",").append(StringUtil.isBlank(this.data1) || this.data1.length() < 20 ? this.data1 : this.data1.substring(0, 20))
            .append(",").append(StringUtil.isBlank(this.data2) || this.data2.length() < 20 ? this.data2 : this.data2.substring(0, 20))
            .append(",").append(StringUtil.isBlank(this.data3) || this.data3.length() < 20 ? this.data3 : this.data3.substring(0, 20));

        // A data field of 20 or more characters keeps only characters 0 to 19, while blank or null
        // fields pass through unchanged; any null field, including the four leading ones, prints
        // as "null".
        return logBuffer.toString();
    }
}
