/*
 * Gson-mapped body of the lyric download response: content, status, format, charset and info
 * strings.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class LyricDownloadEntity implements BaseEntity{
    public String content;
    public int status;
    public String  fmt;
    public String  charset;
    public String  info;
}
