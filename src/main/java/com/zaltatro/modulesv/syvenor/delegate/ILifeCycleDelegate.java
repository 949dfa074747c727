/*
 * Callbacks for resume, pause and destroy, forwarded from a host.
 */
package com.zaltatro.modulesv.syvenor.delegate;

/**
 * 生命周期代理接口
 */
public interface ILifeCycleDelegate {


    void onResume();
    

    void onPause();
    

    void onDestroy();

}
