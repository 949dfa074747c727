/*
 * Declares a filter picker that exposes a RecyclerView adapter, index-based lookups of filter
 * names and items, and a callback for clicks and reporting events.
 */
package com.zaltatro.modulesv.lyricvideoeffect;

import android.util.Pair;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

public interface IVideoFilterHelp {
    //初始化滤镜资源
    void initFilterRes();

    RecyclerView.Adapter getFilterAdapter();

    String getFilterName(int index);

    String getFilterModelPath(String filterName);

    void release();

    /**
     * The listener passed here receives the click callbacks declared below.
     */
    void setupAdapter(int index, FragmentActivity activity, VideoFilterListener listener);

    Pair<String, Float> getFilterItem(int index);

    public interface VideoFilterListener {
        void onClick(String filterName, float filterValue, int filterConfigType);

        void onClickBI(String reportName, int lrItemTab);
    }
}
