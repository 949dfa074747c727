/*
 * Records a login attempt. The chained setters fill in the classify kind and the success flag,
 * then getSentResult copies these plus the ids, time and type code into a BusinessDataItem.
 * getString renders the same data as labelled text lines.
 */
package com.zaltatro.common.datacollect.vo;

import com.zaltatro.common.datacollect.senter.vo.nano.BusinessDataVo;
import com.zaltatro.common.utils.DateFormatUtil;

public class LoginEvent extends AnalyticsEvent {
    /**
     * classify must be set before getSentResult or getString, because both call methods on it and
     * a null value throws NullPointerException.
     */
    LoginClassify classify;
    boolean result;

    public LoginEvent() {
        super(EventType.Login);
    }

    @Override
    public BusinessDataVo.BusinessDataItem getSentResult() {
        BusinessDataVo.BusinessDataItem businessDataItem = new BusinessDataVo.BusinessDataItem();
        businessDataItem.eventTime = this.eventTime;
        businessDataItem.result = this.result;
        businessDataItem.classify = this.classify.getCode();
        businessDataItem.type = this.eventType.getCode();
        businessDataItem.uid = this.uid;
        businessDataItem.newUid = this.newUid;
        return businessDataItem;
    }

    /**
     * Returns this so calls chain, e.g. new
     * LoginEvent().setClassify(CLASSIFY_AUTO_LOGIN).setResult(true).
     */
    public LoginEvent setClassify(LoginClassify classify) {
        this.classify = classify;
        return this;
    }

    public LoginEvent setResult(boolean result) {
        this.result = result;
        return this;
    }

    /**
     * Replaces only the int uid captured at construction; newUid keeps its original value.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String getString() {
        String typeString = "[类型]：" + this.eventType.getLabel();
        String classifyString = "[分类]：" + this.classify.getLabel();
        return typeString + "\r\n" + classifyString + "\r\n[结果]：" + this.result + "\r\n[时间]：" + DateFormatUtil.format(this.eventTime / 1000, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * The code is sent as classify: 1 for a manual login, 2 for an automatic one.
     */
    public static enum LoginClassify {
        CLASSIFY_COMMON_LOGIN(1, "手动登录"), CLASSIFY_AUTO_LOGIN(2, "自动登录");
        private String label;
        private int code;

        private LoginClassify(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public int getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }
}
