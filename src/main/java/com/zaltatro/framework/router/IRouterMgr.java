package com.zaltatro.framework.router;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens the activity or fragment that a route string names.
 */
public interface IRouterMgr {

    void openActivity(Context context, String params, Bundle data);

    void openFragment(String params, Bundle data, boolean cacheable);

    void openFragmentWithOptions(String params, Bundle data, boolean cacheable, boolean enabled, boolean dynamic);
}
