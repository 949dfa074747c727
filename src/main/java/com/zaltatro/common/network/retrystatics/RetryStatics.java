package com.zaltatro.common.network.retrystatics;

/**
 * One request's retry record: which kind of retry, the last result code, how many tries and the
 * host they went to. AbsHttpVars.reportStatistics hands it on.
 */
public class RetryStatics {
    /**
     * Fields stay 0 and null until a retry fills them in.
     */
    public int type;
    public int code;
    public int count;
    public String host;
}
