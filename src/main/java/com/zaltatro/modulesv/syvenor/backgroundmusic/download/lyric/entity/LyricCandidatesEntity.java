/*
 * Gson-mapped model for one lyric match returned by the lyric search service, carrying its id and
 * accesskey (the two values getLyricDownload takes) plus singer, song, duration, score and
 * translation fields.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class LyricCandidatesEntity implements BaseEntity {
    public String id;
    public String accesskey;
    public String singer;
    public String song;
    public int duration;
    public int score;
    public int krctype;
    public String origiuid;
    public String uid;
    public String nickname;
    public String transname;
    public String sounduid;
    public String originame;
    public String transuid;
    public String soundname;
    public int adjust;
    public int hitlayer;
    public String language;
}
