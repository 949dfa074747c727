package com.zaltatro.fanxing.allinone.base.net.core;

import android.content.Context;

import app.net2.RequestConfig;
import app.net2.HttpResult;

/**
 * @description 核心库
 */
public interface INetCore {

    /**
     * {@link RequestConfig} 是请求使用的参数
     */
    HttpResult<byte[]> execute(Context context, RequestConfig config);
}
