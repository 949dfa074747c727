package com.zaltatro.common.network.retrystatics;

/**
 * The retry record of one request as it goes to the ack service: the kind of retry, the last result
 * code, how many tries and the host they went to (copied from RetryStatics).
 */
public class RetryStaticsEntity {
    /**
     * Filled from a RetryStatics field by field; the two field sets must stay alike.
     */
    public int type;
    public int code;
    public int count;
    public String host;
}
