package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 全局唯一的实体class类，其他地方请勿重复定义
 * 短振动 (VibrateShortReq)
 * 1.入参类名：VibrateShortReq
 *
 * 注意：大驼峰规约，不允许有下划线
 *
 */
public class VibrateShortReq extends BridgeBaseReq {

        /**
         * The vibration type stays null when the JSON message omits it; no default is applied
         * here.
         */
        public String type        ;    //  原始类型：string; 描述：振动类型
        

}
