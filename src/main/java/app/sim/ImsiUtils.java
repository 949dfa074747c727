/*
 * Reads a per-slot identifier and data-state string for slots 0 and 1 by calling TelephonyManager
 * and SubscriptionManager methods through reflection. getImsiIdentifyResult picks a reader by API
 * level: ModernSimInfoReader on Android Q and later, and LegacySimInfoReader (through
 * SubscriptionSimInfoReader) before that. Both build on SubIdSimInfoReader, which maps a slot to a
 * subscription id and caches that id for the reader's lifetime. Several reflected method names are
 * not literals but come from slotKey with ResIdsGroup4 ids.
 */
package app.sim;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.AppState;
import app.proxy2.ProxyHelper;
import app.res.ResIdsGroup4;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.kingcard.ImsiIdentifyResult;
import ixvezo.DebugLogger;
import app.network.ImsiManager;

import java.lang.reflect.Method;

/**
 * 通过反射读取双卡的 sim 卡信息
 */
public class ImsiUtils {
    private static final String TAG = "ImsiIdentifyUtilsLog";

    /**
     * Resolves a string for the given id through ProxyHelper. The readers pass this string to
     * reflection as a method name.
     */
    static String slotKey(int slotId) {
        return ProxyHelper.getString(slotId);
    }

    /**
     * Package-visible wrapper over invokeMethod. It returns null whenever the lookup or the call
     * fails.
     */
    static Object callReflect(Class clz, Object instance, String method, Class partypes, Object parameter) {
        return ImsiUtils.invokeMethod(clz, instance, method, partypes, parameter);
    }

    private static SimInfoReader createSimInfoReader(Context context) {
        // Build.VERSION_CODES.Q is API 29. API 29 and above use ModernSimInfoReader, and
        // everything older uses LegacySimInfoReader.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new ModernSimInfoReader(context) : new LegacySimInfoReader(context);
    }

    public static ImsiIdentifyResult getImsiIdentifyResult(Context context) {
        // A new reader is created on every call, so the sub ids cached inside it last only for
        // this one lookup.
        SimInfoReader simInfoReader = createSimInfoReader(context);
        ImsiIdentifyResult imsiInfo = new ImsiIdentifyResult();
        // Slot 0 is read before slot 1. An exception from any of the four reads discards both
        // slots and yields null.
        try {
            imsiInfo.imsi0 = simInfoReader.readSubId(0);
            imsiInfo.dataStatus0 = simInfoReader.readSimSlot(0);
            imsiInfo.imsi1 = simInfoReader.readSubId(1);
            imsiInfo.dataStatus1 = simInfoReader.readSimSlot(1);
        } catch (Exception e) {
            DebugLogger.log(TAG, "getImsiIdentifyResult e:" + Log.getStackTraceString(e));
            return null;
        }
        return imsiInfo;
    }

    /**
     * getDeclaredMethod finds only methods declared on clz itself, not inherited ones. A null
     * varargsClz looks up the no-argument overload.
     */
    private static Object invokeMethod(Class clz, Object instance, String methodName, Class varargsClz, Object methodParam) {
        Object result = null;
        try {
            Method method;
            if (varargsClz != null) {
                method = clz.getDeclaredMethod(methodName, varargsClz);
            } else {
                method = clz.getDeclaredMethod(methodName);
            }

            // Allows calling non-public methods.
            method.setAccessible(true);
            // A null argument invokes with no arguments, so a one-parameter method given null
            // fails with IllegalArgumentException; that is caught here and null is returned.
            if (methodParam != null) {
                result = method.invoke(instance, methodParam);
            } else {
                result = method.invoke(instance);
            }
        } catch (Exception e) {
            DebugLogger.log(TAG, "invokeMethod e:" + Log.getStackTraceString(e));
        }

        return result;
    }

    public static boolean isPhoneStatePermitted() {
        // Returns KGPermission's answer for READ_PHONE_STATE, evaluated against the application
        // context.
        return KGPermission.uCantAskMePermissionState(AppState.getContext(), "android.permission.READ_PHONE_STATE");
    }

    private abstract static class SimInfoReader {
        protected final Class telephonyClass = TelephonyManager.class;
        protected Object telephonyService;

        public SimInfoReader(Context context) {
            // "phone" is the string value of Context.TELEPHONY_SERVICE, so this yields the
            // TelephonyManager instance.
            this.telephonyService = context.getSystemService("phone");
        }

        public abstract String readSubId(int slotId);

        public abstract String readSimSlot(int slotId);

        public abstract Class getSubIdClass();

        /**
         * Calls getSimOperator with one parameter of getSubIdClass() type and joins the result,
         * the subId and the stored device uuid. For example, operator "X", subId 3 and uuid "U"
         * give "X3U". A null subId makes the reflected call fail, so the method returns null.
         */
        public String readOperator(Object subId) {
            Object operator = callReflect(this.telephonyClass, this.telephonyService, "getSimOperator", this.getSubIdClass(), subId);
            DebugLogger.log(TAG, "operator:" + operator + ",subID:" + subId);
            if (operator != null) {
                String uuid = CommonSettingPrefs.getInstance().getDeviceUuid();
                DebugLogger.log(TAG, "operator:" + operator + " subID:" + subId + " uuid:" + uuid);
                return "" + operator + subId + uuid;
            }

            return null;
        }
    }

    /**
     * Maps slots to subscription ids and reads per-subscription values. When debug logging is on,
     * the constructor logs the sub ids, the default data sub id, the active count and usability
     * for both slots, without filling the cache.
     */
    private static class SubIdSimInfoReader extends SimInfoReader {
        protected Object subId0;
        protected Object subId1;

        SubIdSimInfoReader(Context context) {
            super(context);
            if (DebugLog.loggingActive) {
                // These calls dispatch to the subclass overrides even while the constructor is
                // running; the base versions throw.
                Object sub_id_0 = this.getSubIdFor(0);
                Object sub_id_1 = this.getSubIdFor(1);
                Object defaultDataSubId = this.getDefaultDataSubId();
                Object activeCount = this.getActiveSubCount();
                boolean isUsableSubIdValue_0 = this.isUsableSubId(sub_id_0);
                boolean isUsableSubIdValue_1 = this.isUsableSubId(sub_id_1);
                String logMsg = "ImsiIdentify:"
                        + "sub_id_0:" + sub_id_0 + "\n"
                        + "sub_id_1:" + sub_id_1 + "\n"
                        + "defaultDataSubId:" + defaultDataSubId + "\n"
                        + "activeCount:" + activeCount + "\n"
                        + "isUsableSubIdValue_0:" + isUsableSubIdValue_0 + "\n"
                        + "isUsableSubIdValue_1:" + isUsableSubIdValue_1;
                DebugLogger.log(TAG, logMsg);
            }
        }

        /**
         * In local-generate mode it returns readOperator's joined string. Otherwise it queries the
         * method named by IMSI_METHOD_ID, but only for a usable subId; the result must be a String
         * or the cast throws.
         */
        private String readOperatorName(Object subId) {
            if (ImsiManager.isLocalGenerateImsi()) {
                return this.readOperator(subId);
            }
            if (subId != null && this.isUsableSubId(subId)) {
                Object operator = callReflect(this.telephonyClass, this.telephonyService, slotKey(ResIdsGroup4.IMSI_METHOD_ID), this.getSubIdClass(), subId);
                return operator != null ? (String) operator : null;
            } else {
                return null;
            }
        }

        /**
         * Zero active subscriptions means unusable. One active subscription means usable only when
         * subid equals the default data sub id (for example, default 5 and subid 3 gives false).
         * Two or more means usable. Any failure, such as a null count during unboxing, leaves the
         * result true.
         */
        private boolean isUsableSubId(Object subid) {
            boolean isUsableValue = true;
            try {
                int count =  (Integer) this.getActiveSubCount();
                int defaultDataSubId = (Integer)getDefaultDataSubId();
                switch (count) {
                    case 0:
                        isUsableValue = false;
                        break;
                    case 1:// subId不等于defaultDataSubId时返回false
                        // The Integer is unboxed, so this compares numeric values rather than
                        // references.
                        if (defaultDataSubId != (Integer) subid) {
                            isUsableValue = false;
                        }
                        break;
                }
            } catch (Throwable throwable) {
                if (DebugLog.loggingActive) {
                    DebugLogger.log(TAG, "isUsableSubIdValue subid:" + subid + ", e:" + Log.getStackTraceString(throwable));
                }
            }

            return isUsableValue;
        }

        /**
         * Calls the static SubscriptionManager.from(Context) with the AppState context, then
         * getActiveSubscriptionInfoCount on that instance. It returns null if either step fails.
         */
        private Object getActiveSubCount() {
            Object count = null;
            try {
                Class<?> subscriptionManagerClz = Class.forName("android.telephony.SubscriptionManager");

                Object instance = callReflect(subscriptionManagerClz, null, "from", Context.class, AppState.getContext());
                count = callReflect(subscriptionManagerClz, instance, "getActiveSubscriptionInfoCount", null, null);
            } catch (Throwable e) {
                if (DebugLog.loggingActive) {
                    DebugLogger.log(TAG, "getActiveSubscriptionInfoCount e:" + Log.getStackTraceString(e));
                }
            }
            return count;
        }

        @Override
        public String readSimSlot(int slotId) {
            // Slot 0 uses subId0, and any other slot number uses subId1.
            Object subId = slotId == 0 ? this.getSubId0() : this.getSubId1();
            return this.readDataSubName(subId);
        }

        @Override
        public String readSubId(int slotId) {
            Object subId = slotId == 0 ? this.getSubId0() : this.getSubId1();
            return this.readOperatorName(subId);
        }

        /**
         * Only a subid equal to the default data sub gets a value: the string form of the
         * no-argument method named by DATA_STATE_METHOD_ID. Every other subid yields null.
         */
        public String readDataSubName(Object subid) {
            if (this.isDefaultDataSub(subid)) {
                Object dataSubName = callReflect(this.telephonyClass, this.telephonyService, slotKey(ResIdsGroup4.DATA_STATE_METHOD_ID), (Class) null, null);
                if (dataSubName != null) {
                    return dataSubName.toString();
                }
            }

            return null;
        }

        /**
         * Invoked with a null receiver, so the named SubscriptionManager method must be static and
         * take no arguments. It returns null on failure.
         */
        public Object getDefaultDataSubId() {
            Object result = null;
            try {
                Class<?> subscriptionManagerClz = Class.forName("android.telephony.SubscriptionManager");
                Method method = subscriptionManagerClz.getDeclaredMethod(getSubIdMethodName());
                method.setAccessible(true);
                result = method.invoke(null);
            } catch (Exception e) {
                DebugLogger.log(TAG, "getDefaultDataSubId e:" + Log.getStackTraceString(e));
            }

            return result;
        }

        // 由子类实现
        public String getSubIdMethodName() {
            // throw null raises NullPointerException; each reader that is actually constructed
            // overrides this.
            throw null;
        }

        // 由子类实现
        public Object getSubIdFor(int slotId) {
            throw null;
        }

        // 由子类实现
        @Override
        public Class getSubIdClass() {
            throw null;
        }

        /**
         * Calls the static SubscriptionManager.getSubId(int), which yields an int array on
         * success. All exceptions are swallowed, giving null.
         */
        public Object querySubId(int slotId) {
            Object result = null;
            try {
                Class<?> subscriptionManagerClz = Class.forName("android.telephony.SubscriptionManager");
                Method method = subscriptionManagerClz.getDeclaredMethod("getSubId", Integer.TYPE);
                method.setAccessible(true);
                result = method.invoke(null, slotId);
            } catch (Exception e) {
            }

            return result;
        }

        public Object getSubId0() {
            // Only a non-null id is cached; a null result is queried again on the next call.
            if (this.subId0 == null) {
                this.subId0 = this.getSubIdFor(0);
            }

            return this.subId0;
        }

        public Object getSubId1() {
            if (this.subId1 == null) {
                this.subId1 = this.getSubIdFor(1);
            }

            return this.subId1;
        }

        // 由子类实现
        public boolean isDefaultDataSub(Object subid) {
            throw null;
        }
    }

    /**
     * Reader for API 29 and later. Its readSubId always returns readOperator's joined string,
     * skipping the local-generate check and the usability check in readOperatorName.
     */
    public static class ModernSimInfoReader extends SubIdSimInfoReader {
        public ModernSimInfoReader(Context context) {
            super(context);
        }

        @Override
        public String readSimSlot(int slotId) {
            Object subId = slotId == 0 ? this.getSubId0() : this.getSubId1();
            return this.readDataSubName(subId);
        }

        @Override
        public Class getSubIdClass() {
            return Integer.TYPE;
        }

        @Override
        public String readSubId(int slotId) {
            Object subId = slotId == 0 ? this.getSubId0() : this.getSubId1();
            return this.readOperator(subId);
        }

        @Override
        public String readDataSubName(Object subid) {
            if (this.isDefaultDataSub(subid)) {
                Object dataSubName = callReflect(this.telephonyClass, this.telephonyService, slotKey(ResIdsGroup4.DATA_STATE_METHOD_ID), (Class) null, null);
                DebugLogger.log(TAG, "get dataSub getSubId:" + dataSubName + ",subid:" + subid);
                if (dataSubName != null) {
                    return dataSubName.toString();
                }
            }

            return null;
        }

        @Override
        public String getSubIdMethodName() {
            return slotKey(ResIdsGroup4.DEFAULT_SUB_ID_METHOD_ID);
        }

        @Override
        public Object getSubIdFor(int slotId) {
            Object subId = this.querySubId(slotId);
            // Keeps only the first sub id in the array. An empty array throws
            // ArrayIndexOutOfBoundsException, which getImsiIdentifyResult turns into a null result
            // when it happens during a read.
            return subId != null ? (Object) ((int[]) subId)[0] : null;
        }

        @Override
        public Object getSubId0() {
            if (this.subId0 == null) {
                this.subId0 = this.getSubIdFor(0);
            }

            return this.subId0;
        }

        @Override
        public Object getSubId1() {
            if (this.subId1 == null) {
                this.subId1 = this.getSubIdFor(1);
            }

            return this.subId1;
        }

        @Override
        public boolean isDefaultDataSub(Object subid) {
            Object defaultSubId = this.getDefaultDataSubId();
            DebugLogger.log(TAG, "defaultSubId:" + defaultSubId + ",subid:" + subid);
            // Both values must be non-null Integers. Any other type throws ClassCastException,
            // which reaches getImsiIdentifyResult's catch.
            return defaultSubId != null && subid != null && ((Integer) defaultSubId).intValue() == ((Integer) subid).intValue();
        }
    }

    /**
     * Reader for API levels below 29. It adds only the name lookup for the default data sub
     * method, using the same key as ModernSimInfoReader.
     */
    private static class LegacySimInfoReader extends SubscriptionSimInfoReader {
        LegacySimInfoReader(Context context) {
            super(context);
        }

        @Override
        public String getSubIdMethodName() {
            return slotKey(ResIdsGroup4.DEFAULT_SUB_ID_METHOD_ID);
        }
    }

    /**
     * Supplies the int parameter type, the slot-to-sub-id mapping and the default data sub test
     * used by LegacySimInfoReader. It leaves getSubIdMethodName to its subclass.
     */
    private static class SubscriptionSimInfoReader extends SubIdSimInfoReader {
        SubscriptionSimInfoReader(Context context) {
            super(context);
        }

        @Override
        public Class getSubIdClass() {
            return Integer.TYPE;
        }

        @Override
        public boolean isDefaultDataSub(Object subid) {
            Object defaultSubId = this.getDefaultDataSubId();
            // Casting an Object to int unboxes an Integer, so a non-Integer value throws
            // ClassCastException.
            return defaultSubId != null && subid != null && (int) defaultSubId == (int) subid;
        }

        @Override
        public Object getSubIdFor(int slotId) {
            Object subId = this.querySubId(slotId);
            return subId != null ? (Object) ((int[]) subId)[0] : null;
        }
    }
}
