/*
 * Supplies the skin colour JSON used for the clientColor page parameter.
 */
package com.zaltatro.common.datacollect.view.web;

/**
 * 无业务大平台H5预置皮肤相关参数
 */
public interface ISkinColorUtilsDelegate {
    String getColorJson();
}
