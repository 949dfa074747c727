package com.zaltatro.modulekux.ui.base;

import android.view.View;

import com.zaltatro.modulekux.bean.BaseBean;

import org.json.JSONObject;

/**
 * @Definition 组件方法调用接口
 */
public interface IBaseView {
    /**
     * 根据描述创建对应的UI视图
     * @param parentId 父视图ID
     * @param data     数据
     * @return view视图
     */
    View initView(String parentId, BaseBean data);

    /**
     * 更新视图数据
     * @param viewId 视图ID，用于获取视图
     * @param data   数据
     */
    View updateView(String viewId, BaseBean data);

    /**
     * Applies the bean's view parameters to the host view; the boolean is left to each
     * implementation.
     */
    boolean setViewParams(BaseBean bean);

    View getHostView();

    void handleMessage(int action, JSONObject json);
}
