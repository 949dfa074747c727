/*
 * Keeps a set of command packages, each unpacked under the app's private "sword" directory in a
 * subdirectory named by Util4Common.getVersionCode and then by its key. Each package is loaded
 * into the process through a DexClassLoader. Public add, remove, load and unload calls only
 * validate and post runnables to one worker HandlerThread, so all disk and registry work runs one
 * task at a time in posting order. A load reads sword.config, checks its SWORD_ID against the id
 * given to init, and registers an operation object plus before, after and replace hooks in
 * copy-on-write lists, which getBeforeCmd, getAfterCmd and getReplaceCmd search by method id.
 */
package com.tencent.qqmusic.sword.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqmusic.sword.IExtensionDesc;
import com.tencent.qqmusic.sword.SoLibraryLoader;
import com.tencent.qqmusic.sword.SwordLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.Util4Common;
import com.tencent.qqmusic.sword.operation.SwordCmdOperation;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CmdManager {
    /**
     * Status codes of an add or load, as returned by addCmdFileImpl and loadCmd and handed to
     * Callback.notifyAddCmd. The methods return the matching literal numbers rather than these
     * names, so a new code has to be kept in step in both places. 0 means loaded. -1 means the key
     * is already loaded or, from the key-only loadCmd, that the package directory carries a delete
     * marker.
     */
    public static final int ADD_ERR_CLASS_DEX_NOT_FIND = -8;
    public static final int ADD_ERR_CMD_MKDIR = -4;
    public static final int ADD_ERR_CMD_OPERATION_IMPL_LOAD_FAILED = -10;
    public static final int ADD_ERR_CMD_OPERATION_IMPL_NOT_FOUND = -9;
    public static final int ADD_ERR_CONFIG_NOT_FIND = -6;
    public static final int ADD_ERR_HAS_ADD = -1;
    public static final int ADD_ERR_NOEE = 0;
    public static final int ADD_ERR_SWORD_ID = -7;
    public static final int ADD_ERR_SWORD_MKDIR = -2;
    public static final int ADD_ERR_UNZIP_CMD = -5;
    public static final int ADD_ERR_VERSION_MKDIR = -3;
    // Marker file that flags a cmd directory as removed
    private static final String DELETE_FILE = "delete";
    /**
     * Status codes of removeCmdFileImpl, passed to Callback.notifyRemoveCmd. -2 to -4 mean the
     * sword, version-code or package directory is missing. These are checked only after the hooks
     * were unregistered in memory, so those codes still leave the package unloaded.
     */
    public static final int REMOVE_ERR_CMD_DIR_NOT_FIND = -4;
    public static final int REMOVE_ERR_HAS_REMOVE = -1;
    public static final int REMOVE_ERR_NOEE = 0;
    public static final int REMOVE_ERR_SWORD_DIR_NOT_FIND = -2;
    public static final int REMOVE_ERR_VERSION_DIR_NOT_FIND = -3;
    public static final String TAG = "Sword##CmdManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile CmdManager mInstance = null;
    /**
     * Keys of packages loaded in this process, used as a concurrent set with each key mapped to
     * itself. loadCmd adds a key only at the very end of a load and removeCmdFileImpl drops it;
     * the can* checks read it to accept or refuse calls.
     */
    private final ConcurrentHashMap<String, String> mAllAddedCmdFile = new ConcurrentHashMap<>();
    /**
     * Snapshot of loaded keys without the local_debug_sword_ prefix. It is rebuilt by
     * updateAllInstalledList after add, load, remove, unload and restore tasks, and seeded from
     * disk by getAllInstalledCmdVersion, which falls back to it when the live map yields nothing.
     */
    private final CopyOnWriteArrayList<String> mAllInstalledList = new CopyOnWriteArrayList<>();
    /**
     * Names of package directories found under other version-code directories and deleted by
     * upgradeCmd; getAllUpgradeCmdVersion returns this list itself, not a copy.
     */
    private final CopyOnWriteArrayList<String> mAllUpgradeVersion = new CopyOnWriteArrayList<>();
    /**
     * Keys removed in this process; nothing here ever clears it, so getAllCmdVersion keeps
     * reporting them after removal.
     */
    private final ConcurrentHashMap<String, String> mAllDeleteCmdFile = new ConcurrentHashMap<>();
    /**
     * The hook registries are copy-on-write so lookups from other threads iterate a stable
     * snapshot while the worker thread adds or removes entries.
     */
    private final CopyOnWriteArrayList<AfterCmdStruct> afterCmdStructCopyOnWriteArrayList = new CopyOnWriteArrayList<>();
    /**
     * Union of every method id any loaded hook declared, read by isSupport as a quick filter.
     * Entries are only ever added, so an id stays here after its package is removed; the
     * per-struct lists, which do drop removed packages, still decide which hooks are returned.
     */
    private final HashMap<Integer, Integer> allInterestedMethodId = new HashMap<>();
    private final CopyOnWriteArrayList<BeforeCmdStruct> beforeCmdStructCopyOnWriteArrayList = new CopyOnWriteArrayList<>();
    /**
     * One operation object per loaded package, tagged with its key; install() is called on all of
     * them after every load and every removal.
     */
    private final CopyOnWriteArrayList<CmdOperationStruct> cmdOperationStructCopyOnWriteArrayList = new CopyOnWriteArrayList<>();
    /**
     * Needed before any add, load or remove: the can* checks throw IllegalStateException while
     * this is null, and init schedules restore and upgrade only when it is set.
     */
    private Context mContext = null;
    /**
     * Parent of each package's DexClassLoader and the loader that receives the package's .so
     * directories. When null, the class loader of CmdManager is used instead.
     */
    private ClassLoader mClassLoader = null;
    /**
     * Created on the first setCallback; listeners are invoked from the worker thread, each call
     * guarded so one throwing listener does not stop the others.
     */
    private CopyOnWriteArrayList<Callback> mCallBacks = null;
    private HandlerThread mWorkThread = null;
    /**
     * Handler on mWorkThread; every posted task runs on that single thread, which serializes all
     * disk and registry changes.
     */
    private Handler mWordHandler = null;
    private boolean mOpenDebugSwordCmd = false;
    private String mSwordId = null;
    /**
     * Set by restoreCmd once the current version-code directory was scanned; stays false when the
     * sword or version-code directory is missing.
     */
    private boolean hasRestore = false;
    /**
     * Result of the last upgradeCmd: true only when at least one stale version-code directory was
     * found and deleted.
     */
    private boolean hasUpgrade = false;
    /**
     * Guards the one-time disk scan in getAllInstalledCmdVersion.
     */
    private boolean mHasInit = false;
    /**
     * When true, init runs the restore on the calling thread instead of posting it, so packages
     * are loaded before init returns.
     */
    private boolean needForwardLoad = false;
    private final CopyOnWriteArrayList<ReplaceCmdStruct> replaceCmdStructCopyOnWriteArrayList = new CopyOnWriteArrayList<>();

    /**
     * notifyAddCmd, notifyRemoveCmd, notifyRestore and notifyUpgrade are called from the worker
     * thread. notifyException is called on whichever thread calls CmdManager.notifyException.
     */
    public interface Callback {
        void notifyAddCmd(String version, int status);

        void notifyException(int from, Object handler, String extra, Throwable e);

        void notifyRemoveCmd(String version, int status);

        void notifyRestore(List<String> list);

        void notifyUpgrade();
    }

    /**
     * Ties one loaded after hook to its package key, so removeCmdFileImpl can find it, and to the
     * ids it declared through IExtensionDesc. The map is used as a set, with each id mapped to
     * itself.
     */
    private static class AfterCmdStruct {
        public final ConcurrentHashMap<Integer, Integer> allInterestedMethodId;
        public AfterCmd afterCmd;
        public String cmdKey;

        private AfterCmdStruct() {
            this.afterCmd = null;
            this.allInterestedMethodId = new ConcurrentHashMap<>();
            this.cmdKey = null;
        }
    }

    /**
     * Same layout as AfterCmdStruct, for a before hook.
     */
    private static class BeforeCmdStruct {
        public final ConcurrentHashMap<Integer, Integer> allInterestedMethodId;
        public BeforeCmd beforeCmd;
        public String cmdKey;

        private BeforeCmdStruct() {
            this.beforeCmd = null;
            this.allInterestedMethodId = new ConcurrentHashMap<>();
            this.cmdKey = null;
        }
    }

    /**
     * Pairs a package's SwordCmdOperation with its key so a removal can call uninstall() on the
     * right object.
     */
    private static class CmdOperationStruct {
        public String cmdKey;
        public SwordCmdOperation cmdOperation;

        private CmdOperationStruct() {
            this.cmdOperation = null;
            this.cmdKey = null;
        }
    }

    /**
     * Same layout for a replace hook; getReplaceCmd hands out only one of these per method id.
     */
    private static class ReplaceCmdStruct {
        public final ConcurrentHashMap<Integer, Integer> allInterestedMethodId;
        public String cmdKey;
        public ReplaceCmd replaceCmd;

        private ReplaceCmdStruct() {
            this.replaceCmd = null;
            this.allInterestedMethodId = new ConcurrentHashMap<>();
            this.cmdKey = null;
        }
    }

    /**
     * Worker task for addCmdFile. It unpacks and loads the archive, refreshes the installed
     * snapshot, then reports the status to every listener and to PatchBroadcastManager whether the
     * add succeeded or not. Any throwable is logged so the worker thread keeps running.
     */
    private class AddCmdRunnable implements Runnable {
        private String mPath;
        private String mVersion;

        public AddCmdRunnable(String path, String version) {
            this.mPath = path;
            this.mVersion = version;
        }

        public void run() {
            try {
                int addResult = CmdManager.this.addCmdFileImpl(this.mPath, this.mVersion);
                SwordLog.getInstance().logI(CmdManager.TAG, "addCmdFileImpl addResult = " + addResult + ",version = " + this.mPath + ",mVersion = " + this.mVersion);
                // Runs after a failed add as well, so the snapshot always mirrors
                // mAllAddedCmdFile.
                CmdManager.this.updateAllInstalledList();
                if (CmdManager.this.mCallBacks != null) {
                    for (int index = 0; index < CmdManager.this.mCallBacks.size(); index++) {
                        try {
                            ((Callback) CmdManager.this.mCallBacks.get(index)).notifyAddCmd(this.mVersion, addResult);
                        } catch (Throwable e) {
                            SwordLog.getInstance().logI(CmdManager.TAG, "mCallBack notifyAddCmd error " + e);
                        }
                    }
                }
                PatchBroadcastManager.getInstance().notifyPatchAdd(this.mVersion);
            } catch (Throwable e2) {
                SwordLog.getInstance().logI(CmdManager.TAG, "addCmdFileImpl error " + e2);
            }
        }
    }

    /**
     * Worker task for loadCmdFile: loads an already unpacked package by key. Unlike the add path,
     * it informs no listener.
     */
    private class LoadCmdRunnable implements Runnable {
        private String mVersion;

        public LoadCmdRunnable(String version) {
            this.mVersion = version;
        }

        public void run() {
            try {
                int addResult = CmdManager.this.loadCmd(this.mVersion);
                CmdManager.this.updateAllInstalledList();
                SwordLog.getInstance().logI(CmdManager.TAG, "LoadCmdRunnable loadCmd addResult = " + addResult + ",mVersion = " + this.mVersion);
            } catch (Throwable e) {
                SwordLog.getInstance().logI(CmdManager.TAG, "LoadCmdRunnable loadCmd error " + e);
            }
        }
    }

    /**
     * Worker task for removeCmdFile: unregisters the package and writes its delete marker, then
     * reports the status to listeners and PatchBroadcastManager.
     */
    private class RemoveCmdRunnable implements Runnable {
        private String version;

        public RemoveCmdRunnable(String version) {
            this.version = version;
        }

        public void run() {
            try {
                int result = CmdManager.this.removeCmdFileImpl(this.version, true);
                SwordLog.getInstance().logI(CmdManager.TAG, "removeCmdFileImpl result = " + result + ",version = " + this.version);
                CmdManager.this.updateAllInstalledList();
                if (CmdManager.this.mCallBacks != null) {
                    for (int index = 0; index < CmdManager.this.mCallBacks.size(); index++) {
                        try {
                            ((Callback) CmdManager.this.mCallBacks.get(index)).notifyRemoveCmd(this.version, result);
                        } catch (Throwable e) {
                            SwordLog.getInstance().logI(CmdManager.TAG, "mCallBack notifyRemoveCmd error " + e);
                        }
                    }
                }
                PatchBroadcastManager.getInstance().notifyPatchRemove(this.version);
            } catch (Throwable e2) {
                SwordLog.getInstance().logI(CmdManager.TAG, "removeCmdFileImpl error " + e2);
            }
        }
    }

    /**
     * Worker task, or a direct call when needForwardLoad is set, that reloads every unmarked
     * package of the current version code and then hands each listener the installed list.
     */
    private class RestoreCmdRunnable implements Runnable {
        private RestoreCmdRunnable() {
        }

        public void run() {
            try {
                boolean result = CmdManager.this.restoreCmd();
                SwordLog.getInstance().logI(CmdManager.TAG, "restoreCmd result = " + result);
                CmdManager.this.updateAllInstalledList();
                if (CmdManager.this.mCallBacks != null) {
                    for (int index = 0; index < CmdManager.this.mCallBacks.size(); index++) {
                        try {
                            ((Callback) CmdManager.this.mCallBacks.get(index)).notifyRestore(CmdManager.this.getAllInstalledCmdVersion());
                        } catch (Throwable e) {
                            SwordLog.getInstance().logI(CmdManager.TAG, "mCallBack  notifyRestore error " + e);
                        }
                    }
                }
            } catch (Throwable e2) {
                SwordLog.getInstance().logI(CmdManager.TAG, "restoreCmd error " + e2);
            }
        }
    }

    /**
     * Worker task for unLoadCmdFile. It passes false so only the in-memory registration is dropped
     * and no delete marker is written, leaving the directory for the next restore to load again.
     */
    private class UnLoadCmdRunnable implements Runnable {
        private String mVersion;

        public UnLoadCmdRunnable(String version) {
            this.mVersion = version;
        }

        public void run() {
            try {
                int addResult = CmdManager.this.removeCmdFileImpl(this.mVersion, false);
                CmdManager.this.updateAllInstalledList();
                SwordLog.getInstance().logI(CmdManager.TAG, "UnLoadCmdRunnable removeCmdFileImpl addResult = " + addResult + ",mVersion = " + this.mVersion);
            } catch (Throwable e) {
                SwordLog.getInstance().logI(CmdManager.TAG, "UnLoadCmdRunnable removeCmdFileImpl error " + e);
            }
        }
    }

    /**
     * Worker task that deletes other version-code directories and records the outcome in
     * hasUpgrade; unlike the other tasks it does not call updateAllInstalledList.
     */
    private class UpgradeCmdRunnable implements Runnable {
        private UpgradeCmdRunnable() {
        }

        public void run() {
            try {
                boolean result = CmdManager.this.upgradeCmd();
                CmdManager.this.hasUpgrade = result;
                SwordLog.getInstance().logI(CmdManager.TAG, "upgradeCmd result = " + result);
                if (CmdManager.this.mCallBacks != null) {
                    for (int index = 0; index < CmdManager.this.mCallBacks.size(); index++) {
                        try {
                            ((Callback) CmdManager.this.mCallBacks.get(index)).notifyUpgrade();
                        } catch (Throwable e) {
                            SwordLog.getInstance().logI(CmdManager.TAG, "mCallBack  notifyUpgrade error " + e);
                        }
                    }
                }
            } catch (Throwable e2) {
                SwordLog.getInstance().logI(CmdManager.TAG, "upgradeCmd error " + e2);
            }
        }
    }

    /**
     * Unpacks the archive at path into sword/<version code>/<key> and loads it, returning a status
     * code from above. Example: key p1 with version code 100 extracts into sword/100/p1; each
     * level is created in turn, and -2, -3 or -4 marks the level that could not be made. The add
     * check is repeated here because the state may have changed between addCmdFile posting the
     * task and the worker running it.
     */
    private int addCmdFileImpl(String path, String key) {
        if (!canAddCmdFile(path, key)) {
            return -1;
        }
        File swordDir = this.mContext.getDir("sword", 0);
        if (!Util4Common.mkdirs(swordDir)) {
            return -2;
        }
        File mJarFilePath = new File(swordDir, Util4Common.getVersionCode(this.mContext));
        if (!Util4Common.mkdirs(mJarFilePath)) {
            return -3;
        }
        File mOutputDir = new File(mJarFilePath, key);
        if (!Util4Common.mkdirs(mOutputDir)) {
            return -4;
        }
        SwordLog.getInstance().logI(TAG, "addCmdFileImpl outputDir = " + mOutputDir);
        SwordLog.getInstance().logI(TAG, "addCmdFileImpl jarFilePath = " + path);
        // A delete marker means this key was removed earlier but its files are still here. The
        // marker is dropped and the existing files are loaded again, and the archive at path is
        // not read.
        File deleteFile = new File(mOutputDir, DELETE_FILE);
        if (deleteFile.exists()) {
            SwordLog.getInstance().logI(TAG, "addCmdFileImpl delete file delete and return ");
            deleteFile.delete();
        } else {
            // A throw while opening or unpacking the archive is only printed. loadCmd then reports
            // whatever is missing, for example -6 when no sword.config was extracted; only an
            // unzip that returns false gives -5.
            try {
                if (!Util4Common.unzip(new BufferedInputStream(new FileInputStream(path)), mOutputDir)) {
                    return -5;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        int loadStatus = loadCmd(mOutputDir.getAbsolutePath(), key);
        SwordLog.getInstance().logI(TAG, "addCmdFile loadStatus = " + loadStatus + ",jarFile = " + mOutputDir.getAbsolutePath());
        // Any failed load removes the whole package directory, marker and all, so a retry starts
        // from a fresh unpack.
        if (loadStatus != 0) {
            boolean deleteResult = Util4Common.deleteDirectory(mOutputDir);
            SwordLog.getInstance().logI(TAG, "addCmdFile loadStatus = " + loadStatus + ",deleteDir = " + deleteResult);
        }
        return loadStatus;
    }

    /**
     * Deletes every directory under sword whose name differs from the current version code, after
     * recording the names of the package directories inside it into mAllUpgradeVersion. Example:
     * with version code 200 and directories 100 and 200, directory 100 and all its packages are
     * deleted and 200 is kept. Returns false when there is no sword directory or no version code,
     * and true only when something was deleted.
     */
    private boolean upgradeCmd() {
        SwordLog.getInstance().logI(TAG, "upgradeCmd");
        Context context = this.mContext;
        File mJarFilePath = context.getDir("sword", 0);
        if (!Util4Common.isDirectory(mJarFilePath)) {
            return false;
        }
        final String curVersion = Util4Common.getVersionCode(this.mContext);
        if (TextUtils.isEmpty(curVersion)) {
            return false;
        }
        // Directories of other app versions are stale and get removed
        File[] allBGAddCmdFiles = mJarFilePath.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                return pathname.isDirectory() && !pathname.getName().equals(curVersion);
            }
        });
        boolean hasResult = false;
        if (allBGAddCmdFiles != null) {
            for (File add : allBGAddCmdFiles) {
                if (add.isDirectory() && add.exists()) {
                    // The filter is used only to visit each child and record its name; the
                    // returned array is ignored.
                    add.listFiles(new FileFilter() {
                        public boolean accept(File pathname) {
                            if (pathname != null && pathname.isDirectory()) {
                                SwordLog.getInstance().logI(CmdManager.TAG, "upgradeCmd remove = " + pathname);
                                CmdManager.this.mAllUpgradeVersion.add(pathname.getName());
                            }
                            return true;
                        }
                    });
                }
                // Runs for every stale entry; hasResult becomes true whatever the delete returned.
                boolean result = Util4Common.deleteDirectory(add);
                SwordLog.getInstance().logI(TAG, "upgradeCmd deleteDirectory = " + add.getAbsolutePath() + ",result = " + result);
                hasResult = true;
            }
        }
        return hasResult;
    }

    /**
     * Loads every package directory under the current version code that has no delete marker,
     * using the directory name as key. Failures of single packages are only logged; once the
     * directory exists the method returns true and sets hasRestore.
     */
    private boolean restoreCmd() {
        SwordLog.getInstance().logI(TAG, "restoreCmd");
        Context context = this.mContext;
        File mJarFilePath = context.getDir("sword", 0);
        if (!Util4Common.isDirectory(mJarFilePath)) {
            return false;
        }
        File curFile = new File(mJarFilePath, Util4Common.getVersionCode(this.mContext));
        if (!Util4Common.isDirectory(curFile)) {
            return false;
        }
        File[] allBGAddCmdFiles = curFile.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });
        if (allBGAddCmdFiles != null) {
            for (File add : allBGAddCmdFiles) {
                String version = add.getName();
                if (new File(add, DELETE_FILE).exists()) {
                    SwordLog.getInstance().logI(TAG, "restoreCmd delete,dir = " + add.getAbsolutePath() + ",key = " + version);
                } else {
                    int loadStatus = loadCmd(add.getAbsolutePath(), version);
                    SwordLog.getInstance().logI(TAG, "restoreCmd loadStatus = " + loadStatus + ",dir = " + add.getAbsolutePath() + ",key = " + version);
                }
            }
        }
        this.hasRestore = true;
        return true;
    }

    /**
     * Rebuilds mAllInstalledList from the loaded keys, leaving out keys that start with
     * local_debug_sword_; with no loaded keys the list is emptied. Example: loaded keys p1 and
     * local_debug_sword_x give the list [p1].
     */
    private void updateAllInstalledList() {
        try {
            if (!this.mAllAddedCmdFile.isEmpty()) {
                Set<String> cmds = this.mAllAddedCmdFile.keySet();
                if (cmds != null) {
                    this.mAllInstalledList.clear();
                    synchronized (this.mAllInstalledList) {
                        for (String cmd : cmds) {
                            if (cmd != null && !cmd.startsWith("local_debug_sword_")) {
                                this.mAllInstalledList.add(cmd);
                            }
                        }
                    }
                    return;
                }
                return;
            }
            synchronized (this.mAllInstalledList) {
                this.mAllInstalledList.clear();
            }
        } catch (Throwable th) {
            SwordLog.getInstance().logE(TAG, "updateAllInstalledList error", th);
        }
    }

    /**
     * Calls install() on every registered operation, not only a new one, so each operation sees
     * install() again after any load or removal. A throwing install() ends the loop, so the
     * operations after it in the list are skipped for that pass.
     */
    private void invokeAllCmdInstallOperation() {
        SwordLog.getInstance().logI(TAG, "invokeAllCmdInstallOperation start...");
        try {
            Iterator it = this.cmdOperationStructCopyOnWriteArrayList.iterator();
            while (it.hasNext()) {
                CmdOperationStruct struct = (CmdOperationStruct) it.next();
                if (struct != null) {
                    if (struct.cmdOperation != null) {
                        struct.cmdOperation.install();
                        SwordLog.getInstance().logI(TAG, "invokeAllCmdInstallOperation invoke " + struct.cmdOperation);
                    }
                }
            }
        } catch (Throwable th) {
            SwordLog.getInstance().logE(TAG, "error while invokeAllCmdInstallOperation", th);
        }
        SwordLog.getInstance().logI(TAG, "invokeAllCmdInstallOperation finish.");
    }

    /**
     * Unregisters a loaded package. When deletePatchDir is true it also marks the package
     * directory with the delete file so restores skip it; the files themselves are kept. Returns
     * -1 when the key is not loaded, 0 on success, or -2 to -4 when a directory needed for the
     * marker is missing, in which case the in-memory removal has already happened.
     */
    private int removeCmdFileImpl(String key, boolean deletePatchDir) {
        SwordLog.getInstance().logI(TAG, "removeCmdFileImpl version = " + key + ",needRemovePatchFile = " + deletePatchDir);
        if (!canRemoveCmdFile(key)) {
            SwordLog.getInstance().logI(TAG, "removeCmdFileImpl canRemoveCmdFile = false ");
            return -1;
        }
        // The key leaves the loaded map and enters the removed map before any hook is dropped.
        this.mAllAddedCmdFile.remove(key);
        this.mAllDeleteCmdFile.put(key, key);
        BeforeCmdStruct findBefore = null;
        try {
            // Each scan keeps the last struct with this key and removes only that one; loadCmd
            // refuses a key that is already loaded, so there is normally at most one.
            Iterator it = this.beforeCmdStructCopyOnWriteArrayList.iterator();
            while (it.hasNext()) {
                BeforeCmdStruct struct = (BeforeCmdStruct) it.next();
                if (key.equals(struct.cmdKey)) {
                    findBefore = struct;
                }
            }
        } catch (Throwable th) {
            SwordLog.getInstance().logE(TAG, "removeCmdFileImpl for beforeCmdStructCopyOnWriteArrayList error", th);
        } finally {
            SwordLog.getInstance().logI(TAG, "removeCmdFileImpl findBefore = " + findBefore);
            if (findBefore != null) {
                this.beforeCmdStructCopyOnWriteArrayList.remove(findBefore);
            }
        }
        AfterCmdStruct findAfter = null;
        try {
            Iterator it2 = this.afterCmdStructCopyOnWriteArrayList.iterator();
            while (it2.hasNext()) {
                AfterCmdStruct struct2 = (AfterCmdStruct) it2.next();
                if (key.equals(struct2.cmdKey)) {
                    findAfter = struct2;
                }
            }
        } catch (Throwable th) {
            SwordLog.getInstance().logE(TAG, "removeCmdFileImpl for afterCmdStructCopyOnWriteArrayList error", th);
        } finally {
            SwordLog.getInstance().logI(TAG, "removeCmdFileImpl findAfter = " + findAfter);
            if (findAfter != null) {
                this.afterCmdStructCopyOnWriteArrayList.remove(findAfter);
            }
        }
        ReplaceCmdStruct findReplace = null;
        try {
            Iterator it3 = this.replaceCmdStructCopyOnWriteArrayList.iterator();
            while (it3.hasNext()) {
                ReplaceCmdStruct struct3 = (ReplaceCmdStruct) it3.next();
                if (key.equals(struct3.cmdKey)) {
                    findReplace = struct3;
                }
            }
        } catch (Throwable th) {
            SwordLog.getInstance().logE(TAG, "removeCmdFileImpl for replaceCmdStructCopyOnWriteArrayList error", th);
        } finally {
            SwordLog.getInstance().logI(TAG, "removeCmdFileImpl replaceCmdStruct = " + findReplace);
            if (findReplace != null) {
                this.replaceCmdStructCopyOnWriteArrayList.remove(findReplace);
            }
        }
        CmdOperationStruct findOperation = null;
        try {
            Iterator it4 = this.cmdOperationStructCopyOnWriteArrayList.iterator();
            while (it4.hasNext()) {
                CmdOperationStruct struct4 = (CmdOperationStruct) it4.next();
                if (struct4 != null) {
                    if (key.equals(struct4.cmdKey)) {
                        findOperation = struct4;
                    }
                }
            }
        } catch (Throwable th) {
            SwordLog.getInstance().logE(TAG, "remove findOperation for afterCmdStructCopyOnWriteArrayList error", th);
        } finally {
            SwordLog.getInstance().logI(TAG, "removeCmdFileImpl findOperation = " + findOperation);
            // uninstall() runs before the struct leaves the list; an exception from it is logged
            // and the struct is removed anyway.
            if (findOperation != null) {
                try {
                    findOperation.cmdOperation.uninstall();
                    SwordLog.getInstance().logI(TAG, "removeCmdFileImpl call uninstall() done");
                } catch (Throwable th) {
                    SwordLog.getInstance().logI(TAG, "removeCmdFileImpl failed to call uninstall()" + th.getMessage());
                }
                this.cmdOperationStructCopyOnWriteArrayList.remove(findOperation);
            }
        }
        // The remaining operations get install() again once this package is gone.
        invokeAllCmdInstallOperation();
        if (deletePatchDir) {
            File mJarFilePath = this.mContext.getDir("sword", 0);
            if (!Util4Common.isDirectory(mJarFilePath)) {
                return -2;
            }
            File curFile = new File(mJarFilePath, Util4Common.getVersionCode(this.mContext));
            if (!Util4Common.isDirectory(curFile)) {
                return -3;
            }
            File curCmdFile = new File(curFile, key);
            if (!Util4Common.isDirectory(curCmdFile)) {
                return -4;
            }
            File deleteFile = new File(curCmdFile, DELETE_FILE);
            if (!deleteFile.exists()) {
                try {
                    deleteFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            boolean exists = deleteFile.exists();
            SwordLog.getInstance().logI(TAG, "removeCmdFileImpl exists = " + exists + ",file = " + deleteFile);
        }
        // CmdExtension is unregistered from SwordProxy when the last package is gone, mirroring
        // the registration in loadCmd. This point is reached only when the directory checks above
        // passed or were skipped.
        if (this.mAllAddedCmdFile.isEmpty()) {
            SwordProxy.unregister(CmdExtension.getInstance());
        }
        return 0;
    }

    /**
     * Loads an already unpacked package of the current version code by its key. Returns -2, -3 or
     * -4 when the sword, version-code or package directory is missing, -1 when the package carries
     * a delete marker, and otherwise the result of loadCmd(path, key).
     */
    private int loadCmd(String key) {
        File mJarFilePath = this.mContext.getDir("sword", 0);
        if (!Util4Common.isDirectory(mJarFilePath)) {
            return -2;
        }
        File curFile = new File(mJarFilePath, Util4Common.getVersionCode(this.mContext));
        if (!Util4Common.isDirectory(curFile)) {
            return -3;
        }
        File curCmdFile = new File(curFile, key);
        if (!Util4Common.isDirectory(curCmdFile)) {
            return -4;
        }
        File deleteFile = new File(curCmdFile, DELETE_FILE);
        if (deleteFile.exists()) {
            SwordLog.getInstance().logI(TAG, "restoreCmd delete,dir = " + deleteFile.getAbsolutePath() + ",key = " + key);
            return -1;
        }
        return loadCmd(curCmdFile.getAbsolutePath(), key);
    }

    /**
     * Loads the unpacked package in path under key and returns a status code. Config presence,
     * duplicate key and SWORD_ID match are checked before any class is loaded. The operation class
     * is required; the after, before and replace hooks are optional, and a failure of any of them
     * is only logged. The key is recorded and CmdExtension registered only at the end.
     */
    private int loadCmd(String path, String key) {
        File configFile = new File(path, "sword.config");
        if (!configFile.exists()) {
            configFile = findUnzipFile(path, "sword.config");
            if (configFile == null || !configFile.exists()) {
                return -6;
            }
        }
        // Checked after the config lookup, so an already loaded key whose directory lost its
        // config reports -6 rather than -1.
        if (this.mAllAddedCmdFile.containsKey(key)) {
            return -1;
        }
        // checkSword reads the config once for the id alone; the loop below reads it again for all
        // keys.
        int checkStatus = checkSword(configFile);
        SwordLog.getInstance().logI(TAG, "loadCmd checkStatus = " + checkStatus);
        if (checkStatus != 0) {
            return checkStatus;
        }
        String swordId = null;
        String cmdOperationImpl = null;
        String beforeCmdImpl = null;
        String afterCmdImpl = null;
        String replaceCmdImpl = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(configFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            // Each line is matched by substring in this else-if order and split on ':', keeping
            // the second part; a later line of the same kind overrides an earlier one. Example:
            // SWORD_ID:s1 yields s1, SWORD_ID:a:b yields a, and a matching line with no ':' leaves
            // the value unchanged.
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                SwordLog.getInstance().logI(TAG, "loadCmd line = " + line);
                if (line.contains("AFTER_CMD_IMPL")) {
                    String[] parts = line.split(":");
                    SwordLog.getInstance().logI(TAG, "loadCmd afterCmdImpl = " + parts);
                    if (parts.length > 1) {
                        afterCmdImpl = parts[1];
                    }
                } else if (line.contains("BEFORE_CMD_IMPL")) {
                    String[] parts = line.split(":");
                    SwordLog.getInstance().logI(TAG, "loadCmd beforeCmdImpl = " + parts);
                    if (parts.length > 1) {
                        beforeCmdImpl = parts[1];
                    }
                } else if (line.contains("REPLACE_CMD_IMPL")) {
                    String[] parts = line.split(":");
                    SwordLog.getInstance().logI(TAG, "loadCmd replaceCmdImpl = " + parts);
                    if (parts.length > 1) {
                        replaceCmdImpl = parts[1];
                    }
                } else if (line.contains("SWORD_ID")) {
                    String[] parts = line.split(":");
                    SwordLog.getInstance().logI(TAG, "loadCmd swordId = " + parts);
                    if (parts.length > 1) {
                        swordId = parts[1];
                    }
                } else if (line.contains("CMD_OPERATION_IMPL")) {
                    String[] parts = line.split(":");
                    SwordLog.getInstance().logI(TAG, "loadCmd cmdOperationImpl = " + parts);
                    if (parts.length > 1) {
                        cmdOperationImpl = parts[1];
                    }
                }
            }
        } catch (Throwable th) {
            SwordLog.getInstance().logE(TAG, "loadCmd parser config fail", th);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
        }
        // Both keys are required before any class loading is tried: no SWORD_ID gives -7 and no
        // CMD_OPERATION_IMPL gives -9.
        if (TextUtils.isEmpty(swordId)) {
            SwordLog.getInstance().logE(TAG, "loadCmd sword id is null");
            return -7;
        } else if (TextUtils.isEmpty(cmdOperationImpl)) {
            SwordLog.getInstance().logE(TAG, "loadCmd cmdOperationImpl is null");
            return -9;
        } else {
            // class.dex must sit next to sword.config; without it the load stops with -8.
            File dexFile = new File(path, "class.dex");
            if (!dexFile.exists()) {
                dexFile = findUnzipFile(path, "class.dex");
                if (dexFile == null || !dexFile.exists()) {
                    return -8;
                }
            }
            ClassLoader parentClassLoader = this.mClassLoader;
            if (parentClassLoader == null) {
                parentClassLoader = getClass().getClassLoader();
            }
            // The dex file is made read-only before it is loaded; a failure to do so is only
            // logged and loading goes on.
            try {
                dexFile.setReadOnly();
            } catch (Throwable th) {
                SwordLog.getInstance().logE(TAG, "loadCmd load setReadOnly fail", th);
            }
            try {
                // Optimized output goes into path/dex_cache, created on demand.
                String optimizedDirectory = path + File.separator + "dex_cache";
                File dexCacheFile = new File(optimizedDirectory);
                if (!dexCacheFile.exists()) {
                    dexCacheFile.mkdirs();
                }
                // No native library path is given to this loader; the .so directories are added to
                // the parent loader further down instead.
                ClassLoader classLoader = new DexClassLoader(dexFile.getAbsolutePath(), optimizedDirectory, (String) null, parentClassLoader);
                try {
                    if (!TextUtils.isEmpty(cmdOperationImpl)) {
                        // The operation is registered first. If its class cannot be loaded,
                        // instantiated or cast, the load stops with -10 before any hook is
                        // created, so nothing of the package is registered.
                        SwordCmdOperation cmdOperation = (SwordCmdOperation) classLoader.loadClass(cmdOperationImpl).newInstance();
                        SwordLog.getInstance().logE(TAG, "loadCmd swordCmdOperation = " + cmdOperation);
                        SwordLog.getInstance().logE(TAG, "loadCmd cmdKey = " + key);
                        if (cmdOperation != null) {
                            CmdOperationStruct cmdOperationStruct = new CmdOperationStruct();
                            cmdOperationStruct.cmdOperation = cmdOperation;
                            cmdOperationStruct.cmdKey = key;
                            this.cmdOperationStructCopyOnWriteArrayList.add(cmdOperationStruct);
                        }
                    }
                } catch (Throwable th) {
                    SwordLog.getInstance().logE(TAG, "loadCmd load cmdOperationImpl class fail", th);
                    return -10;
                }
                try {
                    if (!TextUtils.isEmpty(afterCmdImpl)) {
                        AfterCmd afterCmdInstance = (AfterCmd) classLoader.loadClass(afterCmdImpl).newInstance();
                        SwordLog.getInstance().logE(TAG, "loadCmd afterCmd = " + afterCmdInstance);
                        // A hook is registered only if it also implements IExtensionDesc and
                        // returns a non-null id list; otherwise it is skipped and the load still
                        // succeeds. Its ids go both into its own struct and into the shared
                        // allInterestedMethodId.
                        if (afterCmdInstance != null && (afterCmdInstance instanceof IExtensionDesc)) {
                            ArrayList<Integer> interestedMethodDesc = ((IExtensionDesc) afterCmdInstance).getInterestedMethodDesc();
                            if (interestedMethodDesc != null) {
                                AfterCmdStruct struct = new AfterCmdStruct();
                                struct.afterCmd = afterCmdInstance;
                                struct.cmdKey = key;
                                Iterator<Integer> it = interestedMethodDesc.iterator();
                                while (it.hasNext()) {
                                    Integer id = it.next();
                                    struct.allInterestedMethodId.put(id, id);
                                    SwordLog.getInstance().logE(TAG, "loadCmd afterCmd methodId = " + id);
                                    this.allInterestedMethodId.put(id, id);
                                }
                                this.afterCmdStructCopyOnWriteArrayList.add(struct);
                            }
                        }
                    }
                } catch (Throwable th) {
                    SwordLog.getInstance().logE(TAG, "loadCmd load AfterCmd fail", th);
                }
                try {
                    if (!TextUtils.isEmpty(beforeCmdImpl)) {
                        BeforeCmd beforeCmd = (BeforeCmd) classLoader.loadClass(beforeCmdImpl).newInstance();
                        SwordLog.getInstance().logE(TAG, "loadCmd beforeCmd = " + beforeCmd);
                        if (beforeCmd != null && (beforeCmd instanceof IExtensionDesc)) {
                            ArrayList<Integer> interestedMethodDesc2 = ((IExtensionDesc) beforeCmd).getInterestedMethodDesc();
                            if (interestedMethodDesc2 != null) {
                                BeforeCmdStruct beforeCmdStruct = new BeforeCmdStruct();
                                beforeCmdStruct.beforeCmd = beforeCmd;
                                beforeCmdStruct.cmdKey = key;
                                Iterator<Integer> it2 = interestedMethodDesc2.iterator();
                                while (it2.hasNext()) {
                                    Integer id2 = it2.next();
                                    beforeCmdStruct.allInterestedMethodId.put(id2, id2);
                                    SwordLog.getInstance().logE(TAG, "loadCmd beforeCmd methodId = " + id2);
                                    this.allInterestedMethodId.put(id2, id2);
                                }
                                this.beforeCmdStructCopyOnWriteArrayList.add(beforeCmdStruct);
                            }
                        }
                    }
                } catch (Throwable th) {
                    SwordLog.getInstance().logE(TAG, "loadCmd load BeforeCmd fail", th);
                }
                try {
                    if (!TextUtils.isEmpty(replaceCmdImpl)) {
                        ReplaceCmd replaceCmd = (ReplaceCmd) classLoader.loadClass(replaceCmdImpl).newInstance();
                        SwordLog.getInstance().logE(TAG, "loadCmd replaceCmd = " + replaceCmd);
                        if (replaceCmd != null && (replaceCmd instanceof IExtensionDesc)) {
                            ArrayList<Integer> interestedMethodDesc3 = ((IExtensionDesc) replaceCmd).getInterestedMethodDesc();
                            if (interestedMethodDesc3 != null) {
                                ReplaceCmdStruct replaceCmdStruct = new ReplaceCmdStruct();
                                replaceCmdStruct.replaceCmd = replaceCmd;
                                replaceCmdStruct.cmdKey = key;
                                Iterator<Integer> it3 = interestedMethodDesc3.iterator();
                                while (it3.hasNext()) {
                                    Integer id3 = it3.next();
                                    replaceCmdStruct.allInterestedMethodId.put(id3, id3);
                                    SwordLog.getInstance().logE(TAG, "loadCmd replaceCmd methodId = " + id3);
                                    this.allInterestedMethodId.put(id3, id3);
                                }
                                this.replaceCmdStructCopyOnWriteArrayList.add(replaceCmdStruct);
                            }
                        }
                    }
                } catch (Throwable th) {
                    SwordLog.getInstance().logE(TAG, "loadCmd load ReplaceCmd fail", th);
                }
            } catch (Throwable th) {
                SwordLog.getInstance().logE(TAG, "loadCmd load classLoader fail", th);
            }
            // Sub directories holding .so files are added to the native library path
            try {
                // Only direct subdirectories holding at least one .so file qualify. Example:
                // path/armeabi/a.so makes path/armeabi a library directory, while
                // path/lib/arm64/a.so is not found because it lies two levels down.
                File file = new File(path);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        File[] allSoDirs = file.listFiles(new FileFilter() {
                            public boolean accept(File f) {
                                File[] allSoFiles;
                                return f.isDirectory() && (allSoFiles = f.listFiles(new FileFilter() {
                                    public boolean accept(File f) {
                                        return f.isFile() && f.getName().endsWith(".so");
                                    }
                                })) != null && allSoFiles.length > 0;
                            }
                        });
                        SwordLog.getInstance().logI(TAG, "loadCmd load  allSoDirs = " + Arrays.toString(allSoDirs));
                        if (allSoDirs != null) {
                            for (File soDir : allSoDirs) {
                                SwordLog.getInstance().logI(TAG, "loadCmd installNativeLibraryPath soDir = " + soDir + ",parentClassLoader = " + parentClassLoader);
                                // Each directory is handed to SoLibraryLoader together with the
                                // parent loader, the same loader the package's classes delegate
                                // to.
                                SoLibraryLoader.installNativeLibraryPath(parentClassLoader, soDir);
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                SwordLog.getInstance().logE(TAG, "loadCmd load sopath fail", th);
            }
            // All operations, including those of earlier packages, get install() before the key is
            // marked as loaded.
            invokeAllCmdInstallOperation();
            // Only now does the key become visible to the can* checks and the installed lists.
            this.mAllAddedCmdFile.put(key, key);
            if (!this.mAllAddedCmdFile.isEmpty()) {
                // Registered again on every successful load; removeCmdFileImpl unregisters it once
                // no key remains.
                SwordProxy.register(CmdExtension.getInstance());
            }
            return 0;
        }
    }

    /**
     * Looks through the direct children of path for a regular file named exactly name and returns
     * the first match. Returns null when path is missing, empty or has no such file;
     * subdirectories are not searched.
     */
    private File findUnzipFile(String path, String name) {
        File dir = new File(path);
        if (dir.exists()) {
            File[] fileArr = dir.listFiles();
            if (fileArr != null && fileArr.length > 0) {
                for (File f : fileArr) {
                    if (f.isFile() && name.equals(f.getName())) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Refuses an empty path or key and any key already loaded. Throws IllegalStateException when
     * setContext has not supplied a context; from addCmdFile this reaches the caller, since the
     * check runs before posting.
     */
    private boolean canAddCmdFile(String path, String key) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key)) {
            return false;
        }
        if (this.mContext == null) {
            throw new IllegalStateException("must call init method before call addCmdFile");
        } else if (this.mAllAddedCmdFile.containsKey(key)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same rules as canAddCmdFile without the path; used by loadCmdFile.
     */
    private boolean canLoadCmdFile(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (this.mContext == null) {
            throw new IllegalStateException("must call init method before call addCmdFile");
        } else if (this.mAllAddedCmdFile.containsKey(key)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Inverse of the load check: true only for a non-empty key that is currently loaded. Shared by
     * removeCmdFile, unLoadCmdFile and removeCmdFileImpl.
     */
    private boolean canRemoveCmdFile(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (this.mContext == null) {
            throw new IllegalStateException("must call init method before call addCmdFile");
        } else if (this.mAllAddedCmdFile.containsKey(key)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads SWORD_ID from a config file and compares it with the id given to init. Returns 0 on an
     * exact match and -7 when the file has no id, cannot be read, init has not set an id, or the
     * ids differ. Example: a config line SWORD_ID:s1 passes after init("s1") and gives -7 after
     * init("s2"); with several SWORD_ID lines the last one counts.
     */
    private int checkSword(File configFile) {
        SwordLog.getInstance().logI(TAG, "checkSword");
        FileInputStream inputStream = null;
        String swordId = null;
        try {
            inputStream = new FileInputStream(configFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                SwordLog.getInstance().logI(TAG, "checkSword line = " + line);
                if (line.contains("SWORD_ID")) {
                    String[] parts = line.split(":");
                    SwordLog.getInstance().logI(TAG, "checkSword swordId = " + parts);
                    if (parts.length > 1) {
                        swordId = parts[1];
                    }
                }
            }
        } catch (Throwable th) {
            SwordLog.getInstance().logE(TAG, "checkSword parser config fail", th);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(swordId)) {
            SwordLog.getInstance().logE(TAG, "checkSword sword id is null");
            return -7;
        } else if (TextUtils.isEmpty(getSwordId())) {
            SwordLog.getInstance().logE(TAG, "checkSword swordId is null");
            return -7;
        } else if (swordId.equals(getSwordId())) {
            return 0;
        } else {
            SwordLog.getInstance().logE(TAG, "checkSword sword not equals,currSowrd = " + getSwordId() + ",read sowrd = " + swordId);
            return -7;
        }
    }

    public static CmdManager getInstance() {
        if (mInstance == null) {
            synchronized (CmdManager.class) {
                if (mInstance == null) {
                    mInstance = new CmdManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Starts the worker thread once, when the singleton is created; nothing here quits it, so it
     * runs for the life of the process.
     */
    private CmdManager() {
        this.mWorkThread = new HandlerThread("sword-cmd-worker");
        this.mWorkThread.start();
        this.mWordHandler = new Handler(this.mWorkThread.getLooper());
        SwordLog.getInstance().logI(TAG, "init version = " + getVersion());
    }

    /**
     * Must be set before init to take effect, since init reads it only on its first call that
     * schedules work.
     */
    public void setNeedForwardLoad(boolean needForwardLoad) {
        this.needForwardLoad = needForwardLoad;
    }

    /**
     * Checks on the caller thread that the key is loaded and posts an in-memory unload. True means
     * only that the task was queued; its outcome is only logged.
     */
    public boolean unLoadCmdFile(String version) {
        if (!canRemoveCmdFile(version)) {
            return false;
        }
        this.mWordHandler.post(new UnLoadCmdRunnable(version));
        return true;
    }

    /**
     * Posts a load of an already unpacked package when the key is not loaded yet. Returns false
     * for an empty or loaded key; true means queued only.
     */
    public boolean loadCmdFile(String version) {
        if (!canLoadCmdFile(version)) {
            return false;
        }
        this.mWordHandler.post(new LoadCmdRunnable(version));
        return true;
    }

    public boolean hasRestore() {
        return this.hasRestore;
    }

    public boolean hasUpgradle() {
        return this.hasUpgrade;
    }

    /**
     * Adds a listener once; the same instance added twice is kept once.
     */
    public void setCallback(Callback callback) {
        if (this.mCallBacks == null) {
            this.mCallBacks = new CopyOnWriteArrayList<>();
        }
        if (!this.mCallBacks.contains(callback)) {
            this.mCallBacks.add(callback);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeCallback(Callback callback) {
        CopyOnWriteArrayList<Callback> callBacks = this.mCallBacks;
        if (callBacks != null) {
            if (callBacks.contains(callback)) {
                this.mCallBacks.remove(callback);
            }
        }
    }

    /**
     * A null context is ignored, so an earlier context is never cleared.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.mContext = context;
        }
    }

    /**
     * Affects only packages loaded afterwards; loaded packages keep the parent they were created
     * with.
     */
    public void setClassLoader(ClassLoader classLoader) {
        this.mClassLoader = classLoader;
    }

    public void setDebugger(boolean debug) {
        SwordLog.getInstance().setDebug(debug);
    }

    public String getVersion() {
        return "8.1.5-KG3-null-null";
    }

    public void openDebugSwordCmd(boolean isOpen) {
        this.mOpenDebugSwordCmd = isOpen;
    }

    public boolean isDebugSwordCmdOpen() {
        return this.mOpenDebugSwordCmd;
    }

    /**
     * Stores the id on the first call with a non-null argument and ignores later ids. Restore and
     * upgrade are scheduled only when no id was set before and a context is present, so setContext
     * must come first. An init before setContext keeps the id but schedules nothing, and a later
     * init finds the id set and skips scheduling too. Restore always precedes upgrade, either run
     * inline when needForwardLoad is true or posted first to the same thread.
     */
    public void init(String swordId) {
        String curSwordId = this.mSwordId;
        if (swordId != null) {
            if (curSwordId == null) {
                this.mSwordId = swordId;
                Log.i(TAG, "init mSwordId = " + this.mSwordId);
            }
            if (TextUtils.isEmpty(curSwordId) && this.mContext != null) {
                if (!this.needForwardLoad) {
                    this.mWordHandler.post(new RestoreCmdRunnable());
                } else {
                    new RestoreCmdRunnable().run();
                }
                this.mWordHandler.post(new UpgradeCmdRunnable());
                // PatchBroadcastManager is set up only together with the first restore.
                PatchBroadcastManager.getInstance().init(this.mContext);
            }
        }
    }

    public String getSwordId() {
        return this.mSwordId;
    }

    /**
     * Validates on the caller thread, which throws when no context is set, and posts the unpack
     * and load; the real status arrives through Callback.notifyAddCmd. If a key is added twice
     * before the first task runs, both calls pass here; once the first task has loaded it, the
     * second is refused with -1 by the worker's repeated check.
     */
    public boolean addCmdFile(String path, String key) {
        if (!canAddCmdFile(path, key)) {
            return false;
        }
        this.mWordHandler.post(new AddCmdRunnable(path, key));
        return true;
    }

    /**
     * Posts a removal that also writes the delete marker; the status arrives through
     * Callback.notifyRemoveCmd.
     */
    public boolean removeCmdFile(String version) {
        SwordLog.getInstance().logI(TAG, "removeCmdFile version = " + version);
        if (!canRemoveCmdFile(version)) {
            SwordLog.getInstance().logI(TAG, "removeCmdFile can Not remove");
            return false;
        }
        this.mWordHandler.post(new RemoveCmdRunnable(version));
        return true;
    }

    /**
     * Answers from the shared id union without walking the hook lists; any throwable yields false.
     */
    public boolean isSupport(int methodId) {
        try {
            return this.allInterestedMethodId.containsKey(Integer.valueOf(methodId));
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Collects, in load order, the after hooks of every package that declared methodId. Returns
     * null rather than an empty list when none match, so callers must check for null.
     */
    public ArrayList<AfterCmd> getAfterCmd(int methodId) {
        ArrayList<AfterCmd> allAfterCmd = null;
        try {
            Iterator it = this.afterCmdStructCopyOnWriteArrayList.iterator();
            while (it.hasNext()) {
                AfterCmdStruct struct = (AfterCmdStruct) it.next();
                if (struct.allInterestedMethodId.containsKey(Integer.valueOf(methodId))) {
                    if (allAfterCmd == null) {
                        allAfterCmd = new ArrayList<>();
                    }
                    allAfterCmd.add(struct.afterCmd);
                }
            }
        } catch (Throwable th) {
            SwordLog.getInstance().logE(TAG, "getAfterCmd error", th);
        }
        return allAfterCmd;
    }

    /**
     * Same for before hooks; this also returns null when none match.
     */
    public ArrayList<BeforeCmd> getBeforeCmd(int methodId) {
        ArrayList<BeforeCmd> allBeforeCmd = null;
        try {
            Iterator it = this.beforeCmdStructCopyOnWriteArrayList.iterator();
            while (it.hasNext()) {
                BeforeCmdStruct struct = (BeforeCmdStruct) it.next();
                if (struct.allInterestedMethodId.containsKey(Integer.valueOf(methodId))) {
                    if (allBeforeCmd == null) {
                        allBeforeCmd = new ArrayList<>();
                    }
                    allBeforeCmd.add(struct.beforeCmd);
                }
            }
        } catch (Throwable th) {
            SwordLog.getInstance().logE(TAG, "getBeforeCmd error", th);
        }
        return allBeforeCmd;
    }

    /**
     * Returns a single hook, or null when no package declared methodId or the scan threw.
     */
    public ReplaceCmd getReplaceCmd(int methodId) {
        try {
            // The most recently added matching cmd wins
            for (int size = this.replaceCmdStructCopyOnWriteArrayList.size() - 1; size >= 0; size--) {
                ReplaceCmdStruct struct = (ReplaceCmdStruct) this.replaceCmdStructCopyOnWriteArrayList.get(size);
                if (struct.allInterestedMethodId.containsKey(Integer.valueOf(methodId))) {
                    return struct.replaceCmd;
                }
            }
        } catch (Throwable th) {
            SwordLog.getInstance().logE(TAG, "getReplaceCmd error", th);
        }
        return null;
    }

    /**
     * Posts a comparison of the loaded keys with the package directories on disk that are unmarked
     * and pass checkSword. Keys found only on disk are loaded, and loaded keys missing from that
     * disk list are unloaded without a marker. Example: loaded p1 and p2 against disk p2 and p3
     * queue a load of p3 and an unload of p1. Both lists leave out local_debug_sword_ keys, so
     * those packages are never touched. The loads and unloads are posted again and run after this
     * task.
     */
    public void checkPatchUpdate(String from) {
        SwordLog.getInstance().logI(TAG, "checkPatchUpdate reason = " + from);
        this.mWordHandler.post(new Runnable() {
            public void run() {
                try {
                    List<String> allAddCmd = CmdManager.getInstance().getAllInstalledCmdVersionFast();
                    List<String> cmdFiles = CmdManager.getInstance().getAllAddCmdVersion();
                    List<String> allNewAddPatch = new ArrayList<>();
                    List<String> allNewRemovePatch = new ArrayList<>();
                    for (String cmd : allAddCmd) {
                        if (!cmdFiles.contains(cmd)) {
                            allNewRemovePatch.add(cmd);
                            SwordLog.getInstance().logI(CmdManager.TAG, "checkPatchUpdate find allNewRemovePatch = " + cmd);
                        }
                    }
                    for (String cmdFile : cmdFiles) {
                        if (!allAddCmd.contains(cmdFile)) {
                            allNewAddPatch.add(cmdFile);
                            SwordLog.getInstance().logI(CmdManager.TAG, "checkPatchUpdate find allNewAddPatch = " + cmdFile);
                        }
                    }
                    if (!allNewAddPatch.isEmpty()) {
                        for (String add : allNewAddPatch) {
                            CmdManager.getInstance().loadCmdFile(add);
                        }
                    }
                    if (!allNewRemovePatch.isEmpty()) {
                        for (String remove : allNewRemovePatch) {
                            CmdManager.getInstance().unLoadCmdFile(remove);
                        }
                    }
                } catch (Throwable th) {
                    SwordLog.getInstance().logE(CmdManager.TAG, "checkPatchUpdate error", th);
                }
            }
        });
    }

    /**
     * Forwards an exception report to every listener on the caller's thread; a throwing listener
     * is logged and the rest still run.
     */
    public void notifyException(int from, Object handler, String extra, Throwable e) {
        try {
            if (this.mCallBacks != null) {
                for (int index = 0; index < this.mCallBacks.size(); index++) {
                    try {
                        this.mCallBacks.get(index).notifyException(from, handler, extra, e);
                    } catch (Throwable th) {
                        SwordLog.getInstance().logI(TAG, "notifyException  error " + th + ",exception = " + e);
                    }
                }
            }
        } catch (Throwable th2) {
            SwordLog.getInstance().logI(TAG, "notifyException error " + th2 + ",exception = " + e);
        }
    }

    /**
     * Loaded keys followed by keys removed in this process, local_debug_sword_ keys included;
     * nothing is read from disk.
     */
    public List<String> getAllCmdVersion() {
        Set<String> cmdNames;
        ArrayList<String> allCmds = new ArrayList<>();
        if (!this.mAllAddedCmdFile.isEmpty() && (cmdNames = this.mAllAddedCmdFile.keySet()) != null) {
            allCmds.addAll(cmdNames);
        }
        if (!this.mAllDeleteCmdFile.isEmpty()) {
            Set<String> cmdNames2 = this.mAllDeleteCmdFile.keySet();
            if (cmdNames2 != null) {
                allCmds.addAll(cmdNames2);
            }
        }
        return allCmds;
    }

    /**
     * Returns the shared list itself, so the caller sees later additions and any change it makes
     * alters that list.
     */
    public List<String> getAllUpgradeCmdVersion() {
        return this.mAllUpgradeVersion;
    }

    /**
     * Loaded keys without the local_debug_sword_ prefix, read only from memory, so the result
     * stays empty until a package is loaded.
     */
    public List<String> getAllInstalledCmdVersionFast() {
        ArrayList<String> allAddCmds = new ArrayList<>();
        if (!this.mAllAddedCmdFile.isEmpty()) {
            Set<String> cmds = this.mAllAddedCmdFile.keySet();
            if (cmds != null) {
                for (String cmd : cmds) {
                    if (cmd != null && !cmd.startsWith("local_debug_sword_")) {
                        allAddCmds.add(cmd);
                    }
                }
            }
        }
        return allAddCmds;
    }

    /**
     * Returns the loaded non-debug keys when there are any. Otherwise, once per process and only
     * with a context, it scans the current version-code directory for unmarked packages whose
     * SWORD_ID matches. It seeds mAllInstalledList with them if that list is still empty, and an
     * empty result falls back to that list. If called before init sets the id, the scan accepts
     * nothing and mHasInit still prevents a second scan.
     */
    public List<String> getAllInstalledCmdVersion() {
        ArrayList<String> allAddCmds = new ArrayList<>();
        try {
            if (!this.mAllAddedCmdFile.isEmpty()) {
                Set<String> cmds = this.mAllAddedCmdFile.keySet();
                if (cmds != null) {
                    for (String cmd : cmds) {
                        if (cmd != null && !cmd.startsWith("local_debug_sword_")) {
                            allAddCmds.add(cmd);
                        }
                    }
                }
            }
            if (!allAddCmds.isEmpty()) {
                return allAddCmds;
            }
            if (!this.mHasInit) {
                Context context = this.mContext;
                if (context != null) {
                    File mJarFilePath = context.getDir("sword", 0);
                    if (Util4Common.isDirectory(mJarFilePath)) {
                        SwordLog.getInstance().logI(TAG, "getAllInstalledCmdVersion  5");
                        File curFile = new File(mJarFilePath, Util4Common.getVersionCode(this.mContext));
                        if (Util4Common.isDirectory(curFile)) {
                            SwordLog.getInstance().logI(TAG, "getAllInstalledCmdVersion  6");
                            File[] allBGAddCmdFiles = curFile.listFiles(new FileFilter() {
                                public boolean accept(File pathname) {
                                    return pathname.isDirectory();
                                }
                            });
                            if (allBGAddCmdFiles != null) {
                                SwordLog.getInstance().logI(TAG, "getAllInstalledCmdVersion  7");
                                for (File add : allBGAddCmdFiles) {
                                    String version = add.getName();
                                    if (new File(add, DELETE_FILE).exists()) {
                                        SwordLog.getInstance().logI(TAG, "getAllInstalledCmdVersion delete,dir = " + add.getAbsolutePath() + ",key = " + version);
                                    } else {
                                        // Same acceptance rule as getAllAddCmdVersion: no delete
                                        // marker and a matching SWORD_ID.
                                        int checkStatus = checkSword(new File(add, "sword.config"));
                                        SwordLog.getInstance().logI(TAG, "getAllInstalledCmdVersion  8.0 checkStatus = " + checkStatus);
                                        if (checkStatus == 0) {
                                            SwordLog.getInstance().logI(TAG, "getAllInstalledCmdVersion  8 KEY = " + version);
                                            if (!allAddCmds.contains(version) && !version.startsWith("local_debug_sword_")) {
                                                allAddCmds.add(version);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Set even when no directory was found, so the scan never repeats.
                    this.mHasInit = true;
                    synchronized (this.mAllInstalledList) {
                        if (this.mAllInstalledList.isEmpty()) {
                            this.mAllInstalledList.addAll(allAddCmds);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            SwordLog.getInstance().logE(TAG, "getAllInstalledCmdVersion error", th);
        }
        if (allAddCmds.isEmpty() && !this.mAllInstalledList.isEmpty()) {
            allAddCmds.addAll(this.mAllInstalledList);
        }
        return allAddCmds;
    }

    /**
     * Only the loaded keys that carry the local_debug_sword_ prefix, the complement of
     * getAllInstalledCmdVersionFast.
     */
    public List<String> getAllInstalledLocalDebugCmd() {
        ArrayList<String> allAddCmds = new ArrayList<>();
        if (!this.mAllAddedCmdFile.isEmpty()) {
            Set<String> cmds = this.mAllAddedCmdFile.keySet();
            if (cmds != null) {
                for (String cmd : cmds) {
                    if (cmd != null && cmd.startsWith("local_debug_sword_")) {
                        allAddCmds.add(cmd);
                    }
                }
            }
        }
        return allAddCmds;
    }

    /**
     * Lists package directories under the current version code that have no delete marker and pass
     * checkSword, skipping local_debug_sword_ names. It reads the disk on every call and returns
     * an empty list when no context is set.
     */
    public List<String> getAllAddCmdVersion() {
        ArrayList<String> allAddCmds = new ArrayList<>();
        if (this.mContext != null) {
            File mJarFilePath = this.mContext.getDir("sword", 0);
            SwordLog.getInstance().logI(TAG, "getAllAddCmdVersion  1");
            File curFile = new File(mJarFilePath, Util4Common.getVersionCode(this.mContext));
            if (Util4Common.isDirectory(curFile)) {
                SwordLog.getInstance().logI(TAG, "getAllAddCmdVersion  2");
                File[] allBGAddCmdFiles = curFile.listFiles(new FileFilter() {
                    public boolean accept(File pathname) {
                        return pathname.isDirectory();
                    }
                });
                if (allBGAddCmdFiles != null) {
                    SwordLog.getInstance().logI(TAG, "getAllAddCmdVersion  3");
                    for (File add : allBGAddCmdFiles) {
                        String version = add.getName();
                        if (new File(add, DELETE_FILE).exists()) {
                            SwordLog.getInstance().logI(TAG, "getAllAddCmdVersion 4 delete,dir = " + add.getAbsolutePath() + ",key = " + version);
                        } else {
                            int checkStatus = checkSword(new File(add, "sword.config"));
                            SwordLog.getInstance().logI(TAG, "getAllAddCmdVersion  5 checkStatus = " + checkStatus);
                            if (checkStatus == 0) {
                                SwordLog.getInstance().logI(TAG, "getAllAddCmdVersion  6 KEY = " + version);
                                if (!allAddCmds.contains(version) && !version.startsWith("local_debug_sword_")) {
                                    allAddCmds.add(version);
                                }
                            }
                        }
                    }
                }
            }
        }
        return allAddCmds;
    }
}
