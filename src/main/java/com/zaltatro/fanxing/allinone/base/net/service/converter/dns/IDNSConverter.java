package com.zaltatro.fanxing.allinone.base.net.service.converter.dns;

/**
 * @description DNS转换
 */
public interface IDNSConverter {}
