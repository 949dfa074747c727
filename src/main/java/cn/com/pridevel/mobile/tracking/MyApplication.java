/*
 * Application subclass whose static block calls SdkLoadIndicator_80.trigger() once at class load;
 * onCreate adds nothing.
 */
package cn.com.pridevel.mobile.tracking;

import android.app.Application;

import sdk.SdkLoadIndicator_80;
import sdk.SdkMark;

@SdkMark(code = 80)
public class MyApplication extends Application {
    static {
        SdkLoadIndicator_80.trigger();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
