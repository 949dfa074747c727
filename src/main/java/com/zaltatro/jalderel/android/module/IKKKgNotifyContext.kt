/*
 * Supplies a possibly null Context through which KKKgNotifyObserver sends skin events.
 */
package com.zaltatro.jalderel.android.module

import android.content.Context

/**
 * Provider context handle
 */
interface IKKKgNotifyContext{
    fun getContext(): Context?;
}
