/*
 * Has the same single life-cycle callback as IFAStreamServiceHub, but is typed separately.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service;

import com.zaltatro.fanxing.allinone.base.fastream.define.AppLifeCycleEvent;

public interface IFAStreamServiceStub {
    void onAppLifeCycleEvent(@AppLifeCycleEvent int appLifecycleEvent);
}
