/*
 * Response wrapper: a status code, a long times value, a message and a BgAudioData payload in
 * data.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class BgAudioEntity implements BaseEntity {

    public int code;
    public long times;
    public BgAudioData data;
    public String msg;
}
