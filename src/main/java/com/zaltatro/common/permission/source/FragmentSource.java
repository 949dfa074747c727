/*
 * Adapts a platform Fragment to Source by forwarding each call to the fragment, so launches,
 * results and rationale checks go through the fragment.
 */
package com.zaltatro.common.permission.source;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

public class FragmentSource extends Source {
    private Fragment mFragment;

    public FragmentSource(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public Context getContext() {
        // getActivity() returns null while the fragment is detached, so callers can get a null
        // Context here.
        return mFragment.getActivity();
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return mFragment.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivity(Intent intent) {
        mFragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }
}
