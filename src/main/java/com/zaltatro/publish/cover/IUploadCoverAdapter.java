package com.zaltatro.publish.cover;

import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * The cover editor's frame strip: the frames to choose from, the chosen one, and the loading of
 * their thumbnails, over the list adapter that the strip shows.
 */
public interface IUploadCoverAdapter {
    void selectEntity(CoverEntity selectedItem, boolean selected);

    /**
     * Stops thumbnail loading until enableFrameLoading turns it back on.
     */
    void disableFrameLoading();

    void enableFrameLoading();

    void setItemClickListener(AbsRecyclerViewAdapter.OnItemClickListener itemClickListener);

    void release();

    BaseRecyclerAdapter getAdapter();

    void setData(List<CoverEntity> datas, String[] frames);

    CoverEntity getItem(int position);
}
