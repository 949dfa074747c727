/*
 * Stand-in for the WNS SDK's transfer data (an outside SDK no registry serves), called members only:
 * the arguments of one transfer and its result.
 */
package com.tencent.wns.ipc;

public class RemoteData {

    public static class TransferArgs {
        private String uid;
        private long accountUin;
        private int reqType;
        private byte[] busiData;
        private String command;
        private boolean needCompress;
        private long retryPkgId;
        private int timeout;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setAccountUin(long accountUin) {
            this.accountUin = accountUin;
        }

        public void setReqType(int reqType) {
            this.reqType = reqType;
        }

        public void setBusiData(byte[] busiData) {
            this.busiData = busiData;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public void setNeedCompress(boolean needCompress) {
            this.needCompress = needCompress;
        }

        public void setRetryPkgId(long retryPkgId) {
            this.retryPkgId = retryPkgId;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }

    public static class TransferResult {
        private int wnsCode;
        private int bizCode;
        private byte[] bizBuffer;
        private String clientIP;
        private String serverIP;
        private int sendSize;
        private int recvSize;

        public int getWnsCode() {
            return wnsCode;
        }

        public int getBizCode() {
            return bizCode;
        }

        public byte[] getBizBuffer() {
            return bizBuffer;
        }

        public String getClientIP() {
            return clientIP;
        }

        public String getServerIP() {
            return serverIP;
        }

        public int getSendSize() {
            return sendSize;
        }

        public int getRecvSize() {
            return recvSize;
        }
    }
}
