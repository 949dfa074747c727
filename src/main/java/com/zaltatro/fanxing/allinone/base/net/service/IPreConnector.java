package com.zaltatro.fanxing.allinone.base.net.service;

/**
 * @description 通道预热
 */
public interface IPreConnector {}
