/*
 * Declares an empty interface; implementers only gain the type, no methods.
 */
package com.zaltatro.jalderel.base.module

interface DownloadListener
