package com.zaltatro.modulesv.common;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

/**
 * The short-video editor's screen fragment: it fills its host activity, looks its views up in its
 * own view, and ends by finishing the host. The editor's title-bar actions (cancel, confirm, cancel
 * the clip) do nothing unless the screen handles them.
 */
public class BaseFragment extends Fragment {

    public <T extends View> T findViewById(@IdRes int id) {
        // getView is null before the view is created and after it is destroyed; a lookup then
        // returns null instead of throwing.
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    public void finish() {
        Activity activity = getActivity();
        // getActivity is null once the fragment is detached, and finishing is then skipped.
        if (activity != null) {
            activity.finish();
        }
    }

    public void onCancelPressed() {
    }

    public void onConfirmPressed() {
    }

    public void cancelClip() {
    }
}
