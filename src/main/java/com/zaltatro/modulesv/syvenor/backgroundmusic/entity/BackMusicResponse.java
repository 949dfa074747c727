/*
 * Response wrapper: a status code, a message, a long times value and a BackgroundMusicDataEntity
 * page in data.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class BackMusicResponse implements BaseEntity {

    public int code;
    public BackgroundMusicDataEntity data;
    public String msg;

    public long times;
}
