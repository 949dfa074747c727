/*
 * Bundles a CrashBean with four flags that control which reports to send and whether to show the
 * feedback dialog. The flags use DialogOption.transferField to move between ContentValues and
 * JSON, so a job can cross the provider boundary or be stored as a file.
 */
package com.zaltatro.crash;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class JobGroup extends DialogOption {

    public final CrashBean crashBean;
    boolean showDlg;
    boolean onlyTree;
    boolean crashRateHandled;
    boolean crashTreeHandled;

    /**
     * Example: onlyTree true with only crashTreeHandled set gives true; onlyTree false with only
     * crashTreeHandled set gives false.
     */
    public boolean isHandled() {
        if (onlyTree) {
            return crashTreeHandled;
        }
        return crashRateHandled && crashTreeHandled;
    }

    public JobGroup(@NonNull CrashBean crashBean, boolean onlyTree, boolean showDlg) {
        this.crashBean = crashBean;
        this.onlyTree = onlyTree;
        this.showDlg = showDlg;
    }

    public JobGroup(ContentValues cv) {
        crashBean = new CrashBean(cv);
        // Reading happens after CrashBean is built from the same values. The flags start out
        // false, which gives transferField Boolean defaults and selects its Boolean branch.
        syncFields(cv, true);
    }

    public JobGroup(@NonNull JSONObject jsonObject) {
        crashBean = new CrashBean(jsonObject);
        syncFields(jsonObject, true);
    }

    /**
     * Keeps the same four keys and order for reading and writing, which Parcel transfer requires.
     */
    void syncFields(Object parcel, boolean isRead) {
        onlyTree = transferField(parcel, "isOnlyTree", onlyTree, isRead);
        showDlg = transferField(parcel, "showDlg", showDlg, isRead);
        crashTreeHandled = transferField(parcel, "crashTreeHandled", crashTreeHandled, isRead);
        crashRateHandled = transferField(parcel, "crashRateHandled", crashRateHandled, isRead);
    }

    /**
     * Bean fields are written first and the flags afterward, into the same ContentValues or JSON
     * object.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        crashBean.writeToContentValues(cv);
        syncFields(cv, false);
        return cv;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = crashBean.toJson();
        syncFields(jsonObject, false);
        return jsonObject;
    }

}
