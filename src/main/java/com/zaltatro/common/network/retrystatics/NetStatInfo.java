package com.zaltatro.common.network.retrystatics;

/**
 * The network statistics of one request, carried on its RetryExtraParam.
 */
public class NetStatInfo {
}
