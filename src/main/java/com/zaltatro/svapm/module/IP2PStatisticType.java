package com.zaltatro.svapm.module;

/**
 * 模块监控统计数据 P2P
 * 预定义了常使用的模块统计数据
 */
public interface IP2PStatisticType {
    /**
     * 获取 P2P 层下载数据大小
     * @return byte
     */
    int getP2pDownloadSize();

    /**
     * 获取 P2P 层上传数据大小
     * @return byte
     */
    int getP2pUploadSize();

    /**
     * 获取 P2P 副本数量
     * @return count
     */
    int getP2pPeerCount();

    /**
     * 获取 P2P 下载时长
     * @return ms
     */
    int getP2pDurationMs();

    /**
     * 获取 P2P 层下载错误数
     * @return count
     */
    int getP2pErrorCount();

    /**
     * 获取 P2P 层下载重试次数
     * @return count
     */
    int getP2pRetryCount();

    /**
     * 获取 P2P 连接耗时的上报类型
     * @return type id
     */
    int getApmP2PConnectedTime();

    /**
     * 获取 P2P 下载失败率的上报类型
     * @return type id
     */
    int getP2PDownFailedType();
}
