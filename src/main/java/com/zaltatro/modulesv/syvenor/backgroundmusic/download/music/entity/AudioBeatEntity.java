/*
 * Carries one response: a status code, a long times value, a message and a
 * BackgroundMusicPlayEntity payload in data, all as public fields with no methods.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.BackgroundMusicEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.PlayEntity;

public class AudioBeatEntity implements BaseEntity {

    public int code;
    public long times;
    public BackgroundMusicPlayEntity data;
    public String msg;

    /**
     * Nested holder whose fields match BackgroundMusicPlayEntity's except info; the data field
     * above is not of this type.
     */
    public static class DataBean implements BaseEntity {

        public boolean can_use;
        public PlayEntity play;
        public BackgroundMusicEntity kadian;
        public boolean is_replace;
        public String msg;

    }

}
