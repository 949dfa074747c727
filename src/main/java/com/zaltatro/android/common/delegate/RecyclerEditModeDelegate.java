/*
 * Declares onEventMainThread handlers for three edit-mode event types and the edit-mode calls a
 * list screen makes. Each method writes only a debug line with the "cleancode" prefix. isEditMode
 * always returns false, so callers take the non-edit path. The nested interfaces declare no
 * methods. Unlike the other delegates here, it extends CommonAbstractDelegate.
 */
package com.zaltatro.android.common.delegate;

import android.content.Intent;

import com.zaltatro.common.utils.DebugLog;

import editmode.EditModeEvent;
import editmode.EditModeUpdateEvent;

public class RecyclerEditModeDelegate extends CommonAbstractDelegate {

    /**
     * Public, static list of seven package-name strings, shared by every instance.
     */
    public static String[] listPackages = new String[] {"com.zaltatro.android.audio_list", "com.zaltatro.android.cloud_music_list",
            "com.zaltatro.android.classification_list", "com.zaltatro.android.local_playlist", "com.zaltatro.android.net_music_list",
            "com.zaltatro.android.history_list", "com.zaltatro.android.download_manager"};

    /**
     * The overload is chosen by the event's static type; all three write the same text to the log.
     */
    public void onEventMainThread(EditModeChangedEvent event) {
        DebugLog.logDebugWithPrefix("cleancode", "RecyclerEditModeDelegate#onEventMainThread");
    }

    public void onEventMainThread(EditModeEvent event) {
        DebugLog.logDebugWithPrefix("cleancode", "RecyclerEditModeDelegate#onEventMainThread");
    }

    public void onEventMainThread(EditModeUpdateEvent event) {
        DebugLog.logDebugWithPrefix("cleancode", "RecyclerEditModeDelegate#onEventMainThread");
    }

    public interface OnLaterPlayClick {
    }

    public interface UpdateTitleCountTextListener {
    }

    public interface OnDeleteClickListener {
    }

    public interface OnUploadToCloudClickListener {
    }

    public interface OnAddToPlaylistFolderClickListener {
    }

    public interface OnDownloadClickListener {
    }

    public interface OnSelectAllListener {
    }

    public interface OnPlayBtnClickListener {
    }

    public interface OnDeleteBtnClickListener {
    }

    public interface OnButtonClickListener {
    }

    public interface OnClickActionIntercept {
    }

    public interface OnEditModeDelegateCallback {
    }

    /**
     * Apart from logging, cancelling changes no state.
     */
    public void cancelEditMode(){
        DebugLog.logDebugWithPrefix("cleancode", "RecyclerEditModeDelegate#cancelEditMode");
    }

    public void init() {
        DebugLog.logDebugWithPrefix("cleancode", "RecyclerEditModeDelegate#init");
    }

    public boolean isEditMode() {
        DebugLog.logDebugWithPrefix("cleancode", "RecyclerEditModeDelegate#isEditMode");
        return false;
    }

    /**
     * Holds nothing to release; it only writes its log line.
     */
    public void onDestroy() {
        DebugLog.logDebugWithPrefix("cleancode", "RecyclerEditModeDelegate#onDestroy");

    }

    public void onSkinColorChanged() {
        DebugLog.logDebugWithPrefix("cleancode", "RecyclerEditModeDelegate#onSkinColorChanged");
    }

    public void startActivity(Intent intent) {
        DebugLog.logDebugWithPrefix("cleancode", "RecyclerEditModeDelegate#startActivity");
    }

}
