package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The page framework's fragment base. It sits in the fragment library's package so that the page
 * framework can reach the fragment's own view creation steps, its view and its container id,
 * which the library keeps to itself.
 */
public class FragmentCompat extends Fragment {
    public static final String TAG = "FragmentCompat";

    private boolean activityCreated;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set after super returns, so a throw there leaves it false.
        activityCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so a recreated view reads false until the next onActivityCreated.
        activityCreated = false;
    }

    /** True from the host activity's creation until this page's view is destroyed. */
    public boolean isActivityCreated() {
        return activityCreated;
    }

    /** The id of the view that holds this page. */
    public int getContainerId() {
        // mContainerId and mView are package-private in Fragment; this package placement is what
        // makes them reachable.
        return mContainerId;
    }

    public void setContainerId(int containerId) {
        mContainerId = containerId;
    }

    /** Puts a view in place of the one this page created, e.g. a frame that wraps it. */
    public void setView(View view) {
        mView = view;
    }

    @Override
    public void performCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Widened to public so the page framework outside this package can run this step.
        super.performCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void performViewCreated() {
        super.performViewCreated();
    }
}
