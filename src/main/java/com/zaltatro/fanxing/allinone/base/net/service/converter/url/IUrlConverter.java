/*
 * Converts an arbitrary Object source into a String through convert.
 */
package com.zaltatro.fanxing.allinone.base.net.service.converter.url;

/**
 * @description url的转换器
 */
public interface IUrlConverter {

    String convert(Object source);
}
