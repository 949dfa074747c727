package com.zaltatro.android.app.miniapp.engine.interfaces;

import com.zaltatro.common.base.INoProguard;

import org.json.JSONObject;

/**
 * 插件接口
 */
public interface IApi extends ILifecycle, INoProguard {

    /**
     * 获取当前模块所负责的api
     */
    String[] apis();

    /**
     * 调用当前模块负责的Api
     */
    void invoke(String api, JSONObject argsJson, IJSCallback joinCallback);

    /**
     * 同步调用当前模块的方法
     *
     * @param api     api名称
     * @param argJson 同步调用参数
     * @return 调用api的返回值
     */
    Object invokeSync(String api, String argJson);

    /**
     * 用于模块初始化
     */
    void onCreate();

    /**
     * Forwarded from the container's own resume event, paired with onPause.
     */
    void onResume();

    /**
     * Forwarded from the container's own pause event. onResume may be called again after it.
     */
    void onPause();

    /**
     * 模块回收时调用
     */
    void onDestroy();

}
