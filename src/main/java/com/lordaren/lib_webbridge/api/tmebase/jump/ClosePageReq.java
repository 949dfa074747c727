package com.lordaren.lib_webbridge.api.tmebase.jump;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 全局唯一的实体class类，其他地方请勿重复定义
 * 关闭指定页面 (ClosePageReq)
 * 1.入参类名：ClosePageReq
 * 2.出参类名：默认的类 DefaultResponse
 *
 * 注意：大驼峰规约，不允许有下划线
 *
 */
public class ClosePageReq extends BridgeBaseReq {

        /**
         * The default of 0 survives only when the field is absent from the JSON; an explicit null
         * in the message overwrites it with null.
         */
        public Long instanceId    = 0L;    //  描述：要关闭的页面实例 id
        

}
