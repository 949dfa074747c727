/*
 * Evaluates one task condition by comparing a target value with a configured match value through a
 * named operator.
 */
package com.zaltatro.framework.tasksys;

import android.text.TextUtils;

import com.zaltatro.common.utils.DebugLog;

public class TaskConditionMatcher {

    /**
     * 检查条件是否成功
     * */
    public static boolean matchCondition(String targetValue, String targetKey, String matchValue, String regex){

        // A null match value means there is no condition, so the result is true whatever the
        // target is.
        if (null == matchValue && null == targetValue) {
            return true;
        }

        if (null == matchValue) {
            return  true;
        }

        // An empty or null operator falls back to a case-insensitive equality test.
        if (TextUtils.isEmpty(regex)) {
            regex = "equal";
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("tasksys-log", "targetValue:" + targetValue + " targetKey:" + targetKey + " regex:" + regex + "  matchvalue:" + matchValue);
        }

        // From here on the match value is non-null, so a missing target always fails.
        if (null == targetValue) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("tasksys-log", "matchValue不是null,targetValue是null");
            }
            return false;
        }
        switch (regex) {
            case "equal":
                return targetValue.equalsIgnoreCase(matchValue);
            // "less" is true when the target is at most the match value: target "3" with match "5"
            // gives 5 >= 3, which is true; an unparsable number gives false.
            case "less":
                double dTargetValue = -1.0f;
                try {
                    dTargetValue = Double.parseDouble(targetValue);
                    double dMatchValue = Double.parseDouble(matchValue);
                    return dMatchValue >= dTargetValue;
                } catch (NumberFormatException e) {
                    return false;
                }
            // Accepts every non-null target without comparing.
            case "accumulate":
                return true;
            case "match":
                // Full-string regex match of the target against the match value; an invalid
                // pattern throws PatternSyntaxException, which is not caught here.
                return targetValue.matches(matchValue);
            // "greater" includes equality: target "5" with match "5" gives true, while
            // "greaterthan" gives false.
            case "greater":
                dTargetValue = -1.0f;
                try {
                    dTargetValue = Double.parseDouble(targetValue);
                    double dMatchValue = Double.parseDouble(matchValue);
                    return dTargetValue >= dMatchValue;
                } catch (NumberFormatException e) {
                    return false;
                }
            case "contain":
                return targetValue.contains(matchValue);
            case "greaterthan":
                dTargetValue = -1.0f;
                try {
                    dTargetValue = Double.parseDouble(targetValue);
                    double dMatchValue = Double.parseDouble(matchValue);
                    return dTargetValue > dMatchValue;
                } catch (NumberFormatException e) {
                    return false;
                }
            // Strict form: target "4" with match "5" gives true, while target "5" gives false.
            case "lessthan":
                dTargetValue = -1.0f;
                try {
                    dTargetValue = Double.parseDouble(targetValue);
                    double dMatchValue = Double.parseDouble(matchValue);
                    return dTargetValue < dMatchValue;
                } catch (NumberFormatException e) {
                    return false;
                }
            // Unknown operator names are treated like "match".
            default:
                return targetValue.matches(matchValue);
        }
    }
}
