/*
 * One page of results: a list of BackgroundMusicEntity items, a count, a hasNext flag and an
 * untyped attach value.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

import java.util.List;

public class BackgroundMusicDataEntity implements BaseEntity {

    public Object  attach;
    public int count;
    public List<BackgroundMusicEntity> list;
    public boolean hasNext;
}
