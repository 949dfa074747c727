/*
 * Gson-mapped lyric search response: error message and code, status, and the list of matching
 * candidates.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

import java.util.List;

public class LyricInfoEntity implements BaseEntity{
    public String errmsg;
    public int errcode;
    public int status;
    public List<LyricCandidatesEntity> candidates;
}
