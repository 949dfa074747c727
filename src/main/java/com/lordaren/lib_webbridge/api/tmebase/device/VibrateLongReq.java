package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 全局唯一的实体class类，其他地方请勿重复定义
 * 振动动作 (VibrateLongReq)
 * 1.入参类名：VibrateLongReq
 *
 * 注意：大驼峰规约，不允许有下划线
 *
 */
public class VibrateLongReq extends BridgeBaseReq {

        /**
         * The vibration type is passed through as an unvalidated string, and it stays null when
         * the JSON message omits it.
         */
        public String type        ;    //  原始类型：string; 描述：振动类型
        

}
