/*
 * Receives app life-cycle events as ints constrained by the AppLifeCycleEvent annotation.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service;

import com.zaltatro.fanxing.allinone.base.fastream.define.AppLifeCycleEvent;

public interface IFAStreamServiceHub {
    void onAppLifeCycleEvent(@AppLifeCycleEvent int appLifecycleEvent);
}
