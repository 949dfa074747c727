/*
 * Builds StreamRange objects through the FileManager singleton, from a data-source id, from a base
 * URI with StreamExtraInfo, or from a KGFile with its FileHolder, and deletes engine files by id.
 * Every method first hands its arguments to SwordProxy when SwordSwitches.switches2 is set and, if
 * the result reports isSupported, returns that result as it is; otherwise it requires
 * AppState.isReady() and only then calls FileManager.
 */
package app.filedb;

import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.filemanager.downloadengine.entity.StreamExtraInfo;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.filetask.StreamRange;

public class FileManagerProxy {
	public static StreamRange getFileTaskByPath(String dataSource) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(dataSource, null, 138040249414163L);
			if (sp.isSupported) 
				return (StreamRange)sp.result;
		}

		// The readiness gate runs after the proxy check, so a supported proxy result is returned
		// even while the app is not ready; otherwise an unready state throws instead of reaching
		// FileManager.
		if (!AppState.isReady()) {
			throw new NotReadyException();
		}
		return FileManager.getInstance().makeStreamById(dataSource);
	}

	public static StreamRange getFileTaskByStream(String baseUri, StreamExtraInfo extraInfo) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy2Arg(baseUri, extraInfo, null, 138044544381460L);
			if (sp.isSupported) 
				return (StreamRange)sp.result;
		}

		if (!AppState.isReady()) {
			throw new NotReadyException();
		}
		return FileManager.getInstance().makeStreamByUrl(baseUri, extraInfo);
	}

	public static StreamRange getFileTaskByFile(KGFile kgFile, FileHolder fileHolder) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy2Arg(kgFile, fileHolder, null, 138035954446866L);
			if (sp.isSupported) 
				return (StreamRange)sp.result;
		}

		if (!AppState.isReady()) {
			throw new NotReadyException();
		}
		return FileManager.getInstance().makePlayStream(kgFile, fileHolder);
	}

	public static void deleteFileTask(long fileId) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult sp= SwordProxy.proxy1Arg(fileId, null, 138057429283351L);
			if (sp.isSupported) 
				return ;
		}

		if (!AppState.isReady()) {
			throw new NotReadyException();
		}
		FileManager.getInstance().deleteEngineFile(fileId);
	}

	/**
	 * Unchecked and with no message or fields, so callers are not forced to catch it and can only
	 * tell it apart by its type.
	 */
	public static class NotReadyException extends RuntimeException {
	}
}
