/*
 * Stand-in for the Alipay SDK's log upload hook (not served): the SDK's log collector hands it the
 * collected log as JSON; its host supplies the implementation.
 */
package com.alipay.sdk.m.j0;

public interface LogUploader {

    /** True when the log was taken; false keeps the file for a later try. */
    boolean logCollect(String json);
}
