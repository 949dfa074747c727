package com.zaltatro.pulu.userinfo.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltatro.pulu.main.bean.ListenableValue;

import app.result.ViewState;

/**
 * 用户主页 Header 数据提供接口
 */
public interface IUserInfoHeaderDataProvider {

    /**
     * 获取 Header 信息的可监听值
     * @return ListenableValue<ViewState>
     */
    @NonNull
    ListenableValue<ViewState> getHeaderInfo();

    /**
     * 初始化/刷新数据
     * @param context 上下文
     */
    void init(Context context);

    /**
     * 释放资源
     */
    void release();
}
