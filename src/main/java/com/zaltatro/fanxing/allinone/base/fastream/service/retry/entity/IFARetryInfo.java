/*
 * Declares an empty interface that nests empty delegate and data-source interfaces.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.retry.entity;

public interface IFARetryInfo {

    public interface IFARetryInfoDelegate {

    }

    public interface IFARetryInfoDataSource {

    }


}
