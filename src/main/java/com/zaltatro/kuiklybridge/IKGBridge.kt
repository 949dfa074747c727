package com.zaltatro.kuiklybridge

import com.zaltatro.fanxing.bridge.ILiveBridge

/**
 * Marker type that ties Jalderel bridges to ILiveBridge.
 */
interface IKGBridge : ILiveBridge
