/*
 * Caches findViewById results for each container view in a SparseArray kept as that view's tag, so
 * later lookups of the same id skip searching the view tree.
 */
package com.zaltatro.common.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewCacheUtil {

    /**
     * 通过SparseArray缓存已经查找过的ID对应的View.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View view, int id) {
        SparseArray<View> vScache;
        Object tag = view.getTag();
        // Any other tag on the view is replaced by the cache, so the tag cannot hold other data.
        if (tag instanceof SparseArray<?>) {
            vScache = (SparseArray<View>) tag;
        } else {
            vScache = new SparseArray<View>();
            view.setTag(vScache);
        }
        View returnView = vScache.get(id);
        if (returnView == null) {
            returnView = view.findViewById(id);
            vScache.put(id, returnView);
        }
        return (T) returnView;
    }

}
