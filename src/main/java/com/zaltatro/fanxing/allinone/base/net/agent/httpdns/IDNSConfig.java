package com.zaltatro.fanxing.allinone.base.net.agent.httpdns;

/**
 * @description dns降级的依赖接口，使用方根据需求，业务隔离实现
 */
public interface IDNSConfig {

    /**
     * 1、"是否开启全局的域名劫持降级策略" 的接口
     *
     * @return true 开启，false 关闭
     */
    boolean isEnabled();

    /**
     * 2、是否开启某个域名的劫持降级策略？
     *
     * @param domain 某个域名
     * @return true 开启，false 关闭
     */
    boolean isDomainEnabled(String domain);

    /**
     * 3、"是否网络切换后，清空 hosts 映射关系" 的开关接口
     *
     * @return true 开启，false 关闭
     */
    boolean isNetworkAware();

    /**
     * 获取DNS解析时长开关
     */
    int getTimeout();

    /**
     * 5、"是否本地域名解析失败时，走兜底策略" 的开关接口
     *
     * @return ture 走兜底策略回退下，false 不走兜底
     */
    boolean isFallbackEnabled();
}
