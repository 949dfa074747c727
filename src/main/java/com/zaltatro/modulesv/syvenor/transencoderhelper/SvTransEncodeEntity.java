package com.zaltatro.modulesv.syvenor.transencoderhelper;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

/**
 * Reply of the encode-mode request: whether this device model is on the hardware-encode blacklist.
 */
public class SvTransEncodeEntity implements BaseEntity {

    public int status;
    public int error_code;
    public DataBean data;

    public DataBean getData() {
        // Null when the reply has no data; check it before reading isInBlackList.
        return data;
    }

    public static class DataBean implements BaseEntity {

        public int isInBlackList;
    }
}
