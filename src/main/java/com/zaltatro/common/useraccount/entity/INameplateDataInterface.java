/*
 * Four getters an implementer supplies: three strings and one int type code.
 */
package com.zaltatro.common.useraccount.entity;

/**
* 铭牌数据接口
* */
public interface INameplateDataInterface {
    String getNameplateDataUrlV1();
    String getNameplateDataLoversPic();
    int getNameplateDataType();
    String getNameplateDynamicDataV1();
}
