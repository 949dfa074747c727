/*
 * Lets fragments contribute BridgeProxyBase instances to a web container. A fragment implements
 * getWebProxys, and the static helpers gather those lists from one fragment, or from every
 * fragment of an activity, into a fresh list.
 */
package com.lordaren.lib_webbridge.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lordaren.lib_webbridge.util.WebLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 在fragment中额外提供web接口能力
 */
public interface IFragmentWebProxyProvider {

    String TAG = "IFragmentWebPluginProvider";
    List<BridgeProxyBase> getWebProxys();

    /**
     * A null fragment, or one that does not implement this interface, yields an empty list, so
     * callers can add the result unconditionally.
     */
    static List<BridgeProxyBase> geProxysFromFragment(Fragment fragment) {
        List<BridgeProxyBase> list = new ArrayList<>();
        if (fragment instanceof IFragmentWebProxyProvider) {
            list.addAll(((IFragmentWebProxyProvider)fragment).getWebProxys());
        }
        return list;
    }

    /**
     * Only fragments held directly by the activity's support FragmentManager are visited; child
     * fragments nested inside them are not.
     */
    static List<BridgeProxyBase> getProxysFromActivity(FragmentActivity activity) {
        List<BridgeProxyBase> list = new ArrayList<>();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments == null) return null;
        for (Fragment fragment : fragments) {
            list.addAll(geProxysFromFragment(fragment));
        }
        WebLog.i(TAG, "#web getPlugins:" + list.size());
        return list;
    }

}
