/*
 * Keeps a Bundle of per-page records (FragmentCls: class name, container id, arguments and an
 * optional saved state) so pages of a ViewPagerFrameworkDelegate2 can be reopened after the
 * activity is recreated. saveFragment records a page under its container id; putFragmentState and
 * saveNewFragmentState attach a saved state under fragment_save_state, which getSavedState reads
 * back. saveState writes the records and the manager's child ids into the outgoing state, and
 * restoreState walks those ids to reopen each page through openFragmentDelayed. Write paths end
 * with a size check, and methods first offer their call to the SwordProxy hook.
 */
package com.zaltatro.page.framework.delegate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.utils.DebugUtil;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.page.utils.LogUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveInstanceDelegate {

    /**
     * Keys used in the outgoing state, built from this class's name; the first holds the child id
     * list, the second the record bundle.
     */
    public static final String KEY_FRAGMENT_IDS = SaveInstanceDelegate.class.getName();
    public static final String KEY_RESTORE_FRAGMENTS = SaveInstanceDelegate.class.getName() + ":restore_fragmentclsls";

    /**
     * Records keyed either by String.valueOf(containerId) (saveFragment, putFragmentState) or by
     * class name (saveNewFragmentState); restoreState only looks up the first kind.
     */
    private Bundle savedStates = new Bundle();
    private ViewPagerFrameworkDelegate2 manager;

    public SaveInstanceDelegate(ViewPagerFrameworkDelegate2 manager) {
        this.manager = manager;
    }

    public void saveFragment(Bundle bundle, String clsName, int containerId) {
        // When the Sword switches are set and the proxy reports the call as supported, the proxy
        // replaces the rest of the method; the same guard recurs in most methods below.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(bundle, clsName, containerId, this, 267447614434845L).isSupported) {
            return;
        }
        //判断是否需要存储fragment信息
        if (bundle != null && bundle.getBoolean("fragment_ignore_restore", false)) {
            return;
        }
        FragmentCls fragmentCls = FragmentCls.create();
        fragmentCls.bundle = bundle;
        fragmentCls.className = clsName;
        fragmentCls.containerId = containerId;
        // One record per container: saving two pages into container 5 leaves only the second under
        // key "5".
        savedStates.putParcelable(String.valueOf(containerId), fragmentCls);
        trimSavedStates(clsName);
    }

    /**
     * Measures savedStates by writing it into a pooled Parcel and clears every record once the
     * size reaches 400 * 1024 = 409600 bytes; there is no partial eviction, so one large record
     * wipes all earlier ones too.
     */
    public void trimSavedStates(String tag) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(tag, this, 267469089271834L).isSupported) {
            return;
        }
        int dataSize = 0;
        if (savedStates != null) {
            Parcel p = Parcel.obtain();
            p.writeBundle(savedStates);
            dataSize = p.dataSize();
            p.recycle();
        }
        if (dataSize >= 400 * 1024) {
            savedStates.clear();
        }
    }

    /**
     * Looks up the record under key, which matches either a container id string or a class name,
     * and returns its saved-state sub-bundle.
     */
    public Bundle getSavedState(String key) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 267464794304537L);
            if (result.isSupported) {
                return (Bundle) result.result;
            }
        }
        if (savedStates != null) {
            FragmentCls fragmentCls = savedStates.getParcelable(key);
            if (fragmentCls != null) {
                // Only entries that went through putFragmentState or saveNewFragmentState hold
                // fragment_save_state; for others this is null and null is returned.
                Bundle bundle = fragmentCls.bundle == null ? null : fragmentCls.bundle.getBundle("fragment_save_state");
                if (bundle != null) {
                    // Sets the class loader so Parcelable values inside the saved state can be
                    // read with this app's classes.
                    bundle.setClassLoader(getClass().getClassLoader());
                }
                return bundle;
            }
        }
        return null;
    }

    /**
     * Writes the manager's child ids and the record bundle into outState; the id list is skipped
     * when empty, and then restoreState finds no ids and reopens nothing.
     */
    public void saveState(Bundle outState) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(outState, this, 267439024500251L).isSupported) {
            return;
        }
        ArrayList<Integer> ids = manager.getChildIds();
        if (!ids.isEmpty()) {
            outState.putIntegerArrayList(KEY_FRAGMENT_IDS, ids);
        }
        // Stores null under the keys the platform and support fragment managers use for their
        // state; pages are instead reopened from the records by restoreState.
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
        outState.putBundle(KEY_RESTORE_FRAGMENTS, savedStates);
        trimSavedStates("");
    }

    /**
     * Attaches state under fragment_save_state to the record already saved for containerId,
     * creating its argument bundle if null; it adds no record itself, so saveFragment must have
     * run for that container first.
     */
    public void putFragmentState(Bundle state, int containerId) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(state, containerId, this, 267456204369439L).isSupported) {
            return;
        }
        if (savedStates != null) {
            FragmentCls fragmentCls = savedStates.getParcelable(String.valueOf(containerId));
            if (fragmentCls != null) {
                if (fragmentCls.bundle == null) {
                    fragmentCls.bundle = new Bundle();
                }
                fragmentCls.bundle.putBundle("fragment_save_state", state);
            }
            savedStates.putParcelable(String.valueOf(containerId), fragmentCls);
        }
        trimSavedStates("newFragment");
    }

    /**
     * 存储新打开的fragment状态
     *
     * @param state       fragment状态
     * @param containerId 容器ID
     * @param clsName     fragment类名
     */
    public void saveNewFragmentState(Bundle state, int containerId, String clsName) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(state, containerId, clsName, this, 267460499337240L).isSupported) {
            return;
        }
        if (savedStates != null) {
            // Unlike saveFragment, the record goes under the class name, replacing any earlier one
            // for that class; getSavedState(clsName) finds it, but restoreState, which looks up
            // container ids, does not reopen it.
            FragmentCls fragmentCls = new FragmentCls();
            fragmentCls.bundle = new Bundle();
            fragmentCls.bundle.putBundle("fragment_save_state", state);
            fragmentCls.containerId = containerId;
            fragmentCls.className = clsName;
            savedStates.putParcelable(clsName, fragmentCls);
        }
        trimSavedStates(clsName);
    }

    /**
     * 移除旧的fragment状态
     *
     * @param fragment 需要移除的fragment
     * @param <AbsFrameworkFragment> fragment类型
     */
    public <AbsFrameworkFragment extends KGFrameworkFragment>
    void removeFragmentState(AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragment, this, 267451909402142L).isSupported) {
            return;
        }
        // Drops both possible keys, class name and container id, so neither getSavedState nor
        // restoreState sees the page afterwards; a null fragment is ignored.
        if (fragment != null) {
            String clsName = fragment.getClass().getName();
            String containerId = String.valueOf(fragment.getContainerId());
            savedStates.remove(clsName);
            savedStates.remove(containerId);
        }
    }

    /**
     * Needs a non-null savedInstanceState. Reopens pages in saved id order; ids without a record
     * are skipped, and an unloadable class name is logged without stopping the loop. For ids [3,
     * 7] with both recorded, openFragmentDelayed runs for 3, then 7.
     */
    @SuppressWarnings("deprecation")
    void restoreState(Bundle savedInstanceState) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 267443319467548L).isSupported) {
            return;
        }
        ArrayList<Integer> fragmentIds = savedInstanceState.getIntegerArrayList(KEY_FRAGMENT_IDS);
        Bundle restoreFragments = savedInstanceState.getBundle(KEY_RESTORE_FRAGMENTS);
        if (fragmentIds != null && restoreFragments != null) {
            final int len = fragmentIds.size();
            for (int i = 0; i < len; i++) {
                try {
                    int fragmentId = fragmentIds.get(i);
                    FragmentCls fragmentCls = restoreFragments.getParcelable(String.valueOf(fragmentId));
                    if (fragmentCls != null) {
                        if (fragmentCls.bundle != null) {
                            // The class loader is set before the bundle reaches the reopened page
                            // so its Parcelable arguments can be read.
                            fragmentCls.bundle.setClassLoader(this.getClass().getClassLoader());
                        }
                        Class cls = Class.forName(fragmentCls.className);
                        manager.openFragmentDelayed(cls, fragmentCls.bundle);
                    }
                } catch (ClassNotFoundException e) {
                    LogUtil.logException(e);
                }
            }
        }
    }

    /**
     * Parcelable record of one page; writeToParcel and the Parcel constructor must keep the same
     * field order: class name, container id as int, bundle.
     */
    public static class FragmentCls implements Parcelable {

        public static final Creator<FragmentCls> CREATOR = new Creator<FragmentCls>() {
            @Override
            public FragmentCls createFromParcel(Parcel in) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 267417549663262L);
                    if (result.isSupported) {
                        return (FragmentCls) result.result;
                    }
                }
                return new FragmentCls(in);
            }

            @Override
            public FragmentCls[] newArray(int size) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 267421844630559L);
                    if (result.isSupported) {
                        return (FragmentCls[]) result.result;
                    }
                }
                return new FragmentCls[size];
            }
        };
        String className;
        /**
         * Unboxed by writeInt when parcelled, so it must be set first; create() and both save
         * paths set it.
         */
        Integer containerId;
        Bundle bundle;

        public FragmentCls(Parcel in) {
            className = in.readString();
            containerId = in.readInt();
            bundle = in.readBundle(this.getClass().getClassLoader());
        }

        private FragmentCls() {

        }

        /**
         * Defaults are container id 0, an empty class name and an empty bundle; saveFragment then
         * overwrites all three.
         */
        public static FragmentCls create() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(null, 267426139598360L);
                if (result.isSupported) {
                    return (FragmentCls) result.result;
                }
            }
            FragmentCls fragmentCls = new FragmentCls();
            fragmentCls.containerId = 0;
            fragmentCls.className = "";
            fragmentCls.bundle = new Bundle();
            return fragmentCls;
        }

        @Override
        public int describeContents() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 267434729532954L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return 0;
        }

        @Override
        public String toString() {
            // Renders the three fields as a JSON object; a JSONException is logged and whatever
            // was put so far is returned.
            JSONObject object = new JSONObject();
            try {
                object.put("containerId", containerId);
                object.put("cls", className);
                object.put("bundle", bundle);
            } catch (JSONException e) {
                LogUtil.logException(e);
            }
            return object.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(dest, flags, this, 267430434565657L).isSupported) {
                return;
            }
            // A StackOverflowError while writing, as from deeply nested bundles, is caught here
            // and its message passed to DebugUtil.throwIfDebug.
            try {
                dest.writeString(className);
                dest.writeInt(containerId);
                dest.writeBundle(bundle);
            } catch (StackOverflowError error) {
                DebugUtil.throwIfDebug(error.getMessage());
            }
        }

    }
}
