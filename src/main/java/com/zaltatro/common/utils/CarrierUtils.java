/*
 * Chooses an IMSI from the SIM state that ImsiManager reports and maps its prefix to one of the
 * labels "cmm", "unc", "ctm" or "nonecard". getOperatorName picks the IMSI, getCarrierName
 * classifies it, and resolveCarrier turns the label into a code from 1 to 3 or the caller's
 * fallback. Any exception while classifying yields "nonecard".
 */
package com.zaltatro.common.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import app.AppState;
import app.network.ImsiManager;
import app.sim.ImsiInfo;

public class CarrierUtils {
    private static String getSimOperator(ImsiManager imsiManager) {
        String imsi0;
        ImsiInfo imsiInfo = imsiManager.refreshImsiInfo();
        String imsi02 = imsiInfo.getImsi0();
        String imsi1 = imsiInfo.getImsi1();
        String dataState0 = imsiInfo.getDataState0();
        String dataState1 = imsiInfo.getDataState1();
        // A data state of "2" on slot 0 wins; otherwise slot 1 wins if its state is "2". With
        // neither, slot 0's IMSI is used unless it is empty, and then slot 1's. Example: states
        // "0" and "2" pick imsi1.
        if ("2".equals(dataState0)) {
            imsi0 = imsi02;
        } else {
            imsi0 = !"2".equals(dataState1) ? TextUtils.isEmpty(imsi02) ? imsi1 : imsi02 : imsi1;
        }
        // Never returns null, so callers can test the result with TextUtils.isEmpty alone.
        return imsi0 == null ? "" : imsi0;
    }

    /**
     * Passes i as both the default and the no-card value, so "nonecard" also returns i.
     */
    public static int getCarrierOrDefault(@IntRange(from = Integer.MIN_VALUE) int i) {
        return resolveCarrier(i, i);
    }

    public static int resolveCarrier(@IntRange(from = Integer.MIN_VALUE) int i, @IntRange(from = Integer.MIN_VALUE) int noCardValue) {
        String carrierName = getCarrierName();
        // "unc" returns 2 whatever i is, and "nonecard" returns noCardValue. i itself comes back
        // only when the label matches none of the four.
        if ("cmm".equals(carrierName)) {
            i = 1;
        } else if ("unc".equals(carrierName)) {
            i = 2;
        } else if ("ctm".equals(carrierName)) {
            i = 3;
        } else if ("nonecard".equals(carrierName)) {
            i = noCardValue;
        }
        return i;
    }

    public static String getCarrierName() {
        try {
            String operatorName = getOperatorName(AppState.getContext(), false);
            if (operatorName != null) {
                // Prefixes are tested in order and the first match decides. A null IMSI gives
                // "nonecard", and so does any unmatched prefix, including the empty string.
                if (!operatorName.startsWith("46000")) {
                    if (!operatorName.startsWith("46002")) {
                        if (!operatorName.startsWith("46004")) {
                            if (operatorName.startsWith("46007")) {
                                return "cmm";
                            }
                            if (!operatorName.startsWith("46001")) {
                                if (!operatorName.startsWith("46006")) {
                                    if (!operatorName.startsWith("46009")) {
                                        if (!operatorName.startsWith("46003") && !operatorName.startsWith("46005") && !operatorName.startsWith("20404")) {
                                            if (operatorName.startsWith("46011")) {
                                                return "ctm";
                                            }
                                            return "nonecard";
                                        }
                                        return "ctm";
                                    }
                                    return "unc";
                                }
                                return "unc";
                            }
                            return "unc";
                        }
                        return "cmm";
                    }
                    return "cmm";
                }
                return "cmm";
            }
            return "nonecard";
        } catch (Exception e) {
            e.printStackTrace();
            return "nonecard";
        }
    }

    private static String getFallbackOperator(ImsiManager imsiManager) {
        // Reloads rather than refreshes the IMSI info, uses slot 0 only, and maps null to "".
        String imsi0 = imsiManager.reloadImsiInfo().getImsi0();
        return imsi0 == null ? "" : imsi0;
    }

    public static String getOperatorName(Context context, boolean b) {
        ImsiManager instance = ImsiManager.getInstance(context);
        String simSlotState = null;
        int state = 0;
        // With b true the SIM state is never queried and stays 0, so the choice falls to whether
        // the device reports two SIMs.
        if (!b) {
            state = instance.getSimState();
        }
        // State 1 reads the reloaded slot-0 IMSI, and state 2 uses the per-slot choice in
        // getSimOperator. Any other state chooses by the double-SIM flag.
        if (state == 1 || state == 2) {
            if (state == 1) {
                simSlotState = getFallbackOperator(instance);
            } else {
                simSlotState = getSimOperator(instance);
            }
        } else if (!instance.refreshImsiInfo().isDoubleSim()) {
            simSlotState = getFallbackOperator(instance);
        } else {
            simSlotState = getSimOperator(instance);
        }
        // An empty result triggers one more reload of slot 0, except in state 1, where that reload
        // has already happened.
        if (TextUtils.isEmpty(simSlotState) && state != 1) {
            return getFallbackOperator(instance);
        }
        return simSlotState;
    }
}
