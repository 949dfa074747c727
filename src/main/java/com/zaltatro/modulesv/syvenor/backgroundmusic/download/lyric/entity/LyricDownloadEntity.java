package com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.entity;

import com.zaltatro.modulesv.svcommon.entity.BaseEntity;

public class LyricDownloadEntity implements BaseEntity{
    public String content;
    public int status;
    public String  fmt;
    public String  charset;
    public String  info;
}
