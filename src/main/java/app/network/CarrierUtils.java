/*
 * Works out which carrier the device's SIM belongs to. It reads IMSIs through the ImsiManager
 * singleton and matches their leading digits against MccMncConfigUtils and against fixed prefixes;
 * it also compares two millisecond timestamps by calendar date. findImsi picks one IMSI,
 * preferring one that passes isUnicom when two slots are filled. getCarrierImsi falls back to the
 * value kept in ProxyPrefs when nothing is found, and getCarrierType and isCurrentTelecom classify
 * that result. Every IMSI read is also written to the private "UnicomV2" SharedPreferences through
 * saveImsiPref. Each method first calls SwordProxy when SwordSwitches.switches2 is set, and
 * returns the proxy's result instead of running its own body whenever that result is marked
 * supported.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.AppState;
import app.sim.ImsiInfo;

import com.zaltatro.common.business.unicom.ProxyPrefs;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Calendar;


public class CarrierUtils {
    /**
     * Prefers a freshly resolved IMSI. When none is found and ImsiManager reports one SIM, the
     * stored current SIM is cleared first, so the fallback read then returns that cleared value.
     * Any failure while clearing is swallowed.
     */
    public static String getCarrierImsi() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 165145788423186L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // With no application context findImsi is not called and the result counts as empty, so
        // the ProxyPrefs fallback below is used.
        String findImsi = AppState.getContext() != null ? findImsi(AppState.getContext()) : "";
        if (TextUtils.isEmpty(findImsi)) {
            try {
                if (ImsiManager.getInstance(AppState.getContext()).getSimState() == 1) {
                    ProxyPrefs.getInstance().setCurrentAvailableSim("");
                }
            } catch (Throwable ignored) {
            }
        }
        // findImsi can return null; TextUtils.isEmpty treats null as empty, so that case also
        // returns the stored value.
        return TextUtils.isEmpty(findImsi) ? ProxyPrefs.getInstance().getCurrentAvailableSim() : findImsi;
    }

    // 1 = China Unicom, 2 = China Mobile, 3 = China Telecom, 0 = unknown
    public static int getCarrierType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 165175853194769L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        if (AppState.getContext() == null) {
            return 0;
        }
        // In the dual-SIM state, a slot passing isUnicom settles the answer as 1 before a single
        // IMSI is chosen. This uses the ImsiInfo cached by the last refresh or reload, and if
        // nothing is cached yet the method returns 0 without calling getCarrierImsi.
        if (ImsiManager.getInstance(AppState.getContext()).getSimState() == 2) {
            ImsiInfo imsiInfo = ImsiManager.getInstance(AppState.getContext()).getImsiInfo();
            if (imsiInfo == null) {
                return 0;
            }
            String imsi0 = imsiInfo.getImsi0();
            String imsi1 = imsiInfo.getImsi1();
            if (isUnicom(imsi0) || isUnicom(imsi1)) {
                return 1;
            }
        }
        // Otherwise the chosen IMSI is tested in the order Unicom, Telecom, Mobile, and the first
        // match wins. For example, an IMSI starting 46003 fails the first test and returns 3.
        String carrierImsi = getCarrierImsi();
        if (TextUtils.isEmpty(carrierImsi)) {
            return 0;
        }
        // Each test asks MccMncConfigUtils first and only then falls back to the fixed five-digit
        // prefixes written inline.
        if (MccMncConfigUtils.INSTANCE.isChinaUnicom(carrierImsi) || carrierImsi.startsWith("46001") || carrierImsi.startsWith("46006") || carrierImsi.startsWith("46009")) {
            return 1;
        }
        if (MccMncConfigUtils.INSTANCE.isChinaTelecom(carrierImsi) || carrierImsi.startsWith("46003") || carrierImsi.startsWith("46005") || carrierImsi.startsWith("20404") || carrierImsi.startsWith("46011")) {
            return 3;
        }
        // An IMSI matching none of the three lists gives 0.
        return (MccMncConfigUtils.INSTANCE.isChinaMobile(carrierImsi) || carrierImsi.startsWith("46000") || carrierImsi.startsWith("46002")) ? 2 : 0;
    }

    /**
     * Picks one IMSI using the cached SIM state. In state 0 it refreshes from ImsiInfoProvider,
     * which also sets the state and saves both slots: dual SIM goes through the same slot choice
     * as state 2, and anything else returns null. State 1 rebuilds from the cached identify result
     * and returns slot 0. State 2 refreshes: with both slots filled it returns the first one
     * passing isUnicom, or empty if neither does; with one slot filled it returns that slot; with
     * none it returns empty.
     */
    private static String findImsi(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 165193033063957L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        ImsiManager imsiManager = ImsiManager.getInstance(context);
        int simState = imsiManager.getSimState();
        // State 0 holds at start and after reset(). The refresh below sets the state to 1 or 2, so
        // later calls take one of the other branches.
        if (simState != 1 && simState != 2) {
            ImsiInfo refreshImsiInfo = imsiManager.refreshImsiInfo();
            if (refreshImsiInfo.isDoubleSim()) {
                imsiManager.setSimState(true);
                saveImsiPref(context, "imsi_0", refreshImsiInfo.getImsi0());
                saveImsiPref(context, "imsi_1", refreshImsiInfo.getImsi1());
                // For example, slot 0 starting 46000 and slot 1 starting 46001 return slot 1,
                // since only that one passes isUnicom. Two filled slots where neither passes
                // return empty rather than either IMSI.
                if (!TextUtils.isEmpty(refreshImsiInfo.getImsi0()) && !TextUtils.isEmpty(refreshImsiInfo.getImsi1())) {
                    if (isUnicom(refreshImsiInfo.getImsi0())) {
                        return refreshImsiInfo.getImsi0();
                    }
                    if (isUnicom(refreshImsiInfo.getImsi1())) {
                        return refreshImsiInfo.getImsi1();
                    }
                    return "";
                } else if (TextUtils.isEmpty(refreshImsiInfo.getImsi0()) && TextUtils.isEmpty(refreshImsiInfo.getImsi1())) {
                    return "";
                } else {
                    if (!TextUtils.isEmpty(refreshImsiInfo.getImsi0()) && TextUtils.isEmpty(refreshImsiInfo.getImsi1())) {
                        return refreshImsiInfo.getImsi0();
                    }
                    if (TextUtils.isEmpty(refreshImsiInfo.getImsi0()) && !TextUtils.isEmpty(refreshImsiInfo.getImsi1())) {
                        return refreshImsiInfo.getImsi1();
                    }
                    return "";
                }
            } else {
                // loadImsiInfo has already stored this state. Returning null here leaves the next
                // call to read slot 0 through reloadImsiInfo.
                imsiManager.setSimState(false);
                return null;
            }
        } else if (simState == 1) {
            // The single-SIM state rebuilds from the ImsiCacheManager identify result rather than
            // from ImsiInfoProvider. Only slot 0 is saved and returned, because buildImsiInfo
            // places its chosen IMSI there.
            ImsiInfo reloadImsiInfo = imsiManager.reloadImsiInfo();
            saveImsiPref(context, "imsi_0", reloadImsiInfo.getImsi0());
            return reloadImsiInfo.getImsi0();
        } else {
            if (simState != 2) {
                return null;
            }
            // Uses the same slot choice as the dual-SIM branch of the state-0 path above.
            ImsiInfo refreshedImsiInfo = imsiManager.refreshImsiInfo();
            saveImsiPref(context, "imsi_0", refreshedImsiInfo.getImsi0());
            saveImsiPref(context, "imsi_1", refreshedImsiInfo.getImsi1());
            if (!TextUtils.isEmpty(refreshedImsiInfo.getImsi0()) && !TextUtils.isEmpty(refreshedImsiInfo.getImsi1())) {
                if (isUnicom(refreshedImsiInfo.getImsi0())) {
                    return refreshedImsiInfo.getImsi0();
                }
                if (isUnicom(refreshedImsiInfo.getImsi1())) {
                    return refreshedImsiInfo.getImsi1();
                }
                return "";
            } else if (TextUtils.isEmpty(refreshedImsiInfo.getImsi0()) && TextUtils.isEmpty(refreshedImsiInfo.getImsi1())) {
                return "";
            } else {
                if (!TextUtils.isEmpty(refreshedImsiInfo.getImsi0()) && TextUtils.isEmpty(refreshedImsiInfo.getImsi1())) {
                    return refreshedImsiInfo.getImsi0();
                }
                if (TextUtils.isEmpty(refreshedImsiInfo.getImsi0()) && !TextUtils.isEmpty(refreshedImsiInfo.getImsi1())) {
                    return refreshedImsiInfo.getImsi1();
                }
                return "";
            }
        }
    }

    public static boolean isMobile(String imsi) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(imsi, null, 165158673325077L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Null or empty input gives false. Otherwise MccMncConfigUtils is asked first, and four
        // fixed prefixes are the fallback.
        return !TextUtils.isEmpty(imsi) && (MccMncConfigUtils.INSTANCE.isChinaMobile(imsi) || imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46004") || imsi.startsWith("46007"));
    }

    public static boolean isCurrentTelecom() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 165171558227472L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Classifies the IMSI chosen by getCarrierImsi, so it can refresh SIM info and write
        // preferences as a side effect. It uses the same tests as isTelecom.
        String carrierImsi = getCarrierImsi();
        return !TextUtils.isEmpty(carrierImsi) && (MccMncConfigUtils.INSTANCE.isChinaTelecom(carrierImsi) || carrierImsi.startsWith("46003") || carrierImsi.startsWith("46005") || carrierImsi.startsWith("20404") || carrierImsi.startsWith("46011"));
    }

    public static boolean isTelecom(String imsi) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(imsi, null, 165167263259671L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Null or empty input gives false; otherwise the config check comes first, then the fixed
        // prefixes.
        return !TextUtils.isEmpty(imsi) && (MccMncConfigUtils.INSTANCE.isChinaTelecom(imsi) || imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("20404") || imsi.startsWith("46011"));
    }

    public static boolean isSameDay(long firstTime, long secondTime) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(firstTime, secondTime, null, 165184443129363L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, read in the default time
        // zone. So 00:01 and 23:59 on one local date match, while the same date in two different
        // years fails on the year.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(firstTime);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTimeInMillis(secondTime);
        return instance.get(1) == secondCalendar.get(1) && instance.get(2) == secondCalendar.get(2) && instance.get(5) == secondCalendar.get(5);
    }

    public static boolean isSameMonth(long firstTime, long secondTime) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(firstTime, secondTime, null, 165180148162066L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Compares year and month only. For example, January of two different years gives false
        // because the year is compared first.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(firstTime);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTimeInMillis(secondTime);
        return instance.get(1) == secondCalendar.get(1) && instance.get(2) == secondCalendar.get(2);
    }

    public static boolean isUnicom(String imsi) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(imsi, null, 165162968292374L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // findImsi uses this to choose between two filled slots, and getCarrierType uses it for
        // its dual-SIM shortcut.
        return !TextUtils.isEmpty(imsi) && (MccMncConfigUtils.INSTANCE.isChinaUnicom(imsi) || imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009"));
    }

    public static void saveImsiPref(Context context, String key, String value) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(context, key, value, null, 165197328031254L).isSupported) {
            return;
        }
        // commit() writes synchronously to the private "UnicomV2" file. Exceptions,
        // OutOfMemoryError and NoSuchMethodError are logged and not rethrown, so the callers in
        // the IMSI lookups carry on.
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences("UnicomV2", Context.MODE_PRIVATE).edit();
            edit.putString(key, value);
            edit.commit();
        } catch (Exception e) {
            KGLog.reportError(e);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
    }
}
