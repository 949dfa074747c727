package com.zaltatro.common.filemanager.protocol.processor

/**
 * Description: Tracker在发送前额外处理器
 */
interface ITrackerBeforeProcessor
