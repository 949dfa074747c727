package com.zaltatro.common.utils;

/**
 * 下载通知
 */
public interface FanxingDownloadUtil$OnDownloadListener {
}
