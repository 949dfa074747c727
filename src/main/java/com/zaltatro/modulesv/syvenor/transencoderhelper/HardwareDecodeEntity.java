package com.zaltatro.modulesv.syvenor.transencoderhelper;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

/**
 * Reply of the decode-mode request: the decode mode this device model should use (2 is hardware).
 */
public class HardwareDecodeEntity implements BaseEntity {

    public int status;
    public int error_code;
    public DataBean data;

    /**
     * Null when the reply has no data; check it before reading decodeMode.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements BaseEntity {

        public int decodeMode;

        public int getDecodeMode() {
            return decodeMode;
        }
    }
}
