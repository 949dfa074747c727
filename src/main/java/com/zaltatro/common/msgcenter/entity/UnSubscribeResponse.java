package com.zaltatro.common.msgcenter.entity;

/**
 * The gateway's answer to a subscribe or unsubscribe request (Gson-filled); status 1 is success.
 */
public class UnSubscribeResponse {
    /**
     * This stays 0 when the reply omits the field, which is not the success value.
     */
    public int status;
}
