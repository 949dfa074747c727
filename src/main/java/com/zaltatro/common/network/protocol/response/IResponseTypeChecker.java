/*
 * Tests response bytes against one protocol and, on a match, names its AckProtocolType value.
 */
package com.zaltatro.common.network.protocol.response;

import com.zaltatro.common.network.protocol.AckProtocolType;

/**
 * 检查响应内容对应的协议类型
 */
public interface IResponseTypeChecker {

    boolean matches(byte[] content);

    @AckProtocolType
    int getType();
}
