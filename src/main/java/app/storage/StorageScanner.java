/*
 * Probes each storage root reported by StorageInfo. StatFs gives total and free bytes, and then a
 * fixed set of subdirectories is created if missing and tested by writing a temporary file. A
 * volume is marked usable only with more than 20 MiB free and every probed directory accepting a
 * file. Calls run from the constructor through loadVolumes, probeVolume, fillVolumeDirs and
 * probeDir, and findVolume then picks from the results.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.os.StatFs;
import android.text.TextUtils;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.PathFile;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import device.StorageInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class StorageScanner {

    /**
     * Shared by every instance: loadVolumes clears and refills this same list and returns it, so a
     * list held from an earlier call changes on the next one.
     */
    private static final ArrayList<VolumeInfo> volumes = new ArrayList<>();
    protected ArrayList<String> rootPaths;

    public StorageScanner() {
        this.rootPaths = StorageInfo.getRootPaths();
    }

    private void fillVolumeDirs(final VolumeInfo volumeInfo) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(volumeInfo, this, 178494546977814L).isSupported) {
            // A volume whose StatFs call failed has no rootPath and stops here, leaving dirs null
            // and usable false.
            if (volumeInfo == null || TextUtils.isEmpty(volumeInfo.rootPath)) {
                return;
            }
            volumeInfo.dirs = new ArrayList<>();
            // usable only with more than 20 MB free and every probed dir writable
            boolean enoughSpace = volumeInfo.availSize > 20971520;
            for (String path : volumeInfo.subPaths) {
                DirInfo dirInfo = probeDir(volumeInfo.rootPath + path);
                // probeDir returns null only for an empty path, so each subpath here normally adds
                // one entry.
                if (dirInfo != null) {
                    volumeInfo.dirs.add(dirInfo);
                    // The nested conditional reduces to enoughSpace && canCreateFile, so once one
                    // directory rejects the file, the flag stays false for the rest.
                    enoughSpace = (!enoughSpace || !dirInfo.canCreateFile) ? false : true ? true : false;
                }
            }
            volumeInfo.usable = enoughSpace;
        }
    }

    // returns the first usable volume whose root does not hold the given path
    public static VolumeInfo findVolume(String path, ArrayList<VolumeInfo> arrayList) {
        VolumeInfo volumeInfo;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyTwoArg = SwordProxy.proxy2Arg(path, arrayList, null, 178503136912912L);
            if (proxyTwoArg.isSupported) {
                return (VolumeInfo) proxyTwoArg.result;
            }
        }
        if (arrayList == null) {
            return null;
        }
        // Walks the list in order and stops at the first match, with volumeInfo set to null if
        // none matches; a null or empty path is under no root, so the first usable volume is
        // returned.
        Iterator<VolumeInfo> it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                volumeInfo = null;
                break;
            }
            volumeInfo = it.next();
            if (!volumeInfo.isUnderRoot(path) && volumeInfo.usable) {
                break;
            }
        }
        return volumeInfo;
    }

    public DirInfo probeDir(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(path, this, 178490252010517L);
            if (proxyOneArg.isSupported) {
                return (DirInfo) proxyOneArg.result;
            }
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // exists records the state before mkdirs, and mkdirSucceeded stays false when the
        // directory was already there.
        DirInfo dirInfo = new DirInfo();
        PathFile pathFile = new PathFile(path);
        dirInfo.absolutePath = pathFile.getAbsolutePath();
        dirInfo.exists = pathFile.exists();
        if (!dirInfo.exists) {
            dirInfo.mkdirSucceeded = pathFile.mkdirs();
        }
        // Checked again because mkdirs may fail; without a directory, no write test is made and
        // canCreateFile stays false.
        if (pathFile.exists()) {
            PathFile pathFile2 = new PathFile(pathFile.getAbsoluteFile() + "/mytempfile1990");
            try {
                // createNewFile returns false rather than throwing when the file already exists,
                // so a leftover probe file also reads as not writable; the file is deleted after
                // the test.
                dirInfo.canCreateFile = pathFile2.createNewFile();
            } catch (IOException e) {
                DebugLog.reportError(e);
                dirInfo.canCreateFile = false;
                dirInfo.exceptionMessage = e.toString();
            }
            FileUtil.deleteFile(pathFile2);
        }
        return dirInfo;
    }

    @SuppressLint({"NewApi"})
    public VolumeInfo probeVolume(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(path, this, 178498841945111L);
            if (proxyOneArg.isSupported) {
                return (VolumeInfo) proxyOneArg.result;
            }
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        VolumeInfo volumeInfo = new VolumeInfo();
        try {
            // StatFs throws for a path it cannot stat; the catch keeps the partly filled
            // VolumeInfo and records the message.
            StatFs statFs = new StatFs(path);
            long availableBlocksLong = statFs.getAvailableBlocksLong();
            long blockCountLong = statFs.getBlockCountLong();
            long blockSizeLong = statFs.getBlockSizeLong();
            volumeInfo.rootPath = path;
            // Sizes are block count times block size, so 1000 free blocks of 4096 bytes give an
            // availSize of 4096000.
            volumeInfo.totalSize = blockCountLong * blockSizeLong;
            volumeInfo.availSize = blockSizeLong * availableBlocksLong;
        } catch (Exception e) {
            DebugLog.reportError(e);
            volumeInfo.exceptionMessage = e.toString();
        }
        // Runs even after a failure, in which case fillVolumeDirs returns early because rootPath
        // is null.
        fillVolumeDirs(volumeInfo);
        return volumeInfo;
    }

    public ArrayList<VolumeInfo> loadVolumes() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyAllArgs = SwordProxy.proxy0Arg(this, 178481662075923L);
            if (proxyAllArgs.isSupported) {
                return (ArrayList) proxyAllArgs.result;
            }
        }
        volumes.clear();
        Iterator it = this.rootPaths.iterator();
        while (it.hasNext()) {
            // probeVolume returns null only for an empty root path, so such entries are skipped.
            VolumeInfo probeVolume = probeVolume((String) it.next());
            if (probeVolume != null) {
                volumes.add(probeVolume);
            }
        }
        return volumes;
    }

    /**
     * Probe result for one storage root; its subPaths start as defaultDirs and are joined to
     * rootPath when directories are probed.
     */
    public static class VolumeInfo {
        public String rootPath;
        public final ArrayList<String> subPaths = new ArrayList<>();
        public boolean usable;
        public long availSize;
        public long totalSize;
        public String exceptionMessage;

        public ArrayList<DirInfo> dirs;

        /**
         * Each entry begins with the platform separator, so a rootPath of "/mnt/sd" and "/music/"
         * give "/mnt/sd/music/".
         */
        public static final String[] defaultDirs = new String[]{"" + File.separator, "" + File.separator + "music/", "" + File.separator + "kgmusic/", "" + File.separator + "kugou/down_c/default/"};

        public VolumeInfo() {
            for (String add : defaultDirs) {
                this.subPaths.add(add);
            }
        }

        public boolean isUnderRoot(final String path) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(path, this, 178511726847506L);
                if (proxyOneArg.isSupported) {
                    return (Boolean) proxyOneArg.result;
                }
            }
            // A plain string prefix test, so rootPath "/mnt/sd" and path "/mnt/sd/music/a.mp3"
            // give true; an empty root or path gives false.
            return (TextUtils.isEmpty(this.rootPath) || TextUtils.isEmpty(path) || !path.startsWith(this.rootPath)) ? false : true;
        }

        @Override
        public String toString() {
            return "rootPath:" + this.rootPath + ",totalSize:" + this.totalSize + ",availSize:" + this.availSize + ",exceptionOfGetInfo:" + this.exceptionMessage + ", " + this.dirs;
        }
    }

    public static class DirInfo {
        public String absolutePath;
        public boolean exists;
        public boolean mkdirSucceeded; //mkdirRet
        public boolean canCreateFile; //createFileRet
        public String exceptionMessage;


        @Override
        public String toString() {
            return "absolutePath:" + this.absolutePath + ",exists:" + this.exists + ",mkdirRet:" + this.mkdirSucceeded + ",createFileRet:" + this.canCreateFile + ",exception:" + this.exceptionMessage;
        }
    }

}
