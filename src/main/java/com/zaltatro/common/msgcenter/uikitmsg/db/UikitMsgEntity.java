package com.zaltatro.common.msgcenter.uikitmsg.db;

/**
 * One stored chat message of the message pages: its ids, the two users and the group, who wrote
 * it, its text and type, and its read, send and delete states.
 */
public class UikitMsgEntity {
    /**
     * A fresh entity holds 0 in every id, time and state field, null in message and false in
     * delete.
     */
    private long msgid;
    private long addtime;
    private long groupuid;
    private long hisuid;
    /**
     * hisuid and myuid are the two users of the conversation, and groupuid is its group.
     */
    private long myuid;
    private int owner;
    private String message;
    private int msgtype;
    private int readState;
    private int sendState;
    private boolean delete;

    public long getMsgid() {
        return msgid;
    }

    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public long getGroupuid() {
        return groupuid;
    }

    public void setGroupuid(long groupuid) {
        this.groupuid = groupuid;
    }

    public long getHisuid() {
        return hisuid;
    }

    public void setHisuid(long hisuid) {
        this.hisuid = hisuid;
    }

    public long getMyuid() {
        return myuid;
    }

    public void setMyuid(long myuid) {
        this.myuid = myuid;
    }

    /** 1 when the message is the user's own. */
    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    /**
     * This class has no setter for the flag, so it keeps false unless written by other means.
     */
    public boolean isDelete() {
        return delete;
    }
}
