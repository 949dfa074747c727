/*
 * Declares an empty package-private interface, visible only within this package.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.retry.entity;

interface FARetryInfo$RetryRunnable$IRetryRunnableDelegate {
    }
