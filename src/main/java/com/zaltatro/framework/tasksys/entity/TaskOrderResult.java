/*
 * Data model for the result of a task order call: status, errcode and errmsg at the top level,
 * plus a DataBean with the awarded goods and ticket type. None of the fields carry SerializedName,
 * so any JSON binding matches them by their Java names, which for DataBean are award_goods and
 * ticket_type.
 */
package com.zaltatro.framework.tasksys.entity;

import com.zaltatro.android.common.entity.INotObfuscateEntity;

public class TaskOrderResult implements INotObfuscateEntity {

    private DataBean data;
    private int errcode;
    private String errmsg;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Award details returned with the order result.
     */
    public static class DataBean implements INotObfuscateEntity {

        private int award_goods;
        private int ticket_type;

        public int getAward_goods() {
            return award_goods;
        }

        public int getTicket_type() {
            return ticket_type;
        }

        public void setAward_goods(int award_goods) {
            this.award_goods = award_goods;
        }

        public void setTicket_type(int ticket_type) {
            this.ticket_type = ticket_type;
        }
    }
}
