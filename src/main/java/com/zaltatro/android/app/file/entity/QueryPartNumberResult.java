/*
 * Gson-mapped response of the part-number query. Its data holds a partnumber and a total_length,
 * which is typed as a long.
 */
package com.zaltatro.android.app.file.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class QueryPartNumberResult implements PtcBaseEntity {

    public int status;
    public DataBean data;
    public int error_code;

    public static class DataBean implements PtcBaseEntity {

        public int partnumber;
        public long total_length;
    }
}
