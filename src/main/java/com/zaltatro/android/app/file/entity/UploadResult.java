/*
 * Gson-mapped response of one part upload. Its data has partnumber and total_length, with
 * total_length an int here and a long in QueryPartNumberResult.
 */
package com.zaltatro.android.app.file.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class UploadResult implements PtcBaseEntity {

    public int status;
    public DataBean data;
    public int error_code;

    public static class DataBean implements PtcBaseEntity {

        public int partnumber;
        public int total_length;
    }
}
