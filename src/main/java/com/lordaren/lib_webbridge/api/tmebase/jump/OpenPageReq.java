package com.lordaren.lib_webbridge.api.tmebase.jump;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 全局唯一的实体class类，其他地方请勿重复定义
 * 打开新页面 (OpenPageReq)
 * 1.入参类名：OpenPageReq
 * 2.出参类名：默认的类 DefaultResponse
 *
 * 注意：大驼峰规约，不允许有下划线
 *
 */
public class OpenPageReq extends BridgeBaseReq {

        /**
         * The URL is not checked here; it is null when the message has no url field.
         */
        public String url         ;    //  原始类型：string; 描述：要打开的页面 URL
        

}
