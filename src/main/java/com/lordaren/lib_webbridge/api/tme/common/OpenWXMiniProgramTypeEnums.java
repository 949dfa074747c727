/*
 * Int codes for the mini program build: release 0, develop 1, trial 2.
 */
package com.lordaren.lib_webbridge.api.tme.common;

public interface OpenWXMiniProgramTypeEnums {
    /** 体验版 */
    int Trial = 2;
    /** 正式版 */
    int Release = 0;
    /** 开发版 */
    int Develop = 1;
}
