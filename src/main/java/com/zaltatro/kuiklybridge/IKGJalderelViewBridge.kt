package com.zaltatro.kuiklybridge

/**
 * Marker type for the view-level Jalderel bridge.
 */
interface IKGJalderelViewBridge : IKGBridge
