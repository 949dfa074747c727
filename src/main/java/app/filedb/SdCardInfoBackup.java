/*
 * Gathers storage diagnostics into a JSON report. A lazily created singleton fixes at construction
 * which directories to probe: the cache dirs from CacheDirManager, the public Downloads directory
 * if it exists, and each songDirs entry under GlobalEnv.STORAGE_ROOT that exists. buildReport then
 * records the caller's text, the mount table, one CacheStorageManager probe per sdcard path and
 * one per detection directory, and clears firstRun.
 */
package app.filedb;

import android.os.Environment;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.PathFile;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.storage.CacheStorageManager;
import device.StorageInfo;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sd卡路径信息整理
 */
public class SdCardInfoBackup {

	private static volatile SdCardInfoBackup instance;
	/**
	 * Each entry starts and ends with a slash and is appended straight to GlobalEnv.STORAGE_ROOT.
	 */
	public static String[] songDirs = new String[] { "/qqmusic/song/", "/ttpod/song/", "/netease/cloudmusic/Music/", "/sampleplayer/",
			"/sampleplayer_lite/" };
	public static boolean firstRun = true;
	/**
	 * Filled only in the constructor, so later changes to cache dirs or storage are not seen by an
	 * existing instance.
	 */
	public final ArrayList<String> detectionDirs = new ArrayList<String>();

	private SdCardInfoBackup() {
		detectionDirs.addAll(CacheDirManager.getInstance().cacheDirs);
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if (dir != null && dir.exists()) {
			// The Downloads path gets a trailing separator added here, while song directories are
			// stored as getAbsolutePath() returns them.
			String dirpath = dir.getAbsolutePath() + File.separator;
			detectionDirs.add(dirpath);
		}
		for (String name : songDirs) {
			PathFile path = new PathFile(GlobalEnv.STORAGE_ROOT + name);
			if (path.exists()) {
				detectionDirs.add(path.getAbsolutePath());
			}

		}
	}

	public static SdCardInfoBackup getInstance() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy0Arg(null, 138027364512272L);
			if (sp.isSupported) 
				return (SdCardInfoBackup)sp.result;
		}

		// Created on first call; the proxy check runs before it, so a supported proxy result
		// bypasses the stored instance.
		if (instance == null) {
			instance = new SdCardInfoBackup();
		}
		return instance;
	}

	/**
	 * 生成包含挂载、分区及检测目录信息的json <br>
	 * 
	 * @return json
	 */
	public JSONObject buildReport(String statiscContent) throws JSONException {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(statiscContent, this, 138031659479569L);
			if (sp.isSupported) 
				return (JSONObject)sp.result;
		}

		JSONObject json = new JSONObject();

		json.put("statiscContent", statiscContent);

		if (KGLog.DEBUG)
			KGLog.v("SDcardInfoBackUtil::back", "=====begin=====");

		// Mounts go in as returned, while sdcards and detectionDirs hold one probe result per
		// path, in the order the paths are listed.
		json.put("mounts", StorageInfo.getMounts());
		JSONArray array = new JSONArray();
		for (String mount : StorageInfo.getSdcardPaths()) {
			array.put(CacheStorageManager.getInstance().probeVolume(mount));
		}
		json.put("sdcards", array);

		array = new JSONArray();
		for (String dir : detectionDirs) {
			array .put(CacheStorageManager.getInstance().probeDir(dir));
		}
		json.put("detectionDirs", array);

		if (KGLog.DEBUG)
			KGLog.v("SDcardInfoBackUtil::back", "json : " + json);

		// Set after each build that reaches this point; nothing in this class sets it back to
		// true.
		firstRun = false;
		if (KGLog.DEBUG)
			KGLog.v("SDcardInfoBackUtil::back", "=====end=====");

		return json;
	}

}
