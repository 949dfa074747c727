package com.zaltatro.modulesv.api.env;

import android.app.Application;
import android.os.Bundle;

import com.zaltatro.modulesv.svvalue.SvValueEntity;

/**
 * What the host app gives the short-video module: its identity, paths and switches, the user's
 * changing state, an event bus and a statistics sink.
 */
public interface ISvEnvImpl {

    String getAppId();

    String getAppKey();

    Bundle getBundle();

    Application getContext();

    String getDFId();

    String getMid();

    /**
     * The user's changing state. Get it again at each use rather than keep its values.
     */
    IMutableInfo getMutableInfo();

    boolean needSystemLoadLib();

    boolean needRecord();

    String getRootPath();

    ISvEventBus getSvEventBus();

    ISvStatistics getSvStatistics();

    SvValueEntity getSvValueEntity();
}
