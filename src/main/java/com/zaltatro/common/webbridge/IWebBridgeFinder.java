package com.zaltatro.common.webbridge;

import java.util.HashMap;

/**
 * web 桥注解扫描结果对应关系
 */
public interface IWebBridgeFinder {
    /**
     * apiName 与 类 对应关系
     */
    HashMap<String, Class> getApiClasses();

    /**
     * cmdCode 与 类 对应关系
     */
    HashMap<Integer, Class> getCmdClasses();
}
