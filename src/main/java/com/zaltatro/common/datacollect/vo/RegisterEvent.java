/*
 * Records a registration attempt and converts it into a BusinessDataItem holding the time, the
 * result, the registration category code, the type code and both uids. Callers set the category
 * and result through the chaining setters. getSentResult and getString both dereference classify,
 * so the category must be set before either runs.
 */
package com.zaltatro.common.datacollect.vo;

import com.zaltatro.common.datacollect.senter.vo.nano.BusinessDataVo;
import com.zaltatro.common.utils.DateFormatUtil;

public class RegisterEvent extends AnalyticsEvent {


    RegisterClassify classify;
    boolean success;

    public RegisterEvent() {
        super(EventType.Register);
    }

    @Override
    public BusinessDataVo.BusinessDataItem getSentResult() {
        BusinessDataVo.BusinessDataItem businessDataItem = new BusinessDataVo.BusinessDataItem();
        businessDataItem.eventTime = eventTime;
        businessDataItem.result = success;
        businessDataItem.classify = classify.getCode();
        businessDataItem.type = eventType.getCode();
        businessDataItem.uid = uid;
        businessDataItem.newUid = newUid;
        return businessDataItem;
    }

    public RegisterEvent setClassify(RegisterClassify classify) {
        this.classify = classify;
        return this;
    }

    public RegisterEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    /**
     * Unlike the other setters, this returns nothing and cannot be chained.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String getString() {
        String msg = "[类型]：" + eventType.getLabel() + "";
        msg += "\r\n" + "[分类]：" + classify.getLabel();
        msg += "\r\n" + "[结果]：" + success;
        msg += "\r\n" + "[时间]：" + DateFormatUtil.formatTime(eventTime / 1000, "yyyy-MM-dd HH:mm:ss.SSS");
        return msg;
    }

    /**
     * 注册分类
     *
     */
    public enum RegisterClassify {
        /**
         * 账号注册
         */
        CLASSIFY_ACCOUNT_RESISTER(1, "账号注册"),
        /**
         * 第三方注册
         */
        CLASSIFY_THIRD_RESISTER(2, "第三方注册"),
        /**
         * 手机注册
         */
        CLASSIFY_PHONE_RESISTER(3, "手机注册");

        /**
         * Each category pairs the numeric code sent as classify with the label shown by getString.
         */
        RegisterClassify(int code, String label) {
            this.code = code;
            this.label = label;
        }

        private int code;
        private String label;

        public int getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }
}
