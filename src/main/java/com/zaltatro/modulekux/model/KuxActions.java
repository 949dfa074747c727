/*
 * Integer action codes, one for each kind of message the Kux UI layer handles. The values run
 * consecutively from 0x0001 to 0x000d, so every code is distinct and positive.
 * BaseComponent.handleMessage checks incoming actions against ACTION_TYPE_CUSTOM_ACTION, and
 * handleBacklogMessages skips any action that is not above zero, so new codes must stay positive.
 */
package com.zaltatro.modulekux.model;

public class KuxActions {
    //初始化Kux UI
    public final static int ACTION_TYPE_INIT_UI = 0x0001;
    //更新Kux UI状态
    public final static int ACTION_TYPE_UPDATE_UI = 0x0002;
    //卸载Kux Fragment
    public final static int ACTION_TYPE_REMOVE_UI = 0x0003;
    //添加UI
    public final static int ACTION_TYPE_ADD_UI = 0x0004;
    //清除视图的所有子节点
    public final static int ACTION_TYPE_CLEAR_CHILDREN = 0x0005;
    //删除指定的节点
    public final static int ACTION_TYPE_REMOVE_NODES = 0x0006;
    //调用模块方法
    public final static int ACTION_TYPE_MODULE_METHOD = 0x0007;
    //视频控制
    public final static int ACTION_TYPE_VIDEO_CONTROL = 0x0008;
    //Fragment控制事件
    public final static int ACTION_TYPE_FRAGMENT_CONTROL = 0x0009;
    //内部事件
    public final static int InternalCommand = 0x000a;
    //阻止页面返回
    public final static int ACTION_TYPE_PREVENT_BACK = 0x000b;
    //自定义事件
    public final static int ACTION_TYPE_CUSTOM_ACTION = 0x000c;
    //ViewPager 控制
    public final static int ACTION_TYPE_VIEWPAGER_CONTROL = 0x000d;
}
