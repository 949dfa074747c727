/*
 * Gson-mapped response of the upload query. Its data repeats the upload_id and host fields that
 * InitiateResult also returns.
 */
package com.zaltatro.android.app.file.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class QueryResult implements PtcBaseEntity {

    public int status;
    public DataBean data;
    public int error_code;

    public static class DataBean implements PtcBaseEntity {

        public String upload_id;
        public String internal_host;
        public String external_host;
    }
}
