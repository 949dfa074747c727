package com.zaltatro.shortvideo.media.beautyadapter;

import com.zaltatro.shortvideo.media.effect.RecordFilterGroup;

/**
 * A beauty filter adapter that the recording host hands in (SvRecordManager.setIBeautyAdaptor): it
 * is given the record filter group once, to add its filters to it.
 */
public interface IBeautyAdapter {
    /**
     * This is the adapter's only hook, so any filter it needs is added to filterGroup here.
     */
    void init(RecordFilterGroup filterGroup);
}
