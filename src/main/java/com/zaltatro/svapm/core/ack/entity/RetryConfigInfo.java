/*
 * Parcelable list of per-domain retry records, each a domain plus a three-slot int array that
 * starts at zeros. writeToParcel writes the record count, then each record's domain and array.
 * CREATOR reads the count and rebuilds each record through its constructor before filling the
 * array, so the read relies on the fixed length of three set there.
 */
package com.zaltatro.svapm.core.ack.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class RetryConfigInfo implements Parcelable {
    public static final int[] RETRY_RESULTS = new int[]{1, 0, -1, -2};
    public List<RetryRecord> records = new ArrayList();
    /** The retry-flag value WNS requests carry in KG-RF; none is configured in this build. */
    public String rfValue = "";

    public RetryConfigInfo() {

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Separators go only between items: two records A and B give RetryConfigInfo{mRetryRecords=[A,
     * B]}, and no records give RetryConfigInfo{mRetryRecords=[]}.
     */
    public String toString() {
        String result = "RetryConfigInfo{mRetryRecords=[";

        for (int i = 0; i < this.records.size(); ++i) {
            String r = this.records.get(i).toString();
            result = result + r + (i != this.records.size() - 1 ? ", " : "");
        }

        result = result + "]" + "}";
        return result;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The count comes first so the reader knows how many domain-and-array pairs follow.
        dest.writeInt(this.records.size());
        Iterator iterator = this.records.iterator();

        while (iterator.hasNext()) {
            RetryConfigInfo.RetryRecord retryRecord = (RetryConfigInfo.RetryRecord) iterator.next();
            dest.writeString(retryRecord.domain);
            dest.writeIntArray(retryRecord.records);
        }

    }

    public static final Parcelable.Creator<RetryConfigInfo> CREATOR = new Parcelable.Creator<RetryConfigInfo>() {
        public RetryConfigInfo createFromParcel(Parcel source) {
            RetryConfigInfo config = new RetryConfigInfo();
            int size = source.readInt();

            for (int i = 0; i < size; ++i) {
                RetryConfigInfo.RetryRecord retryRecord = new RetryConfigInfo.RetryRecord(source.readString());
                // Parcel.readIntArray fills the existing array and fails if the written length
                // differs from its length of three.
                source.readIntArray(retryRecord.records);
                config.records.add(retryRecord);
            }

            return config;
        }

        public RetryConfigInfo[] newArray(int size) {
            return new RetryConfigInfo[size];
        }
    };

    public static class RetryRecord {
        public String domain;
        public int[] records;
        /** 1 or 2 for an https domain; nothing in the tree sets it, so 0 (plain http). */
        public int protocol;

        /**
         * Every record starts with all three slots at zero.
         */
        public RetryRecord(String domain) {
            this.domain = domain;
            this.records = new int[3];
            this.records[0] = 0;
            this.records[1] = 0;
            this.records[2] = 0;
        }

        public String toString() {
            return "RetryRecord{domain='" + this.domain + '\'' + ", records=" + Arrays.toString(this.records) + '}';
        }
    }
}
