package com.lordaren.lib_webbridge.api.tmebase.location;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * 全局唯一的实体class类，其他地方请勿重复定义
 * 查询地理位置信息 (GetLocationRsp)
 * 1.入参类名：默认的类 DefaultRequest
 * 2.出参类名：GetLocationRsp
 *
 * 注意：大驼峰规约，不允许有下划线
 *
 */
public class GetLocationRsp extends BridgeBaseRsp {

        /**
         * This field is null when the proxy leaves it unset, and is then omitted from the JSON
         * data by default Gson.
         */
        public LocInfo location  ;    //  原始类型：LocInfo; 描述：经纬度对象
        /**
         * The status codes are defined by whichever proxy fills this field.
         */
        public Long status       ;    //  描述：定位状态码
}
