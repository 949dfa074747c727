/*
 * Marker interface that adds nothing to IFrameListener, so implementers get the same per-frame
 * callback.
 */
package com.lordaren.fireeye.trace.listener

interface IDropFrameListener : IFrameListener
