package com.zaltatro.common.apm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The kinds of APM record. Each kind has a type id, the four switches an ApmBean takes (send when the
 * views have loaded, send when the request has ended, send by itself once complete, end at the start
 * time) and a pickup percent. Kinds made at run time through create() take part in values(), so a
 * parcel written in one process finds the same kind in another.
 */
public class ApmDataEnum implements Parcelable {

    /**
     * Must be declared above the constants: static fields initialise in text order and define()
     * adds to this list, so moved below them it would still be null.
     */
    private static final List<ApmDataEnum> ALL = new ArrayList<>();

    public static final Parcelable.Creator<ApmDataEnum> CREATOR = new ParcelCreator();

    /**
     * The order of these calls fixes each constant's ordinal, starting with APM_ERROR at 0.
     * Appending keeps the existing ordinals. A pickup percent of -1 means the normal rate.
     */
    public static final ApmDataEnum APM_ERROR = define("APM_ERROR", -1, false, false, true, false, -1f);
    public static final ApmDataEnum PULU_APM_START_UP = define("PULU_APM_START_UP", 100001, false, false, true, false, -1f);
    public static final ApmDataEnum PULU_APM_LOGIN_SUCS = define("PULU_APM_LOGIN_SUCS", 100002, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_COLLECT_SUCS = define("PULU_APM_COLLECT_SUCS", 100003, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_MY_COLLECT_SYNC_SUCS = define("PULU_APM_MY_COLLECT_SYNC_SUCS", 100004, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_MY_PRINT_PULU_SUCS = define("PULU_APM_MY_PRINT_PULU_SUCS", 100005, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_DISCOVERY_LIST_SUCS = define("PULU_APM_DISCOVERY_LIST_SUCS", 100006, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_DISCOVERY_UP = define("PULU_APM_DISCOVERY_UP", 100007, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_SEARCH_SUCS = define("PULU_APM_SEARCH_SUCS", 100008, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_SEARCH_MIXED_SUCS = define("PULU_APM_SEARCH_MIXED_SUCS", 100009, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_SEARCH_VIDEO_SUCS = define("PULU_APM_SEARCH_VIDEO_SUCS", 100010, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_PAY_REQUEST_SUCS = define("PULU_APM_PAY_REQUEST_SUCS", 100011, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_ACTION_FOLLOW_SUCS = define("PULU_APM_ACTION_FOLLOW_SUCS", 100012, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_TUNER_RECOGNIZE_SUCS = define("PULU_APM_TUNER_RECOGNIZE_SUCS", 100013, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_UGC_ASSET = define("PULU_APM_UGC_ASSET", 100014, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_MSG_SOCKET_CONNECT = define("PULU_APM_MSG_SOCKET_CONNECT", 100015, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_MSG_SOCKET_CONNECT_RETRY = define("PULU_APM_MSG_SOCKET_CONNECT_RETRY", 100016, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_VIDEO_FIRST_FRAME = define("PULU_APM_VIDEO_FIRST_FRAME", 100017, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_VIDEO_STUCK = define("PULU_APM_VIDEO_STUCK", 100018, false, false, false, true, -1f);
    public static final ApmDataEnum PULU_APM_VIDEO_STREAM_CACHE_TIME = define("PULU_APM_VIDEO_STREAM_CACHE_TIME", 100019, false, false, false, true, -1f);
    public static final ApmDataEnum APM_JALDEREL_PAGE_LOAD_TIME = define("APM_JALDEREL_PAGE_LOAD_TIME", 100020, false, false, false, true, -1f);

    private final String key;
    private final int id;
    private final boolean sendOnLoadViews;
    private final boolean sendOnRequest;
    private final boolean sendStatic;
    private final boolean endAtStartTime;
    private final float pickupPercent;
    /**
     * Not final: define() sets it under the lock, after construction.
     */
    private int ordinal;

    private ApmDataEnum(String key, int id, boolean sendOnLoadViews, boolean sendOnRequest, boolean sendStatic,
                        boolean endAtStartTime, float pickupPercent) {
        this.key = key;
        this.id = id;
        this.sendOnLoadViews = sendOnLoadViews;
        this.sendOnRequest = sendOnRequest;
        this.sendStatic = sendStatic;
        this.endAtStartTime = endAtStartTime;
        this.pickupPercent = pickupPercent;
    }

    private static ApmDataEnum define(String key, int id, boolean sendOnLoadViews, boolean sendOnRequest,
                                      boolean sendStatic, boolean endAtStartTime, float pickupPercent) {
        ApmDataEnum type = new ApmDataEnum(key, id, sendOnLoadViews, sendOnRequest, sendStatic, endAtStartTime, pickupPercent);
        // Ordinal and position are assigned under one lock, so ordinal() always equals the index
        // in values().
        synchronized (ALL) {
            type.ordinal = ALL.size();
            ALL.add(type);
        }
        return type;
    }

    /**
     * The kind with this id and these switches: an existing one when all agree, else a new one keyed
     * "APM_<id>".
     */
    public static ApmDataEnum create(int id, boolean sendOnLoadViews, boolean sendOnRequest, boolean sendStatic,
                                     boolean endAtStartTime, float pickupPercent) {
        synchronized (ALL) {
            for (ApmDataEnum type : ALL) {
                // The pickup percent is not compared, so a matching kind keeps its own percent.
                if (type.id == id && type.sendOnLoadViews == sendOnLoadViews && type.sendOnRequest == sendOnRequest
                        && type.sendStatic == sendStatic && type.endAtStartTime == endAtStartTime) {
                    return type;
                }
            }
        }
        // Example: id 200001 gives key "APM_200001".
        return define("APM_" + id, id, sendOnLoadViews, sendOnRequest, sendStatic, endAtStartTime, pickupPercent);
    }

    public static ApmDataEnum[] values() {
        synchronized (ALL) {
            // A new array each call; changing it does not change the list.
            return ALL.toArray(new ApmDataEnum[0]);
        }
    }

    /** The kind's place in values(). */
    public int ordinal() {
        return ordinal;
    }

    public int getId() {
        return id;
    }

    public static String getKey(ApmDataEnum type) {
        return type == null ? null : type.key;
    }

    public static boolean isFirstFlagSet(ApmDataEnum type) {
        // Unlike getKey, a null type throws here.
        return type.sendOnLoadViews;
    }

    public static boolean isSecondFlagSet(ApmDataEnum type) {
        return type.sendOnRequest;
    }

    public static boolean isThirdFlagSet(ApmDataEnum type) {
        return type.sendStatic;
    }

    public boolean isFourthFlagSet() {
        return endAtStartTime;
    }

    /** Sampled at its own percent rather than the device's normal rate. */
    public boolean isSpecial() {
        // -1 marks the normal rate. A percent of 0 still counts as special.
        return pickupPercent >= 0;
    }

    /** A fresh record of this kind, with the switches and percent set and the given extras. */
    public static ApmData2 createData(ApmDataEnum type, HashMap<String, String> extras) {
        ApmData2 data = new ApmData2(type);
        // The map is held, not copied, so later changes by the caller show in the record.
        data.extras = extras;
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id, then the switches in constructor order. The reader must read them in this same
        // order.
        dest.writeInt(id);
        dest.writeBooleanArray(new boolean[]{sendOnLoadViews, sendOnRequest, sendStatic, endAtStartTime});
    }

    @Override
    public String toString() {
        return key;
    }

    /** One APM record of a kind, kept by ApmStatisticsMgr under the kind's key until it is sent. */
    public static class ApmData2 extends ApmBean {
        public final ApmDataEnum sourceInfo;
        public HashMap<String, String> extras;
        /**
         * -1 for kinds at the normal rate. A special kind gets its own percent.
         */
        public float sampleRate = -1f;

        ApmData2(ApmDataEnum sourceInfo) {
            this.sourceInfo = sourceInfo;
            this.type = sourceInfo.id;
            this.autoSendOnLoadViews = sourceInfo.sendOnLoadViews;
            this.autoSendOnRequest = sourceInfo.sendOnRequest;
            this.autoSendStatic = sourceInfo.sendStatic;
            this.endAtStartTime = sourceInfo.endAtStartTime;
            this.mPickupPercent = sourceInfo.pickupPercent;
            if (sourceInfo.isSpecial()) {
                this.sampleRate = sourceInfo.pickupPercent;
            }
        }

        public String getKey() {
            return sourceInfo.key;
        }

        public String getApmKey() {
            return sourceInfo.key;
        }

        @Override
        public String getApmName() {
            return sourceInfo.key;
        }
    }
}
