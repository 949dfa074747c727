package com.zaltatro.fanxing.allinone.base.net.core;

/**
 * @description 针对大文件下载的接口
 */
public interface IStreamCallback {}
