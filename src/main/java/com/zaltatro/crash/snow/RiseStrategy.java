/*
 * Holds a server-supplied list of crash entries, each keyed by an md5 string, and decides from it
 * whether a crash with a given md5 may rise and what cleanup to run for it. updateCrashList or
 * resetCrashList replaces the list and then rebuilds riseMd5s and forceRise through
 * refreshRiseSet, so shouldAutoRise reflects a list only after one of them has run. During that
 * rebuild, entries whose md5 starts with "manual_key" immediately run executeFix. executeFix picks
 * a plan by name and either deletes files whose names contain the entry's fix string from one
 * storage location or records a config key deletion.
 */
package com.zaltatro.crash.snow;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.AppState;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.prot.ProtBean;
import com.zaltatro.crash.prot.ProtConfigStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RiseStrategy {
    boolean listUpdated = false;
    /**
     * md5 values of the current list, rebuilt from scratch by refreshRiseSet; shouldAutoRise
     * checks membership here.
     */
    HashSet<String> riseMd5s = new HashSet<>();
    /**
     * Starts empty and is replaced by reference, not copied, by the list setters, so later changes
     * to the caller's list reach findByMd5 and executeFix while riseMd5s changes only on the next
     * refresh.
     */
    List<ProtBean.DataBean.Md5Bean> crashList;
    public boolean autoRise;
    public boolean reportEnabled;
    public boolean debugMode;
    /**
     * True when the last refresh saw a "catch_all" entry; while autoRise is on it makes
     * shouldAutoRise answer true for any md5.
     */
    private boolean forceRise;

    public RiseStrategy(boolean autoRise, boolean debgugMode, boolean reportEnabled) {
        this.forceRise = false;
        this.autoRise = autoRise;
        this.debugMode = debgugMode;
        this.reportEnabled = reportEnabled;
        this.crashList = new ArrayList<>();
        AppState.isUiProcess();
    }

    /**
     * Deletes top-level entries of the external storage root whose names contain the entry's fix
     * string.
     */
    private boolean deleteFromExternalStorage(ProtBean.DataBean.Md5Bean bean) {
        // A null fix, or one starting with "../", deletes nothing. Matching is by substring over
        // top-level entries only, so fix "log" removes both "crash_log.txt" and "catalog";
        // File.delete leaves a non-empty directory in place.
        if (!(bean.getFix() == null || bean.getFix().startsWith("../"))) {
            Context context = AppState.getContext();
            if (context != null) {
                String targetKey = bean.getFix();
                try {
                    File[] files = Environment.getExternalStorageDirectory().listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.getName().contains(targetKey)) {
                                Log.d("RiseStrategy", "delete5 file result is : " + file.delete() + ", file is : " + file.getAbsolutePath());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns false whatever was deleted; each delete outcome appears only in the log line.
        return false;
    }

    /**
     * Same rules as deleteFromExternalStorage, applied to the first external cache directory; a
     * null first entry throws inside the try and is printed.
     */
    private boolean deleteFromExternalCache(ProtBean.DataBean.Md5Bean bean) {
        if (!(bean.getFix() == null || bean.getFix().startsWith("../"))) {
            Context context = AppState.getContext();
            if (context != null) {
                String targetKey = bean.getFix();
                try {
                    File[] files = context.getExternalCacheDirs()[0].listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.getName().contains(targetKey)) {
                                Log.d("RiseStrategy", "delete2 file result is : " + file.delete() + ", file is : " + file.getAbsolutePath());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Same rules as deleteFromExternalStorage, applied to the first directory from
     * getExternalFilesDirs with an empty type.
     */
    private boolean deleteFromExternalFiles(ProtBean.DataBean.Md5Bean bean) {
        if (!(bean.getFix() == null || bean.getFix().startsWith("../"))) {
            Context context = AppState.getContext();
            if (context != null) {
                String targetKey = bean.getFix();
                try {
                    File[] files = context.getExternalFilesDirs("")[0].listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.getName().contains(targetKey)) {
                                Log.d("RiseStrategy", "delete file result is : " + file.delete() + ", file is : " + file.getAbsolutePath());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Same rules as deleteFromExternalStorage, applied to the internal cache directory.
     */
    private boolean deleteFromInternalCache(ProtBean.DataBean.Md5Bean bean) {
        if (!(bean.getFix() == null || bean.getFix().startsWith("../"))) {
            Context context = AppState.getContext();
            if (context != null) {
                String targetKey = bean.getFix();
                try {
                    File[] files = new File(context.getCacheDir().getPath()).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.getName().contains(targetKey)) {
                                Log.d("RiseStrategy", "delete4 file result is : " + file.delete() + ", file is : " + file.getAbsolutePath());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Same rules as deleteFromExternalStorage, applied to the internal files directory.
     */
    private boolean deleteFromInternalFiles(ProtBean.DataBean.Md5Bean bean) {
        if (!(bean.getFix() == null || bean.getFix().startsWith("../"))) {
            Context context = AppState.getContext();
            if (context != null) {
                String targetKey = bean.getFix();
                try {
                    File[] files = new File(context.getFilesDir().getPath()).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.getName().contains(targetKey)) {
                                Log.d("RiseStrategy", "delete3 file result is : " + file.delete() + ", file is : " + file.getAbsolutePath());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private void refreshRiseSet() {
        riseMd5s.clear();
        boolean isForceRise = false;
        // A null list leaves riseMd5s empty and forceRise false.
        for (int i = 0; this.crashList != null && i < this.crashList.size(); i++) {
            try {
                String md5 = this.crashList.get(i).getMd5();
                // "catch_all" makes every crash rise
                if ("catch_all".equals(md5)) {
                    isForceRise = true;
                }
                // Runs the entry's fix as soon as the list arrives, before the set is complete;
                // executeFix finds the entry in crashList, so it does not depend on riseMd5s.
                if (md5.startsWith("manual_key")) {
                    Log.d("RiseStrategy", "executeProtecting: " + md5 + "\t,result is:" + executeFix(md5));
                }
                riseMd5s.add(md5);
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
        // Assigned once after the loop, so a new list without "catch_all" turns an earlier force
        // rise off.
        this.forceRise = isForceRise;
        Log.d("RiseStrategy", "change ca 2:" + this.forceRise);
    }

    /**
     * Finds the entry whose md5 equals s exactly and, if canFix allows, runs the cleanup its plan
     * names; an unknown plan does nothing. The result is false for every plan shown, since the
     * delete helpers return false and delete_config leaves result unchanged.
     */
    public boolean executeFix(String s) {
        boolean result = false;
        if (!TextUtils.isEmpty(s)) {
            if (!CollectionUtils.isEmpty(this.crashList)) {
                ProtBean.DataBean.Md5Bean target = findByMd5(s);
                if (target != null) {
                    if (target.canFix()) {
                        if ("delete_in_cache".equals(target.getPlan())) {
                            result = deleteFromInternalCache(target);
                        } else if ("delete_in_file".equals(target.getPlan())) {
                            result = deleteFromInternalFiles(target);
                        } else if ("delete_ex_cache".equals(target.getPlan())) {
                            result = deleteFromExternalCache(target);
                        } else if ("delete_ex_file".equals(target.getPlan())) {
                            result = deleteFromExternalFiles(target);
                        } else if ("delete_extra".equals(target.getPlan())) {
                            result = deleteFromExternalStorage(target);
                        } else if ("delete_config".equals(target.getPlan())) {
                            // fix has the form "<config>###<id>"
                            String fix = target.getFix();
                            try {
                                // For fix "12###abc" this records config 12, id "abc" with the
                                // entry's md5. "abc" or "12###" (split drops trailing empty
                                // strings) has no second part, so index 1 throws and is caught; a
                                // non-numeric config throws NumberFormatException, also caught.
                                String targetConfig = fix.split("###")[0];
                                String targetId = fix.split("###")[1];
                                if (!targetConfig.isEmpty() && !targetId.isEmpty()) {
                                    ProtConfigStore.recordDeletedKey(Integer.parseInt(targetConfig), targetId, target.getMd5());
                                }
                            } catch (Exception e) {
                                Log.d("RiseStrategy", "catch failed: ");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the first entry whose md5 equals the argument exactly, or null; needs a non-null
     * argument and a non-null crashList.
     */
    public ProtBean.DataBean.Md5Bean findByMd5(String md5) {
        for (int i = 0; i < this.crashList.size(); i++) {
            if (md5.equals(this.crashList.get(i).getMd5())) {
                return this.crashList.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the first entry, in list order, whose md5 starts with the argument; an empty
     * argument matches the first entry.
     */
    public ProtBean.DataBean.Md5Bean findByMd5Prefix(String md5) {
        for (int i = 0; i < this.crashList.size(); i++) {
            if (this.crashList.get(i).getMd5().startsWith(md5)) {
                return this.crashList.get(i);
            }
        }
        return null;
    }

    /**
     * With autoRise on, forceRise off and riseMd5s {"a1","b2"}, "a1" gives true and "c3" false;
     * after a refresh that saw "catch_all", any non-empty md5 gives true. An empty md5 or empty
     * list always gives false.
     */
    public boolean shouldAutoRise(String selfMd5) {
        if (!TextUtils.isEmpty(selfMd5) && !CollectionUtils.isEmpty(this.crashList)) {
            Log.d("RiseStrategy", "showAutoRise: " + this.autoRise + "\t" + this.riseMd5s.contains(selfMd5) + "\tmd5:" + selfMd5 + "\tforce rise:" + this.forceRise);
            if (this.autoRise) {
                if (this.forceRise) {
                    return true;
                }
                return this.riseMd5s.contains(selfMd5);
            }
        }
        return false;
    }

    /**
     * A null list clears riseMd5s and turns forceRise off, so shouldAutoRise then returns false.
     */
    public void updateCrashList(List<ProtBean.DataBean.Md5Bean> crashList2) {
        this.crashList = crashList2;
        this.listUpdated = true;
        if (this.crashList != null) {
            Log.d("RiseStrategy", "updateCrashList: " + this.crashList.toString());
        }
        refreshRiseSet();
    }

    /**
     * Same steps as updateCrashList except that it logs the list without a null check, so the list
     * must be non-null.
     */
    public void resetCrashList(List<ProtBean.DataBean.Md5Bean> crashList2) {
        this.crashList = crashList2;
        this.listUpdated = true;
        Log.d("RiseStrategy", "updateCrashList: " + this.crashList.toString());
        refreshRiseSet();
    }
}
