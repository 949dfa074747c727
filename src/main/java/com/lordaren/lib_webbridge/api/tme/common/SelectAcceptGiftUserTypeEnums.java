/*
 * Selection mode codes for picking gift recipients: 1 single, 2 multiple.
 */
package com.lordaren.lib_webbridge.api.tme.common;

public interface SelectAcceptGiftUserTypeEnums {
    /** 单选 */
    int Single = 1;
    /** 多选 */
    int Multiple = 2;
}
