package com.zaltatro.fanxing.allinone.base.net.service.converter.response;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * @description response字节转成对应泛型类
 */
public interface IResponseConverter {

    /**
     * 把 bytes 反序列化成响应类，同时适配多个 type 的情况下，内部要对 type 进行辨别
     *
     * @param bytes 字节数组
     * @param type  响应对应的实体
     * @param <T>   泛型
     * @return 解析返回的结果
     */
    <T> T convert(byte[] bytes, Type type) throws IOException;
}
